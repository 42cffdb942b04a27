/*
 * Shows a row of equal-width text tabs with the selected one highlighted. When linked to a
 * ViewPager, clicking a tab moves the pager and a page change highlights the matching tab, so the
 * two stay in step. Setting the titles always starts with the first tab highlighted.
 */
package com.cytatec.hutouben.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * iOS 风格的分段标签，跟随 ViewPager 切换
 */
public class IOSIndicator extends LinearLayout {
    /**
     * Defaults to opaque blue; unselected tabs use opaque gray 0xFF999999.
     */
    private int selectedColor = 0xFF3787B4;
    private ViewPager viewPager;
    private boolean smoothScroll;

    public IOSIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setItemTitles(List<String> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 12, 0, 12);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentPage(index);
                }
            });
            // A width of 0 with weight 1 gives every tab an equal share of the row.
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Highlights tab 0 even when a linked pager is on another page.
        select(0);
    }

    public void setTextSelectedColor(int color) {
        selectedColor = color;
        // Reapplies the colors to the pager's current page, or to tab 0 when there is no pager.
        select(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    public void setupWithViewPager(ViewPager pager, boolean smoothScroll) {
        this.viewPager = pager;
        this.smoothScroll = smoothScroll;
        // Each call adds a new page listener to the pager.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setCurrentPage(int page) {
        // The colors change at once, and the pager's onPageSelected then selects the same page
        // again.
        select(page);
        // Without a pager, only the tab colors change.
        if (viewPager != null) viewPager.setCurrentItem(page, smoothScroll);
    }

    private void select(int page) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == page ? selectedColor : 0xFF999999);
        }
    }
}
