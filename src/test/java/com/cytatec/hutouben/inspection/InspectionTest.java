/*
 * Walks the vehicle-inspection flow for a freshly logged-in user: filling and submitting the
 * booking form, the order list and detail screens with pay and cancel, offline use, and the order
 * of validation messages. book() is the shared path: it fills every field through the on-screen
 * plate keyboard, spinners, date dialog and two camera photos, then submits. Later steps read the
 * order it creates back from the server. The text-search helper presses keyboard keys and dialog
 * buttons by their labels, without knowing their ids.
 */
package com.cytatec.hutouben.inspection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.ServerTestSupport;
import com.cytatec.hutouben.activity.ConfirmPayActivity;
import com.cytatec.hutouben.activity.InspectionActivity;
import com.cytatec.hutouben.activity.InspectionDetailedActivity;
import com.cytatec.hutouben.activity.InspectionListActivity;
import com.cytatec.hutouben.rxtool.RxDialogWheelYearMonthDay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InspectionTest {

    @Before
    public void login() {
        // Every test starts with ServerTestSupport.loginNewUser, and the list assertions expect
        // exactly the one order booked in that same test.
        ServerTestSupport.loginNewUser(RuntimeEnvironment.getApplication());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for a TextView whose text equals text; it clicks the first match and
     * returns performClick's result. If that click returns false, the search moves on to the
     * remaining siblings, and it returns false when nothing matches.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** 车牌键盘：在已输入的车牌后逐字点键 */
    private static void form(InspectionActivity a, String keys, String phone, String name) {
        ((ViewGroup) a.findViewById(R.id.input_view)).getChildAt(0).performClick();
        // After the first cell of input_view is tapped, each character of keys is pressed as its
        // own single-character key; the assert fails if a key label is missing.
        for (int i = 0; i < keys.length(); i++) assertTrue(clickText(a.getWindow().getDecorView(), keys.substring(i, i + 1)));
        ((EditText) a.findViewById(R.id.et_contact_number)).setText(phone);
        ((EditText) a.findViewById(R.id.et_contact_name)).setText(name);
    }

    /**
     * Clicks the image, runs CameraActivity on the intent it launched, then returns RESULT_OK with
     * no data Intent. The drawable must still be replaced, so the result handler has to cope with
     * a null Intent.
     */
    private static void photo(InspectionActivity a, int id) {
        ImageView iv = a.findViewById(id);
        Drawable before = iv.getDrawable();
        iv.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        Robolectric.buildActivity(CameraActivity.class, camera.intent).setup();
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertNotSame(before, iv.getDrawable());
    }

    private static void choose(Activity a, int spinner, int position) {
        a.findViewById(spinner).performClick();
        // Clicks the given row of the dropdown the spinner opened, passing position as the row id
        // and null as the view.
        ShadowListPopupWindow.getLatestListPopupWindow().getListView().performItemClick(null, position, position);
    }

    private static InspectionActivity book() {
        InspectionActivity a = Robolectric.buildActivity(InspectionActivity.class).setup().get();
        // Prices come from the server; the per-time suffix on the energy price shows that this
        // data has arrived before the spinners are used.
        ServerTestSupport.waitUntil(() -> text(a, R.id.tv_energy_type_price).endsWith("元/次"));
        form(a, "京A12345", "13912345678", "张三");
        // Position 1 is picked in each spinner; bookInspectionOpensTheList expects this to mean
        // the diesel engine and three axles.
        choose(a, R.id.nice_spinner1, 1);
        choose(a, R.id.nice_spinner2, 1);
        a.findViewById(R.id.btn_time_select).performClick();
        RxDialogWheelYearMonthDay date = (RxDialogWheelYearMonthDay) ShadowDialog.getLatestDialog();
        // The default selection is confirmed. The button must then show that date as year, month
        // and day, and the default year must be the current one.
        date.getSureView().performClick();
        assertEquals(date.getSelectorYear() + "年" + date.getSelectorMonth() + "月" + date.getSelectorDay() + "日", text(a, R.id.btn_time_select));
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), date.getSelectorYear());
        photo(a, R.id.iv_license_pic_left);
        photo(a, R.id.iv_license_pic_right);
        // Ticking this box is required: validateChecksInOrderAndSubmitNeedsTheAgreement shows that
        // a submit without it starts nothing.
        a.findViewById(R.id.iv_exist_status).performClick();
        // The reset ensures the success toast awaited next comes from this submit.
        ShadowToast.reset();
        a.findViewById(R.id.inspection_rcb_commit).performClick();
        ServerTestSupport.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        return a;
    }

    @Test
    public void bookInspectionOpensTheList() {
        InspectionActivity a = book();
        assertTrue(text(a, R.id.tv_axis_type_price).endsWith("元/轴/次"));
        assertEquals("柴油发动机", text(a, R.id.tv_energy_type_select));
        assertEquals("3轴", text(a, R.id.tv_axis_type_select));
        // A successful submit opens the inspection list.
        assertEquals(InspectionListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listOpensDetailThatPaysAndCancels() {
        book();
        InspectionListActivity list = Robolectric.buildActivity(InspectionListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.lv_inspection_manage);
        // One row, because the new user has booked exactly once.
        ServerTestSupport.waitUntil(() -> rv.getChildCount() == 1);
        assertEquals("京A12345", ((TextView) rv.getChildAt(0).findViewById(R.id.item_inspection_carNumber)).getText().toString());
        rv.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(InspectionDetailedActivity.class.getName(), open.getComponent().getClassName());
        list.findViewById(R.id.rcb_inspection_add).performClick();
        assertEquals(InspectionActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        InspectionDetailedActivity detail = Robolectric.buildActivity(InspectionDetailedActivity.class, open).setup().get();
        // Detail data arrives asynchronously, and the status text is the signal that it has
        // loaded.
        ServerTestSupport.waitUntil(() -> "待支付".equals(text(detail, R.id.tv_wait_get)));
        assertEquals("京A12345", text(detail, R.id.tv_carNumber));
        assertEquals("能源类型（验尾气）：柴油", text(detail, R.id.tv_energy_type));
        assertEquals("车辆轴数：3个", text(detail, R.id.tv_axis_type));
        // The total for the booked diesel, three-axle order; the discount field stays empty.
        assertEquals("330.00", text(detail, R.id.tv_total_price));
        assertEquals("", text(detail, R.id.tv_u_cut));
        detail.findViewById(R.id.tv_right).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfirmPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("yanche", pay.getStringExtra("payType"));
        // The order id passed in from the list is forwarded as orderNo to the payment screen.
        assertEquals(open.getStringExtra("order_id"), pay.getStringExtra("orderNo"));

        detail.findViewById(R.id.tv_left).performClick();
        // Cancelling asks for confirmation, and the confirm button is found by its label.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // A successful cancel closes the detail screen, and a fresh list then shows the same order
        // as cancelled.
        ServerTestSupport.waitUntil(detail::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        InspectionListActivity again = Robolectric.buildActivity(InspectionListActivity.class).setup().get();
        RecyclerView rv2 = again.findViewById(R.id.lv_inspection_manage);
        ServerTestSupport.waitUntil(() -> rv2.getChildCount() == 1);
        assertEquals("订单状态：已取消", ((TextView) rv2.getChildAt(0).findViewById(R.id.orders_status_name)).getText().toString());
    }

    /** 离线打开：提示请连接网络，车牌键盘照常可用，提交照常发出 */
    @Test
    public void offlineFormTypesThePlateAndSubmits() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network at creation, the screen must show the offline toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);   // 离线
        InspectionActivity a = Robolectric.buildActivity(InspectionActivity.class).setup().get();
        assertEquals("请连接网络", ShadowToast.getTextOfLatestToast());
        // Tapping the plate area while offline must leave the keyboard working for form().
        a.findViewById(R.id.input_view).performClick();
        form(a, "京A12345", "13912345678", "张三");
        a.findViewById(R.id.iv_exist_status).performClick();
        // Spinners, date and photos are skipped here, yet the submit must still get the success
        // reply.
        a.findViewById(R.id.inspection_rcb_commit).performClick();
        ServerTestSupport.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void validateChecksInOrderAndSubmitNeedsTheAgreement() {
        InspectionActivity a = Robolectric.buildActivity(InspectionActivity.class).setup().get();
        ServerTestSupport.waitUntil(() -> text(a, R.id.tv_energy_type_price).endsWith("元/次"));
        // Each row gives plate keys, phone, name and the message validate() must return, with null
        // meaning everything passed. Rows build on each other because form() appends keys to the
        // plate already typed: the partial plate plus 45 becomes a valid plate, and an empty
        // string adds nothing. Phone and name are replaced on every row.
        String[][] cases = {
                {"", "", "", "车牌号不能空"},
                {"京A123", "", "", "车牌号格式不正确"},
                {"45", "", "", "手机号不能空"},
                {"", "12345", "", "手机号格式不正确"},
                {"", "13912345678", "", "姓名不能为空"},
                {"", "13912345678", "Tom", "请输入中文姓名"},
                {"", "13912345678", "张三", null},
        };
        for (String[] c : cases) {
            form(a, c[0], c[1], c[2]);
            assertEquals(c[3], a.validate());
        }
        // Validation passes, but the agreement box was never ticked, so the submit must start no
        // activity.
        a.findViewById(R.id.inspection_rcb_commit).performClick();
        // The fixed 500 ms wait gives any asynchronous submit time to start an activity before the
        // check.
        long end = System.currentTimeMillis() + 500;
        ServerTestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
