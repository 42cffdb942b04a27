/*
 * Drives three service classes from a live AuthenticationActivity and checks how
 * CommonResultListener routes each outcome. A success payload reaches successHandle while the
 * loading dialog is shown and then closed. A server-side failure becomes a toast, and a refused
 * connection reaches errorHandle with no toast. setUp calls ServerTestSupport.server() before
 * building the activity, and restore repeats that call after each test.
 * transportErrorReachesErrorHandle rewrites AppConfig.BASE_URL, a static that later tests also
 * read.
 */
package com.cytatec.hutouben.framework;

import android.app.Dialog;

import com.cytatec.hutouben.ServerTestSupport;
import com.cytatec.hutouben.activity.AuthenticationActivity;
import com.cytatec.hutouben.config.AppConfig;
import com.cytatec.hutouben.service.impl.HomePageService;
import com.cytatec.hutouben.service.impl.ToolsService;
import com.cytatec.hutouben.service.impl.UserService;
import com.cytatec.hutouben.service.listener.CommonResultListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Response;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServiceCallTest {
    private AuthenticationActivity screen;

    @Before
    public void setUp() {
        ServerTestSupport.server();
        screen = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
    }

    @After
    public void restore() {
        ServerTestSupport.server();
    }

    /**
     * Robolectric records the most recently shown dialog, and the tests treat it as the listener's
     * loading indicator, so any other dialog shown later would be picked instead.
     */
    private static Dialog loading() {
        return ShadowDialog.getLatestDialog();
    }

    /** code "0" (backend) and error_code 0 (oil API) reach successHandle; loading shows, then goes. */
    @Test
    public void successOfBothApis() throws Exception {
        AtomicReference<String> banners = new AtomicReference<>();
        new HomePageService(screen).getHomeBanner(new CommonResultListener<String>(screen) {
            @Override
            public void successHandle(String data) {
                banners.set(data);
            }
        });
        // This is checked right after the call returns, before any response, so the dialog must
        // already be showing when the request starts.
        assertTrue(loading().isShowing());
        ServerTestSupport.waitUntil(() -> banners.get() != null);
        assertTrue(banners.get().contains("banners"));
        // Once successHandle has stored the data, the dialog must be closed again.
        assertFalse(loading().isShowing());

        AtomicReference<String> stations = new AtomicReference<>();
        // Only reaching successHandle is checked for this call; its payload is not inspected.
        new ToolsService(screen).getGasStation(121.47, 31.23, 5000, 1, 1, "k", new CommonResultListener<String>(screen) {
            @Override
            public void successHandle(String data) {
                stations.set(data);
            }
        });
        ServerTestSupport.waitUntil(() -> stations.get() != null);
    }

    @Test
    public void failureShowsServerMessage() throws Exception {
        new UserService(screen).login("13000000000", "wrong", new CommonResultListener<String>(screen) {
            @Override
            public void successHandle(String data) {
                // Reaching successHandle would mean the wrong password was accepted, so it fails
                // the test.
                throw new AssertionError("no such user");
            }
        });
        // The server's error message for this login must become the latest toast; the wait ends
        // only when that exact text appears.
        ServerTestSupport.waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading().isShowing());
    }

    @Test
    public void transportErrorReachesErrorHandle() throws Exception {
        int port;
        // Binding port 0 lets the OS pick a free port, and the try block closes the socket at its
        // end, so nothing listens there and a connection to it is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // Pointing the global base URL at the closed port makes the next request fail at the
        // transport level rather than with a server reply.
        AppConfig.BASE_URL = "http://127.0.0.1:" + port;
        AtomicReference<Exception> error = new AtomicReference<>();
        new HomePageService(screen).getHomeBanner(new CommonResultListener<String>(screen) {
            @Override
            public void successHandle(String data) {
                throw new AssertionError("port is closed");
            }

            @Override
            public void errorHandle(Response response, Exception e) {
                error.set(e);
                // Calling super keeps the listener's default error handling, which the last two
                // assertions check: the dialog is closed and no toast is shown.
                super.errorHandle(response, e);
            }
        });
        ServerTestSupport.waitUntil(() -> error.get() != null);
        assertFalse(loading().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
