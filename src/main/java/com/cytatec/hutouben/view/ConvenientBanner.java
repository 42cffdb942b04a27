/*
 * Shows a paging image banner. setData uses the network URLs, or else local drawable ids, builds
 * one dot per item and rebuilds the adapter. real() maps ViewPager positions to item indexes for
 * both the page listener and the adapter, so callers' listeners only ever see item indexes. When
 * looping, the adapter reports 1000 copies of the list and starts in the middle. Auto-play posts a
 * Runnable on this view that moves forward one page every 3 seconds.
 */
package com.cytatec.hutouben.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.cytatec.hutouben.holder.CBViewHolderCreator;
import com.cytatec.hutouben.holder.Holder;
import com.cytatec.hutouben.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 翻页，页面由 holder/ 接口创建；可循环、自动翻页，底部圆点指示当前页。
 */
public class ConvenientBanner extends FrameLayout {
    /**
     * Delay between automatic page turns, in milliseconds.
     */
    private static final long TURNING_TIME = 3000;
    /**
     * Number of copies of the list the adapter reports when looping; for example, 3 images give
     * 3000 pages.
     */
    private static final int LOOP_TIMES = 1000;

    private final ViewPager viewPager;
    private final LinearLayout pointView;
    private final CBViewHolderCreator<Holder<Object>> holderCreator = new CBViewHolderCreator<Holder<Object>>() {
        @Override
        public Holder<Object> createHolder() {
            return new ImageHolder();
        }
    };
    /**
     * Holds either Strings or Integers, depending on which list setData chose; ImageHolder picks
     * how to load the image from the element type.
     */
    private List<?> mDatas = new ArrayList<>();
    /**
     * Index 0 is the unselected dot image and index 1 is the selected one.
     */
    private Integer[] indicator;
    private boolean canLoop;
    /**
     * Defaults to true, so setData starts auto-play unless setAutoPlay(false) was called first.
     */
    private boolean autoPlay = true;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private OnItemClickListener onItemClickListener;

    private final Runnable turning = new Runnable() {
        @Override
        public void run() {
            // The modulo sends the last page back to page 0. For example, 3 looped images start at
            // page 1500 of 3000, so 1500 turns pass before that wrap.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount());
            // The Runnable posts itself again, so turning continues until stopTurning removes it.
            postDelayed(this, TURNING_TIME);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointView = new LinearLayout(context);
        addView(pointView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Passes page events to the caller's listener with positions turned into item indexes, and
        // keeps the dots in step with the selected page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null) {
                    // Only the position is converted; the offsets are passed through unchanged.
                    onPageChangeListener.onPageScrolled(real(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectPoint(real(position));
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(real(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * 网络图片为空时显示本地图片；indicator 为{未选中, 选中}圆点图片
     */
    public void setData(ConvenientBanner banner, List<String> netImages, List<Integer> localImages, Integer[] indicator) {
        // Network images are used when the list is not empty. Otherwise the local images are used,
        // or a new empty list when both are null, so mDatas is never null.
        mDatas = netImages != null && !netImages.isEmpty() ? netImages
                : localImages != null ? localImages : new ArrayList<Integer>();
        this.indicator = indicator;
        pointView.removeAllViews();
        // Adds one dot per item, and selectPoint relies on this count matching the list.
        for (int i = 0; i < mDatas.size(); i++) {
            pointView.addView(new ImageView(getContext()));
        }
        selectPoint(0);
        // Rebuilding the adapter also moves the pager back to its start position.
        showPages();
        // Restarts the timer with the current setting and drops any pending turn.
        setAutoPlay(autoPlay);
    }

    /**
     * A new adapter is needed because getCount depends on canLoop; the page goes back to the start
     * position.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        showPages();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // The pending turn is removed first, so at most one is ever queued and repeated calls do
        // not speed up paging.
        stopTurning();
        // An empty list or a single image never turns, which also keeps turning from taking a
        // modulo by a count of 0.
        if (autoPlay && mDatas.size() > 1) {
            postDelayed(turning, TURNING_TIME);
        }
    }

    public void stopTurning() {
        removeCallbacks(turning);
    }

    public void setPointViewVisible(boolean visible) {
        pointView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void showPages() {
        viewPager.setAdapter(new BannerAdapter());
        // 循环时从中间开始，向左向右都能翻
        viewPager.setCurrentItem(canLoop ? mDatas.size() * LOOP_TIMES / 2 : 0, false);
    }

    private int real(int position) {
        // Folds a virtual position onto the list; with 3 items, position 1501 maps to 1. An empty
        // list returns 0 so there is no division by zero.
        return mDatas.isEmpty() ? 0 : position % mDatas.size();
    }

    /**
     * Whenever dots exist, indicator must be set and hold two entries. The dot at index gets
     * indicator[1] and every other dot gets indicator[0].
     */
    private void selectPoint(int index) {
        for (int i = 0; i < pointView.getChildCount(); i++) {
            ((ImageView) pointView.getChildAt(i)).setImageResource(indicator[i == index ? 1 : 0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // With no items the count is 0 whether or not looping is on.
            return canLoop ? mDatas.size() * LOOP_TIMES : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Several virtual pages share the same index and data item, and each gets its own
            // view.
            final int index = real(position);
            // Each page gets a new holder and view; nothing is reused between pages.
            Holder<Object> holder = holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), index, mDatas.get(index));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The listener receives the item index, not the virtual position.
                        onItemClickListener.onItemClick(index);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, which isViewFromObject matches
            // by identity.
            container.removeView((View) object);
        }
    }

    /**
     * Shows one image. createView must run before UpdateUI, because UpdateUI writes into the
     * ImageView that createView makes.
     */
    private static class ImageHolder implements Holder<Object> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Object data) {
            // Integer data is a drawable resource id; any other value is cast to a String URL and
            // loaded with Glide.
            if (data instanceof Integer) {
                imageView.setImageResource((Integer) data);
            } else {
                Glide.with(context).load((String) data).into(imageView);
            }
        }
    }
}
