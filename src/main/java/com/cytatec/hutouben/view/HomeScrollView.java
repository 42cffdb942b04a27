/*
 * Tells registered listeners the new vertical offset on every scroll change, in the order they
 * were added.
 */
package com.cytatec.hutouben.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页滚动视图，滚动时把纵向位置告诉监听者
 */
public class HomeScrollView extends ScrollView {
    private final List<onScrollChangedListener> listeners = new ArrayList<>();

    public HomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnScrollChangedListener(onScrollChangedListener listener) {
        // There is no duplicate check, so a listener added twice is notified twice. Listeners
        // cannot be removed.
        listeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (onScrollChangedListener listener : listeners) {
            // Only the new top offset is passed on; the horizontal and old values are dropped.
            listener.onScrollChanged(t);
        }
    }

    public interface onScrollChangedListener {
        void onScrollChanged(int scrollY);
    }
}
