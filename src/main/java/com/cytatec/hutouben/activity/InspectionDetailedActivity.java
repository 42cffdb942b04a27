/*
 * Shows the details of one vehicle inspection order and, while the order is unpaid, lets the user
 * cancel it or go on to pay. initData reads the "order_id" extra and asks InspectionService for
 * that order's details. The listener parses the JSON reply into InspectionDetailedBean, fills the
 * views, stores the status name and calls handlerDetail, which sets the status labels and the two
 * buttons from that name. The order id and the parsed bean are kept in fields so the click
 * handlers can use them later: goPay reads the bean, and the cancel dialog sends the id back to
 * the service.
 */
package com.cytatec.hutouben.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.google.gson.Gson;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.bean.address.InspectionDetailedBean;
import com.cytatec.hutouben.service.impl.InspectionService;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.cytatec.hutouben.view.HeadView;
import com.cytatec.hutouben.view.dialog.MyDialog;
import com.cytatec.hutouben.view.dialog.MyDialogOnClick;

import org.json.JSONException;

/*
    验车单详细
 */
public class InspectionDetailedActivity extends BaseActivity {

    @BindView(R.id.hv_head)
    HeadView hvHead ;//标题
    @BindView(R.id.tv_carNumber)
    TextView tv_carNumber;//拖车车牌
    @BindView(R.id.tv_name)
    TextView tv_name;//联系人
   @BindView(R.id.tv_mobile)
    TextView tv_mobile;//手机号
    @BindView(R.id.tv_address_detail)
    TextView tv_address_detail;//文字地址
   @BindView(R.id.tv_describe_time)
    TextView tv_describe_time;//文字时间
    @BindView(R.id.tv_u_cut)
    TextView tvUCut;//U币抵扣

    TextView tv_product_pri;//产品费用
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;//订单编号
    @BindView(R.id.tv_order_ems_code)
    TextView tvOrderEmsCode;//物流编号
    @BindView(R.id.tv_order_pay_time)
    TextView tvOrderPayTime;//支付时间
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_balance_cut)
    TextView tvBalanceCut;//余额抵扣
    @BindView(R.id.tv_order_send_time)
    TextView tv_order_send_time;//提交时间
    @BindView(R.id.tv_wait_get)
    TextView tv_wait_get;//订单状态
    @BindView(R.id.tv_alert)
    TextView tv_alert;
    @BindView(R.id.tv_left)
    TextView tvLeft;//取消订单
    @BindView(R.id.tv_right)
    TextView tvRight;//去支付
    /**
     * The energy type and axle count labels carry no binding annotation and are found by id in
     * initView.
     */
    TextView tv_energy_type;//能源类型
    TextView tv_axis_type;

    /**
     * Holds the server's status name; handlerDetail compares it with six fixed labels, and a name
     * matching none of them leaves the status views and both buttons as the layout set them.
     */
    private String status="";

    /**
     * Read once in initData and used for both the detail request and the cancel request.
     */
    private String orderId;
    private InspectionService inspectionService;
    /**
     * Set in the detail listener; goPay reads its order id and total price, and it can only run
     * from a button wired after this is assigned.
     */
    private InspectionDetailedBean inspectionOrderBean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_inspection_detailed;
    }

    @Override
    protected void initView() {
        // The header title is set here, before the detail request is made, so it shows while the
        // data is still loading.
        hvHead = findViewById(R.id.hv_head);
        hvHead.setTitle("订单详情");
        tv_carNumber=findViewById(R.id.tv_carNumber);
        tv_name=findViewById(R.id.tv_name);
        tv_mobile=findViewById(R.id.tv_mobile) ;
        tv_address_detail=findViewById(R.id.tv_address_detail);
        tv_describe_time=findViewById(R.id.tv_describe_time);
        tv_order_send_time=findViewById(R.id.tv_order_send_time);
        tv_wait_get=findViewById(R.id.tv_wait_get);
        tv_alert=findViewById(R.id.tv_alert);
        tvLeft=findViewById(R.id.tv_left);
        tvRight=findViewById(R.id.tv_right);
        tv_energy_type=findViewById(R.id.tv_energy_type);
        tv_axis_type=findViewById(R.id.tv_axis_type);
        tvUCut=findViewById(R.id.tv_u_cut);
    }

    @Override
    protected void initData() {
        // The key "order_id" matches the one InspectionListActivity puts in its params map when a
        // row is tapped.
        orderId =getIntentValue("order_id");
        Log.i("orderId",orderId);
        inspectionService=new InspectionService(this);
           try {
               // The listener is built with this activity as its context; the catch covers the
               // JSONException the service method declares.
               inspectionService.getInspectionDetailed(orderId,new CommonResultListener<String>(this) {
                   @Override
                   public void successHandle(String result) throws JSONException {
                       // The whole reply string is parsed at once, and every field shown below is
                       // read from its getOrder() part.
                       inspectionOrderBean=new Gson().fromJson(result,InspectionDetailedBean.class);
                       Log.i("inspectionOrderBean",new Gson().toJson(inspectionOrderBean));
                       tv_carNumber.setText(inspectionOrderBean.getOrder().getChepaihao());
                       tv_name.setText(inspectionOrderBean.getOrder().getContact_name());
                       tv_mobile.setText(inspectionOrderBean.getOrder().getContact_mobile());
                       tv_address_detail.setText(inspectionOrderBean.getOrder().getYanche_didian_qw());
                       tv_describe_time.setText(inspectionOrderBean.getOrder().getYanche_date_qw());
                       // Maps the energy code to a label: "CY" to diesel, "QY" to petrol, "GC" to
                       // none (trailer); any other code sets no text on the label.
                       if(inspectionOrderBean.getOrder().getCar_energy_type().equals("CY")){
                           tv_energy_type.setText("能源类型（验尾气）：柴油");
                       }else if(inspectionOrderBean.getOrder().getCar_energy_type().equals("QY")){
                           tv_energy_type.setText("能源类型（验尾气）：汽油");
                       }else if(inspectionOrderBean.getOrder().getCar_energy_type().equals("GC")){
                           tv_energy_type.setText("能源类型（验尾气）：无（挂车）");
                       }
                       // For example, an axle count of 2 shows as "车辆轴数：2个".
                       tv_axis_type.setText("车辆轴数："+inspectionOrderBean.getOrder().getCar_chezhoushu()+"个");
                       tvTotalPrice.setText(inspectionOrderBean.getOrder().getTotal_price());
                       tv_order_send_time.setText("提交时间："+inspectionOrderBean.getOrder().getCreated_date());
                       // The status must be stored before handlerDetail runs, because that method
                       // reads the field rather than taking a parameter.
                       status=inspectionOrderBean.getOrder().getOrders_status_name();
                       handlerDetail();
                   }
               });
           } catch (JSONException e) {
               e.printStackTrace();
           }

    }

    /**
     * Only the unpaid status "待支付" shows and wires the buttons, left to cancel and right to pay;
     * every other known status hides both. "已完成" changes tv_wait_get but leaves tv_alert as it
     * was.
     */
    private void handlerDetail() {
        if(status.equals("待支付")){
           tv_wait_get.setText("待支付");
            tv_alert.setText("请及时支付");
            tvLeft.setText("取消订单");
            tvRight.setText("去支付");
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCancelOrderDialog(orderId);
                }
            });
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去支付页面
                    goPay(orderId);
                }
            });

        }else if(status.equals("已支付")){
            tv_wait_get.setText("已支付");
            tv_alert.setText("后台马上安排为您验车，请等待。。。");
            tvLeft.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        }else if(status.equals("待验车")){
            tv_wait_get.setText("待验车");
            tv_alert.setText("正在为您验车，请耐心等待");
            tvLeft.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        }else if(status.equals("已验车")){
            tv_wait_get.setText("已验车");
            tv_alert.setText("验车已完成");
            tvLeft.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        }else if(status.equals("已完成")){
            tv_wait_get.setText("已完成");
            tvLeft.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        }else if(status.equals("已取消")){
            tv_wait_get.setText("已取消");
            tv_alert.setText("订单已取消");
            tvLeft.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        }
    }
    /**
     * The orderId parameter is not read; the order number and total come from the bean, with "" +
     * turning the id into a String whatever its type. The payType extra "yanche" goes along with
     * them.
     */
    private void goPay(String orderId) {

        Intent intent=new Intent(this,ConfirmPayActivity.class);

        intent.putExtra("orderNo", inspectionOrderBean.getOrder().getOrder_id()+"");//订单号
        intent.putExtra("orderTotal", inspectionOrderBean.getOrder().getTotal_price());//订单总价
        intent.putExtra("payType","yanche");
        startActivity(intent);
    }

    private void showCancelOrderDialog(final String orderId) {

        // Confirming sends the cancel request; on success a toast shows and this screen closes.
        // Dismissing does nothing, so the order stays as it is.
        MyDialog dialog=new MyDialog(this, -1, "温馨提示", "您确定要取消订单吗?", new MyDialogOnClick() {
            @Override
            public void sureOnClick(View v) {
                try {
                    inspectionService.getInspectionCancel(orderId, new CommonResultListener<String>(InspectionDetailedActivity.this) {
                        @Override
                        public void successHandle(String result) throws JSONException {
                            InspectionDetailedActivity.this.showToast("取消成功");
                            // Closing returns to the previous screen; if that is
                            // InspectionListActivity, its onResume reloads the list and shows the
                            // changed status.
                            InspectionDetailedActivity.this.finish();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cancelOnClick(View v) {

            }
        });
        dialog.show();

    }

    /**
     * The detail is not reloaded when the network comes back; it is fetched only once, in
     * initData.
     */
    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
