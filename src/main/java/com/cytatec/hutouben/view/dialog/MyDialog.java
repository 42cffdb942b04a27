/*
 * A title-less dialog built from dialog_my that shows an optional icon, a title and a text. Each
 * of its two buttons closes the dialog and then calls the matching method of the given callback.
 */
package com.cytatec.hutouben.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytatec.hutouben.R;

/**
 * 提示对话框：图标（-1为无）、标题、内容、确定/取消，点击后关闭
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int iconResId, String title, String content, final MyDialogOnClick onClick) {
        super(context);
        // This must come before setContentView, because Android rejects window feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my);
        ImageView ivIcon = findViewById(R.id.dialog_iv_icon);
        // An iconResId of -1 hides the icon view instead of loading an image.
        if (iconResId != -1) {
            ivIcon.setImageResource(iconResId);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.dialog_tv_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_tv_content)).setText(content);
        findViewById(R.id.dialog_tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onClick.sureOnClick(v);
            }
        });
        findViewById(R.id.dialog_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onClick.cancelOnClick(v);
            }
        });
    }
}
