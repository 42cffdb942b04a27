/*
 * Reads this app's version name from the package manager. It returns null if the package lookup
 * fails.
 */
package com.cytatec.hutouben.rxtool;

import android.content.Context;
import android.content.pm.PackageManager;

public class RxDeviceTool {

    /**
     * 当前应用的版本名称
     */
    public static String getAppVersionNo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get null rather than an exception when the package is not found.
            return null;
        }
    }
}
