/*
 * Builds a quantity stepper from "-", a value label and "+". Each button click changes the value
 * by one within 1 to maxValue and then redraws the label. getValue reads the label, so it returns
 * the clamped value.
 */
package com.cytatec.hutouben.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量选择：- 数量 +，范围 1 到 setMaxValue 的值
 */
public class NumericStepperView extends LinearLayout {
    private TextView tvValue;
    /**
     * The value starts at 1, and 1 is a fixed lower bound.
     */
    private int value = 1;
    private int maxValue = Integer.MAX_VALUE;

    public NumericStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        addButton("-", -1);
        tvValue = new TextView(context);
        tvValue.setPadding(30, 0, 30, 0);
        addView(tvValue);
        addButton("+", 1);
        show();
    }

    private void addButton(String text, final int step) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(18);
        button.setPadding(20, 0, 20, 0);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Clamps the result: with maxValue 3 and value 3, "+" leaves 3; with value 1, "-"
                // leaves 1.
                value = Math.max(1, Math.min(maxValue, value + step));
                show();
            }
        });
        addView(button);
    }

    private void show() {
        tvValue.setText(String.valueOf(value));
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        // Lowering the limit pulls the current value down, so value 5 with setMaxValue(3) becomes
        // 3. A limit below 1 still leaves the value at 1.
        value = Math.max(1, Math.min(maxValue, value));
        show();
    }

    /**
     * Returns text, so callers must parse it as a number.
     */
    public String getValue() {
        return tvValue.getText().toString();
    }
}
