/*
 * Lets the user pay for an order created on the confirmation screen. initData reads the order
 * number, pay type and total from the intent, shows them and creates PayService. The radio buttons
 * and icons set payType, and the confirm button dispatches on it. For Alipay, the order string
 * from the server is handed to the SDK's PayTask on a new thread, and the result comes back to
 * mHandler, which opens PaySuccessActivity on status 9000 and otherwise shows a toast. For WeChat,
 * the server's prepay data is copied into a PayReq and sent through IWXAPI.
 */
package com.cytatec.hutouben.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.google.gson.Gson;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.alipay.PayResult;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.bean.NewOrderBean;
import com.cytatec.hutouben.bean.WeixinBean;
import com.cytatec.hutouben.encryption.PayType;
import com.cytatec.hutouben.service.impl.PayService;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.cytatec.hutouben.view.HeadView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ConfirmPayActivity extends BaseActivity {

    private Gson gson;
    private NewOrderBean orderBean;
    private String orderId;
    private String orderJson;
    private PayService payService;
    private WeixinBean weiXinBean;
    private String totalPay;
    private HeadView hvHead;
    private RadioButton pay_aliy_rb;
    private RadioButton pay_wechat_rb;
    private RadioButton pay_uni_rb;
    private TextView tv_order_num;
    private TextView tv_total_pay;
    private Button btn_confirm_pay;
    /**
     * Defaults to Alipay, so pressing confirm before picking a method pays with Alipay.
     */
    public PayType payType = PayType.alipay;
    /**
     * Order kind read from the payType extra. It picks the display branch and is sent with each
     * payment request.
     */
    private String pay;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_pay;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void initView() {
        hvHead = findViewById(R.id.hv_head);
        pay_aliy_rb = findViewById(R.id.pay_aliy_rb);
        pay_wechat_rb = findViewById(R.id.pay_wechat_rb);
        pay_uni_rb = findViewById(R.id.pay_uni_rb);
        tv_order_num = findViewById(R.id.tv_order_num);
        tv_total_pay = findViewById(R.id.tv_total_pay);
        btn_confirm_pay = findViewById(R.id.btn_confirm_pay);
    }

    @Override
    protected void initData() {
        hvHead.setTitle("确认支付");
        orderId = getIntentValue("orderNo");
        pay = getIntentValue("payType");
        totalPay = getIntentValue("orderTotal");
        payService = new PayService(this);
        initClassificationOrder();
    }

    /**
     * equals is called on pay, so the extra must be non-null. The shop and yanche kinds both show
     * the order number and total the same way, and any other value leaves both texts as the layout
     * sets them.
     */
    private void initClassificationOrder() {
        if (pay.equals("shop")) {
            tv_order_num.setText(orderId);
            tv_total_pay.setText(totalPay);
        } else if (pay.equals("yanche")) {
            tv_order_num.setText(orderId);
            tv_total_pay.setText(totalPay);
        }
    }

    /**
     * Icon and radio button ids share a case, so tapping either one selects the method. Each case
     * checks one radio button and unchecks the other two by hand, so after a tap only the chosen
     * one is checked.
     */
    public void onConfirmPayClick(View view) {
        switch (view.getId()) {
            case R.id.pay_aliy_iv:
            case R.id.pay_aliy_rb:
                payType = PayType.alipay;
                payMethod = "alipay";
                pay_aliy_rb.setChecked(true);
                pay_wechat_rb.setChecked(false);
                pay_uni_rb.setChecked(false);
                break;
            case R.id.pay_wechat_iv:
            case R.id.pay_wechat_rb:
                payType = PayType.wechatpay;
                payMethod = "wechatpay";
                pay_wechat_rb.setChecked(true);
                pay_aliy_rb.setChecked(false);
                pay_uni_rb.setChecked(false);
                break;
            case R.id.pay_uni_iv:
            case R.id.pay_uni_rb:
                payType = PayType.unionpay;
                payMethod = "unionpay";
                pay_wechat_rb.setChecked(false);
                pay_aliy_rb.setChecked(false);
                pay_uni_rb.setChecked(true);
                break;
            case R.id.btn_confirm_pay:
                // Dispatches on the payType chosen last.
                switch (payType) {
                    case alipay:
                        payAliy(view);
                        break;
                    case wechatpay:
                        payWeixin(view);
                        break;
                    case unionpay:
                        payUnion(view);
                        break;
                }
                break;

        }

    }

    private void payUnion(View view) {

    }

    private void payAliy(View view) {
        try {
            // The server returns the payment string for this order. A null result shows an error
            // toast instead of starting the SDK.
            payService.getALiPay(pay, orderId, new CommonResultListener<String>(this) {
                @Override
                public void successHandle(String result) throws JSONException {
                    if (result != null) {
                        // Stored in a field so the runnable below can read it.
                        payInfo = result;
                        // PayTask.pay returns only when the Alipay flow ends, so it runs on its
                        // own thread. It then hands the raw result string to mHandler, tagged with
                        // SDK_PAY_FLAG.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(ConfirmPayActivity.this);
                                String result = alipay.pay(payInfo, true);

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        showToast("支付异常");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void payWeixin(View view) {
        final IWXAPI iwxapi;
        // The WeChat API object is registered with the app id before the prepay request, and the
        // callback later sends the payment through this same object.
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        try {
            payService.getWXPay(pay, orderId, new CommonResultListener<String>(this) {
                @Override
                public void successHandle(String result) throws JSONException {
                    Gson gson = new Gson();
                    weiXinBean = gson.fromJson(result, WeixinBean.class);
                    // Every PayReq field is copied unchanged from the server's prepay_data.
                    // sendReq then hands the request to the WeChat app.
                    PayReq req = new PayReq();
                    req.appId = weiXinBean.getPrepay_data().getAppid();
                    req.partnerId = weiXinBean.getPrepay_data().getPartnerid();
                    req.prepayId = weiXinBean.getPrepay_data().getPrepayid();
                    req.packageValue = weiXinBean.getPrepay_data().getPackageX();
                    req.nonceStr = weiXinBean.getPrepay_data().getNoncestr();
                    req.timeStamp = weiXinBean.getPrepay_data().getTimestamp();
                    req.sign = weiXinBean.getPrepay_data().getSign();
                    iwxapi.sendReq(req);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Message tag that marks Alipay results for mHandler.
     */
    private static final int SDK_PAY_FLAG = 3;

    private String payMethod;

    //支付请求信息
    private String payInfo;

    /**
     * Created with the no-argument Handler constructor, so messages run on the thread that built
     * the activity. That lets the result code show toasts and start activities after the worker
     * thread finishes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the SDK's raw result string, and only its resultStatus
                    // decides the branch.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ConfirmPayActivity.this, "支付成功",
                                Toast.LENGTH_SHORT).show();
                        // The success screen gets the same order number and total this screen
                        // received, and finish removes this screen from the back stack.
                        Map<String, String> map = new HashMap<>();
                        map.put("orderNo", orderId);
                        map.put("orderTotal", totalPay);
                        startActivity(PaySuccessActivity.class, map);
                        finish();
                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ConfirmPayActivity.this, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(ConfirmPayActivity.this, "支付失败",
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                // Other message codes are ignored.
                default:
                    break;
            }
        }
    };

}
