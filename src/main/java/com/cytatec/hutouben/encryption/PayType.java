/*
 * Declares four payment methods; ordinal() follows the declaration order shown.
 */
package com.cytatec.hutouben.encryption;

public enum PayType {
    COD, alipay, wechatpay, unionpay
}
