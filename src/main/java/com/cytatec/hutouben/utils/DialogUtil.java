/*
 * Shows an AlertDialog docked at the bottom of the screen, full width, with a transparent window
 * background and the given view as its content. The dialog is already showing when it is returned.
 */
package com.cytatec.hutouben.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtil {
    /**
     * 显示一个贴在屏幕底部、宽度铺满的对话框，内容为 view
     */
    public static AlertDialog createDialogBottom(Activity activity, View view) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // The window is configured after show(), so the content view and layout set here are the
        // ones in place once the dialog has been shown.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        // Color 0 is fully transparent, so only the view's own background is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
