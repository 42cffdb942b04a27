/*
 * A vertical layout holding a password field and a divider line. The text is read trimmed, and
 * validate returns the message for the first rule it breaks, or null when the text is valid.
 */
package com.cytatec.hutouben.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cytatec.hutouben.R;
import com.cytatec.hutouben.utils.Validatable;

/**
 * 密码输入框（下方带分隔线），validate 返回错误提示，合法时为 null
 */
public class PwdEditText extends LinearLayout implements Validatable {
    private EditText etPwd;

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with attachToRoot true adds the inflated views to this layout itself, so
        // findViewById here and in hideLine finds them.
        LayoutInflater.from(context).inflate(R.layout.view_pwd_edit, this, true);
        etPwd = findViewById(R.id.pwd_et_input);
    }

    public String getText() {
        return etPwd.getText().toString().trim();
    }

    @Override
    public String validate() {
        String pwd = getText();
        if (pwd.length() == 0) return "密码不能为空";
        // Both bounds are inclusive and counted after trimming, so " abc12 " has 5 characters and
        // fails.
        if (pwd.length() < 6 || pwd.length() > 16) return "密码长度为6-16位";
        return null;
    }

    public void hideLine() {
        findViewById(R.id.pwd_v_line).setVisibility(GONE);
    }
}
