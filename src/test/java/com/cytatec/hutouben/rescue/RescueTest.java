/*
 * Robolectric tests for the rescue tab: the repair report form, the nearby page, both
 * repair-record lists and the order detail actions for cancel and pay. Before each test, a fresh
 * user is logged in, stub.location system properties are set and the shared selected-image set is
 * cleared. After each test, those properties are removed. Helpers walk view trees to find or click
 * views and locate nested fragments. They also toggle connectivity with a broadcast, type plates
 * on the on-screen keyboard, create orders through ReportService and open the detail screen once
 * its status text appears. Most steps that reach the server are followed by a
 * ServerTestSupport.waitUntil on the expected result.
 */
package com.cytatec.hutouben.rescue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.cytatec.hutouben.MainActivity;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.ServerTestSupport;
import com.cytatec.hutouben.activity.MyRepairOrderActivity;
import com.cytatec.hutouben.activity.RepairDetailedActivity;
import com.cytatec.hutouben.activity.RepairRecordsActivity;
import com.cytatec.hutouben.activity.SelectorActivity;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.fragment.NearbyFragment;
import com.cytatec.hutouben.fragment.ReportFragment;
import com.cytatec.hutouben.fragment.RescueFragment;
import com.cytatec.hutouben.hykj.GridPasswordView;
import com.cytatec.hutouben.service.impl.ReportService;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.cytatec.hutouben.utils.photoutil.PhotoGalleyAdapter;
import com.parkingwang.vehiclekeyboard.KeyboardView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RescueTest {
    /**
     * Set in login(); newOrder uses it as the order phone, and the report form is expected to
     * prefill it.
     */
    private String phone;

    @Before
    public void login() {
        phone = ServerTestSupport.loginNewUser(RuntimeEnvironment.getApplication());
        // The coordinates and address set here are what the report and nearby pages are later
        // expected to display.
        System.setProperty("stub.location.lat", "31.363748");
        System.setProperty("stub.location.lng", "121.379740");
        System.setProperty("stub.location.address", "中国上海市宝山区友谊路1号");
        // A comma-separated list of places. In reportRepairWithPhotos, picking index 1 yields
        // 友谊广场, and the address field then reads 友谊广场附近.
        System.setProperty("stub.location.pois", "宝山公园,友谊广场");
        // mSelectedImage is static, so without clearing it, pictures chosen in an earlier test
        // would change the photo grid's child count here.
        PhotoGalleyAdapter.mSelectedImage.clear();
    }

    @After
    public void noLocation() {
        // Some tests also call this directly, at their start, to run without any location
        // properties.
        for (String k : new String[]{"lat", "lng", "address", "pois"}) System.clearProperty("stub.location." + k);
    }

    /**
     * Throws if the id is absent or the view is not a TextView, so a wrong id fails the test
     * loudly.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * A depth-first, pre-order search that returns the first view that is an instance of type, v
     * itself included. It returns null when none matches.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        // The instanceof test sits in the loop condition, so leaves run zero passes.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * A depth-first search for a TextView whose text equals the given text exactly. It returns
     * performClick's result, which is true only if a click listener ran. If a match has no
     * listener, the search goes on to later siblings. It returns false if nothing clicked.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * The activity is made visible so that window-attached views, such as the plate keyboard,
     * exist. The wait ensures the rescue fragment's tab indicator has been inflated.
     */
    private static MainActivity rescueTab() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        a.findViewById(R.id.ll_menu_2).performClick();
        ServerTestSupport.waitUntil(() -> a.findViewById(R.id.indicator) != null);
        return a;
    }

    /**
     * Looks one level down, in each top-level fragment's child manager, because the report and
     * nearby pages are children of the rescue fragment. It fails with the type name if no such
     * page is found.
     */
    private static <T extends Fragment> T page(MainActivity a, Class<T> type) {
        for (Fragment r : a.getSupportFragmentManager().getFragments())
            for (Fragment f : r.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Sets the active network to a connected Wi-Fi network, or to none. It then broadcasts
     * CONNECTIVITY_ACTION and idles the main looper, so registered receivers have run before this
     * returns.
     */
    private static void network(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 车牌键盘：逐字点键 */
    private static void plate(Activity a, View form, String plate) {
        ((ViewGroup) form.findViewById(R.id.inputView)).getChildAt(0).performClick();
        // The keyboard is searched from the window's decor view because it is not inside the form
        // view.
        View keys = find(a.getWindow().getDecorView(), KeyboardView.class);
        // Eight deletes clear a plate left by an earlier call, for example by the previous row in
        // the validation loop.
        for (int i = 0; i < 8; i++) clickText(keys, "删除");
        // Each character must match a key that has a click listener, or the assertion fails. An
        // empty plate types nothing and leaves the field cleared.
        for (int i = 0; i < plate.length(); i++) assertTrue(clickText(keys, plate.substring(i, i + 1)));
    }

    /**
     * setText replaces the earlier values, so repeated calls for different cases do not accumulate
     * text.
     */
    private static void form(Activity a, View v, String plate, String phone, String name, String address, String desc) {
        plate(a, v, plate);
        ((EditText) v.findViewById(R.id.et_requestPhoneNumber)).setText(phone);
        ((EditText) v.findViewById(R.id.et_requestName)).setText(name);
        ((EditText) v.findViewById(R.id.et_requestAddress)).setText(address);
        ((EditText) v.findViewById(R.id.et_responsibility)).setText(desc);
    }

    /** 通过 ReportService 报修一单（状态可由服务端替身改），返回订单号 */
    private String newOrder(String status) throws Exception {
        // SelectorActivity serves here only as a BaseActivity context for the service and its
        // listener.
        BaseActivity host = Robolectric.buildActivity(SelectorActivity.class).setup().get();
        // 0 marks "no reply yet", so the wait below ends once the reply sets a non-zero order_id.
        int[] id = {0};
        // recordsListOpensTheDetail later expects this plate and the 友谊路1号 address on the detail
        // screen.
        new ReportService(host).postReportAdd("沪A12345", "张三", phone, "ZK1", "121.37974", "31.363748", "友谊路1号", "爆胎", "[]",
                new CommonResultListener<String>(host) {
                    @Override
                    public void successHandle(String s) throws org.json.JSONException {
                        id[0] = new JSONObject(s).getJSONObject("order").getInt("order_id");
                    }
                });
        ServerTestSupport.waitUntil(() -> id[0] != 0);
        // With null, the order keeps the server's initial status, which the lists show as 待接单.
        // Otherwise the status is changed on the server before any screen loads the order.
        if (status != null) ServerTestSupport.server().setOrderStatus("roadside", id[0], status);
        return String.valueOf(id[0]);
    }

    private static RepairDetailedActivity detail(String orderId, String status) {
        // The order id travels as a String extra under "order_id", the same key the list rows
        // send.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RepairDetailedActivity.class).putExtra("order_id", orderId);
        RepairDetailedActivity d = Robolectric.buildActivity(RepairDetailedActivity.class, i).setup().get();
        // Waiting for tv_wait_get to read the expected status ensures the detail has loaded before
        // callers read other fields.
        ServerTestSupport.waitUntil(() -> status.equals(text(d.getWindow().getDecorView(), R.id.tv_wait_get)));
        return d;
    }

    /** 手机相册里的一张图片（MediaStore 记录 + 文件），返回其路径 */
    private static String devicePicture() throws Exception {
        // Inserts a MediaStore image row, reads back its DATA path and writes a real 8x8 PNG
        // there. The picker then lists an existing file whose path can be compared with its
        // result.
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put(MediaStore.Images.Media.DISPLAY_NAME, "car.png");
        Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
        String path;
        try (Cursor c = cr.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        // The directory for the DATA path may not exist yet, and FileOutputStream would fail
        // without it.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return path;
    }

    @Test
    public void rescueTabShowsReportAndNearbyPages() {
        MainActivity a = rescueTab();
        ViewGroup indicator = a.findViewById(R.id.indicator);
        assertEquals("报修", ((TextView) indicator.getChildAt(0)).getText().toString());
        assertEquals("附近", ((TextView) indicator.getChildAt(1)).getText().toString());
        page(a, ReportFragment.class);
        page(a, NearbyFragment.class);
        indicator.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        // 重建（如旋转屏幕）后再进救援：新的救援页有自己的两页
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup().visible();
        c.get().findViewById(R.id.ll_menu_2).performClick();
        c.recreate().get().findViewById(R.id.ll_menu_2).performClick();
        ServerTestSupport.waitUntil(() -> true);
        Fragment rescue = null;
        // If several RescueFragment instances are listed, the last one found is checked.
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) if (f instanceof RescueFragment) rescue = f;
        // The recreated rescue page must hold exactly its own two pages.
        assertEquals(2, ((ViewPager) rescue.getView().findViewById(R.id.viewpager)).getChildCount());
    }

    @Test
    public void reportRepairWithPhotosThenRecords() throws Exception {
        MainActivity a = rescueTab();
        View v = page(a, ReportFragment.class).getView();
        // The report form expects the stub address without its leading 中国, while the nearby page
        // shows it in full.
        ServerTestSupport.waitUntil(() -> "上海市宝山区友谊路1号".equals(text(v, R.id.et_requestAddress)));
        assertEquals(phone, text(v, R.id.et_requestPhoneNumber));
        clickText(v.findViewById(R.id.titlebar), "选择附近位置");
        // The nearby-place choice appears as a popup window whose content is a ListView.
        ListView places = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        places.performItemClick(null, 1, 1);
        assertEquals("友谊广场附近", text(v, R.id.et_requestAddress));
        plate(a, v, "沪A12345");
        ((EditText) v.findViewById(R.id.et_requestName)).setText("张三");
        ((EditText) v.findViewById(R.id.et_responsibility)).setText("轮胎爆了");

        ViewGroup grid = v.findViewById(R.id.gridImageView);
        // The last child of the photo grid is the one clicked to add pictures; it launches the
        // picker for a result.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SelectorActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The picture is created before the picker is built, so the picker's grid can list it.
        String png = devicePicture();
        // The picker is built from the exact intent the form sent, so it receives the same extras.
        SelectorActivity s = Robolectric.buildActivity(SelectorActivity.class, pick.intent).setup().get();
        GridView photos = s.findViewById(R.id.gv_photo);
        // getView with a null convertView creates row 0, the only picture. Clicking it and
        // confirming should return that single path.
        photos.getAdapter().getView(0, null, photos).performClick();
        s.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertEquals(Collections.singletonList(png), shadowOf(s).getResultIntent().getStringArrayListExtra("list"));
        // The picker's result is handed back to the form, and with one picture chosen, the grid is
        // expected to hold two children.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        assertEquals(2, grid.getChildCount());

        v.findViewById(R.id.rcb_report_publish).performClick();
        // The success toast is awaited before the records screen is read from the started intents.
        ServerTestSupport.waitUntil(() -> "发布成功，请等待。。。".equals(ShadowToast.getTextOfLatestToast()));
        Intent records = shadowOf(a).getNextStartedActivity();
        assertEquals(RepairRecordsActivity.class.getName(), records.getComponent().getClassName());
        RepairRecordsActivity r = Robolectric.buildActivity(RepairRecordsActivity.class, records).setup().get();
        RecyclerView rv = r.findViewById(R.id.recyclerView);
        ServerTestSupport.waitUntil(() -> rv.getChildCount() == 1);
        View row = rv.getChildAt(0);
        assertEquals("沪A12345", text(row, R.id.item_repair_carNumber));
        assertEquals("重卡", text(row, R.id.item_repair_car));
        // The row shows the address chosen from the popup, not the one prefilled from the
        // location.
        assertEquals("友谊广场附近", text(row, R.id.item_repair_address));
        String[] image = {null};
        // The order list is read through the service to check that car_image_1 points under
        // /files/up, which shows that the chosen picture was uploaded.
        new ReportService(r).postReportOrderList(new CommonResultListener<String>(r) {
            @Override
            public void successHandle(String s) throws org.json.JSONException {
                image[0] = new JSONObject(s).getJSONObject("orders").getJSONArray("list").getJSONObject(0).getString("car_image_1");
            }
        });
        ServerTestSupport.waitUntil(() -> image[0] != null);
        assertTrue(image[0].contains("/files/up"));
        // The records link on the form must also open the records screen.
        v.findViewById(R.id.tv_repair_records).performClick();
        assertEquals(RepairRecordsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nearbyMechanicsListedInKilometres() {
        MainActivity a = rescueTab();
        ((ViewGroup) a.findViewById(R.id.indicator)).getChildAt(1).performClick();
        View v = page(a, NearbyFragment.class).getView();
        ServerTestSupport.waitUntil(() -> "中国上海市宝山区友谊路1号".equals(text(v, R.id.id_location_address)));
        ((SlidingDrawer) v.findViewById(R.id.slidingdrawer)).open();
        RecyclerView rv = v.findViewById(R.id.website_recycler_view);
        ServerTestSupport.waitUntil(() -> rv.getChildCount() > 0);
        View first = rv.getChildAt(0);
        assertEquals("宝山快修服务中心", text(first, R.id.item_name_tv));
        // The distance is shown in kilometres with one decimal; 0.3 is the expected value for the
        // stub coordinates.
        assertEquals("0.3千米", text(first, R.id.item_current_distance));
        assertEquals("021-56600001", text(first, R.id.item_telephone_tv));
    }

    @Test
    public void recordsListOpensTheDetail() throws Exception {
        String id = newOrder(null);
        MyRepairOrderActivity mine = Robolectric.buildActivity(MyRepairOrderActivity.class).setup().get();
        // Both list screens get the same checks. mine is built outside the loop so it can be
        // reused after it.
        for (Activity host : new Activity[]{Robolectric.buildActivity(RepairRecordsActivity.class).setup().get(), mine}) {
            RecyclerView rv = host.findViewById(R.id.recyclerView);
            ServerTestSupport.waitUntil(() -> rv.getChildCount() == 1);
            assertEquals("订单号：" + id, text(rv.getChildAt(0), R.id.item_inspection_orderId));
            assertEquals("待接单", text(rv.getChildAt(0), R.id.orders_status_name));
            // Clicking a row must open the detail screen with that row's order id.
            rv.getChildAt(0).performClick();
            Intent open = shadowOf(host).getNextStartedActivity();
            assertEquals(RepairDetailedActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(id, open.getStringExtra("order_id"));
        }
        // tv_repair_order on the my-orders screen launches MyRepairOrderActivity again.
        mine.findViewById(R.id.tv_repair_order).performClick();
        assertEquals(MyRepairOrderActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        View d = detail(id, "待接单").getWindow().getDecorView();
        assertEquals("沪A12345", text(d, R.id.tv_carNumber));
        assertEquals("友谊路1号", text(d, R.id.tv_address_detail));
        // This is the notice shown for an order still waiting to be taken.
        assertEquals("等待技工，技工将在24小时内接单，超时订单将自动关闭", text(d, R.id.tv_alert));
    }

    /** 列表在顶部时下拉过阈值再松手即刷新：一次下拉就显示新单，之后加载更多不重复，点行打开该行的单 */
    @Test
    public void dragDownRefreshesRecords() throws Exception {
        // Ensures that both lists load at least one row before the drag is tried.
        newOrder(null);
        for (Class<? extends Activity> screen : Arrays.asList(RepairRecordsActivity.class, MyRepairOrderActivity.class)) {
            Activity host = Robolectric.buildActivity(screen).setup().visible().get();
            RecyclerView rv = host.findViewById(R.id.recyclerView);
            ServerTestSupport.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
            // Advances the main looper by 2 s so delayed posts settle before the count is taken.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            int before = rv.getAdapter().getItemCount();
            // This order is created after the list has loaded, so only a refresh can show it.
            String id = newOrder(null);
            View layout = host.findViewById(R.id.refreshLayout);
            long t = SystemClock.uptimeMillis();
            // The touch trace is down at y=20, a move to 60, a move to 300 and up at 300, all at
            // x=50 and 50 ms apart. That is a 280 px downward drag.
            float[] ys = {20, 60, 300, 300};
            int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
            // The arguments are downTime, eventTime, action, x, y and metaState; each event shares
            // the same downTime, so they form one gesture.
            for (int i = 0; i < 4; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 50, ys[i], 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // After the refresh, the newest order is expected in the top row.
            ServerTestSupport.waitUntil(() -> rv.getChildCount() > 0 && ("订单号：" + id).equals(text(rv.getChildAt(0), R.id.item_inspection_orderId)));
            // A further 3 s gives any load-more time to run, and the count must then be exactly
            // one higher, with no duplicate rows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(before + 1, rv.getAdapter().getItemCount());
            rv.getChildAt(0).performClick();
            assertEquals(id, shadowOf(host).getNextStartedActivity().getStringExtra("order_id"));
        }
    }

    @Test
    public void cancelAsksThenCancels() throws Exception {
        String id = newOrder(null);
        RepairDetailedActivity d = detail(id, "待接单");
        // tv_left opens a confirm dialog, and dialog_tv_sure confirms the cancel.
        d.findViewById(R.id.tv_left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_sure).performClick();
        // A successful cancel finishes the detail screen and shows a toast.
        ServerTestSupport.waitUntil(d::isFinishing);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        // On reopening, the detail shows 已取消 and hides the cancel button.
        assertEquals(View.GONE, detail(id, "已取消").findViewById(R.id.tv_left).getVisibility());
    }

    @Test
    public void payPanelWantsSixDigits() throws Exception {
        // The status is set to 待支付 on the server before the detail opens, so the right button
        // offers payment.
        RepairDetailedActivity d = detail(newOrder("待支付"), "待支付");
        d.findViewById(R.id.tv_right).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        GridPasswordView pwd = panel.findViewById(R.id.gps_view);
        // Five digits are rejected with a toast, and the panel stays open.
        pwd.setPassword("12345");
        panel.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入6位支付密码", ShadowToast.getTextOfLatestToast());
        assertTrue(panel.isShowing());
        // The view keeps only the first six characters, so 1234567 reads back as 123456.
        pwd.setPassword("1234567");
        assertEquals("123456", pwd.getPassWord());
        panel.findViewById(R.id.btn_submit).performClick();
        // With six digits, the submit button closes the panel.
        assertFalse(panel.isShowing());
    }

    @Test
    public void noFixForType167AndPublishShowsTheFirstFailedCheck() {
        // Clears the properties set in login before the tab opens, so no location is available at
        // start.
        noLocation();
        MainActivity a = rescueTab();
        ReportFragment f = page(a, ReportFragment.class);
        View v = f.getView();
        // Passing an empty location straight to the listener must leave the address field empty.
        f.myListener.onReceiveLocation(new BDLocation());
        ServerTestSupport.waitUntil(() -> true);
        assertEquals("", text(v, R.id.et_requestAddress));
        // 有坐标无地址的定位（重连后重新定位）：地址栏不变
        System.setProperty("stub.location.lat", "31.363748");
        System.setProperty("stub.location.lng", "121.379740");
        network(false);
        network(true);
        assertEquals("", text(v, R.id.et_requestAddress));
        clickText(v.findViewById(R.id.titlebar), "选择附近位置");
        // With no places known, the nearby-place click opens no popup.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // Each row holds plate, phone, name, address, description and the expected toast. Each row
        // differs from a valid form in one field, except the last, which is valid but has no
        // picture. For example, the third row has a ten-digit phone and expects the format error.
        String[][] cases = {
                {"", "13912345678", "张三", "上海", "爆胎", "车牌号填写不完整"},
                {"沪A12345", "", "张三", "上海", "爆胎", "手机号不能空"},
                {"沪A12345", "1391234567", "张三", "上海", "爆胎", "手机号格式不正确"},
                {"沪A12345", "13912345678", "", "上海", "爆胎", "姓名不能为空"},
                {"沪A12345", "13912345678", "Tom", "上海", "爆胎", "请输入中文姓名"},
                {"沪A12345", "13912345678", "张三", "", "爆胎", "地址不能为空"},
                {"沪A12345", "13912345678", "张三", "上海", "", "说明不能为空"},
                {"沪A12345", "13912345678", "张三", "上海", "爆胎", "请选择图片"},
        };
        for (String[] c : cases) {
            form(a, v, c[0], c[1], c[2], c[3], c[4]);
            // The reset makes the latest-toast check see only the toast from this click.
            ShadowToast.reset();
            v.findViewById(R.id.rcb_report_publish).performClick();
            ServerTestSupport.waitUntil(() -> true);
            assertEquals(c[5], ShadowToast.getTextOfLatestToast());
            // A failed check must not start the records screen.
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    /** 无网络打开、无定位时：回到当前位置、打开抽屉、退出都不出错；重连停掉旧定位，无定位结果不覆盖已有位置 */
    @Test
    public void nearbyWithoutNetworkOrFix() {
        // Both location properties and the network are absent, so the first screen opens with
        // neither a fix nor a connection.
        noLocation();
        network(false);
        ActivityController<MainActivity> off = Robolectric.buildActivity(MainActivity.class).setup().visible();
        off.get().findViewById(R.id.ll_menu_2).performClick();
        ServerTestSupport.waitUntil(() -> true);
        // Tearing this screen down only has to finish without throwing.
        off.pause().stop().destroy();
        MainActivity a = rescueTab();
        View v = page(a, NearbyFragment.class).getView();
        // The current-location button is clicked once offline and once online; neither click may
        // throw.
        v.findViewById(R.id.map_iv_location).performClick();
        network(true);
        v.findViewById(R.id.map_iv_location).performClick();
        ((SlidingDrawer) v.findViewById(R.id.slidingdrawer)).open();
        ((SlidingDrawer) v.findViewById(R.id.slidingdrawer)).close();
        System.setProperty("stub.location.lat", "31.363748");
        System.setProperty("stub.location.lng", "121.379740");
        System.setProperty("stub.location.address", "中国上海市宝山区友谊路1号");
        // Cycling the network off and on with a full fix set must make the nearby page show that
        // address.
        network(false);
        network(true);
        ServerTestSupport.waitUntil(() -> "中国上海市宝山区友谊路1号".equals(text(v, R.id.id_location_address)));
        // The report page's client is kept so the next reconnect can be checked for stopping it.
        LocationClient before = page(a, ReportFragment.class).mLocationClient;
        noLocation();
        network(false);
        network(true);
        assertFalse(before.isStarted());
        // A reconnect without any fix must keep the address already shown.
        assertEquals("中国上海市宝山区友谊路1号", text(v, R.id.id_location_address));
        ((SlidingDrawer) v.findViewById(R.id.slidingdrawer)).open();
        RecyclerView rv = v.findViewById(R.id.website_recycler_view);
        ServerTestSupport.waitUntil(() -> rv.getChildCount() > 0);
        // The distance is still computed from the kept location, giving 0.3 km as before.
        assertEquals("0.3千米", text(rv.getChildAt(0), R.id.item_current_distance));
    }
}
