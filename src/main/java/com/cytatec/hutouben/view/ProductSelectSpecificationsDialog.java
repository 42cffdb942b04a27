/*
 * Shows a bottom dialog for picking a product's attribute options and a quantity, then placing a
 * buy-now order. showDialog inflates the layout, wires the buttons and calls initData. initData
 * creates the mall service, gives the product's attributes to the spec view, and fills in the
 * price, the stock and the stepper's maximum. Each option pick updates selectLists, which keeps
 * one map per option id. Buy-now needs an entry for every attribute; it posts the product id, the
 * quantity and those maps as JSON, then opens the confirm-order screen with the returned order
 * data. showDialog must run first, because the other methods use the views, the service and the
 * attribute list it sets up.
 */
package com.cytatec.hutouben.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.activity.CommodityDetailsActivity;
import com.cytatec.hutouben.activity.ConfirmOrderActivity;
import com.cytatec.hutouben.bean.CommodityBean;
import com.cytatec.hutouben.bean.OrderDirectBean;
import com.cytatec.hutouben.service.impl.MallService;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.cytatec.hutouben.utils.DialogUtil;
import com.cytatec.hutouben.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

// 选择商品规格弹窗
public class ProductSelectSpecificationsDialog {

    private GoodsSpecView goodsSpecView;
    ImageView iv_product;
    TextView  tv_stock, tv_cart_num;
    TextView tv_prop_selected, tv_price;
    private NumericStepperView nsv_number;
    private View mDialogView;
    /**
     * A new dialog is built on each showDialog call.
     */
    private AlertDialog dialog;
    /**
     * This is created in initData, so it is null until showDialog has run.
     */
    private MallService mallService;
    //商品规格列表
    private List<CommodityBean.ProductBean.AttributesBean> specsBeanList = null;
    private List<CommodityBean.ProductBean.AttributesBean.OptionsBeanX> optionsList = null;
    // 本商品页已选的规格，每种规格一项，重新打开弹窗时保留
    private List<Map<String, String>> selectLists = new ArrayList<>();
    private CommodityDetailsActivity activity;
    private CommodityBean commodityBean;//商品信息
    private String amount;

    /**
     * Only stores references; no views exist until showDialog is called.
     */
    public ProductSelectSpecificationsDialog(CommodityDetailsActivity activity, CommodityBean commodityBean){
        this.activity = activity;
        this.commodityBean=commodityBean;
    }

    public void showDialog(){
        mDialogView = View.inflate(activity.getApplicationContext(), R.layout.dialog_product_specifications, null);
        dialog = DialogUtil.createDialogBottom(activity, mDialogView);
        View tv_buy_now = mDialogView.findViewById(R.id.tv_buy_now);
        View tv_shopCart_add = mDialogView.findViewById(R.id.tv_shopcart_add);
        tv_price = mDialogView.findViewById(R.id.tv_price);
        tv_stock = mDialogView.findViewById(R.id.tv_stock);
        tv_prop_selected = mDialogView.findViewById(R.id.tv_prop_selected);
        nsv_number = mDialogView.findViewById(R.id.nsv_number);
        iv_product = mDialogView.findViewById(R.id.iv_product);
        //加入购物车按钮，点击无操作
        tv_shopCart_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //立即购买
        tv_buy_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNow();
            }
        });

        View iv_prop_close = mDialogView.findViewById(R.id.iv_prop_close);
        iv_prop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Tools.ImageLoaderShow(activity,commodityBean.getProduct().getProducts_image(),iv_product);
        goodsSpecView = mDialogView.findViewById(R.id.goods_spec);
        // initData uses goodsSpecView and the price, stock and stepper views found above, so it
        // runs last.
        initData();
    }
    //加入购物车
    private void addShopCart() {
        // Counting entries works because the selection listener keeps one map per option id. With
        // two attributes and one pick, 1 < 2, so nothing is sent.
        if (selectLists.size() < specsBeanList.size()) {
            activity.showToast("选择完整的商品规格");
        } else {
            // amount is stored, but this request sends getSelectedCount, which reads the same
            // stepper value.
            amount = nsv_number.getValue();
            Log.i("postShopcartPayOrder", commodityBean.getProduct().getProducts_id() + "===" + getSelectedCount() + "===" + new Gson().toJson(selectLists));
            try {
                mallService.postShopcartAdd(commodityBean.getProduct().getProducts_id(),getSelectedCount(), new Gson().toJson(selectLists),new CommonResultListener<String>(activity) {
                    @Override
                    public void successHandle(String result) throws JSONException {
                      activity.showToast("加入成功");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //立即购买 跳转到确认订单界面
    private void changeNow() {
        // Same completeness check as the cart. A product with no attributes passes, and its
        // selection is sent as the empty JSON array [].
        if (selectLists.size() < specsBeanList.size()) {
            activity.showToast("选择完整的商品规格");
        } else {
            amount = nsv_number.getValue();
            Log.i("postShopcartPayOrder", commodityBean.getProduct().getProducts_id() + "===" + getSelectedCount() + "===" + new Gson().toJson(selectLists));
            try {
                // Here the quantity sent is the amount field just read from the stepper.
                mallService.postShopcartPayOrder(commodityBean.getProduct().getProducts_id(),amount, new Gson().toJson(selectLists),new CommonResultListener<String>(activity) {
                    @Override
                    public void successHandle(String result) throws JSONException {
                        Gson gson=new Gson();
                        // The response is parsed as OrderDirectBean, and its order_direct string
                        // is passed on as-is in the intent.
                        OrderDirectBean orderDirectBean=gson.fromJson(result,OrderDirectBean.class);
                        String order_direct=orderDirectBean.getOrder_direct();
                        Log.i("获取的商品的数据:",order_direct);
                        Intent ordersIntent=new Intent(activity,ConfirmOrderActivity.class);
                        ordersIntent.putExtra("order_direct",order_direct);
                        ordersIntent.putExtra("orderFrom","buy");
                        activity.startActivity(ordersIntent);
                     }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must be called after showDialog. Before that, dialog is null and the listener is ignored.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener){
        if(dialog != null){
            dialog.setOnDismissListener(onDismissListener);
        }
    }

    private void initData() {
        mallService = new MallService(activity);
        //商品规格
        specsBeanList = commodityBean.getProduct().getAttributes();
        // The picked value is matched by display name against the options of every attribute, and
        // each match records an entry.
        goodsSpecView.setData(specsBeanList, new GoodsSpecView.OnSelectedListener() {
            @Override
            public <T, V> void onSelected(GoodsSpecView.ISpecName specName, V specValue) {
                for (CommodityBean.ProductBean.AttributesBean attributesBean : specsBeanList) {
                     for (CommodityBean.ProductBean.AttributesBean.OptionsBeanX optionsBeanX : attributesBean.getOptions()) {
                         if (optionsBeanX.getOptions_values_name().equals(specValue)) {
                             Map<String, String> selectMap = new HashMap<>();
                             Log.i("specValue",new  Gson().toJson(specValue) );
                             selectMap.put("option_id",optionsBeanX.getOptions_id());
                             selectMap.put("option_value_id",optionsBeanX.getOptions_values_id());
                             // option_value_text is always sent empty.
                             selectMap.put("option_value_text","");
                             // Walking backwards lets remove(i) run without skipping entries, and
                             // it drops any earlier pick with the same option id. For example,
                             // picking red and then blue for one attribute leaves only blue's map.
                             for (int i = selectLists.size() - 1; i >= 0; i--) {
                                 if (optionsBeanX.getOptions_id().equals(selectLists.get(i).get("option_id"))) selectLists.remove(i);
                             }
                             selectLists.add(selectMap);
                             Log.i("selectLists",new  Gson().toJson(selectLists) );
                         }
                     }
                }
            }
        });

        // Example: a price of "128.50" shows as "128". A price with no dot is shown unchanged.
        String mUbAccount = commodityBean.getProduct().getProducts_price();
        // 只显示整数部分
        int dotIndex = mUbAccount.indexOf(".");
        String mUbNum = dotIndex >= 0 ? mUbAccount.substring(0, dotIndex) : mUbAccount;
        tv_price.setText(mUbNum);
        tv_stock.setText("还剩：" + commodityBean.getProduct().getProducts_quantity() + "件");
        // The stock must be an integer string. parseInt throws NumberFormatException otherwise,
        // for example on "" or "5.0".
        int num = Integer.parseInt(commodityBean.getProduct().getProducts_quantity());
        nsv_number.setMaxValue(num);
    }


    /**
     * Reads the stepper's current value. Calling this before showDialog throws, because nsv_number
     * is still null.
     */
    public String getSelectedCount() {
        return nsv_number.getValue();
    }

    /**
     * Returns the chosen options as the JSON list of option maps, one per attribute.
     */
    public String getSelectedAttributes() {
        // With nothing picked, this returns the empty JSON array [].
        return new Gson().toJson(selectLists);
    }

}
