// Small working replacement for the parkingwang vehicle keyboard's InputView: one cell per plate character, the 8th for new-energy plates.
package com.parkingwang.vehiclekeyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InputView extends LinearLayout {
    private static final int CIVIL_LENGTH = 7, MAX_LENGTH = 8;

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < MAX_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 24, 0, 24);
            cell.setBackgroundColor(0xFFEEEEEE);
            cell.setTextColor(0xFF333333);
            if (i == MAX_LENGTH - 1) {
                cell.setHint("新");
            }
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(4, 0, 4, 0);
            addView(cell, lp);
        }
    }

    /** The characters typed so far, e.g. 京A12345. */
    public String getNumber() {
        StringBuilder number = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            number.append(((TextView) getChildAt(i)).getText());
        }
        return number.toString();
    }

    /** A civil plate has 7 characters, a new-energy plate 8. */
    public boolean isCompleted() {
        return getNumber().length() >= CIVIL_LENGTH;
    }
}
