/*
 * A button whose background is replaced in code by a rounded rectangle in the primary colour.
 */
package com.cytatec.hutouben.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.cytatec.hutouben.R;

/**
 * 圆角按钮
 */
public class RoundCornerButton extends AppCompatButton {

    public RoundCornerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // The 8 is in dp and is turned into pixels by the screen density; at density 2.0 the
        // radius is 16 px.
        bg.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBackgroundDrawable(bg);
    }
}
