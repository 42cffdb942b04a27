/*
 * Robolectric tests of the account screens against the stub server. One test starts from the mine
 * tab, registers a random number with captcha and SMS code, and resets its password. It then fails
 * to log in with the old password and logs in with the new one. The other test checks the
 * validation messages shown before any request. Helpers click only after draining the main looper,
 * wait for toasts and check which screen an activity started.
 */
package com.cytatec.hutouben.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytatec.hutouben.MainActivity;

import com.cytatec.hutouben.R;
import com.cytatec.hutouben.ServerTestSupport;
import com.cytatec.hutouben.activity.ForgetLoginPswActivity;
import com.cytatec.hutouben.activity.LoginActivity;
import com.cytatec.hutouben.activity.RegisterActivity;
import com.cytatec.hutouben.activity.RegisterProtocolActivity;
import com.cytatec.hutouben.utils.HTBSharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** ButterKnife 的 @OnClick 去抖：一轮消息里只认第一下，所以点之前先处理完主线程消息 */
    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    private static void toastIs(String text) {
        // This waits instead of asserting at once, because the toast comes from a server reply
        // that is handled later on the main thread.
        ServerTestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Captcha from the server, SMS code sent for the typed number, the code read back from the server. */
    private static void captchaAndSms(StubServer server, Activity a, String tag, String mobile) {
        ImageView captcha = a.findViewById(R.id.iv_code);
        // The captcha image loads asynchronously after the screen opens, so the test waits until
        // it is shown.
        ServerTestSupport.waitUntil(() -> captcha.getDrawable() != null);
        // 点图换一张：新图到之前，显示着的旧图仍可画
        Bitmap shown = ((BitmapDrawable) captcha.getDrawable()).getBitmap();
        click(a, R.id.iv_code);
        assertFalse(shown.isRecycled());
        // A different bitmap object proves the click fetched a new image rather than keeping the
        // old one.
        ServerTestSupport.waitUntil(() -> ((BitmapDrawable) captcha.getDrawable()).getBitmap() != shown);
        type(a, R.id.et_mobile, mobile);
        // The expected captcha text is read back from the stub server under the screen's tag.
        type(a, R.id.et_captchaCode, server.captchaCode(tag));
        click(a, R.id.tv_get_code);
        toastIs("发送成功");
        // 倒计时中改手机号（仍是 11 位）：按钮仍不可点
        TextView code = a.findViewById(R.id.tv_get_code);
        // The button text ends in "S" while the countdown runs, which confirms the countdown
        // started before the retype below.
        ServerTestSupport.waitUntil(() -> code.getText().toString().endsWith("S"));
        type(a, R.id.et_mobile, mobile);
        assertFalse(code.isEnabled());
        // The SMS code is read back from the stub server for this number, as if it had arrived by
        // text message.
        type(a, R.id.et_authCode, server.lastSmsCode(mobile));
    }

    /**
     * Takes the next intent the activity started and checks that it targets the given screen; the
     * intent is returned so the test can launch that screen with it.
     */
    private static Intent started(Activity a, Class<?> screen) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void loginFromMineWithRegisterAndPasswordReset() throws Exception {
        StubServer server = ServerTestSupport.server();
        // nanoTime modulo 10^8 gives up to eight digits, zero-padded; a remainder of 42 gives
        // "13700000042", an 11-digit number unlikely to repeat between runs.
        String mobile = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        // ll_menu_3 switches to the tab whose view holds mine_tv_phone; the wait covers that view
        // being created after the click.
        main.findViewById(R.id.ll_menu_3).performClick();
        ServerTestSupport.waitUntil(() -> main.findViewById(R.id.mine_tv_phone) != null);
        TextView header = main.findViewById(R.id.mine_tv_phone);
        assertEquals("未登录", header.getText().toString());
        while (shadowOf(main).getNextStartedActivity() != null) ; // 首页可能已先发出别的 Intent
        main.findViewById(R.id.rl_mine_head).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(main, LoginActivity.class)).setup().get();

        click(login, R.id.tv_register);
        ActivityController<RegisterActivity> registerScreen = Robolectric.buildActivity(RegisterActivity.class, started(login, RegisterActivity.class)).setup();
        RegisterActivity register = registerScreen.get();
        captchaAndSms(server, register, "p_create", mobile);
        type(register, R.id.pwd_et_input, "first123");
        click(register, R.id.btn_submit);
        toastIs("注册成功");
        assertTrue(register.isFinishing());
        // 关闭的界面随即销毁，如系统所做；其验证码倒计时随之停止
        registerScreen.destroy();

        click(login, R.id.tv_forget_pwd);
        ActivityController<ForgetLoginPswActivity> forgetScreen = Robolectric.buildActivity(ForgetLoginPswActivity.class, started(login, ForgetLoginPswActivity.class)).setup();
        ForgetLoginPswActivity forget = forgetScreen.get();
        captchaAndSms(server, forget, "p_forget", mobile);
        type(forget, R.id.et_pwd, "second456");
        type(forget, R.id.et_pwd_again, "second456");
        click(forget, R.id.btn_finish);
        toastIs("密码修改成功");
        assertTrue(forget.isFinishing());
        forgetScreen.destroy();

        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_pwd, "first123");
        click(login, R.id.btn_login);
        // The old password must fail, which proves the reset changed it, and a failed login stores
        // no sign or phone.
        toastIs("手机号或密码错误");
        assertFalse(login.isFinishing());
        assertNull(HTBSharedPreference.get("user_sign", null, login));
        assertNull(HTBSharedPreference.get("mobile_no", null, login));

        type(login, R.id.et_pwd, "second456");
        click(login, R.id.btn_login);
        toastIs("登录成功");
        assertTrue(login.isFinishing());
        assertNotNull(HTBSharedPreference.get("user_sign", null, login));
        assertNotNull(HTBSharedPreference.get("user_id", null, login));
        // The header is checked after the main screen pauses and resumes, which is where the new
        // login is expected to be picked up.
        mainScreen.pause().resume();
        assertEquals(mobile, header.getText().toString());
        main.findViewById(R.id.rl_mine_head).performClick();
        // Once logged in, tapping the header must start no screen, unlike the login screen it
        // opened earlier.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void registerScreenMessagesAndLinks() {
        ServerTestSupport.server();
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each row breaks one field and fills every field checked before it, so the rows in order
        // also fix the order of the checks: mobile, password, captcha, then SMS code.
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
            // The toast is read at once with no wait, because these messages come from local
            // checks made before any request.
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        type(a, R.id.et_mobile, "12");
        // The get-code button checks the number format on its own, and the 2-digit number fails
        // that check.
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
        // The captcha and SMS fields stay empty here, yet the mismatch is reported, which shows
        // the passwords are compared before those fields are checked.
        click(forget, R.id.btn_finish);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
    }
}
