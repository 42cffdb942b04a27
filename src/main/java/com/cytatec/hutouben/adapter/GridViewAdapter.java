/*
 * Shows product cells, each with an image, a name and a price taken from a Type. It reuses
 * recycled cell views and reads the Type fields directly within the package. The image is loaded
 * through Tools.ImageLoaderShow.
 */
package com.cytatec.hutouben.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytatec.hutouben.R;
import com.cytatec.hutouben.utils.Tools;

import java.util.List;

/**
 * 商品网格：图片、名称、价格
 */
public class GridViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; the caller changes it and then calls notifyDataSetChanged.
     */
    private List<Type> list;

    public GridViewAdapter(Context context, List<Type> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gridview, null);
        }
        Type type = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(type.name);
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(type.price);
        Tools.ImageLoaderShow(context, type.image, convertView.findViewById(R.id.iv_image));
        return convertView;
    }
}
