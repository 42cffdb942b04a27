// Small working replacement for the parkingwang vehicle keyboard's keyboard view: province keys first, then letters, then letters and digits, and a delete key.
package com.parkingwang.vehiclekeyboard;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.parkingwang.vehiclekeyboard.core.KeyboardType;

public class KeyboardView extends LinearLayout {
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String DIGITS = "0123456789";
    private static final int KEYS_PER_ROW = 10;
    KeyboardInputController controller;

    KeyboardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFD1D5DB);
    }

    /** Only the civil plate key sets exist. */
    public void setKeyboardType(KeyboardType type) {
    }

    /** Shows the keys for the character at this position of the plate. */
    void showKeysFor(int position) {
        removeAllViews();
        String keys = position == 0 ? PROVINCES : position == 1 ? LETTERS : DIGITS + LETTERS;
        LinearLayout row = null;
        for (int i = 0; i <= keys.length(); i++) {
            if (i % KEYS_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            Button key = new Button(getContext());
            key.setMinWidth(0);
            key.setPadding(0, 0, 0, 0);
            if (i < keys.length()) {
                final String k = keys.substring(i, i + 1);
                key.setText(k);
                key.setOnClickListener(v -> controller.type(k));
            } else {
                key.setText("删除");
                key.setOnClickListener(v -> controller.delete());
            }
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
