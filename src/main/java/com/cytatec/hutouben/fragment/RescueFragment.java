/*
 * Hosts two pages, 报修 and 附近, in a ViewPager with IOSIndicator tabs. onCreateView inflates the
 * layout once, caches it and sets the tab titles. setData, which needs those views, attaches a
 * FragmentAdapter built on the child fragment manager and selects a page.
 */
package com.cytatec.hutouben.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.view.IOSIndicator;

import java.util.Arrays;
import java.util.List;

public class RescueFragment extends LazyLoadFragment implements View.OnClickListener {

    private View rootView;
    /**
     * These titles supply the indicator labels and the number of pages kept alive.
     */
    List<String> titles = Arrays.asList("报修", "附近");
    private int currentPage;

    FragmentAdapter fragmentAdapter;
    ViewPager viewpager;

    private IOSIndicator indicator;

    private int backgroundColor = 0xFFFFFFFF;

    private int textColor = 0xFF3787B4;
    private float strokeWidth = 1f;
    private int strokeColor = 0xFF3787B4;

    @Override
    public View init(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setData() {
        // The adapter gets empty titles; the visible labels come from the indicator.
        String[] title = {"", ""};
        //设置adapter
        fragmentAdapter = new FragmentAdapter(title, getChildFragmentManager());
        // A limit of 2 keeps both pages alive while the other is shown.
        viewpager.setOffscreenPageLimit(titles.size());
        viewpager.setAdapter(fragmentAdapter);
        indicator.setupWithViewPager(viewpager,true);
        // Each call selects currentPage and then increments it, wrapping at the title count.
        // Successive calls thus select 0, 1, 0: after page 1, currentPage is 2, which resets to 0.
        if (currentPage>=titles.size() ) {
            currentPage=0;
        }
        indicator.setCurrentPage(currentPage++);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached root is detached from its old parent before reuse, because a View can have
        // only one parent.
        if (rootView !=null){
            ViewGroup parent= (ViewGroup) rootView.getParent();
            if (parent !=null){
                parent.removeView(rootView);
            }
        }else{
            rootView= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rescue,null,false);
            indicator = rootView.findViewById(R.id.indicator);
            indicator.setItemTitles(titles);
            indicator.setTextSelectedColor(textColor);
            viewpager = rootView.findViewById(R.id.viewpager);
        }
        return rootView;
    }

    @Override
    protected int setContentView() {
        return 0;
    }

    @Override
    protected void finishCreateView(View view) {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

}
