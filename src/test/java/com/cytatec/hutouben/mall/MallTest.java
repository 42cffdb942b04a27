/*
 * End-to-end mall tests for a freshly logged-in user against the test server. They cover category
 * tabs, product detail and the spec dialog, buy-now and confirm-order pricing with freight, Alipay
 * and WeChat payment, order-list tabs and cart service calls. placeOrder chains detail, openSpec,
 * confirmOrder and chooseAddress into one purchase and returns the payment intent that several
 * tests build on. started() waits because screens start the next activity only after a server
 * reply. Orders created earlier in a test stay on the server, so later counts include them.
 */
package com.cytatec.hutouben.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cytatec.hutouben.MainActivity;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.ServerTestSupport;
import com.cytatec.hutouben.activity.CommodityDetailsActivity;
import com.cytatec.hutouben.activity.ConfirmOrderActivity;
import com.cytatec.hutouben.activity.ConfirmPayActivity;
import com.cytatec.hutouben.activity.MallOrderDetailActivity;
import com.cytatec.hutouben.activity.OrderActivity;
import com.cytatec.hutouben.activity.PaySuccessActivity;
import com.cytatec.hutouben.bean.ShopCartItemBean;
import com.cytatec.hutouben.fragment.OrderAllFragment;
import com.cytatec.hutouben.fragment.OrderFinishFragment;
import com.cytatec.hutouben.fragment.OrderWillGetFragment;
import com.cytatec.hutouben.fragment.OrderWillPayOrderFragment;
import com.cytatec.hutouben.fragment.OrderWillReceiveFragment;
import com.cytatec.hutouben.fragment.OrderWillSendFragment;
import com.cytatec.hutouben.fragment.TypeFragment;
import com.cytatec.hutouben.service.impl.MallService;
import com.cytatec.hutouben.service.impl.PayService;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallTest {

    @Before
    public void login() throws Exception {
        ServerTestSupport.loginNewUser(RuntimeEnvironment.getApplication());
        // Clearing the toast record keeps toasts from login out of this test's assertions.
        ShadowToast.reset();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** 找到显示 text 的视图（click 时点它），找到即 true */
    private static boolean clickText(View v, String text, boolean click) {
        // With click false, a match only reports that the text is present; with click true, a
        // match returns performClick's result.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return !click || v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), text, click)) return true;
        }
        return false;
    }

    private static void clickText(View v, String text) {
        // The text doubles as the assert message, so a failure names the missing label.
        assertTrue(text, clickText(v, text, true));
    }

    /** ButterKnife 的 @OnClick 去抖：一轮消息里只认第一下，所以点之前先处理完主线程消息 */
    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    private static Intent started(Activity a) {
        // peek leaves the intent queued, and get then consumes it, so the next call sees the
        // following start.
        ServerTestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static CommodityDetailsActivity detail(String productId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class).putExtra("product_id", productId);
        CommodityDetailsActivity d = Robolectric.buildActivity(CommodityDetailsActivity.class, i).setup().get();
        // The brand name is filled only after the product data arrives, so non-empty text marks
        // the page as loaded.
        ServerTestSupport.waitUntil(() -> text(d, R.id.tv_brand_name).length() > 0);
        return d;
    }

    private static View openSpec(CommodityDetailsActivity d) {
        click(d, R.id.rl_select_product_guige);
        // The spec dialog is the latest dialog, and its decor view serves as the root for text
        // searches.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static ConfirmOrderActivity confirmOrder(Intent intent) {
        ConfirmOrderActivity c = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        // A non-empty amount to pay marks the confirm screen as loaded.
        ServerTestSupport.waitUntil(() -> text(c, R.id.tv_need_pay).length() > 0);
        return c;
    }

    /** 选地址：AddressManagerActivity 返回一个经服务器新建的地址 */
    private static void chooseAddress(ConfirmOrderActivity c) throws Exception {
        // The address is first created through the service so that the reply holds a real server
        // address. It is then handed back as if it had been picked in the address screen.
        String[] reply = new String[1];
        new MallService(c).postShopcartAddressAdd("110000", "110100", "110101", "100000", "张三", "13912345678",
                "长安街1号", "家", "1", new CommonResultListener<String>(c) {
                    @Override
                    public void successHandle(String data) {
                        reply[0] = data;
                    }
                });
        ServerTestSupport.waitUntil(() -> reply[0] != null);
        click(c, R.id.rl_change_address);
        Intent pick = shadowOf(c).getNextStartedActivity();
        // The address screen is opened in selection mode, marked by canSelect "1".
        assertEquals("1", pick.getStringExtra("canSelect"));
        String json = new JSONObject(reply[0]).getJSONObject("address").toString();
        // Only the reply's address object is returned, as the jsonData extra.
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("jsonData", json));
    }

    /** 车载充电器 USB-C（59.00）×2 下单（运费 10.00），返回去支付的 Intent */
    private static Intent placeOrder() throws Exception {
        CommodityDetailsActivity d = detail("202");
        View spec = openSpec(d);
        clickText(spec, "USB-C");
        // One press on + raises the quantity from 1 to 2.
        clickText(spec, "+");
        clickText(spec, "立即购买");
        ConfirmOrderActivity c = confirmOrder(started(d));
        chooseAddress(c);
        click(c, R.id.btn_confirm_pay);
        return started(c);
    }

    /**
     * Waits until a fragment of the given tab class has a view, used as its ListView, whose
     * adapter holds exactly rows items. If several such fragments exist, the last one in the
     * manager's list wins.
     */
    private static ListView orders(OrderActivity o, Class<? extends Fragment> tab, int rows) {
        ListView[] lv = new ListView[1];
        ServerTestSupport.waitUntil(() -> {
            for (Fragment f : o.getSupportFragmentManager().getFragments())
                if (f.getClass() == tab && f.getView() != null) lv[0] = (ListView) f.getView();
            return lv[0] != null && lv[0].getAdapter().getCount() == rows;
        });
        return lv[0];
    }

    private static OrderActivity orderActivity(int tab) {
        // order_fg selects the starting tab; these tests map 0 to all, 1 to awaiting payment, 2 to
        // ship, 3 to receive, 4 to finished and 5 to the tab that lists cancelled orders.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("order_fg", tab);
        return Robolectric.buildActivity(OrderActivity.class, i).setup().get();
    }

    @Test
    public void mallTabListsCategoriesAndOpensProduct() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.ll_menu_1).performClick();
        // The three category tabs are built from server data, so the test waits for all of them
        // before checking the first label.
        ServerTestSupport.waitUntil(() -> m.findViewById(R.id.tools) != null && ((LinearLayout) m.findViewById(R.id.tools)).getChildCount() == 3);
        LinearLayout tabs = m.findViewById(R.id.tools);
        assertEquals("保养用品", text(tabs.getChildAt(0), R.id.textView));
        // A notice toast must also appear once the mall loads.
        ServerTestSupport.waitUntil(() -> "正在上架中".equals(ShadowToast.getTextOfLatestToast()));
        ((ViewPager) m.findViewById(R.id.goods)).setCurrentItem(0);
        GridView[] grid = new GridView[1];
        ServerTestSupport.waitUntil(() -> {
            for (Fragment f : m.getSupportFragmentManager().getFragments())
                if (f instanceof TypeFragment && f.getArguments().getInt("index") == 0) grid[0] = f.getView().findViewById(R.id.GridViewList);
            return grid[0] != null && grid[0].getAdapter() != null;
        });
        assertEquals(3, grid[0].getAdapter().getCount());
        // The second cell is rendered directly through the adapter, without depending on layout.
        View cell = grid[0].getAdapter().getView(1, null, grid[0]);
        assertEquals("机油滤清器", text(cell, R.id.tv_name));
        assertEquals("¥35.00", text(cell, R.id.tv_price));
        while (shadowOf(m).getNextStartedActivity() != null) ; // 首页可能已先发出别的 Intent（如权限请求）
        // Clicking position 1 must open the detail screen for that cell's product.
        grid[0].performItemClick(cell, 1, 1);
        Intent open = shadowOf(m).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("102", open.getStringExtra("product_id"));
    }

    @Test
    public void productDetailShowsProductDialogsAndSelection() throws Exception {
        CommodityDetailsActivity d = detail("201");
        // 还没选规格时，加入购物车先打开规格弹窗
        click(d, R.id.ll_add_shop_cart);
        // Adding to the cart before choosing a spec opens the spec dialog instead; here it is
        // closed with its close icon.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_prop_close).performClick();
        assertEquals("行车记录仪", text(d, R.id.tv_brand_name));
        assertEquals("¥299.00", text(d, R.id.tv_price));
        // The banner indicator must show image 1 of 2.
        assertEquals("1", text(d, R.id.tv_banner_index));
        assertEquals("2", text(d, R.id.tv_banner_count));

        click(d, R.id.rl_select_product_info);
        // The info dialog lists the product's option values; click false only checks that the text
        // is present.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "颜色：黑色 银色", false));

        View spec = openSpec(d);
        assertTrue(text(spec, R.id.tv_stock).matches("还剩：\\d+件")); // 库存随其他测试的订单变化
        clickText(spec, "银色");
        clickText(spec, "32G");
        spec.findViewById(R.id.iv_prop_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the dialog copies the chosen values into the page's selected line.
        assertEquals("已选：银色 32G", text(d, R.id.tv_product_address));

        // 页面的加入购物车带上所选规格：银色 32G（+50.00）
        click(d, R.id.ll_add_shop_cart);
        ServerTestSupport.waitUntil(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
        String[] basket = new String[1];
        new MallService(d).postShopcartList("", new CommonResultListener<String>(d) {
            @Override
            public void successHandle(String data) {
                basket[0] = data;
            }
        });
        ServerTestSupport.waitUntil(() -> basket[0] != null);
        // The cart total must include the 50.00 surcharge, which proves the page's add-to-cart
        // used the dialog's selection.
        assertEquals("349.00", new Gson().fromJson(basket[0], ShopCartItemBean.class).getProducts_price_total());

        click(d, R.id.iv_back);
        // The back icon finishes the activity.
        assertTrue(d.isFinishing());
    }

    @Test
    public void buyNowSpecChoicesThenConfirmPricesWithFreight() throws Exception {
        // 同一规格后选的替换先选的：本田（+5.00）改选丰田，3 件共 105.00
        CommodityDetailsActivity first = detail("102");
        View spec = openSpec(first);
        clickText(spec, "本田");
        clickText(spec, "丰田");
        clickText(spec, "+");
        clickText(spec, "+");
        // Two presses raise the quantity to 3, so 3 × 35.00 = 105.00.
        clickText(spec, "立即购买");
        // 不带 orderFrom 打开确认订单，选地址改价和提交仍按这一单
        Intent direct = started(first);
        // Removing orderFrom checks that confirm-order works without knowing which screen opened
        // it.
        direct.removeExtra("orderFrom");
        ConfirmOrderActivity noFrom = confirmOrder(direct);
        assertEquals("105.00", text(noFrom, R.id.tv_need_pay));
        chooseAddress(noFrom);
        // Choosing the address adds freight, 105.00 + 10.00 = 115.00. The new amount arrives
        // asynchronously, hence the wait.
        ServerTestSupport.waitUntil(() -> "115.00".equals(text(noFrom, R.id.tv_need_pay)));
        click(noFrom, R.id.btn_confirm_pay);
        // The payment intent carries the updated total, not the one first shown.
        assertEquals("115.00", started(noFrom).getStringExtra("orderTotal"));

        // 另一商品的弹窗不带上一个弹窗的选择
        CommodityDetailsActivity d = detail("201");
        spec = openSpec(d);
        clickText(spec, "银色");
        clickText(spec, "立即购买");
        // Only one of this product's option groups is chosen, so buy-now is refused with a toast
        // and nothing starts.
        assertEquals("选择完整的商品规格", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(d).peekNextStartedActivity());

        // 关掉弹窗，再从页面的立即购买打开：银色仍是已选
        spec.findViewById(R.id.iv_prop_close).performClick();
        // Reopening through the page's buy-now keeps the earlier colour choice, so picking the
        // size completes the spec.
        click(d, R.id.ll_change_now);
        spec = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(spec, "32G");
        clickText(spec, "立即购买");
        Intent confirm = started(d);
        assertEquals("buy", confirm.getStringExtra("orderFrom"));
        ConfirmOrderActivity c = confirmOrder(confirm);
        // The base price of 299.00 plus the 50.00 surcharge, at quantity 1.
        assertEquals("349.00", text(c, R.id.tv_need_pay));
        ListView products = c.findViewById(R.id.lv_product_list);
        assertEquals("×1", text(products.getAdapter().getView(0, null, products), R.id.tv_number));

        click(c, R.id.btn_confirm_pay);
        // With no address, payment is refused with a toast and nothing starts.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(c).peekNextStartedActivity());

        chooseAddress(c);
        assertEquals("张三", text(c, R.id.tv_address_name));
        ServerTestSupport.waitUntil(() -> "10.00".equals(text(c, R.id.tv_ems)));
        assertEquals("349.00", text(c, R.id.tv_total_price));
        // 349.00 of goods plus 10.00 freight gives 359.00 to pay.
        assertEquals("359.00", text(c, R.id.tv_need_pay));
        click(c, R.id.btn_confirm_pay);
        Intent pay = started(c);
        assertEquals(ConfirmPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("shop", pay.getStringExtra("payType"));
        assertEquals("359.00", pay.getStringExtra("orderTotal"));
        // The order number is all digits, and orderTabsAndRowsFollowStatus parses it as an int.
        assertTrue(pay.getStringExtra("orderNo").matches("\\d+"));
    }

    @Test
    public void payByAlipayUnpaidWechatThenAlipayPaid() throws Exception {
        Intent pay = placeOrder();
        ConfirmPayActivity p = Robolectric.buildActivity(ConfirmPayActivity.class, pay).setup().get();
        assertEquals(pay.getStringExtra("orderNo"), text(p, R.id.tv_order_num));
        // placeOrder's order: 2 × 59.00 + 10.00 freight = 128.00.
        assertEquals("128.00", text(p, R.id.tv_total_pay));
        String[] charge = new String[1];
        new PayService(p).getALiPay("shop", pay.getStringExtra("orderNo"), new CommonResultListener<String>(p) {
            @Override
            public void successHandle(String data) {
                charge[0] = data;
            }
        });
        ServerTestSupport.waitUntil(() -> charge[0] != null);
        // The returned Alipay order string is URL-encoded; once decoded it must carry the same
        // 128.00 amount.
        assertTrue(charge[0], URLDecoder.decode(charge[0], "UTF-8").contains("\"total_amount\":\"128.00\""));

        p.findViewById(R.id.btn_confirm_pay).performClick();
        // With answerPaidForTests still false, the payment ends with a failure toast and starts
        // nothing.
        ServerTestSupport.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(p).peekNextStartedActivity());

        // 微信：服务器给出预支付参数后交给 IWXAPI.sendReq（本机没有微信，SDK 记下发送失败）
        p.findViewById(R.id.pay_wechat_rb).performClick();
        p.findViewById(R.id.btn_confirm_pay).performClick();
        // No WeChat app is present, so this leg is confirmed only by the SDK's sendReq log line.
        ServerTestSupport.waitUntil(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));

        // The static flag makes PayTask report a paid result, and finally restores false so other
        // tests see the default.
        PayTask.answerPaidForTests = true;
        try {
            p.findViewById(R.id.pay_aliy_rb).performClick();
            p.findViewById(R.id.btn_confirm_pay).performClick();
            Intent success = started(p);
            assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
            assertEquals(pay.getStringExtra("orderNo"), success.getStringExtra("orderNo"));
            assertEquals("128.00", success.getStringExtra("orderTotal"));
            // Success must open PaySuccessActivity with the order number and total, and must
            // finish the payment screen.
            assertTrue(p.isFinishing());
        } finally {
            PayTask.answerPaidForTests = false;
        }
    }

    @Test
    public void paySuccessShowsOrderAndLeads() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class)
                .putExtra("orderNo", "1001").putExtra("orderTotal", "59.00");
        PaySuccessActivity s = Robolectric.buildActivity(PaySuccessActivity.class, i).setup().get();
        assertEquals("订单编号：1001", text(s, R.id.tv_order_no));
        assertEquals("¥59.00", text(s, R.id.tv_order_price));
        s.findViewById(R.id.tv_show_detail).performClick();
        Intent orders = shadowOf(s).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so the value 1 must really be set for the
        // awaiting-payment tab.
        assertEquals(1, orders.getIntExtra("order_fg", 0));
        s.findViewById(R.id.tv_goMain).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        // Going to the main screen also finishes this one.
        assertTrue(s.isFinishing());
    }

    @Test
    public void shopOrdersPayDetailAndCancel() throws Exception {
        // Two orders are placed and the second number is kept; the lists show it first (index 0)
        // and the older order at index 1.
        placeOrder();
        String no = placeOrder().getStringExtra("orderNo");
        OrderActivity o = orderActivity(1);
        assertEquals(1, ((ViewPager) o.findViewById(R.id.vp_order)).getCurrentItem());
        ListView lv = orders(o, OrderWillPayOrderFragment.class, 2);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("待付款", text(row, R.id.tv_my_order_type));
        assertEquals("车载充电器", text(row, R.id.tv_my_order_product_name));
        assertEquals("1", text(row, R.id.tv_my_order_product_total_count));
        // The row shows 118.00, the goods without the 10.00 freight, while the pay intent below
        // carries 128.00.
        assertEquals("118.00", text(row, R.id.tv_my_order_product_total_price));

        assertEquals("付款", text(row, R.id.btn_right));
        row.findViewById(R.id.btn_right).performClick();
        Intent pay = shadowOf(o).getNextStartedActivity();
        assertEquals("shop", pay.getStringExtra("payType"));
        assertEquals("128.00", pay.getStringExtra("orderTotal"));
        ConfirmPayActivity p = Robolectric.buildActivity(ConfirmPayActivity.class, pay).setup().get();
        assertEquals(no, text(p, R.id.tv_order_num));

        // Clicking the row itself opens the detail screen for that order number.
        row.performClick();
        Intent detail = shadowOf(o).getNextStartedActivity();
        assertEquals(no, detail.getStringExtra("order_id"));
        MallOrderDetailActivity md = Robolectric.buildActivity(MallOrderDetailActivity.class, detail).setup().get();
        ServerTestSupport.waitUntil(() -> text(md, R.id.tv_order_status).length() > 0);
        assertEquals("待支付", text(md, R.id.tv_order_status));
        assertEquals("订单编号：" + no, text(md, R.id.tv_order_no));
        // The products line starts with the name and a quantity of 2.
        assertTrue(text(md, R.id.tv_products).startsWith("车载充电器  ×2"));

        // 全部：取消后仍列出全部订单，取消的一单为已取消
        ListView all = orders(orderActivity(0), OrderAllFragment.class, 2);
        // Index 1 is the older order from the first placeOrder.
        View olderRow = all.getAdapter().getView(1, null, all);
        assertEquals("取消订单", text(olderRow, R.id.btn_left));
        olderRow.findViewById(R.id.btn_left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_sure).performClick();
        // The wait ends only when the toast has appeared and the reloaded list still holds both
        // orders, with the older one now cancelled.
        ServerTestSupport.waitUntil(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast())
                && all.getAdapter().getCount() == 2 && "已取消".equals(text(all.getAdapter().getView(1, null, all), R.id.tv_my_order_type)));
        assertEquals("待付款", text(all.getAdapter().getView(0, null, all), R.id.tv_my_order_type));

        // 待付款：取消后只剩该状态的订单
        ShadowToast.reset();
        // lv is the awaiting-payment list from earlier; cancelling its newer order must leave it
        // empty.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_sure).performClick();
        ServerTestSupport.waitUntil(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()) && lv.getAdapter().getCount() == 0);
        // Tab 5 must now list both cancelled orders.
        ListView cancelled = orders(orderActivity(5), OrderWillGetFragment.class, 2);
        assertEquals("已取消", text(cancelled.getAdapter().getView(1, null, cancelled), R.id.tv_my_order_type));
    }

    @Test
    public void orderTabsAndRowsFollowStatus() throws Exception {
        int id = Integer.parseInt(placeOrder().getStringExtra("orderNo"));
        Object[][] cases = {
                {"已支付", 2, OrderWillSendFragment.class, "待发货"},
                {"已发货", 3, OrderWillReceiveFragment.class, "待收货"},
                {"已完成", 4, OrderFinishFragment.class, "已完成"},
        };
        for (Object[] c : cases) {
            // The order's status is forced on the server, and each round opens a fresh
            // OrderActivity on the tab that should list it.
            ServerTestSupport.server().setOrderStatus("shop", id, (String) c[0]);
            @SuppressWarnings("unchecked")
            ListView lv = orders(orderActivity((Integer) c[1]), (Class<? extends Fragment>) c[2], 1);
            View row = lv.getAdapter().getView(0, null, lv);
            assertEquals(c[3], text(row, R.id.tv_my_order_type));
            // Once an order is past payment, neither action button is shown.
            assertEquals(View.GONE, row.findViewById(R.id.btn_left).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.btn_right).getVisibility());
        }
        // Afterwards the order is gone from awaiting payment but still appears under all.
        orders(orderActivity(1), OrderWillPayOrderFragment.class, 0);
        orders(orderActivity(0), OrderAllFragment.class, 1);
    }

    @Test
    public void cartCallsAddChangeAndRemove() throws Exception {
        // Built with no extras, this activity serves only as the host context for the service
        // calls.
        PaySuccessActivity host = Robolectric.buildActivity(PaySuccessActivity.class).setup().get();
        MallService mall = new MallService(host);
        String[] reply = new String[1];
        CommonResultListener<String> listener = new CommonResultListener<String>(host) {
            @Override
            public void successHandle(String data) {
                reply[0] = data;
            }
        };
        // Adds two of product 201 with one option; the reply's products_uid names the cart line
        // used by the later calls.
        mall.postShopcartAdd("201", "2", "[{\"option_id\":\"5\",\"option_value_id\":\"52\",\"option_value_text\":\"\"}]", listener);
        ServerTestSupport.waitUntil(() -> reply[0] != null);
        String uid = new JSONObject(reply[0]).getString("products_uid");

        // The shared reply slot is cleared before each call so that the wait sees the new
        // response.
        reply[0] = null;
        // Sets that cart line's quantity to 3.
        mall.getShopcartNumber(uid, "3", listener);
        ServerTestSupport.waitUntil(() -> reply[0] != null);
        reply[0] = null;
        mall.postShopcartList("", listener);
        ServerTestSupport.waitUntil(() -> reply[0] != null);
        ShopCartItemBean basket = new Gson().fromJson(reply[0], ShopCartItemBean.class);
        assertEquals(1, basket.getProducts().size());
        assertEquals(3, basket.getProducts().get(0).getProducts_quantity());
        // The unit price with the option is 349.00, and 3 × 349.00 = 1047.00.
        assertEquals("1047.00", basket.getProducts_price_total());

        reply[0] = null;
        // For this call, only the arrival of a reply is checked.
        mall.getShopcartCheck("201", "3", "", listener);
        ServerTestSupport.waitUntil(() -> reply[0] != null);
        reply[0] = null;
        mall.getShopcartRemove(uid, listener);
        ServerTestSupport.waitUntil(() -> reply[0] != null);
        // Removing the only line must leave the cart empty.
        assertEquals(0, new Gson().fromJson(reply[0], ShopCartItemBean.class).getProducts().size());
    }
}
