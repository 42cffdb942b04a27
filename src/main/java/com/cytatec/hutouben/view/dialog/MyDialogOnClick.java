/*
 * The two button callbacks that MyDialog calls, each after the dialog is dismissed.
 */
package com.cytatec.hutouben.view.dialog;

import android.view.View;

public interface MyDialogOnClick {
    void sureOnClick(View v);

    void cancelOnClick(View v);
}
