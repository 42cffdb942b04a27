/*
 * Requests storage-write and camera permissions for an activity and sets a flag once the request
 * has been issued.
 */
package com.cytatec.hutouben.config;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

/**
 * description：权限管理类
 */

public class Power {
    public static String[] mPermissionList = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    static boolean isHasPermission = false;

    public static void jionPower(Activity activity) {
        //申请权限
        isHasPermission = true;
        // The user's answer arrives later in the activity's onRequestPermissionsResult, tagged
        // with request code 123.
        ActivityCompat.requestPermissions(activity, mPermissionList, 123);
    }
}
