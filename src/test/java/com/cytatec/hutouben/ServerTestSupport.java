/*
 * Test helpers that share one stub server per JVM. server() starts it on the first call, and on
 * every call points AppConfig's two base URLs at it and re-enables ButterKnife clicks.
 * loginNewUser creates a fresh account on the server and stores its credentials where the app
 * reads login state. waitUntil drives the main looper until a condition holds.
 */
package com.cytatec.hutouben;

import android.content.Context;
import android.os.Looper;

import com.cytatec.hutouben.config.AppConfig;
import com.cytatec.hutouben.utils.LoginAction;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试共用：启动后台替身服务器（一次/JVM）并把 AppConfig 的地址指向它；新用户登录；等待异步结果。
 */
public final class ServerTestSupport {
    private static StubServer server;
    /**
     * Counts the phone numbers issued across all tests in the JVM; it is read and bumped only
     * under the class lock.
     */
    private static int phones;

    private ServerTestSupport() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        AppConfig.BASE_URL = server.url();
        AppConfig.JUHE_URL = server.url();
        // ButterKnife's click debounce is static and re-enabled by a post that a test ending right
        // after a click never runs: each test starts with clicks enabled
        try {
            Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    public static String loginNewUser(Context ctx) {
        StubServer s = server();
        while (true) {
            String phone;
            synchronized (ServerTestSupport.class) {
                // The counter fills eight digits after 139, so the third number is "13900000003",
                // 11 digits in all.
                phone = String.format(Locale.US, "139%08d", ++phones);
            }
            JSONObject data;
            try {
                // An IllegalStateException from createUser is taken to mean the number already
                // exists, and the loop tries the next number.
                data = s.createUser(phone, "abc12345");
            } catch (IllegalStateException taken) {
                continue;
            }
            LoginAction.loginSign(data.optString("user_sign"), ctx);
            LoginAction.loginUserId(data.optString("user_id"), ctx);
            LoginAction.loginPhone(phone, ctx);
            return phone;
        }
    }

    public static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs the callbacks the HTTP layer posted to the main thread, so the
            // condition sees their results; the 20 ms sleep gives background threads time between
            // checks.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
