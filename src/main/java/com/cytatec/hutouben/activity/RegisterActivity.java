/*
 * Registers a user by mobile number, image captcha, SMS code and password. On start, initData
 * loads a captcha image and watches the mobile field, so the SMS-code button lights up at 11
 * characters. A successful UserService.authCode request starts a 60-second countdown, driven by a
 * Timer that posts ticks to handler on the main thread. remainSecond and countDownTimer are shared
 * by timeSchedule, handler and onDestroy, and captchaBitmap is replaced on each captcha reload.
 * submitHandle checks the inputs in order and calls UserService.register, finishing the screen on
 * success.
 */
package com.cytatec.hutouben.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.service.impl.UserService;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.cytatec.hutouben.utils.BitmapUtil;
import com.cytatec.hutouben.utils.Tools;
import com.cytatec.hutouben.utils.ValidateUtil;
import com.cytatec.hutouben.utils.constant.AuthTypeEnum;
import com.cytatec.hutouben.utils.listener.DataChangeListener;
import com.cytatec.hutouben.view.HeadView;
import com.cytatec.hutouben.view.PwdEditText;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 *
 * 注册验证码 手机号码 密码
 */

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.et_captchaCode)
    EditText etCaptchaCode;
    @BindView(R.id.et_authCode)
    EditText etAuthCode;
    @BindView(R.id.tv_get_code)
    TextView tvCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.pet_password)
    PwdEditText petPassword;
    @BindView(R.id.hv_head)
    HeadView hvHead;
    @BindView(R.id.iv_read_status)
    ImageView ivReadStatus;

    /**
     * Agreement checkbox state. It starts checked and is flipped by taps on iv_read_status.
     */
    private boolean readSelect = true;

    protected UserService userService;
    private Bitmap captchaBitmap;
    private AuthTypeEnum authType = AuthTypeEnum.REGISTER;

    private String authCode;

    /**
     * Null until the first SMS code is sent; a fresh Timer is made for each countdown.
     */
    private Timer countDownTimer;

    /**
     * Filled from the inputs by submitHandle just before validation.
     */
    String mobileS, captchaCodeS, passwordS ,authCodeS;

    private DataChangeListener dataChangeListener;
    private OnMoblieOnclikLisener onMoblieOnclikLisener;

    /**
     * Seconds left in the SMS countdown. handler decrements it on each tick and sets it back to 60
     * when it reaches 0.
     */
    private int remainSecond = 60;
    @Override
    protected void initView() {
        super.initView();
        petPassword = findViewById(R.id.pet_password);
        hvHead = findViewById(R.id.hv_head);
        ivReadStatus = findViewById(R.id.iv_read_status);
        btnSubmit = findViewById(R.id.btn_submit);
        ivCode = findViewById(R.id.iv_code);
        tvCode = findViewById(R.id.tv_get_code);
        etMobile = findViewById(R.id.et_mobile);
        etCaptchaCode = findViewById(R.id.et_captchaCode);
        etAuthCode = findViewById(R.id.et_authCode);
    }

    @Override
    protected void initData() {
        super.initData();
        hvHead.setTitle("注册");
        petPassword.hideLine();
        userService = new UserService(this);
        // A captcha is requested at once, so one is on screen before the user needs it for the SMS
        // request.
        getCaptchaCode();
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener checks the mobile format before requesting the code.
                getVerifyCode();
            }
        });
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                inputChangeHandle();
            }
        });
    }
    /**
     * 输入框改变
     */
    private void inputChangeHandle() {
        // The button becomes enabled and red at exactly 11 characters, but only while its label
        // shows the idle text. During a countdown the label reads like "42S", so it stays gray
        // and disabled until the countdown ends.
        int colorValue = R.color.text_gray;
        boolean clickable = false;
        if (etMobile.getText().length() == 11) {
            if ("获取手机验证码".equals(tvCode.getText().toString().trim())) {
                colorValue = R.color.text_red;
                clickable = true;
            }
        }
        tvCode.setTextColor(Tools.getColorValueByResId(this, colorValue));
        tvCode.setEnabled(clickable);
        // Outside observers get the trimmed mobile number after every edit, whether or not the
        // button was enabled.
        if (dataChangeListener != null) {
            dataChangeListener.handle(etMobile.getText().toString().trim());
        }
    }

    /**
     * 获取短信验证码事件监听
     */
    private void getVerifyCode() {
        String rs = validate();
        if (rs != null) {
            showToast(rs);
        } else {
            getAuthCode();
        }
    }

    /**
     * 注册点击事件
     */
    public void onRegisterClick(View view) {
        try {
            switch (view.getId()) {
                //获取图形验证码
                case R.id.iv_code:
                    getCaptchaCode();
                    break;
                //获取手机验证码
                case R.id.tv_get_code:

                    // Unlike the listener set in initData, this branch requests the code without
                    // running validate first.
                    getAuthCode();
                    break;
                case R.id.tv_protocol:
                    startActivity(RegisterProtocolActivity.class);
                    break;
                case R.id.btn_submit:
                    submitHandle();
                    break;
                case R.id.iv_read_status:
                    // Flipping the agreement swaps the checkbox image and re-evaluates the submit
                    // button, which needs both the agreement and a valid mobile.
                    readSelect = !readSelect;
                    int resId = R.mipmap.square_no_select;
                    if (readSelect) {
                        resId = R.mipmap.square_select_login;
                    }
                    ivReadStatus.setImageResource(resId);
                    changeSubmitStatus();
                    break;
                default:
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取图形验证码
     */
    private void getCaptchaCode() {
        try {
            userService.captchaCode("p_create", new CommonResultListener<String>(this) {
                @Override
                public void successHandle(String result) throws JSONException {
                    // The result is a base64-encoded image. The previous captcha bitmap is freed
                    // only once the new one is shown in its place.
                    Bitmap oldBitmap = captchaBitmap;
                    captchaBitmap = BitmapUtil.base64ToBitmap(result);
                    Log.i("captchaBitmap", captchaBitmap.toString());
                    ivCode.setImageBitmap(captchaBitmap);
                    if (oldBitmap != null) oldBitmap.recycle();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取短信验证码
     */
    private void getAuthCode() {
        Log.i("getAuthCode", etCaptchaCode.getText().toString().trim() + "==" + etMobile.getText().toString().trim());
        try {
            // Sends the typed captcha text together with the mobile. The countdown is started only
            // from the success callback, so it does not begin unless the request succeeds.
            userService.authCode("p_create", etCaptchaCode.getText().toString().trim(), etMobile.getText().toString().trim(), new CommonResultListener<String>(this) {
                @Override
                public void successHandle(String result) throws JSONException {
                    Log.i("register", result);
                    showToast("发送成功");
                    timeSchedule();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * 提交改变提交按钮状态及颜色
     */
    private void changeSubmitStatus() {
        boolean clickable = false;
        int colorResId = R.color.gray;
        // validate returns null when the mobile number is acceptable, so null means valid here.
        boolean inputValid = false;
        String rs = validate();
        if (rs == null) {
            inputValid = true;
        }
        // Enabled with white text only when the agreement is checked and the mobile passes. For
        // example, unchecking the box grays the button even when the number is valid.
        if (readSelect && inputValid) {
            clickable = true;
            colorResId = R.color.white;
        }
        btnSubmit.setEnabled(clickable);
        btnSubmit.setTextColor(Tools.getColorValueByResId(this, colorResId));
    }

    /**
     * 提交事件监听
     *
     * @throws JSONException
     */
    public void submitHandle() throws JSONException {
        mobileS = etMobile.getText().toString().trim();
        captchaCodeS = etCaptchaCode.getText().toString().trim();
        authCodeS = etAuthCode.getText().toString().trim();
        // The password comes from PwdEditText, which also validates it below.
        passwordS = petPassword.getText();
        // The checks run in this order: mobile, password, captcha text, then SMS code. The first
        // failure is shown as a toast and stops submission.
        String rs = validate();
        if (rs != null) {
            showToast(rs);
        } else {
            rs = petPassword.validate();
            if (rs != null) {
                showToast(rs);
            } else {
                if (captchaCodeS.length() == 0) {
                    showToast("图形验证码不能为空");
                    return;
                }
                if (authCodeS.length() == 0) {
                    showToast("手机验证码不能为空");
                    return;
                }
                // The captcha text is checked for presence above, but only the SMS code, mobile
                // and password are sent. On success it shows a toast and closes this screen.
                userService.register("p_create", authCodeS, mobileS, passwordS, new CommonResultListener<String>(this) {
                    @Override
                    public void successHandle(String result) throws JSONException {
                        showToast("注册成功");
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Always REGISTER, regardless of the authType field.
     */
    protected AuthTypeEnum getAuthType() {
        return AuthTypeEnum.REGISTER;
    }

    /**
     * 校验手机号码
     */
    public String validate() {
        String rs = null;
        String mobileStr = etMobile.getText().toString().trim();
        // Empty input gives the empty-number message. Otherwise ValidateUtil.isMobilePhone
        // decides, and null is returned on a match.
        if (mobileStr.length() == 0) {
            rs = "手机号码不能空";
        } else {
            boolean isMatch = ValidateUtil.isMobilePhone(mobileStr);
            if (!isMatch) {
                rs = "手机号码格式不正确";
            }
        }
        return rs;
    }

    /**
     * 设置mobile数据内容变化监听器
     */
    public void setDataChangeListener(DataChangeListener listener) {
        dataChangeListener = listener;
    }

    /**
     * 设置验证码发送成功后的回调监听器
     */
    public void setOnclickLisener(OnMoblieOnclikLisener onclkLisener) {
        // The stored listener is called from timeSchedule, once for each successful SMS request.
        onMoblieOnclikLisener = onclkLisener;
    }

    /**
     * 验证码定时更新
     */
    private void timeSchedule() {
        // TimerTask runs on a background thread. It only posts a message, so every view change
        // happens in the handler on the main thread. A countdown still running is stopped first.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new Timer();
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each posted message is one tick, and handleMessage does not read its content.
                handler.sendMessage(new Message());
            }
        }, 0, 1000);
        // The button is grayed and disabled as soon as the countdown starts, before the first tick
        // changes its label.
        tvCode.setEnabled(false);
        tvCode.setTextColor(Tools.getColorValueByResId(this, R.color.text_gray2));
        if (onMoblieOnclikLisener != null) {
            onMoblieOnclikLisener.onClick();
        }
    }

    /**
     * 验证码定时
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Shows the count, then decrements it. Trace: the first tick, at delay 0, shows 60S,
            // and the 59th shows 2S. The 60th shows 1S but drops remainSecond to 0, so the idle
            // text replaces it in the same call, about 59 seconds after the start.
            tvCode.setText(remainSecond + "S");
            remainSecond--;
            if (remainSecond <= 0) {
                tvCode.setEnabled(true);
                tvCode.setText("获取手机验证码");
                tvCode.setTextColor(Tools.getColorValueByResId(RegisterActivity.this, R.color.text_red));
                // Stopping the Timer ends the ticks, and resetting to 60 readies the next
                // countdown. The idle label also lets inputChangeHandle enable the button again on
                // later edits.
                countDownTimer.cancel();
                remainSecond = 60 ;
            }
        }
    };

    public interface OnMoblieOnclikLisener {
        public void onClick();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown stops with the screen, so no tick touches its views afterwards.
        if (countDownTimer != null) countDownTimer.cancel();
        // Tick messages that were already posted but not yet handled are dropped too.
        handler.removeCallbacksAndMessages(null);
        if (captchaBitmap != null && !captchaBitmap.isRecycled()) {
            captchaBitmap.recycle();
            captchaBitmap = null;
        }
        System.gc();
    }
}
