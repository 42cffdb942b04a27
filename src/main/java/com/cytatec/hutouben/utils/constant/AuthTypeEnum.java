/*
 * Lists the purposes a verification code can serve; REGISTER is the only value.
 */
package com.cytatec.hutouben.utils.constant;

/**
 * 验证码用途
 */
public enum AuthTypeEnum {
    REGISTER
}
