/*
 * Reads string values from the private preferences file "my", which is a separate store from
 * HTBSharedPreference's "htb".
 */
package com.cytatec.hutouben.utils;

import android.content.Context;

public class MySharedPreference {
    public static String get(String key, String defValue, Context context) {
        return context.getSharedPreferences("my", Context.MODE_PRIVATE).getString(key, defValue);
    }
}
