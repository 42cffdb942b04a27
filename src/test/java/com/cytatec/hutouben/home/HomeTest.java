package com.cytatec.hutouben.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytatec.hutouben.MainActivity;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.ServerTestSupport;
import com.cytatec.hutouben.activity.GasStationActivity;
import com.cytatec.hutouben.activity.InspectionActivity;
import com.cytatec.hutouben.activity.InsuranceActivity;
import com.cytatec.hutouben.activity.ParkingActivity;
import com.cytatec.hutouben.activity.WebViewActivity;
import com.cytatec.hutouben.fragment.HomePageFragment;
import com.cytatec.hutouben.fragment.MallFragment;
import com.cytatec.hutouben.fragment.MineFragment;
import com.cytatec.hutouben.fragment.RescueFragment;
import com.cytatec.hutouben.rxtool.RxDialogSureCancel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static MainActivity startMain() {
        ServerTestSupport.server();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** J1：首页先显示；四个标签切换页面、图标与文字颜色 */
    @Test
    public void tabsSwitchFragmentIconAndColour() {
        MainActivity a = startMain();
        int[] ll = {R.id.ll_menu_1, R.id.ll_menu_2, R.id.ll_menu_3, R.id.ll_menu_0};
        int[] iv = {R.id.iv_menu_1, R.id.iv_menu_2, R.id.iv_menu_3, R.id.iv_menu_0};
        int[] tv = {R.id.tv_menu_1, R.id.tv_menu_2, R.id.tv_menu_3, R.id.tv_menu_0};
        int[] on = {R.mipmap.shopcar_red, R.mipmap.shopper_red, R.mipmap.my_red, R.mipmap.select_home_tab};
        int[] off = {R.mipmap.shopcar_grey1, R.mipmap.shopper_grey, R.mipmap.my_grey, R.mipmap.home_tab};
        Class<?>[] tabs = {MallFragment.class, RescueFragment.class, MineFragment.class, HomePageFragment.class};
        assertEquals(HomePageFragment.class, shownFragment(a));
        for (int i = 0; i < ll.length; i++) {
            a.findViewById(ll[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tabs[i], shownFragment(a));
            for (int j = 0; j < ll.length; j++) {
                ImageView icon = a.findViewById(iv[j]);
                assertEquals(i == j ? on[j] : off[j], shadowOf(icon.getDrawable()).getCreatedFromResId());
                assertEquals(a.getResources().getColor(i == j ? R.color.text_red : R.color.text_black_light),
                        ((TextView) a.findViewById(tv[j])).getCurrentTextColor());
            }
        }
    }

    private static Class<?> shownFragment(MainActivity a) {
        Class<?> shown = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertNull("only one tab shown", shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    /** J1：返回键按一次提示；2 秒内再按退出；过了 2 秒只再提示 */
    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivity a = startMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次返回将退出虎头奔", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2000);
        ShadowToast.reset();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次返回将退出虎头奔", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("second press within 2 s should exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(a.isFinishing());
    }
}
