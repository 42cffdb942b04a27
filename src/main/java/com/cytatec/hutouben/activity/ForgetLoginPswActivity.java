/*
 * Resets a forgotten login password in three server steps: a captcha image loaded during setup, an
 * SMS code requested with the typed captcha text and mobile number, and the new password sent with
 * that SMS code. initView looks up the views, attaches the mobile watcher and the code button
 * listener, and then loads the first captcha. The code button's state depends on the mobile length
 * and on a countdown, where a Timer posts ticks to handler on the main thread. validate() checks
 * the mobile before the SMS request from getVerifyCode and before the final submit, and
 * finishChange adds the password and code checks. onDestroy stops the countdown and frees the
 * captcha bitmap.
 */
package com.cytatec.hutouben.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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
import com.cytatec.hutouben.utils.listener.DataChangeListener;
import com.cytatec.hutouben.view.HeadView;
import com.cytatec.hutouben.view.RoundCornerButton;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class ForgetLoginPswActivity extends BaseActivity {

    @BindView(R.id.hv_head)
    HeadView hvHead;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_again)
    EditText etPwdAgain;

    @BindView(R.id.tv_get_code)
    TextView tvCode;
    @BindView(R.id.et_captchaCode)
    EditText etCaptchaCode;

    @BindView(R.id.et_authCode)
    EditText etAuthCode;

    @BindView(R.id.iv_code)
    ImageView ivCode;

    private RoundCornerButton rcb_finish;
    protected UserService userService;
    private String mobile;
    private Timer countDownTimer;
    private DataChangeListener dataChangeListener;
    private RegisterActivity.OnMoblieOnclikLisener onMoblieOnclikLisener;
    /**
     * Seconds left on the SMS-code countdown. handler decrements it, and it returns to 60 once it
     * reaches zero, so the next countdown starts full.
     */
    private int remainSecond = 60;
    private String code;
    private Bitmap captchaBitmap;
    private String authCode;


    /**
     * Created as a field on the main thread, so the view updates in handleMessage are safe even
     * though the Timer thread sends the ticks. Each message shows the current value and then
     * decrements it: the first tick shows "60S" and leaves 59, and the 60th shows "1S" and leaves
     * 0, which restores the button.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            tvCode.setText(remainSecond + "S");
            remainSecond--;
            // On reaching zero the idle prompt comes back. inputChangeHandle compares the label
            // against this exact text, so the two strings must stay identical.
            if (remainSecond <= 0) {
                tvCode.setEnabled(true);
                tvCode.setText("获取手机验证码");
                tvCode.setTextColor(Tools.getColorValueByResId(ForgetLoginPswActivity.this, R.color.text_red));
                countDownTimer.cancel();
                remainSecond = 60;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ivCode =  findViewById(R.id.iv_code);
        etCaptchaCode = findViewById(R.id.et_captchaCode);
        etAuthCode = findViewById(R.id.et_authCode);
        rcb_finish = findViewById(R.id.btn_finish);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_login_psw;
    }

    @Override
    protected void initView() {
        super.initView();

        hvHead = findViewById(R.id.hv_head);
        hvHead.setTitle("忘记密码");

        etPwd = findViewById(R.id.et_pwd);

        // The password variation only applies together with TYPE_CLASS_TEXT, so both flags are
        // combined to mask the typed characters.
        etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);

        etPwdAgain = findViewById(R.id.et_pwd_again);

        etPwdAgain.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
        // Created before getCaptchaCode at the end of initView, which needs it straight away.
        userService = new UserService(this);

        tvCode = findViewById(R.id.tv_get_code);
         tvCode.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 getVerifyCode();
             }
         });

        etMobile = findViewById(R.id.et_mobile);
        // Only afterTextChanged does any work, so the button state is recomputed after every edit
        // to the mobile number.
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inputChangeHandle();
            }
        });
        // The first captcha is loaded as soon as the screen is built, so the user can type it
        // before asking for an SMS code.
        getCaptchaCode();
    }

    /**
     * The service returns the captcha as base64 text. The decoded bitmap is kept so it can be
     * recycled once a refreshed one replaces it, and in onDestroy.
     */
    private void getCaptchaCode() {
        try {
            // Each of the three service calls on this screen (captcha, SMS code, password change)
            // receives the same "p_forget" argument.
            userService.captchaCode("p_forget", new CommonResultListener<String>(this) {

                @Override
                public void successHandle(String result) throws JSONException {
                    Bitmap oldBitmap = captchaBitmap;
                    captchaBitmap = BitmapUtil.base64ToBitmap(result);
                    Log.i("captchaBitmap", captchaBitmap.toString());
                    ivCode.setImageBitmap(captchaBitmap);
                    // Frees the old captcha bitmap only once the new one is shown in its place.
                    if (oldBitmap != null) {
                        oldBitmap.recycle();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getAuthCode() {
        Log.i("getAuthCode", etCaptchaCode.getText().toString().trim() + "==" + etMobile.getText().toString().trim());
        try {
            // Sends the trimmed captcha text and mobile. The countdown begins only in
            // successHandle, so if the request fails the button stays as it was.
            userService.authCode("p_forget", etCaptchaCode.getText().toString().trim(), etMobile.getText().toString().trim(), new CommonResultListener<String>(this) {

                @Override
                public void successHandle(String result) throws JSONException {
                    showToast("发送成功");
                    timeSchedule();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The code button is enabled and red only when the mobile field holds exactly 11 characters
     * and it shows the idle prompt; during a countdown it stays disabled and text_gray.
     */
    private void inputChangeHandle() {
        boolean canEdit = false;
        int clorId = R.color.text_gray;
        // The length is taken before trimming, so spaces count toward the required 11.
        int length = etMobile.getText().length();
        if (length == 11) {
            // The label text is what separates idle from counting down: during a countdown it
            // reads something like "42S", so the button stays disabled even with an 11-character
            // number.
            String text = tvCode.getText().toString().trim();
            if ("获取手机验证码".equals(text)) {
                clorId = R.color.text_red;
                canEdit = true;
            }
        }
        tvCode.setTextColor(Tools.getColorValueByResId(this, clorId));
        tvCode.setEnabled(canEdit);

        // Set only through setDataChangeListener. When present, it receives the trimmed mobile
        // after every edit.
        if (dataChangeListener != null) {

            dataChangeListener.handle(etMobile.getText().toString().trim());
        }
    }


    /**
     * The SMS request goes out only when validate() returns null; otherwise its message is shown
     * as a toast.
     */
    private void getVerifyCode() {
        String rs = validate();
        if (rs != null) {
            showToast(rs);
        } else {//开始倒计时
            getAuthCode();
        }
    }


    /**
     * Dispatches by view id: the captcha image loads a new captcha, tv_get_code calls getAuthCode
     * directly without validate(), and btn_finish runs the full submit.
     */
    public void onForgetPwsClick(View view) {
        switch (view.getId()) {
            case R.id.iv_code:
                getCaptchaCode();
                break;
            case R.id.tv_get_code:
                getAuthCode();
                break;
            case R.id.btn_finish:
                finishChange();
                break;
        }
    }

    /**
     * Written only by finishChange and holding the trimmed field values from the most recent
     * submit attempt.
     */
    String mobileS,captchaCodeS,authCodeS,passwordS,passwordSA;
    /**
     * Checks run in order: mobile, password present, matching passwords, captcha present, SMS
     * code present. The first failure shows a toast and stops. The captcha text is only checked
     * here; it is sent with the SMS code request, not with forgetPassword.
     */
    private void finishChange() {
        mobileS = etMobile.getText().toString().trim();
        captchaCodeS = etCaptchaCode.getText().toString().trim();
        authCodeS = etAuthCode.getText().toString().trim();
        passwordS = etPwd.getText().toString().trim();
        passwordSA = etPwdAgain.getText().toString().trim();


        String rs = validate();
        if (rs != null) {
            showToast(rs);

        }else{
            // The passwords are compared after trimming, so " abc" and "abc " both become "abc",
            // match, and are sent as "abc".
            if(passwordS.length()== 0){
                showToast("密码不能为空");
            }else if(!passwordS.equals(passwordSA)){
                showToast("两次密码不一致");
            }else if(captchaCodeS.length()== 0 ) {
                showToast("图形验证码不能为空");
            }else if(authCodeS.length()== 0){
                showToast("手机验证码不能为空");
            }else {
                try {
                    // On success the screen shows a confirmation toast and closes itself with
                    // finish().
                    userService.forgetPassword("p_forget",  authCodeS,mobileS,  passwordS, new CommonResultListener<String>(this) {


                        @Override
                        public void successHandle(String result) throws JSONException {
                            showToast("密码修改成功");
                            finish();

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null for a usable number and otherwise a message for the user. An empty field, such
     * as "", gets its own message before the format check, and a short value like "123" fails the
     * format check.
     */
    public String validate() {
        String number = etMobile.getText().toString().trim();
        if (number.length() == 0)
            return "手机号码不能空";
        if (!ValidateUtil.isMobilePhone(number))
            return "手机号码格式不正确";
        return null;
    }

    public void setDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    /**
     * This uses RegisterActivity's listener type, not the nested interface at the end of this
     * class. timeSchedule calls it once each countdown begins.
     */
    public void setOnclickLisener(RegisterActivity.OnMoblieOnclikLisener onMoblieOnclikLisener) {
        this.onMoblieOnclikLisener = onMoblieOnclikLisener;
    }

    // 通过timer重复执行来模拟倒计时
    private void timeSchedule() {

        // A Timer thread cannot touch views, so each tick only posts a message to handler. The
        // first tick fires at once, then one every 1000 ms. The button is disabled and grayed
        // immediately. A countdown still running is stopped first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new Timer();
        countDownTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.sendMessage(new android.os.Message());
            }
        }, 0, 1000);
        tvCode.setEnabled(false);
        tvCode.setTextColor(Tools.getColorValueByResId(this, R.color.text_gray2));
        if (onMoblieOnclikLisener != null)
            onMoblieOnclikLisener.onClick();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown stops with the screen, so no tick touches its views afterwards.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        // The isRecycled check keeps a bitmap that is already recycled from being recycled a
        // second time.
        if (captchaBitmap != null && !captchaBitmap.isRecycled()) {
            captchaBitmap.recycle();
            captchaBitmap = null;
        }
        System.gc();
    }

    /**
     * Network changes get no reaction on this screen.
     */
    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * Declared here, but the setter and the field above both use RegisterActivity's interface of
     * the same name.
     */
    public interface OnMoblieOnclikLisener {
        public void onClick();
    }
}
