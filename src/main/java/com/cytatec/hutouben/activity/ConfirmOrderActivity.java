/*
 * Shows a confirmation screen for a pending order. initData asks MallService to price the order
 * named by the order_direct extra with no address, fills the product list through MainAdapter and
 * shows the prices. Choosing an address in AddressManagerActivity comes back through
 * onActivityResult, which stores addressId, shows the address and prices the order again for it.
 * The pay button posts the order only once addressId is set, then opens ConfirmPayActivity with
 * the new order's id, pay type and total. Repricing and submitting use mallService, which initData
 * creates, so both assume initData has already run.
 */
package com.cytatec.hutouben.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.bean.NewOrderBean;
import com.cytatec.hutouben.bean.OrderProductsBean;
import com.cytatec.hutouben.bean.address.AddressListBean;
import com.cytatec.hutouben.service.impl.MallService;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.cytatec.hutouben.utils.AssembleHelper;
import com.cytatec.hutouben.utils.Tools;
import com.cytatec.hutouben.view.HeadView;
import com.cytatec.hutouben.view.ScrollViewWithListView;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class ConfirmOrderActivity extends BaseActivity {

    /**
     * Id of the chosen delivery address. It is null until addressSelectChange fills it from the
     * address screen's result, and orderConfirm refuses to submit while it is null or blank.
     */
    String addressId;
    private OrderProductsBean.ProductsBean orderPreBean;
    private String orderDirect;
    /**
     * Request code passed to startActivityForResult for the address picker and matched again in
     * onActivityResult.
     */
    private static final int SELECT_ADDRESS = 1;
    @BindView(R.id.pay_money)
    TextView pay_money;
    private NewOrderBean orderBean;
    /**
     * Holds whichever product row MainAdapter.getView bound last; each call overwrites it.
     */
    private OrderProductsBean.ProductsBean bean;
    /**
     * Product rows from the first pricing response. The adapter reads this same list, and later
     * repricing does not replace it.
     */
    private List<OrderProductsBean.ProductsBean> beanList;
    MallService mallService;
    private String orderFrom;
    private String order_direct;
    private EditText et_memo;
    @BindView(R.id.hv_head)
    HeadView hvHead;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.rl_home)
    RelativeLayout rlHome;
    @BindView(R.id.tv_shopper)
    TextView tvShopper;
    @BindView(R.id.iv_shopper)
    ImageView ivShopper;
    @BindView(R.id.rl_shopper)
    RelativeLayout rlShopper;
    @BindView(R.id.tv_address_style)
    TextView tvAddressStyle;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_mobile)
    TextView tvAddressMobile;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.rl_change_address)
    RelativeLayout rlChangeAddress;
    @BindView(R.id.tv_ems)
    TextView tvEms;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_u_cut)
    TextView tvUCut;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_need_pay)
    TextView tvNeedPay;
    @BindView(R.id.lv_product_list)
    ScrollViewWithListView lvProductList;
    @BindView(R.id.tv_address_add)
    TextView tvAddressAdd;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void initView() {
        // Assigns every view field with findViewById, so the fields are set here whatever the
        // @BindView annotations do. selectTag needs them set before it runs, and et_memo has no
        // other assignment than this lookup.
        hvHead = findViewById(R.id.hv_head);
        tvHome = findViewById(R.id.tv_home);
        ivHome = findViewById(R.id.iv_home);
        rlHome = findViewById(R.id.rl_home);
        tvShopper = findViewById(R.id.tv_shopper);
        ivShopper = findViewById(R.id.iv_shopper);
        rlShopper = findViewById(R.id.rl_shopper);
        tvAddressStyle = findViewById(R.id.tv_address_style);
        tvAddressName = findViewById(R.id.tv_address_name);
        tvAddressMobile = findViewById(R.id.tv_address_mobile);
        tvAddressDetail = findViewById(R.id.tv_address_detail);
        rlChangeAddress = findViewById(R.id.rl_change_address);
        tvEms = findViewById(R.id.tv_ems);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        tvUCut = findViewById(R.id.tv_u_cut);
        tvBalance = findViewById(R.id.tv_balance);
        tvNeedPay = findViewById(R.id.tv_need_pay);
        lvProductList = findViewById(R.id.lv_product_list);
        tvAddressAdd = findViewById(R.id.tv_address_add);
        llUserInfo = findViewById(R.id.ll_user_info);
        pay_money = findViewById(R.id.pay_money);
        et_memo = findViewById(R.id.et_memo);
        // Starts with tab 0 highlighted, which also makes the address row clickable and shows
        // pay_money.
        selectTag(0);
        hvHead.setTitle("确认订单");
        // order_direct, used by getOrderInfo and buyNowSubmit, is read with or without an
        // orderFrom extra; initData reads the same extra into orderDirect.
        orderFrom = getIntentValue("orderFrom");
        order_direct = getIntentValue("order_direct");
    }

    /**
     * Delivery mode chosen by selectTag; index 0 sets it to 0.
     */
    private int takeType = 0;

    /**
     * Resets both option tabs to the gray, unselected look and then highlights only the one for
     * index. With index 0 the first tab turns red, its icon shows, the address row becomes
     * clickable and pay_money is shown. Any other index leaves both tabs gray and changes nothing
     * else.
     */
    private void selectTag(int index) {
        rlHome.setBackgroundResource(R.drawable.bg_border_gray);
        tvHome.setTextColor(getResources().getColor(R.color.text_gray));
        ivHome.setVisibility(View.INVISIBLE);
        rlShopper.setBackgroundResource(R.drawable.bg_border_gray);
        tvShopper.setTextColor(getResources().getColor(R.color.text_gray));
        ivShopper.setVisibility(View.INVISIBLE);
        if (index == 0) {
            rlHome.setBackgroundResource(R.drawable.bg_border_red);
            tvHome.setTextColor(getResources().getColor(R.color.text_red));
            ivHome.setVisibility(View.VISIBLE);
            tvAddressStyle.setText("点击选择收货地址:");
            selectAddressInfo();
            rlChangeAddress.setEnabled(true);
            takeType = 0;
            pay_money.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the priced order's shipping fee, product total and amount due.
     */
    private void setPriceTextValue(OrderProductsBean order) {
        // Shipping fee and amount due go through Tools.saveNum first, while the product total is
        // shown exactly as the response gives it.
        tvEms.setText(Tools.saveNum(order.getShipping_fee()));
        tvTotalPrice.setText(order.getProducts_price_total());
        tvNeedPay.setText(Tools.saveNum(order.getTotal_price()));
    }

    @OnClick({R.id.rl_home, R.id.rl_shopper, R.id.rl_change_address, R.id.btn_confirm_pay})
    public void onConfirmOrderClick(View view) {
        // Only the address row and the pay button have cases. The picker is opened with canSelect
        // set to "1", and its answer returns through onActivityResult under SELECT_ADDRESS.
        switch (view.getId()) {
            case R.id.rl_change_address:
                Intent intent = new Intent(this, AddressManagerActivity.class);
                intent.putExtra("canSelect", "1");
                startActivityForResult(intent, SELECT_ADDRESS);
                break;
            case R.id.btn_confirm_pay:
                orderConfirm();
                break;
        }
    }

    private void selectAddressInfo() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as leaving the picker with back, keep the current
        // address and prices. super still runs for every result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_ADDRESS:
                    addressSelectChange(data);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getOrderInfo() {
        // Prices the order again for the chosen address. The response refreshes the price texts
        // (with its shipping fee), while the product list keeps the rows from the first load.
        String receiverId = addressId;
        try {
            mallService.getShopcartPrepareOrder(order_direct, receiverId, "express", "", new CommonResultListener<String>(this) {
                @Override
                public void successHandle(String result) throws JSONException {
                    Gson gson = new Gson();
                    OrderProductsBean bean = gson.fromJson(result, OrderProductsBean.class);
                    setPriceTextValue(bean);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addressSelectChange(Intent data) {
        // Swaps the add-address prompt for the filled-in address block.
        tvAddressAdd.setVisibility(View.GONE);
        llUserInfo.setVisibility(View.VISIBLE);
        // The picker returns the chosen address as JSON under jsonData, and Gson parses it into a
        // single ListBean.
        String result = data.getStringExtra("jsonData");
        Gson gson = new Gson();
        Type typeToken = new TypeToken<AddressListBean.AddressesBean.ListBean>() {
        }.getType();
        AddressListBean.AddressesBean.ListBean addressBean = gson.fromJson(result, typeToken);
        addressId = addressBean.getAddress_id();
        tvAddressName.setText(addressBean.getDelivery_name());
        tvAddressMobile.setText(addressBean.getMobile_number());
        tvAddressDetail.setText(addressBean.getAddress());
        Log.i("addressId", addressId);
        // Called last so the repricing request carries the addressId just stored.
        getOrderInfo();


    }

    @Override
    protected void initData() {
        orderDirect = getIntentValue("order_direct");
        mallService = new MallService(this);
        try {
            // The first pricing call passes an empty receiver id, so prices come back before any
            // address is chosen.
            mallService.getShopcartPrepareOrder(orderDirect, "", "express", "", new CommonResultListener<String>(this) {
                @Override
                public void successHandle(String result) throws JSONException {
                    Gson gson = new Gson();
                    OrderProductsBean bean = gson.fromJson(result, OrderProductsBean.class);
                    // The product list is built only from this first response.
                    beanList = bean.getProducts();
                    MainAdapter adapter = new MainAdapter(ConfirmOrderActivity.this, beanList);
                    lvProductList.setAdapter(adapter);
                    setPriceTextValue(bean);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void orderConfirm() {
        // trim makes an id made only of spaces count as empty. For example, " " has trimmed length
        // 0, so it shows the toast instead of submitting.
        if (addressId == null || addressId.trim().length() == 0) {
            showToast("请选择地址");
        } else {
            buyNowSubmit();
        }
    }

    private void buyNowSubmit() {
        try {
            // Sends the same order_direct and express mode as the pricing calls, plus the chosen
            // address and the memo with its surrounding spaces removed.
            mallService.postConfirmOrder(order_direct, addressId, "express", "", et_memo.getText().toString().trim(), new CommonResultListener<String>(this) {
                @Override
                public void successHandle(String result) throws JSONException {
                    Gson gson = new Gson();
                    orderBean = gson.fromJson(result, NewOrderBean.class);
                    Intent intent = new Intent(ConfirmOrderActivity.this, ConfirmPayActivity.class);
                    // The order id is turned into a string for the extra. pay_type "shop" selects
                    // the shop branch in ConfirmPayActivity; the total is the amount due.
                    intent.putExtra("orderNo", orderBean.getOrder().getOrder_id() + "");
                    intent.putExtra("payType", pay_type);
                    intent.putExtra("orderTotal", orderBean.getOrder().getOrder_total());
                    // This screen is not finished, so going back from payment returns to the
                    // confirmation screen.
                    startActivity(intent);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private String pay_type = "shop";
    private String amount;

    /**
     * Adapter for the product rows. getCount calls size on dataList, so the list taken from the
     * response must be non-null.
     */
    private class MainAdapter extends BaseAdapter {
        ConfirmOrderActivity activity;
        List<OrderProductsBean.ProductsBean> dataList;

        public MainAdapter(ConfirmOrderActivity activity, List<OrderProductsBean.ProductsBean> dataList) {
            this.activity = activity;
            this.dataList = dataList;
        }

        @Override
        public int getCount() {

            return dataList.size();
        }

        @Override
        public Object getItem(int position) {

            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {

            // Row ids are simply the positions.
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holderView;
            // A row is inflated only when no recycled view is given, and its child views are
            // cached in a HolderView stored as the tag. Recycled rows take their holder from
            // getTag and skip the lookups.
            if (convertView == null) {
                holderView = new HolderView();
                convertView = LayoutInflater.from(ConfirmOrderActivity.this).inflate(R.layout.item_order, parent, false);
                holderView.tv_name = convertView.findViewById(R.id.tv_name);
                holderView.tv_number = convertView.findViewById(R.id.tv_number);
                holderView.tv_price = convertView.findViewById(R.id.tv_price);
                holderView.tv_prop = convertView.findViewById(R.id.tv_prop);
                holderView.iv_image_product = convertView.findViewById(R.id.iv_product_image);
                holderView.tv_chiness_name = convertView.findViewById(R.id.tv_chiness_name);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            bean = dataList.get(position);
            holderView.tv_name.setText(bean.getProducts_name());
            // Concatenating with a string makes these values CharSequences, so setText shows them
            // as text and never treats a number as a resource id. For example, a quantity of 2
            // shows as ×2.
            holderView.tv_number.setText("×" + bean.getProducts_quantity());
            // AssembleHelper.assembleSku2 joins the product attributes into one line.
            holderView.tv_prop.setText(AssembleHelper.assembleSku2(bean.getAttributes()));
            holderView.tv_price.setText(bean.getProducts_price() + "");
            Tools.ImageLoaderShow(activity, bean.getProducts_image(), holderView.iv_image_product);
            return convertView;
        }

        /**
         * Per-row cache of child views, so findViewById runs only once for each inflated row.
         */
        class HolderView {
            TextView tv_name;
            TextView tv_number;
            TextView tv_price;
            TextView tv_prop;
            ImageView iv_image_product;
            TextView tv_chiness_name;
        }
    }
}
