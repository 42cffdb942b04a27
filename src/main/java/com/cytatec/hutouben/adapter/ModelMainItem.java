/*
 * Bundles a home-grid tool entry; MainViewRecyclerAdapter reads these package-private fields
 * directly when binding and launching.
 */
package com.cytatec.hutouben.adapter;

/**
 * 首页工具项：标题、图标、点击后打开的页面
 */
public class ModelMainItem {
    final String title;
    final int icon;
    final Class<?> activity;

    public ModelMainItem(String title, int icon, Class<?> activity) {
        this.title = title;
        this.icon = icon;
        this.activity = activity;
    }
}
