/*
 * Wraps each spinner item string unchanged in a SpannableString, adding no styling.
 */
package com.cytatec.hutouben.nicespinner;

import android.text.Spannable;
import android.text.SpannableString;

public class SimpleSpinnerTextFormatter implements SpinnerTextFormatter {
    @Override public Spannable format(String item) {
        return new SpannableString(item);
    }
}
