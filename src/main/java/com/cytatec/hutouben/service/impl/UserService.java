/*
 * Wraps the account endpoints: captcha fetch, sending a code, registration, login and password
 * reset. Each method copies its arguments into a string map and issues a GET through the inherited
 * get helper with a BaseResponseListener. On success it passes part of the reply's "data" object
 * to the caller's listener. authCode carries a captcha_code, and register and forgetPassword carry
 * a sendcode, each alongside the same tag_str field that captchaCode sends. Only login also stores
 * the returned sign and user id and the submitted phone number through LoginAction before
 * notifying the listener.
 */
package com.cytatec.hutouben.service.impl;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.cytatec.hutouben.base.Viewable;
import com.cytatec.hutouben.service.BaseService;
import com.cytatec.hutouben.service.listener.BaseResponseListener;
import com.cytatec.hutouben.service.listener.ResultListener;
import com.cytatec.hutouben.utils.LoginAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserService extends BaseService {

    public UserService(Viewable context) {
        super(context);
    }

    /**
     * 获取图形验证码
     * @param tag_str
     * @throws JSONException
     */
    public void captchaCode(String tag_str, final ResultListener<String> resultListener) throws JSONException {
        Map<String, String> params = new HashMap<>();
        params.put("tag_str", tag_str);
        get("/account/captcha", params, new BaseResponseListener(context, resultListener) {
            @Override
            public void success(JSONObject jsonObject) throws JsonSyntaxException, JSONException {
                // Only the "captcha" string inside "data" reaches the listener.
                String captcha = jsonObject.getJSONObject("data").getString("captcha");
                resultListener.successHandle(captcha);
            }
        });
    }

    /**
     * 发送验证码
     * @param tag_str
     * @param captcha_code
     * @param mobile_no
     * @param resultListener
     * @throws JSONException
     */
    public void authCode(String tag_str, String captcha_code, String mobile_no, final ResultListener<String> resultListener) throws JSONException {
        Map<String, String> params = new HashMap<>();
        params.put("tag_str", tag_str);
        params.put("captcha_code", captcha_code);
        params.put("mobile_no", mobile_no);
        get("/account/sendcode", params, new BaseResponseListener(context, resultListener) {
            @Override
            public void success(JSONObject jsonObject) throws JsonSyntaxException, JSONException {
                // Unlike captchaCode, which extracts one field, this returns the whole "data"
                // object as JSON text.
                JSONObject dataJson = jsonObject.getJSONObject("data");
                resultListener.successHandle(dataJson.toString());
            }
        });
    }

    /**
     * 注册
     * @param tag_str
     * @param sendcode
     * @param mobile_no
     * @param password_hash
     * @param resultListener
     * @throws JSONException
     */

    public void register(String tag_str, String sendcode, String mobile_no,String password_hash, final ResultListener<String> resultListener) throws JSONException {
        Map<String, String> params = new HashMap<>();
        params.put("tag_str", tag_str);
        params.put("sendcode", sendcode);
        params.put("mobile_no", mobile_no);
        // The password is sent under the key password_hash exactly as the caller passes it, and no
        // hashing happens in this method.
        params.put("password_hash", password_hash);

        get("/account/create", params, new BaseResponseListener(context, resultListener) {
            @Override
            public void success(JSONObject jsonObject) throws JsonSyntaxException, JSONException {
                JSONObject dataJson = jsonObject.getJSONObject("data");
                resultListener.successHandle(dataJson.toString());
            }
        });
    }


    /**
     * 登陆
     * @param mobile_no
     * @param password_hash
     * @param resultListener
     * @throws JSONException
     */

    public void login(final String mobile_no, String password_hash, final ResultListener<String> resultListener) throws JSONException {
        Map<String, String> params = new HashMap<>();

        // mobile_no is declared final so that the anonymous listener below can read it after the
        // reply arrives.
        params.put("mobile_no", mobile_no);
        params.put("password_hash", password_hash);

        get("/account/login", params, new BaseResponseListener(context, resultListener) {
            @Override
            public void success(JSONObject jsonObject) throws JsonSyntaxException, JSONException {
                JSONObject dataJson = jsonObject.getJSONObject("data");
                // Casting context to Context throws ClassCastException if the Viewable is not also
                // a Context. Each getString throws JSONException when its key is absent. If
                // user_id is missing, for example, loginSign has already run, but nothing after
                // the failing line does, including successHandle.
                LoginAction.loginSign(dataJson.getString("user_sign"), (Context) context);
                LoginAction.loginUserId(dataJson.getString("user_id"), (Context) context);
                // The stored phone number is the one the caller submitted, not a value taken from
                // the reply.
                LoginAction.loginPhone(mobile_no, (Context) context);
                resultListener.successHandle(dataJson.toString());
            }
        });
    }

    /**
     * 忘记密码
     * @param sendCode
     * @param mobile_no
     * @param password_hash
     * @param resultListener
     * @throws JSONException
     */

    public void forgetPassword(String tag_str, String sendCode, String mobile_no, String password_hash, final ResultListener<String> resultListener) throws JSONException {
        Map<String, String> params = new HashMap<>();
        params.put("tag_str", tag_str);
        // The sendCode argument goes out under the lowercase key sendcode, the same key register
        // uses.
        params.put("sendcode", sendCode);
        params.put("mobile_no", mobile_no);
        params.put("password_hash", password_hash);
        get("/account/forget", params, new BaseResponseListener(context, resultListener) {
            @Override
            public void success(JSONObject jsonObject) throws JsonSyntaxException, JSONException {
                JSONObject dataJson = jsonObject.getJSONObject("data");
                resultListener.successHandle(dataJson.toString());
            }
        });
    }




}
