package com.cytatec.hutouben.bean;

/**
 * 定位得到的附近地点（标题栏下的弹窗列出）
 */
public class LocationPoiBean {
    public String id;
    public String title;
    public boolean selected;
    public boolean hot;

    public LocationPoiBean(String id, String title, boolean selected, boolean hot) {
        this.id = id;
        this.title = title;
        this.selected = selected;
        this.hot = hot;
    }
}
