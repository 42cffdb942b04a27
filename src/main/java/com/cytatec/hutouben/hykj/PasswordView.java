package com.cytatec.hutouben.hykj;

/**
 * password of text view
 */
 interface PasswordView {

    //设置密码
    void setPassword(String password);

    //设置密码处理监听器
    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

    //清除密码
    void clearPassword();

    //获取密码
    String getPassWord();

    //全部变成明密模式
    void setPasswordVisibility(boolean visible);

    //设置密码的类型
    void setPasswordType(PasswordType type);

    //切换密码明文和暗文
    void togglePasswordVisibility();
}
