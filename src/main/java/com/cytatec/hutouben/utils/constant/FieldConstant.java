/*
 * Holds shared string constants: a product filter value, the two verification-code modes, and a
 * customer service phone number.
 */
package com.cytatec.hutouben.utils.constant;

public class FieldConstant {

    public static final String FILTER_PRODUCT = "all";

    public static final String CODE_CREATE = "p_create";   // 验证码验证方式 p_create注册 p_forget忘记密码
    public static final String CODE_FORGET = "p_forget";

    public static final String CUSTOMERSERVICETEL = "400-000-0000";
}
