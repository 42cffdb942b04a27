/*
 * Stores login details as separate string entries through HTBSharedPreference, under the keys
 * user_sign, user_id and mobile_no. Each call writes one key on its own, so readers must use these
 * exact keys.
 */
package com.cytatec.hutouben.utils;

import android.content.Context;

/**
 * 保存登录信息，其他地方按 user_sign、user_id、mobile_no 读取
 */
public class LoginAction {
    public static void loginSign(String userSign, Context context) {
        HTBSharedPreference.save("user_sign", userSign, context);
    }

    public static void loginUserId(String userId, Context context) {
        HTBSharedPreference.save("user_id", userId, context);
    }

    public static void loginPhone(String mobileNo, Context context) {
        HTBSharedPreference.save("mobile_no", mobileNo, context);
    }
}
