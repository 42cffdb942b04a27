/*
 * Loads one mall order by the order_id intent extra and fills five text views from the response.
 * initView looks the views up by id instead of binding them. BaseActivity runs initView before
 * initData, so the fields are already set when the request is made and when its callback fills
 * them. The JSON result is parsed with Gson into MallOrderDetailBean, and only its order part is
 * used.
 */
package com.cytatec.hutouben.activity;

import android.widget.TextView;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.google.gson.Gson;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.bean.MallOrderDetailBean;
import com.cytatec.hutouben.service.impl.MallService;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.cytatec.hutouben.view.HeadView;

import org.json.JSONException;

/**
 * 商城订单详情
 */
public class MallOrderDetailActivity extends BaseActivity {
    private TextView tvOrderNo;
    private TextView tvOrderStatus;
    private TextView tvAddress;
    private TextView tvProducts;
    private TextView tvOrderTotal;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_order_detail;
    }

    @Override
    protected void initView() {
        ((HeadView) findViewById(R.id.hv_head)).setTitle("订单详情");
        tvOrderNo = findViewById(R.id.tv_order_no);
        tvOrderStatus = findViewById(R.id.tv_order_status);
        tvAddress = findViewById(R.id.tv_address);
        tvProducts = findViewById(R.id.tv_products);
        tvOrderTotal = findViewById(R.id.tv_order_total);
    }

    @Override
    protected void initData() {
        try {
            // getIntentValue turns the extra into text, so an int id such as 42 is sent as "42".
            // If no order_id extra was passed, null is sent.
            new MallService(this).getMallOrder(getIntentValue("order_id"), new CommonResultListener<String>(this) {
                @Override
                public void successHandle(String result) throws JSONException {
                    // The whole result string is mapped onto MallOrderDetailBean; only the nested
                    // order object is kept for display.
                    MallOrderDetailBean.OrderBean order = new Gson().fromJson(result, MallOrderDetailBean.class).getOrder();
                    tvOrderNo.setText("订单编号：" + order.getOrder_id());
                    tvOrderStatus.setText(order.getOrders_status_name());
                    // Gives two lines: name and phone separated by two spaces, then province,
                    // city, district and street joined with no separator, e.g. "Li
                    // 138...\nZhejiangHangzhouXihuSome Rd 1".
                    tvAddress.setText(order.getDelivery_name() + "  " + order.getDelivery_mobile_number() + "\n"
                            + order.getDelivery_province_name() + order.getDelivery_city_name()
                            + order.getDelivery_district_name() + order.getDelivery_address());
                    StringBuilder products = new StringBuilder();
                    // Builds one line per product as "name  ×quantity  ¥price", e.g. "Oil filter
                    // ×2  ¥35.00\n".
                    for (MallOrderDetailBean.OrderBean.ProductsBean product : order.getProducts()) {
                        products.append(product.getProducts_name()).append("  ×").append(product.getProducts_quantity())
                                .append("  ¥").append(product.getProducts_price()).append("\n");
                    }
                    // trim drops the newline after the last product; an empty product list leaves
                    // the view blank.
                    tvProducts.setText(products.toString().trim());
                    // Shipping fee and total are shown exactly as the server sent them, without
                    // any local arithmetic.
                    tvOrderTotal.setText("运费：" + order.getShipping_fee() + "  合计：" + order.getOrder_total());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
