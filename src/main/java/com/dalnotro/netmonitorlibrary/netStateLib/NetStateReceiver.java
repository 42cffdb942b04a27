/*
 * An abstract receiver for connectivity changes. Once registered, it reports each change to its
 * subclass as either a connected network type or a disconnect.
 */
package com.dalnotro.netmonitorlibrary.netStateLib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * 网络变化广播：注册后每次网络状态改变回调一次（注册时的粘性广播不回调）
 */
public abstract class NetStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Registering for this sticky action delivers the last broadcast at once; skipping it
        // keeps register from firing a callback.
        if (isInitialStickyBroadcast()) {
            return;
        }
        if (NetUtils.isNetworkAvailable(context)) {
            onNetConnected(NetUtils.getAPNType(context));
        } else {
            onNetDisConnect();
        }
    }

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    protected abstract void onNetConnected(NetUtils.NetType type);

    protected abstract void onNetDisConnect();
}
