/*
 * Shows one repair order: initData reads the order id from the launching intent, requests that
 * order through ReportService, parses the JSON reply with Gson into RepairOrderBean and fills the
 * text views. handlerDetail then sets the status banner, the hint text and the two bottom buttons
 * from the order's status name. The left button, set up for "待接单", opens a confirmation dialog
 * whose confirm action sends a cancel request and closes the screen on success; the right button,
 * set up for "待支付", opens a bottom password dialog. The response callback writes to the views
 * assigned in initView, so those must be set before the reply arrives.
 */
package com.cytatec.hutouben.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.google.gson.Gson;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.bean.RepairOrderBean;
import com.cytatec.hutouben.hykj.GridPasswordView;
import com.cytatec.hutouben.service.impl.ReportService;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.cytatec.hutouben.view.HeadView;
import com.cytatec.hutouben.view.dialog.MyDialog;
import com.cytatec.hutouben.view.dialog.MyDialogOnClick;

import org.json.JSONException;

/**
 * @function：订单详情
 */
public class RepairDetailedActivity extends BaseActivity {
    /**
     * The password dialog, held in a field so the submit and close listeners inside
     * showReceiptDialog can dismiss it.
     */
    private Dialog dialog;
    /**
     * The views below carry BindView annotations; those that initView also looks up are assigned a
     * second time there by findViewById.
     */
    @BindView(R.id.hv_head)
    HeadView hvHead;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_product_pri)
    TextView tvProductPri;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_u_cut)
    TextView tvUCut;
    @BindView(R.id.tv_balance_cut)
    TextView tvBalanceCut;
    @BindView(R.id.tv_order_ems_code)
    TextView tvOrderEmsCode;
    @BindView(R.id.tv_order_pay_time)
    TextView tvOrderPayTime;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_carNumber)
    TextView tv_carNumber;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_address_detail)
    TextView tv_address_detail;
    @BindView(R.id.tv_describe_detail)
    TextView tv_describe_detail;
    @BindView(R.id.tv_order_send_time)
    TextView tv_order_send_time;
    @BindView(R.id.tv_wait_get)
    TextView tv_wait_get;
    @BindView(R.id.tv_alert)
    TextView tv_alert;
    /**
     * Created in initData and reused by cancelOrder, so a cancel uses the same service as the
     * load.
     */
    private ReportService reportService;
    /**
     * Read from the intent extra "order_id", the key the records list puts when it opens this
     * screen.
     */
    private String orderId;
    private RepairOrderBean repairOrderBean;
    /**
     * The server's status name, set in the load callback and read by handlerDetail to choose the
     * screen state.
     */
    private String status;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_order;
    }


    @Override
    protected void initView() {
        hvHead = findViewById(R.id.hv_head);
        hvHead.setTitle("订单详情");
        tv_carNumber = findViewById(R.id.tv_carNumber);
        tv_name = findViewById(R.id.tv_name);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_address_detail = findViewById(R.id.tv_address_detail);
        tv_describe_detail = findViewById(R.id.tv_describe_detail);
        tv_order_send_time = findViewById(R.id.tv_order_send_time);
        tv_wait_get = findViewById(R.id.tv_wait_get);
        tv_alert = findViewById(R.id.tv_alert);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);

    }

    @Override
    protected void initData() {
        //获取订单id
        orderId = getIntentValue("order_id");
        // Logs the order id that will be sent with the detail request.
        Log.i("orderId", orderId);
        reportService = new ReportService(this);
        //获取数据
        try {
            // The reply is handled asynchronously in successHandle; the surrounding catch only
            // covers a JSONException thrown while making the call.
            reportService.getReportOrder(orderId, new CommonResultListener<String>(this) {
                @Override
                public void successHandle(String result) throws JSONException {
                    // Every field shown below comes from the nested order object of the parsed
                    // bean.
                    repairOrderBean = new Gson().fromJson(result, RepairOrderBean.class);
                    tv_carNumber.setText(repairOrderBean.getOrder().getChepaihao());
                    tv_name.setText(repairOrderBean.getOrder().getContact_name());
                    tv_mobile.setText(repairOrderBean.getOrder().getContact_mobile());
                    tv_address_detail.setText(repairOrderBean.getOrder().getCar_address());
                    tv_describe_detail.setText(repairOrderBean.getOrder().getQuestion_text());
                    tv_order_send_time.setText("提交时间：" + repairOrderBean.getOrder().getCreated_date());
                    // The status must be stored before handlerDetail runs, because that method
                    // reads the field, not the bean.
                    status = repairOrderBean.getOrder().getOrders_status_name();
                    Log.i("status", status);
                    // Called only after the views are filled, so the status layout is applied on
                    // top of the loaded data.
                    handlerDetail();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void handlerDetail() {
        // Status names are compared exactly; a name matching none of the six branches leaves the
        // banner, hint and buttons as the layout defines them.
        if (status.equals("待接单")) {
            //待接单
            tv_wait_get.setText("待接单");
            tv_alert.setText("等待技工，技工将在24小时内接单，超时订单将自动关闭");
            tvLeft.setText("取消订单");
            // Only the cancel button stays; for example, an order in "待接单" shows "取消订单" on the
            // left and no right button.
            tvRight.setVisibility(View.GONE);
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCancelOrderDialog(orderId);
                }
            });
        } else if (status.equals("已接单")) {
            tv_wait_get.setText("已接单");
            tv_alert.setText("等待技工，技工将尽快赶到为您服务");
            // Once accepted, the order offers no actions, so both buttons are hidden.
            tvLeft.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        } else if (status.equals("已取消")) {
            tv_wait_get.setText("已取消");
            tv_alert.setText("订单已取消");
            tvLeft.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        } else if (status.equals("待支付")) {
            tv_wait_get.setText("待支付");
            tv_alert.setText("技工服务已完成，请去支付");
            // The left button is not touched here, so its text and visibility stay as the layout
            // sets them.
            tvRight.setText("去支付");
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmPay(orderId);
                }
            });

        } else if (status.equals("已支付")) {
            tv_wait_get.setText("已支付");
            tvLeft.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
            // A paid order also hides the submit time line, and the hint text keeps its layout
            // default.
            tv_order_send_time.setVisibility(View.GONE);

        } else if (status.equals("已完成")) {
            tv_wait_get.setText("已完成");
            tv_alert.setText("订单已完成");
            tvLeft.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        }
    }

    //取消订单
    private void showCancelOrderDialog(final String orderId) {
        //显示取消订单的对话框
        new MyDialog(this, -1, "温馨提示", "您确定要取消订单吗?", new MyDialogOnClick() {
            // Confirming sends the cancel request for the order id captured by this method.
            @Override
            public void sureOnClick(View view) {
                //取消订单
                cancelOrder(orderId);
            }

            // Does nothing on its own.
            @Override
            public void cancelOnClick(View view) {

            }
        }).show();
    }

    //取消订单
    private void cancelOrder(String orderId) {
        // On success a toast is shown and the activity finishes, which takes the user back to the
        // previous screen.
        try {
            reportService.getReportOrderCancel(orderId, new CommonResultListener<String>(this) {
                @Override
                public void successHandle(String result) throws JSONException {
                    showToast("取消订单成功");
                    finish();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //支付
    private void confirmPay(String code) {
        // The order id is passed on as the code used by the password dialog.
        showReceiptDialog(code);
    }

    //输入密码的Dialog
    private void showReceiptDialog(final String code) {
        // The dialog is shown first and its window is then given the content view, gravity, width
        // and background.
        dialog = new Dialog(this);
        dialog.show();
        View view = View.inflate(getApplicationContext(), R.layout.activity_pay_enter_password, null);
        final GridPasswordView psdView = view.findViewById(R.id.gps_view);
        View closeView = view.findViewById(R.id.iv_close);
        View button = view.findViewById(R.id.btn_submit);
        Window window = dialog.getWindow();
        // Bottom gravity plus the full display width below make the dialog sit as a strip along
        // the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);//底部显示
        window.setContentView(view);
        WindowManager windowManager = getWindowManager();
        Display d = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width is taken from the default display, so the dialog spans the whole screen width.
        lp.width = d.getWidth();
        window.setAttributes(lp);
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        window.setBackgroundDrawableResource(R.color.transparent);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String payPass = psdView.getPassWord();
                // Input shorter than six characters is rejected; for example "12345" has length 5
                // and shows the toast, while six digits go on to confirmationOfReceipt.
                if (payPass.length() < 6) {
                    showToast("请输入6位支付密码");
                } else {
                    confirmationOfReceipt(code, payPass);
                    // The dialog closes after the password has been handed on, not before.
                    dialog.dismiss();
                    Log.i("支付结果=======", code + "");
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog; no request is made.
                dialog.dismiss();
            }
        });
    }

    //支付（暂时为空）
    private void confirmationOfReceipt(String code, String payPass) {

    }

    /**
     * Network changes trigger no action on this screen.
     */
    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }
}
