/*
 * Collects a phone number and password and passes them to UserService.login. On success it shows a
 * toast and closes itself, which returns the user to whatever screen opened it. Links open the
 * register and forgot-password screens. Network callbacks are left empty.
 */
package com.cytatec.hutouben.activity;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.service.impl.UserService;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.cytatec.hutouben.view.HeadView;

import org.json.JSONException;

/**
 * 登录：手机号与密码经 UserService.login 登录（登录信息由它保存），并可进入注册、忘记密码
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.hv_head)
    HeadView hvHead;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        hvHead.setTitle("登录");
    }

    @OnClick(R.id.btn_login)
    public void onLoginClick() {
        try {
            // Both inputs are trimmed, so stray spaces around the number or password are not sent.
            // The anonymous listener overrides only successHandle; every other outcome is left to
            // CommonResultListener's own handling.
            new UserService(this).login(etMobile.getText().toString().trim(), etPwd.getText().toString().trim(), new CommonResultListener<String>(this) {
                @Override
                public void successHandle(String result) {
                    showToast("登录成功");
                    // Finishing pops this screen, so the previous screen is shown again after a
                    // successful login.
                    finish();
                }
            });
        } catch (JSONException e) {
            // A JSONException raised while the request is built is only printed; the user sees no
            // message and stays on this screen.
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_register)
    public void onRegisterClick() {
        startActivity(RegisterActivity.class);
    }

    @OnClick(R.id.tv_forget_pwd)
    public void onForgetPwdClick() {
        startActivity(ForgetLoginPswActivity.class);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
