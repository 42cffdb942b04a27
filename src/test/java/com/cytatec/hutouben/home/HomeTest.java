/*
 * Exercises MainActivity and the screens reachable from its home page under Robolectric:
 * bottom-tab switching, the two-press back exit, banner and tool-grid navigation, the insurance
 * page, the parking dial confirmation and the gas-station map. Tests that need the home page build
 * it through startMain, which calls ServerTestSupport.server() first. After clicks that post work,
 * the main looper is idled so fragment transactions and layout finish before the assertions.
 * shownFragment and currentPage are the shared readers for which tab and which banner page are on
 * screen.
 */
package com.cytatec.hutouben.home;

import android.content.Intent;
import android.graphics.Point;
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

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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

    /**
     * ServerTestSupport.server() runs before setup() creates, starts and resumes the activity.
     */
    private static MainActivity startMain() {
        ServerTestSupport.server();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** 首页先显示；四个标签切换页面、图标与文字颜色 */
    @Test
    public void tabsSwitchFragmentIconAndColour() {
        MainActivity a = startMain();
        // The six arrays are parallel, so index i holds one tab's container, icon, label, selected
        // icon, unselected icon and expected fragment. Home comes last, so the loop first leaves
        // it and finally returns to it.
        int[] ll = {R.id.ll_menu_1, R.id.ll_menu_2, R.id.ll_menu_3, R.id.ll_menu_0};
        int[] iv = {R.id.iv_menu_1, R.id.iv_menu_2, R.id.iv_menu_3, R.id.iv_menu_0};
        int[] tv = {R.id.tv_menu_1, R.id.tv_menu_2, R.id.tv_menu_3, R.id.tv_menu_0};
        int[] on = {R.mipmap.shopcar_red, R.mipmap.shopper_red, R.mipmap.my_red, R.mipmap.select_home_tab};
        int[] off = {R.mipmap.shopcar_grey1, R.mipmap.shopper_grey, R.mipmap.my_grey, R.mipmap.home_tab};
        Class<?>[] tabs = {MallFragment.class, RescueFragment.class, MineFragment.class, HomePageFragment.class};
        // Before any click, the home fragment is the visible one.
        assertEquals(HomePageFragment.class, shownFragment(a));
        for (int i = 0; i < ll.length; i++) {
            a.findViewById(ll[i]).performClick();
            // Idling runs the fragment transaction that the click posted; without it, the previous
            // fragment would still be visible.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tabs[i], shownFragment(a));
            // After tab i is clicked, every tab j is checked: only j == i shows its red icon and
            // red label, and the other three show grey icons and the light-black colour.
            for (int j = 0; j < ll.length; j++) {
                ImageView icon = a.findViewById(iv[j]);
                assertEquals(i == j ? on[j] : off[j], shadowOf(icon.getDrawable()).getCreatedFromResId());
                assertEquals(a.getResources().getColor(i == j ? R.color.text_red : R.color.text_black_light),
                        ((TextView) a.findViewById(tv[j])).getCurrentTextColor());
            }
        }
    }

    /**
     * Returns the class of the visible fragment hosted in R.id.content, or null if there is none.
     * It fails the test as soon as a second visible one is found, which is how duplicated tabs
     * after recreation would show up.
     */
    private static Class<?> shownFragment(MainActivity a) {
        Class<?> shown = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.content && f.isVisible()) {
                assertNull("only one tab shown", shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    /** 返回键按一次提示；2 秒内再按退出；过了 2 秒只再提示 */
    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivity a = startMain();
        // The same ACTION_DOWN event is reused for all three presses.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown must consume the back key on the first press, which only shows the hint.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次返回将退出虎头奔", ShadowToast.getTextOfLatestToast());
        // Sleeping the full two seconds puts the next press outside the window, so it counts as a
        // first press again: the hint shows and the activity is not finishing.
        Thread.sleep(2000);
        // The reset ensures the next assertion sees the toast from the second press, not the one
        // left over from the first.
        ShadowToast.reset();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次返回将退出虎头奔", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // This manager allows every permission but throws on System.exit, so the test can observe
        // the exit call instead of the JVM stopping.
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
            // This third press comes right after the second, within the two-second window.
            a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("second press within 2 s should exit");
        } catch (SecurityException expected) {
            // The message carries the exit status, so the code must call exit(0).
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Removing the manager in finally keeps the exit trap from affecting later tests.
            System.setSecurityManager(null);
        }
        // finish() must have been reached on this press even though the exit call threw.
        assertTrue(a.isFinishing());
    }

    /** 首页轮播图来自 /ads/banners；点 type 2 的打开网页，其他类型不动 */
    @Test
    public void typeTwoBannerOpensWebPage() {
        MainActivity a = startMain();
        // The banner widget wraps a ViewPager as its first child. The pager's adapter has items
        // only once the banner data has loaded, hence the wait.
        final ViewPager pager = (ViewPager) ((ViewGroup) a.findViewById(R.id.home_banner)).getChildAt(0);
        ServerTestSupport.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        // Clicking this banner must start no activity.
        currentPage(pager).performClick();   // 第一张 type 1
        assertNull(shadowOf(a).getNextStartedActivity());
        // Passing false skips the animation, so the scroll position matches the new page as soon
        // as layout runs.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        currentPage(pager).performClick();   // 第二张 type 2
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = "https://www.example.com/insurance/offer.html";
        assertEquals(url, web.getStringExtra("webViewUrl"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        // The web activity is built from the same intent to confirm that it loads the passed URL
        // into its WebView.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_detail)).getLastLoadedUrl());
    }

    /**
     * Pages sit side by side, so the current page is the child whose left edge equals the pager's
     * scrollX; for example, at width 1080 the second page has left 1080 when scrollX is 1080.
     * Idling first lets the pager lay out after setCurrentItem.
     */
    private static View currentPage(ViewPager pager) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no current page");
    }

    /** 工具网格的四项打开各自页面 */
    @Test
    public void toolsOpenTheirScreens() {
        MainActivity a = startMain();
        // findViewByPosition returns only items that are laid out, so all four tools must be on
        // screen right after setup.
        RecyclerView grid = a.findViewById(R.id.recyclerview);
        String[] titles = {"保险", "一键验车", "停车场", "加油站"};
        Class<?>[] screens = {InsuranceActivity.class, InspectionActivity.class, ParkingActivity.class, GasStationActivity.class};
        for (int i = 0; i < titles.length; i++) {
            View item = grid.getLayoutManager().findViewByPosition(i);
            assertEquals(titles[i], ((TextView) item.findViewById(R.id.tv_tool_title)).getText().toString());
            item.performClick();
            // getNextStartedActivity consumes the intent, so each iteration sees only the activity
            // its own click started.
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** 保险页（首页网格打开，不带 webViewTitle）加载其网页，标题为默认的保险 */
    @Test
    public void insuranceLoadsItsPageWithTitle() {
        // The intent carries no extras, so the activity must fall back to its default URL and
        // title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuranceActivity.class);
        InsuranceActivity a = Robolectric.buildActivity(InsuranceActivity.class, intent).setup().get();
        assertEquals("http://www.epicc.com.cn/chexian/", shadowOf((WebView) a.findViewById(R.id.wv_detail)).getLastLoadedUrl());
        assertEquals("保险", ((TextView) a.findViewById(R.id.head_tv_title)).getText().toString());
    }

    /** 点号码先确认，确定后拨号（取消则关闭且不拨） */
    @Test
    public void parkingAsksBeforeDialling() {
        ParkingActivity a = Robolectric.buildActivity(ParkingActivity.class).setup().get();
        a.findViewById(R.id.tv_phone_2).performClick();
        RxDialogSureCancel ask = (RxDialogSureCancel) ShadowDialog.getLatestDialog();
        // Cancelling the first dialog closes it and starts nothing.
        ask.getCancelView().performClick();
        assertFalse(ask.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        // A different number is confirmed next; ACTION_DIAL opens the dialer with the number as a
        // tel: URI rather than placing the call.
        a.findViewById(R.id.tv_phone_1).performClick();
        ask = (RxDialogSureCancel) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getSureView().performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    /** 定位后查 /oil/local，每站一个标记；点标记显示信息，点地图隐藏，定位按钮回到当前位置 */
    @Test
    public void gasStationsOnTheMap() {
        ServerTestSupport.server();
        // The three stub.location properties set here must match what the screen later shows, in
        // the address text and the map centre. finally clears them so that later tests do not
        // inherit them.
        System.setProperty("stub.location.lat", "31.363748");
        System.setProperty("stub.location.lng", "121.379740");
        System.setProperty("stub.location.address", "上海市宝山区");
        try {
            // Only create() runs at first, so the location button can be clicked before any
            // location result exists; that click must not fail. The remaining lifecycle steps then
            // run by hand.
            ActivityController<GasStationActivity> screen = Robolectric.buildActivity(GasStationActivity.class).create();
            screen.get().findViewById(R.id.map_iv_location).performClick();   // 定位结果到达前点定位按钮
            GasStationActivity a = screen.start().postCreate(null).resume().visible().get();
            final TextureMapView map = a.findViewById(R.id.bdmapView);
            ServerTestSupport.waitUntil(() -> map.getChildCount() == 4);   // 我的位置 + 5 公里内 3 站
            assertEquals("上海市宝山区", text(a, R.id.id_location_address));
            View panel = a.findViewById(R.id.mapac_layout_bottom);
            map.getChildAt(1).performClick();   // 最近的一站
            assertEquals(View.VISIBLE, panel.getVisibility());
            assertEquals("中国石化友谊路加油站", text(a, R.id.mapac_maptv_shopName_bottom));
            assertEquals("上海市宝山区友谊路 1200 号", text(a, R.id.mapac_maptv_shopAddress_bottom));
            // The distance must be a whole number followed by .0 and the metre unit.
            assertTrue(text(a, R.id.mapac_maptv_shopDistance_bottom).matches("\\d+\\.0米"));
            // A click on the map itself hides the info panel again.
            map.performClick();
            assertEquals(View.GONE, panel.getVisibility());
            a.findViewById(R.id.map_iv_location).performClick();
            Point me = map.getMap().getProjection().toScreenLocation(new LatLng(31.363748, 121.379740));
            // After the location button is pressed, the current position projects to the map's
            // centre pixel, for example (540, 960) on a 1080×1920 view.
            assertEquals(new Point(map.getWidth() / 2, map.getHeight() / 2), me);
        } finally {
            System.clearProperty("stub.location.lat");
            System.clearProperty("stub.location.lng");
            System.clearProperty("stub.location.address");
        }
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 界面重建（如旋转）后，恢复的标签页不重复添加，仍只显示一个并能切换 */
    @Test
    public void tabsAfterRecreate() {
        ServerTestSupport.server();
        // The controller is kept so that the same activity can be recreated after switching to the
        // mall tab.
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.ll_menu_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() simulates a configuration change such as rotation. The home tab must then be
        // the only visible fragment even though the mall tab was chosen before.
        MainActivity a = c.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomePageFragment.class, shownFragment(a));
        // Switching after recreation must still leave exactly one visible fragment, now the mall
        // tab.
        a.findViewById(R.id.ll_menu_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MallFragment.class, shownFragment(a));
    }
}
