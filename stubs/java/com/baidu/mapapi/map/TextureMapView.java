// Stand-in for the Baidu map SDK's TextureMapView: a plain map surface holding the BaiduMap's icons.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
    private final BaiduMap map;
    private float tapX = -1, tapY = -1;

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE9E5DC);
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** This map draws no zoom controls. */
    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.place();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            tapX = event.getX();
            tapY = event.getY();
            performClick();
        }
        return true;
    }

    /** A tap off the markers: at the touched point, or at the centre when clicked without a touch. */
    @Override
    public boolean performClick() {
        super.performClick();
        map.onTap(tapX < 0 ? getWidth() / 2f : tapX, tapY < 0 ? getHeight() / 2f : tapY);
        tapX = tapY = -1;
        return true;
    }
}
