/*
 * A nearby place found by location lookup. Its public fields are read and changed directly by the
 * popup list.
 */
package com.cytatec.hutouben.bean;

/**
 * 定位得到的附近地点（标题栏下的弹窗列出）
 */
public class LocationPoiBean {
    public String title;
    /**
     * Public and mutable so the popup can mark the chosen place in place.
     */
    public boolean selected;

    public LocationPoiBean(String id, String title, boolean selected, boolean hot) {
        this.title = title;
        this.selected = selected;
    }
}
