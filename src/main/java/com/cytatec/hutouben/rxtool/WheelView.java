/*
 * NumberPicker that fans out each value change to any number of OnWheelChangedListeners, in the
 * order they were added.
 */
package com.cytatec.hutouben.rxtool;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：在 [最小值, 最大值] 间滚动选择，当前值改变时通知 OnWheelChangedListener
 */
public class WheelView extends NumberPicker {
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This takes the picker's single value-change slot. Calling setOnValueChangedListener from
        // outside would replace the fan-out and silence every added listener.
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // NumberPicker calls this for changes made on the wheel, not for setValue from
                // code, so programmatic values notify no one.
                for (OnWheelChangedListener listener : changingListeners) {
                    listener.onChanged(WheelView.this, oldVal, newVal);
                }
            }
        });
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }
}
