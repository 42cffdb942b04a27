/*
 * Shows a three-column grid of image tiles followed by one add tile. Setting an adapter or new
 * data clears and rebuilds every tile. The adapter draws each image, supplies the add icon and
 * handles clicks on the tiles and on the add tile.
 */
package com.cytatec.hutouben.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片九宫格：显示已选图片，末尾一格为添加按钮；显示与点击交给 GridImageViewAdapter
 */
public class GridImageView<T> extends GridLayout {
    private GridImageViewAdapter<T> adapter;
    /**
     * getImgDataList returns this live list, and the adapter's click handlers receive it too.
     * Changes made to it only show after the next rebuild.
     */
    private List<T> imgDataList = new ArrayList<>();

    public GridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setAdapter(GridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
        refresh();
    }

    /** isRefresh 为 true 时替换原有图片，否则追加 */
    public void setImageData(List<T> list, boolean isRefresh) {
        // With [a, b] held, setImageData([c], false) gives [a, b, c] and setImageData([c], true)
        // gives [c]. A null list with isRefresh true just clears the grid.
        if (isRefresh) imgDataList.clear();
        if (list != null) imgDataList.addAll(list);
        refresh();
    }

    public List<T> getImgDataList() {
        return imgDataList;
    }

    private void refresh() {
        removeAllViews();
        // Without an adapter, even the add tile is left out.
        if (adapter == null) return;
        for (int i = 0; i < imgDataList.size(); i++) {
            final int index = i;
            ImageView iv = addTile();
            adapter.onDisplayImage(getContext(), iv, imgDataList.get(i));
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tile captures its own index, so the handler gets that tile's position
                    // as of the last rebuild.
                    adapter.onItemImageClick(getContext(), index, imgDataList);
                }
            });
        }
        // Once an adapter is set, the add tile is always present and always last.
        ImageView add = addTile();
        add.setImageResource(adapter.generateAddIcon());
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.onAddClick(getContext(), imgDataList);
            }
        });
    }

    private ImageView addTile() {
        // Converts 90 dp to pixels, so a density of 2.0 gives 180 px square tiles. The margins
        // below are in raw pixels.
        int size = (int) (90 * getResources().getDisplayMetrics().density);
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams lp = new LayoutParams();
        lp.width = size;
        lp.height = size;
        lp.setMargins(8, 8, 8, 8);
        addView(iv, lp);
        return iv;
    }
}
