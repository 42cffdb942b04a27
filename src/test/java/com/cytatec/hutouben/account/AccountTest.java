package com.cytatec.hutouben.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cytatec.hutouben.R;
import com.cytatec.hutouben.ServerTestSupport;
import com.cytatec.hutouben.activity.AuthenticationActivity;
import com.cytatec.hutouben.activity.ForgetLoginPswActivity;
import com.cytatec.hutouben.activity.RegisterActivity;
import com.cytatec.hutouben.activity.RegisterProtocolActivity;
import com.cytatec.hutouben.service.impl.UserService;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.cytatec.hutouben.utils.HTBSharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void toastIs(String text) {
        ServerTestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Captcha from the server, SMS code sent for the typed number, the code read back from the server. */
    private static void captchaAndSms(StubServer server, Activity a, String tag, String mobile) {
        ServerTestSupport.waitUntil(() -> ((ImageView) a.findViewById(R.id.iv_code)).getDrawable() != null);
        type(a, R.id.et_mobile, mobile);
        type(a, R.id.et_captchaCode, server.captchaCode(tag));
        click(a, R.id.tv_get_code);
        toastIs("发送成功");
        type(a, R.id.et_authCode, server.lastSmsCode(mobile));
    }

    private static String login(Activity a, String mobile, String password) throws Exception {
        AtomicReference<String> outcome = new AtomicReference<>();
        new UserService((AuthenticationActivity) a).login(mobile, password, new CommonResultListener<String>((AuthenticationActivity) a) {
            @Override
            public void successHandle(String data) {
                outcome.set("ok");
            }

            @Override
            public void failHandle(String code, String message) {
                super.failHandle(code, message);
                outcome.set(message);
            }
        });
        ServerTestSupport.waitUntil(() -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void registerResetPasswordAndLogin() throws Exception {
        StubServer server = ServerTestSupport.server();
        String mobile = "137" + String.format("%08d", System.nanoTime() % 100000000L);

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        captchaAndSms(server, register, "p_create", mobile);
        type(register, R.id.pwd_et_input, "first123");
        click(register, R.id.btn_submit);
        toastIs("注册成功");
        assertTrue(register.isFinishing());

        ForgetLoginPswActivity forget = Robolectric.buildActivity(ForgetLoginPswActivity.class).setup().get();
        captchaAndSms(server, forget, "p_forget", mobile);
        type(forget, R.id.et_pwd, "second456");
        type(forget, R.id.et_pwd_again, "second456");
        click(forget, R.id.btn_finish);
        toastIs("密码修改成功");
        assertTrue(forget.isFinishing());

        Activity host = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        String message = login(host, mobile, "first123");
        assertNotEquals("ok", message);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertNull(HTBSharedPreference.get("user_sign", null, host));
        assertNull(HTBSharedPreference.get("user_id", null, host));
        assertNull(HTBSharedPreference.get("mobile_no", null, host));

        assertEquals("ok", login(host, mobile, "second456"));
        assertNotNull(HTBSharedPreference.get("user_sign", null, host));
        assertNotNull(HTBSharedPreference.get("user_id", null, host));
        assertEquals(mobile, HTBSharedPreference.get("mobile_no", null, host));
    }

    @Test
    public void registerScreenMessagesAndLinks() {
        ServerTestSupport.server();
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String[][] cases = {
                // mobile, password, captcha, sms code, message
                {"", "abc12345", "x", "1", "手机号码不能空"},
                {"1234567", "abc12345", "x", "1", "手机号码格式不正确"},
                {"13800138000", "", "x", "1", "密码不能为空"},
                {"13800138000", "abc", "x", "1", "密码长度为6-16位"},
                {"13800138000", "abc12345", "", "1", "图形验证码不能为空"},
                {"13800138000", "abc12345", "x", "", "手机验证码不能为空"},
        };
        for (String[] c : cases) {
            type(a, R.id.et_mobile, c[0]);
            type(a, R.id.pwd_et_input, c[1]);
            type(a, R.id.et_captchaCode, c[2]);
            type(a, R.id.et_authCode, c[3]);
            click(a, R.id.btn_submit);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        type(a, R.id.et_mobile, "12");
        click(a, R.id.tv_get_code);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        click(a, R.id.iv_read_status);
        assertFalse(a.findViewById(R.id.btn_submit).isEnabled());

        click(a, R.id.tv_protocol);
        assertEquals(RegisterProtocolActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        ForgetLoginPswActivity forget = Robolectric.buildActivity(ForgetLoginPswActivity.class).setup().get();
        type(forget, R.id.et_mobile, "13800138000");
        type(forget, R.id.et_pwd, "abc12345");
        type(forget, R.id.et_pwd_again, "abc12346");
        click(forget, R.id.btn_finish);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
    }
}
