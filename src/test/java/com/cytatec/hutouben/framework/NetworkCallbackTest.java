/*
 * Checks that connectivity broadcasts reach an open list screen. While offline, a disconnect shows
 * a toast and no list loads; reconnecting then loads the list.
 */
package com.cytatec.hutouben.framework;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.cytatec.hutouben.R;
import com.cytatec.hutouben.ServerTestSupport;
import com.cytatec.hutouben.activity.InspectionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Connectivity changes reach the open screen's onNetworkDisConnected / onNetworkConnected. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCallbackTest {

    private static void setNetwork(Context ctx, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi info, or none at all, becomes the active network that the connectivity
        // checks read.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        ctx.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling runs the receivers the broadcast reached before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void disconnectToastsAndReconnectReloads() {
        Context app = RuntimeEnvironment.getApplication();
        ServerTestSupport.loginNewUser(app);
        // The network is off before the screen opens, so its own start-up cannot load the list.
        setNetwork(app, false);
        InspectionListActivity screen = Robolectric.buildActivity(InspectionListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.lv_inspection_manage);

        ShadowToast.reset();
        // The broadcast is sent again now that the screen is open, so its disconnect handler runs
        // and shows the toast.
        setNetwork(app, false);
        assertEquals("请连接网络", ShadowToast.getTextOfLatestToast());
        assertNull(list.getAdapter());

        // Reconnecting must trigger a reload, and the adapter appears once the server replies.
        setNetwork(app, true);
        ServerTestSupport.waitUntil(() -> list.getAdapter() != null);
    }
}
