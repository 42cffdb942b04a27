/*
 * Base for list adapters. It keeps the data list and context that subclasses read in getView, and
 * uses each item's position as its id.
 */
package com.cytatec.hutouben.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：持有数据和上下文，子类只需实现 getView
 */
public abstract class DefaultBaseAdapter<T> extends BaseAdapter {
    protected List<T> datas;
    protected Context ctx;

    public DefaultBaseAdapter(List<T> datas, Context ctx) {
        this.datas = datas;
        this.ctx = ctx;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across list changes.
        return position;
    }
}
