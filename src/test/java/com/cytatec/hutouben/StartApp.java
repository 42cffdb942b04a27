package com.cytatec.hutouben;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytatec.hutouben.view.ConvenientBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): the server stand-in on 127.0.0.1, MainActivity launched in
 * Robolectric, its requests let finish, then the texts on its screen printed. Not part of the
 * test suite (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("server: " + ServerTestSupport.server().url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            ServerTestSupport.waitUntil(() -> true);
            Thread.sleep(50);
        }
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getClass().getSimpleName();
        if (view instanceof TextView) {
            System.out.println(indent + name + ": " + ((TextView) view).getText());
        } else if (view instanceof ConvenientBanner) {
            // its second child holds one indicator point per banner
            System.out.println(indent + name + ": " + ((ViewGroup) ((ViewGroup) view).getChildAt(1)).getChildCount() + " banners");
            return;
        } else if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            System.out.println(indent + name + " #" + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
