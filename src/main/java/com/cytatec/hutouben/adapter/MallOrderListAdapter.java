/*
 * Binds mall orders into list rows and wires each row's buttons and taps to pay, cancel or
 * order-detail screens. For five known status names it copies the status label and both buttons'
 * look from OrderFragmentEnum. Each button's action is then chosen from the label it ended up
 * with. A confirmed cancel goes to MallService.cancelOrder. On success, requestAgain refetches
 * orders for the adapter's state and refills dataList in place, then calls notifyDataSetChanged.
 * dataList is the same list object the caller passed in, and clearData, addData and getDatas work
 * on that shared list directly.
 */
package com.cytatec.hutouben.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.activity.ConfirmPayActivity;
import com.cytatec.hutouben.activity.MallOrderDetailActivity;
import com.cytatec.hutouben.base.DefaultBaseAdapter;
import com.cytatec.hutouben.base.Viewable;
import com.cytatec.hutouben.bean.MallOrderListBean;
import com.cytatec.hutouben.fragment.OrderFragmentEnum;
import com.cytatec.hutouben.service.impl.MallService;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.cytatec.hutouben.utils.Tools;
import com.cytatec.hutouben.view.dialog.MyDialog;
import com.cytatec.hutouben.view.dialog.MyDialogOnClick;

import java.util.List;

import org.json.JSONException;

public class MallOrderListAdapter extends DefaultBaseAdapter {
    /**
     * Typed as Activity rather than Context because row taps call startActivityForResult on it.
     */
    private Activity context;
    /**
     * The constructor's own list, also handed to DefaultBaseAdapter; every refill and insert
     * mutates this object rather than replacing it.
     */
    private List<MallOrderListBean.OrdersBean> dataList;
    private MallOrderListBean.OrdersBean orderBean;
    private MallService mallService;
    private int page = 0;
    private List<MallOrderListBean.OrdersBean> ordersBean;
    private MallOrderListBean mallOrderListBean;

    /**
     * One field shared by all rows; each status branch sets it and reads it straight away, so it
     * only holds the entry for the row bound last.
     */
    private OrderFragmentEnum orderFragmentEnum;
    // 所列订单的状态名，null 为全部订单；取消订单后按它重新请求
    private String state;

    /**
     * The context must implement Viewable, because it is cast here and MallService is built on it;
     * any other Activity fails with ClassCastException at construction. ctx from the superclass is
     * also cast to Viewable later, in cancelOrders and requestAgain.
     */
    public MallOrderListAdapter(List<MallOrderListBean.OrdersBean> data, Activity context, String state) {
        super(data, context);
        dataList = data;
        this.state = state;
        this.context = context;
        this.mallService = new MallService((Viewable) context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderHolder holder;
        // A null convertView means a new row: inflate it, look up every child once and keep them
        // in an OrderHolder tag. A recycled row reuses that tag, so the lookups run only once per
        // inflated view.
        if (convertView == null) {
            holder = new OrderHolder();
            convertView = View.inflate(ctx, R.layout.item_order_listview, null);
            holder.tv_my_order_time = convertView.findViewById(R.id.tv_my_order_time);
            holder.tv_my_order_type = convertView.findViewById(R.id.tv_my_order_type);
            holder.iv_my_order_image = convertView.findViewById(R.id.iv_my_order_image);
            holder.tv_my_order_product_name = convertView.findViewById(R.id.tv_my_order_product_name);
            holder.tv_my_order_product_price = convertView.findViewById(R.id.tv_my_order_product_price);
            holder.tv_my_order_product_count = convertView.findViewById(R.id.tv_my_order_product_count);
            holder.rl_content = convertView.findViewById(R.id.rl_content);
            holder.tv_my_order_product_total_count = convertView.findViewById(R.id.tv_my_order_product_total_count);
            holder.tv_my_order_product_total_price = convertView.findViewById(R.id.tv_my_order_product_total_price);
            holder.btn_left = convertView.findViewById(R.id.btn_left);
            holder.btn_right = convertView.findViewById(R.id.btn_right);
            holder.tv_refund_status = convertView.findViewById(R.id.tv_refund_status);
            holder.ll_pay1 = convertView.findViewById(R.id.ll_pay1);
            convertView.setTag(holder);
        } else {
            holder = (OrderHolder) convertView.getTag();
        }

        // orderBean is overwritten on every bind, so it holds whichever row getView bound most
        // recently.
        orderBean = dataList.get(position);
        // the row's own order, so click handlers don't use whichever row was bound last
        final MallOrderListBean.OrdersBean currentOrder = orderBean;
        // The order id as a String, used by the cancel and delete handlers.
        final String orderCode = "" + orderBean.getOrder_id();
        holder.tv_my_order_time.setText(orderBean.getDate_purchased());

        // Each of the five branches looks up OrderFragmentEnum by the same status name and applies
        // its label, visibility, text, text colour and background to both buttons. A status name
        // outside these five skips all of them. The row then keeps whatever a recycled view last
        // showed.
        if (orderBean.getOrders_status_name().equals("待支付")){
            Log.i("status_name====",orderBean.getOrders_status_name());
            orderFragmentEnum = OrderFragmentEnum.getByKey(orderBean.getOrders_status_name());
            holder.tv_my_order_type.setText(orderFragmentEnum.orderStatus);
            holder.btn_left.setVisibility(orderFragmentEnum.btn_leftVisible);
            holder.btn_left.setText(orderFragmentEnum.btn_leftText);
            holder.btn_right.setVisibility(orderFragmentEnum.btn_rightVisible);
            holder.btn_right.setText(orderFragmentEnum.btn_rightText);
            holder.btn_left.setTextColor(orderFragmentEnum.btn_leftTextColor);
            holder.btn_left.setBackgroundResource(orderFragmentEnum.btn_leftBg);
            holder.btn_right.setTextColor(orderFragmentEnum.btn_rightTextColor);
            holder.btn_right.setBackgroundResource(orderFragmentEnum.btn_rightBg);
        }else if (orderBean.getOrders_status_name().equals("已支付")){
            Log.i("status_name====",orderBean.getOrders_status_name());
            orderFragmentEnum = OrderFragmentEnum.getByKey(orderBean.getOrders_status_name());
            holder.tv_my_order_type.setText(orderFragmentEnum.orderStatus);
            holder.btn_left.setVisibility(orderFragmentEnum.btn_leftVisible);
            holder.btn_left.setText(orderFragmentEnum.btn_leftText);
            holder.btn_right.setVisibility(orderFragmentEnum.btn_rightVisible);
            holder.btn_right.setText(orderFragmentEnum.btn_rightText);
            holder.btn_left.setTextColor(orderFragmentEnum.btn_leftTextColor);
            holder.btn_left.setBackgroundResource(orderFragmentEnum.btn_leftBg);
            holder.btn_right.setTextColor(orderFragmentEnum.btn_rightTextColor);
            holder.btn_right.setBackgroundResource(orderFragmentEnum.btn_rightBg);
        }else if (orderBean.getOrders_status_name().equals("已发货")){
            Log.i("status_name====",orderBean.getOrders_status_name());
            orderFragmentEnum = OrderFragmentEnum.getByKey(orderBean.getOrders_status_name());
            holder.tv_my_order_type.setText(orderFragmentEnum.orderStatus);
            holder.btn_left.setVisibility(orderFragmentEnum.btn_leftVisible);
            holder.btn_left.setText(orderFragmentEnum.btn_leftText);
            holder.btn_right.setVisibility(orderFragmentEnum.btn_rightVisible);
            holder.btn_right.setText(orderFragmentEnum.btn_rightText);
            holder.btn_left.setTextColor(orderFragmentEnum.btn_leftTextColor);
            holder.btn_left.setBackgroundResource(orderFragmentEnum.btn_leftBg);
            holder.btn_right.setTextColor(orderFragmentEnum.btn_rightTextColor);
            holder.btn_right.setBackgroundResource(orderFragmentEnum.btn_rightBg);
        }else if (orderBean.getOrders_status_name().equals("已完成")){
            Log.i("status_name====",orderBean.getOrders_status_name());
            orderFragmentEnum = OrderFragmentEnum.getByKey(orderBean.getOrders_status_name());
            holder.tv_my_order_type.setText(orderFragmentEnum.orderStatus);
            holder.btn_left.setVisibility(orderFragmentEnum.btn_leftVisible);
            holder.btn_left.setText(orderFragmentEnum.btn_leftText);
            holder.btn_right.setVisibility(orderFragmentEnum.btn_rightVisible);
            holder.btn_right.setText(orderFragmentEnum.btn_rightText);
            holder.btn_left.setTextColor(orderFragmentEnum.btn_leftTextColor);
            holder.btn_left.setBackgroundResource(orderFragmentEnum.btn_leftBg);
            holder.btn_right.setTextColor(orderFragmentEnum.btn_rightTextColor);
            holder.btn_right.setBackgroundResource(orderFragmentEnum.btn_rightBg);
        }else if (orderBean.getOrders_status_name().equals("已取消")){
            Log.i("status_name====",orderBean.getOrders_status_name());
            orderFragmentEnum = OrderFragmentEnum.getByKey(orderBean.getOrders_status_name());
            holder.tv_my_order_type.setText(orderFragmentEnum.orderStatus);
            holder.btn_left.setVisibility(orderFragmentEnum.btn_leftVisible);
            holder.btn_left.setText(orderFragmentEnum.btn_leftText);
            holder.btn_right.setVisibility(orderFragmentEnum.btn_rightVisible);
            holder.btn_right.setText(orderFragmentEnum.btn_rightText);
            holder.btn_left.setTextColor(orderFragmentEnum.btn_leftTextColor);
            holder.btn_left.setBackgroundResource(orderFragmentEnum.btn_leftBg);
            holder.btn_right.setTextColor(orderFragmentEnum.btn_rightTextColor);
            holder.btn_right.setBackgroundResource(orderFragmentEnum.btn_rightBg);
        }
      // The name, price, count and image are only set when the order has at least one product, and
      // they are taken from the first product. With order_product_count 3 and a first product
      // named "Tea", the name shows "Tea等"; with a count of 1 it shows just "Tea".
      if (orderBean.getProducts() != null && orderBean.getProducts().size() > 0) {
          if (orderBean.getOrder_product_count() > 1 ){
          holder.tv_my_order_product_name.setText(orderBean.getProducts().get(0).getProducts_name() + "等");
          }else{
              holder.tv_my_order_product_name.setText(orderBean.getProducts().get(0).getProducts_name());
          }
          // A null or empty products_price_total shows as 0, as the total further down does.
          String priceTotal = orderBean.getProducts_price_total();
          // Double.parseDouble throws NumberFormatException for non-numeric text such as "abc";
          // only null and "" are mapped to 0.
          double price = priceTotal == null || priceTotal.equals("") ? 0 : Double.parseDouble(priceTotal);
          holder.tv_my_order_product_price.setText(Tools.saveNum(price));
          holder.tv_my_order_product_count.setText("" + orderBean.getOrder_product_count());
          Tools.ImageLoaderShow(ctx, orderBean.getProducts().get(0).getProducts_image(), holder.iv_my_order_image);
        }
        if (orderBean.getOrders_status_name().equals("Y")) {
            holder.btn_left.setText("查看物流");
            holder.btn_right.setText("删除订单");
            holder.btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteOrders(orderCode, position);
                }
            });
        }

        // Unlike the block above, the totals are set whether or not the products list is empty.
        // They use the same order_product_count and products_price_total fields.
        holder.tv_my_order_product_total_count.setText("" + orderBean.getOrder_product_count());
        String realPay = orderBean.getProducts_price_total();
        if (realPay == null || realPay.equals("")) {
            realPay = String.valueOf(0);
        }
        // realPay "12.5" gives 12.5, and null or "" gives 0.0.
        double pay = Double.parseDouble(realPay);
        holder.tv_my_order_product_total_price.setText(Tools.saveNum(pay));

        // The action is picked by the button's current label, so the label OrderFragmentEnum
        // supplies must be exactly "取消订单" for cancel to be wired. The listener asks first through
        // showCancelOrderDialog.
        if (holder.btn_left.getText().toString().equals("取消订单")) {
            // A final copy of the holder, so the anonymous listener can pass it on to
            // showCancelOrderDialog.
            final OrderHolder finalHolder = holder;
            holder.btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCancelOrderDialog(orderCode, finalHolder, position);
                }
            });
        }

        // The pay screen gets the row's order id, its order total and payType "shop".
        // currentOrder is captured, so a later bind of another row does not change these extras.
        if (holder.btn_right.getText().toString().equals("付款")) {
            holder.btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到付款界面
                    Intent intent = new Intent(context,ConfirmPayActivity.class);
                    intent.putExtra("orderNo",currentOrder.getOrder_id());
                    intent.putExtra("orderTotal",currentOrder.getOrder_total());
                    intent.putExtra("payType","shop");
                    context.startActivity(intent);
                }
            });
        }

        // Tapping anywhere on the row opens the detail screen. It passes the order id as a String
        // and "position" as position - 1, so row 0 sends -1. Request code 1 returns the result to
        // this Activity's onActivityResult.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, MallOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("order_id",""+currentOrder.getOrder_id());
                bundle.putInt("position",position - 1);
                intent.putExtras(bundle);
                // 跳转到订单详情界面
                context.startActivityForResult(intent,1);
            }
        });

        return convertView;
    }

    /**
     * Only sureOnClick goes on to cancelOrders; cancelOnClick does nothing here.
     */
    private void showCancelOrderDialog(final String orderCode, final OrderHolder holder, final int position){
        // 弹出取消界面
        new MyDialog(context, -1, "温馨提示", "您确定要取消订单吗?", new MyDialogOnClick() {
            @Override
            public void sureOnClick(final View v) {
                cancelOrders(orderCode, holder, position);
            }

            @Override
            public void cancelOnClick(View v) {
            }
        }).show();
    }

    private void cancelRefundApplication(String complaint_id) {}

    private void deleteOrders(final String orderCode, final int position) {
        // 删除订单
    }

    private void confirmGoods(final String orderCode,final OrderHolder holder,final int position) {
        // 确认收货
    }

    /**
     * 取消订单
     */
    private void cancelOrders(final String orderCode, final OrderHolder holder, final int position) {

        // cancelOrder gets the order code and a listener built on ctx as Viewable. On success it
        // first reloads the list and then shows the toast. A JSONException thrown while issuing
        // the request is only printed, so the user sees no message and the list stays as it is.
        try {
            mallService.cancelOrder(orderCode, new CommonResultListener<String>((Viewable) ctx) {
                @Override
                public void successHandle(String result) {
                    // 重新请求
                    requestAgain();
                    ((Viewable) ctx).showToast("取消订单成功");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void toEvaluateForGoods(String orderCode) {}

    /**
     * The per-row view cache that getView stores as the row tag. Its fields are filled once, when
     * the row is inflated.
     */
    public class OrderHolder {
        public TextView tv_my_order_time;
        public TextView tv_my_order_type;
        public ImageView iv_my_order_image;
        public TextView tv_my_order_product_name;
        public TextView tv_my_order_product_price;
        public TextView tv_my_order_product_count;
        public RelativeLayout rl_content;
        public TextView tv_my_order_product_total_count;
        public TextView tv_my_order_product_total_price;
        public Button btn_left;
        public Button btn_right;
        public TextView tv_refund_status;
        public LinearLayout ll_pay1;

    }

    /**
     * Reloads the list this adapter shows: the orders in its state, or all orders.
     */
    private void requestAgain() {
        try {
            // state is passed through unchanged, so a null state asks for all orders, matching the
            // list this adapter was built for.
            mallService.getMallClassificationOrders(state,new CommonResultListener<String>((Viewable) ctx) {
                @Override
                public void successHandle(String data) throws JSONException {
                    // A null response leaves the current rows and the display untouched.
                    if (data != null){
                        Gson gson = new Gson();
                        // Gson maps the response JSON onto MallOrderListBean. getOrders() gives
                        // the new rows.
                        mallOrderListBean = gson.fromJson(data, MallOrderListBean.class);
                        ordersBean = mallOrderListBean.getOrders();
                        // Cleared and refilled in place rather than reassigned, so the list the
                        // adapter was built with stays the one in use. A null getOrders() leaves
                        // it empty.
                        dataList.clear();
                        if (ordersBean != null) dataList.addAll(ordersBean);
                        notifyDataSetChanged();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public interface OnItemTouchListener {
        void onButtonClickPay(View v, int position);
        void onButtonClickDel(View v, int position);
        void onCardViewTap(View v, int position);
    }


    /**
     * Clear all items of the list
     */
    public void clearData() {
        // Empties the shared list, so the caller's list reference is emptied too.
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Add a list of items
     *
     * @param datas the list of orders to be inserted
     */
    public void addData(List<MallOrderListBean.OrdersBean> datas) {
        // Inserts at index 0, so new orders go before the existing ones: [A, B] plus [C] gives [C,
        // A, B].
        addData(0, datas);
    }

    /**
     * Add a list of items at a position
     *
     * @param datas    the list of orders to be inserted
     * @param position the insert position
     */
    public void addData(int position, List<MallOrderListBean.OrdersBean> datas) {
        // A null or empty list skips both the insert and the redraw. A position below 0 or above
        // the current size makes List.addAll throw IndexOutOfBoundsException.
        if (datas != null && datas.size() > 0) {
            dataList.addAll(position, datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Get all data in the adapter
     *
     * @return all data in the adapter
     */
    public List<MallOrderListBean.OrdersBean> getDatas() {
        // Returns the live list, not a copy. Edits by the caller show up at the next
        // notifyDataSetChanged.
        return dataList;
    }

}
