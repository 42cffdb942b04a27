/*
 * Reads the active network from the system ConnectivityManager and reports whether it is
 * connected, and whether it is Wi-Fi or some other type.
 */
package com.dalnotro.netmonitorlibrary.netStateLib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    public enum NetType {
        WIFI, MOBILE, NONE
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static NetType getAPNType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        // Any connected type other than Wi-Fi, Ethernet included, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated the same as having no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
