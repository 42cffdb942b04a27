/*
 * Inflates view_item_img and fills its icon and text from the item_icon and item_text XML
 * attributes.
 */
package com.cytatec.hutouben.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatec.hutouben.R;

/**
 * 列表项：图标 + 文字（item_icon、item_text 属性）
 */
public class ItemImgView extends LinearLayout {

    public ItemImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_item_img, this, true);
        // A missing attribute gives a null drawable or null text, which leaves the icon empty or
        // the text blank.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemImgView);
        ((ImageView) findViewById(R.id.item_iv_icon)).setImageDrawable(a.getDrawable(R.styleable.ItemImgView_item_icon));
        ((TextView) findViewById(R.id.item_tv_text)).setText(a.getString(R.styleable.ItemImgView_item_text));
        // The TypedArray has to be recycled once its values have been read.
        a.recycle();
    }
}
