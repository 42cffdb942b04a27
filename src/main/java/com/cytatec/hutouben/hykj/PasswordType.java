package com.cytatec.hutouben.hykj;

/**
 * Password type
 */
public enum  PasswordType {

    NUMBER,//数字密码框
    TEXT,//文字密码框
    /**
     * Unlike TEXT, the typed characters stay visible without toggling.
     */
    TEXTVISIBLE,//文字可见密码框 直接可见文字框
    TEXTWEB //web文字密码框
}
