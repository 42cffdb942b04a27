/*
 * Base hooks for an image grid of type T. Subclasses must draw each image and handle the add tile.
 * By default item clicks do nothing, the style is zero and the add tile uses an upload icon.
 */
package com.cytatec.hutouben.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.cytatec.hutouben.R;

import java.util.List;

public abstract class GridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T image);

    protected void onItemImageClick(Context context, int index, List<T> list) {
    }

    protected abstract void onAddClick(Context context, List<T> images);

    protected int getShowStyle() {
        return 0;
    }

    @DrawableRes
    protected int generateAddIcon(){
       return R.mipmap.upload_proof;
    }

}
