/*
 * Starts MainActivity from any Context with FLAG_ACTIVITY_CLEAR_TOP, so activities above an
 * existing MainActivity instance are closed.
 */
package com.cytatec.hutouben.manager;

import android.content.Context;
import android.content.Intent;

import com.cytatec.hutouben.MainActivity;

/**
 * Activity操作帮助类
 */
public class ActivityActionHelper {

    public static void goToMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

}
