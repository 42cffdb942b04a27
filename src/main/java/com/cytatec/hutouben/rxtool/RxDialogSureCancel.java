/*
 * Title-less confirm dialog with title, content, confirm and cancel views. Callers style these and
 * attach click handlers through the getters, and set the message text with setContent.
 */
package com.cytatec.hutouben.rxtool;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.cytatec.hutouben.R;

/**
 * 确定/取消对话框；按钮的点击由调用者设置
 */
public class RxDialogSureCancel extends Dialog {
    private TextView tvTitle, tvContent, tvSure, tvCancel;

    public RxDialogSureCancel(Context context) {
        super(context);
        // The feature request must come before setContentView. Android throws if a window feature
        // is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sure_cancel);
        // Views are looked up once, so the layout must contain these ids or the getters return
        // null.
        tvTitle = findViewById(R.id.rx_tv_title);
        tvContent = findViewById(R.id.rx_tv_content);
        tvSure = findViewById(R.id.rx_tv_sure);
        tvCancel = findViewById(R.id.rx_tv_cancel);
    }

    public TextView getTitleView() {
        return tvTitle;
    }

    public TextView getSureView() {
        return tvSure;
    }

    public TextView getCancelView() {
        return tvCancel;
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }
}
