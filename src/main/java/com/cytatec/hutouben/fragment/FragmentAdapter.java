/*
 * Supplies the rescue screen's two pages, report first and nearby second, titled from the given
 * array.
 */
package com.cytatec.hutouben.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 救援页的两页：报修、附近
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private String[] titles;

    public FragmentAdapter(String[] titles, FragmentManager fm) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives a ReportFragment and every other position gives a NearbyFragment.
        // FragmentPagerAdapter calls this only when it holds no fragment for that position yet.
        return position == 0 ? new ReportFragment() : new NearbyFragment();
    }

    @Override
    public int getCount() {
        // The page count comes from titles, so a third title would add another NearbyFragment
        // page.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
