/*
 * Robolectric tests of adding, editing, listing, deleting and choosing shipping addresses against
 * the stub server, each run as a freshly created user. Helpers fill the add screen, pick a region
 * in its three-column picker dialog, save and wait for the toast. They also open the list screen
 * once its adapter holds a given number of rows. Rows are inspected through views the adapter
 * builds anew, and stored() asks the server directly for what was saved.
 */
package com.cytatec.hutouben.address;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cytatec.hutouben.R;
import com.cytatec.hutouben.ServerTestSupport;
import com.cytatec.hutouben.activity.AddAddressActivity;
import com.cytatec.hutouben.activity.AddressManagerActivity;
import com.cytatec.hutouben.service.impl.MallService;
import com.cytatec.hutouben.service.listener.CommonResultListener;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void login() {
        // A new user for each test means the address list starts empty, which the row counts below
        // rely on.
        ServerTestSupport.loginNewUser(RuntimeEnvironment.getApplication());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean clickText(View v, String text) {
        // The search is depth-first: the first TextView with exactly this text is clicked, and its
        // performClick result is passed back.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static void save(Activity a, String toast) {
        // Clearing toasts first keeps an earlier identical toast from ending the wait at once.
        ShadowToast.reset();
        a.findViewById(R.id.tv_save).performClick();
        ServerTestSupport.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 区域选择器：各列选中给出的省、市、区后确定；不给名称时为第一个省、市、区 */
    private static void pickRegion(Activity a, String... names) {
        a.findViewById(R.id.user_address).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The dialog's first content view is the layout root; its second child holds the province,
        // city and district columns in that order.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < names.length; i++) {
            NumberPicker column = (NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(i);
            int index = Arrays.asList(column.getDisplayedValues()).indexOf(names[i]);
            assertTrue(names[i], index >= 0);
            // The name's index in the displayed values is set as the value, so this relies on each
            // column's values starting at 0.
            column.setValue(index);
        }
        assertTrue(clickText(picker.getWindow().getDecorView(), "确定"));
    }

    private static void addAddress(String name) {
        AddAddressActivity a = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        type(a, R.id.user_name, name);
        type(a, R.id.user_number, "13912345678");
        type(a, R.id.user_zipCode, "100000");
        // With no names given, each column keeps its first entry.
        pickRegion(a);
        type(a, R.id.user_address_details, "长安街1号");
        // iv_select is tapped here, and addAddressShowsItInTheList later expects the default mark
        // on the saved row.
        a.findViewById(R.id.iv_select).performClick();
        save(a, "添加成功");
        assertTrue(a.isFinishing());
    }

    private static AddressManagerActivity list(Intent intent, int rows) {
        AddressManagerActivity m = Robolectric.buildActivity(AddressManagerActivity.class, intent).setup().get();
        // Waits for an adapter and for the exact row count, since the rows arrive with a server
        // reply.
        ServerTestSupport.waitUntil(() -> lv(m).getAdapter() != null && lv(m).getAdapter().getCount() == rows);
        return m;
    }

    private static ListView lv(Activity m) {
        return m.findViewById(R.id.lv_address_manage);
    }

    private static View row(Activity m, int position) {
        // getView with no recycled view builds a fresh row from the adapter's data, independent of
        // what the list currently shows on screen.
        return lv(m).getAdapter().getView(position, null, lv(m));
    }

    @Test
    public void addAddressShowsItInTheList() {
        addAddress("张三");
        View row = row(list(null, 1), 0);
        assertEquals("张三", text(row, R.id.tv_address_name));
        assertEquals("北京市北京市东城区长安街1号", text(row, R.id.tv_address_detail));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_address_default).getVisibility());
    }

    /** 服务器上存的第一个地址 */
    private static JSONObject stored(AddressManagerActivity m) throws Exception {
        // A one-element array lets the callback store the reply for the waiting thread to read.
        String[] reply = new String[1];
        new MallService(m).getShopcartAddress(new CommonResultListener<String>(m) {
            @Override
            public void successHandle(String data) {
                reply[0] = data;
            }
        });
        ServerTestSupport.waitUntil(() -> reply[0] != null);
        // The reply nests the rows under addresses.list, and only the first row is returned.
        return new JSONObject(reply[0]).getJSONObject("addresses").getJSONArray("list").getJSONObject(0);
    }

    private static AddAddressActivity edit(AddressManagerActivity m) {
        // The edit link starts the add screen; it is launched with that intent and must show the
        // edit title.
        row(m, 0).findViewById(R.id.tv_address_edit).performClick();
        AddAddressActivity a = Robolectric.buildActivity(AddAddressActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        assertEquals("修改地址", text(a.getWindow().getDecorView(), R.id.tv_title));
        return a;
    }

    @Test
    public void editAddressKeepsRegionDefaultAndSavesChanges() throws Exception {
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        type(add, R.id.user_name, "张三");
        type(add, R.id.user_number, "13912345678");
        type(add, R.id.user_zipCode, "100020");
        pickRegion(add, "北京市", "北京市", "朝阳区");
        type(add, R.id.user_address_details, "建国路1号");
        add.findViewById(R.id.iv_select).performClick();
        save(add, "添加成功");
        AddressManagerActivity m = list(null, 1);
        assertEquals("北京市北京市朝阳区建国路1号", text(row(m, 0), R.id.tv_address_detail));

        // 只改电话：区仍是北京的朝阳区（长春也有朝阳区），仍是默认地址
        AddAddressActivity a = edit(m);
        assertEquals("北京市,北京市,朝阳区", text(a.getWindow().getDecorView(), R.id.user_address));
        type(a, R.id.user_number, "13987654321");
        save(a, "修改成功");
        m = list(null, 1);
        assertEquals(View.VISIBLE, row(m, 0).findViewById(R.id.tv_address_default).getVisibility());
        assertEquals("110105", stored(m).getString("district_id"));

        a = edit(m);
        type(a, R.id.user_name, "李四");
        // Picking only the province and city leaves the district at its column's first entry,
        // which here has the same name as the city.
        pickRegion(a, "广东省", "东莞市");
        assertEquals("广东省,东莞市,东莞市", text(a.getWindow().getDecorView(), R.id.user_address));
        // The picker is opened a second time, and the later choice replaces the earlier one.
        pickRegion(a, "浙江省", "杭州市", "西湖区"); // 南昌也有西湖区
        save(a, "修改成功");
        m = list(null, 1);
        View row = row(m, 0);
        assertEquals("李四", text(row, R.id.tv_address_name));
        assertEquals("浙江省杭州市西湖区建国路1号", text(row, R.id.tv_address_detail));
        JSONObject saved = stored(m);
        assertEquals("330106", saved.getString("district_id"));
        // 未填的别名保存为空，而不是文字 "null"
        assertEquals("", saved.getString("address_name"));
    }

    @Test
    public void deleteLimitAndSelect() throws Exception {
        // Ten saved addresses reach the cap that the add button enforces below.
        for (int i = 0; i < 10; i++) addAddress("用户" + i);
        // canSelect set to "1" opens the list in choosing mode, where an item click returns the
        // address to the caller.
        Intent selecting = new Intent(RuntimeEnvironment.getApplication(), AddressManagerActivity.class).putExtra("canSelect", "1");
        AddressManagerActivity m = list(selecting, 10);
        m.findViewById(R.id.rcb_address_add).performClick();
        assertEquals("地址最多只能添加10个", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(m).getNextStartedActivity());

        // 连删前两行，第一个回复处理前已点第二行（等第一个回复先到）：删掉并移走的正是这两行
        List<String> deleted = Arrays.asList(text(row(m, 0), R.id.tv_address_name), text(row(m, 1), R.id.tv_address_name));
        // This row view is built before any delete, so its click after the first reply must still
        // remove its own address, not whichever row has moved into second place.
        View second = row(m, 1);
        row(m, 0).findViewById(R.id.tv_address_delete).performClick();
        Thread.sleep(300);
        second.findViewById(R.id.tv_address_delete).performClick();
        ServerTestSupport.waitUntil(() -> lv(m).getAdapter().getCount() == 8);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // A new list screen reloads from the server, so it shows the deletes were stored and not
        // only removed from the adapter.
        AddressManagerActivity reloaded = list(null, 8);
        for (int i = 0; i < 8; i++) {
            assertFalse(deleted.contains(text(row(m, i), R.id.tv_address_name)));
            assertFalse(deleted.contains(text(row(reloaded, i), R.id.tv_address_name)));
        }
        m.findViewById(R.id.rcb_address_add).performClick();
        // With 8 addresses left, the add button opens the add screen again.
        assertEquals(AddAddressActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());

        String chosen = text(row(m, 1), R.id.tv_address_name);
        // Position and id 1 choose the second row; the result must carry that address's JSON and
        // an addressId equal to its address_id.
        lv(m).performItemClick(row(m, 1), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        Intent result = shadowOf(m).getResultIntent();
        assertTrue(result.getStringExtra("jsonData").contains(chosen));
        assertTrue(result.getStringExtra("jsonData").contains("\"address_id\":\"" + result.getStringExtra("addressId") + "\""));
        assertTrue(m.isFinishing());
    }

    @Test
    public void saveChecksFieldsInOrder() {
        AddAddressActivity a = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // Each step fills one more field, in the order the screen checks them. Id 0 is the first
        // save of the empty form, and user_address is set through the picker.
        Object[][] steps = {
                {0, null, "请输入您的姓名"},
                {R.id.user_name, "张三", "请输入您的手机号码"},
                {R.id.user_number, "12345", "手机号码格式不正确"},
                {R.id.user_number, "13912345678", "请填写邮政编码"},
                {R.id.user_zipCode, "100000", "请选择省、市、县"},
                {R.id.user_address, null, "请填写详情地址"},
        };
        for (Object[] step : steps) {
            int id = (Integer) step[0];
            if (id == R.id.user_address) pickRegion(a);
            else if (id != 0) type(a, id, (String) step[1]);
            a.findViewById(R.id.tv_save).performClick();
            // These messages come from local checks, so they are read without waiting.
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // No step fills in the address details, so the screen stays open.
        assertFalse(a.isFinishing());
    }
}
