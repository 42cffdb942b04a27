/*
 * Reads and writes string values in the private preferences file "htb", which holds login data
 * among other things.
 */
package com.cytatec.hutouben.utils;

import android.content.Context;

/**
 * 应用数据存储（登录信息等）
 */
public class HTBSharedPreference {
    private static final String NAME = "htb";

    public static String get(String key, String defValue, Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void save(String key, String value, Context context) {
        // apply() updates the in-memory values at once and writes them to disk in the background,
        // so a following get already sees the new value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
