/*
 * Contract for turning a spinner item string into a Spannable.
 */
package com.cytatec.hutouben.nicespinner;

import android.text.Spannable;

public interface SpinnerTextFormatter {
    Spannable format(String item);
}
