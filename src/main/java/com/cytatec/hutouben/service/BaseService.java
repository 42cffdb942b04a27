/*
 * Base for service classes. get and post build a request from AppConfig.BASE_URL plus a path, and
 * getOther uses AppConfig.JUHE_URL. send turns the params into query parameters or a form body,
 * shows the caller's loading indicator if asked, and enqueues the call on a shared OkHttp client.
 * Every outcome goes through deliver on the main thread. deliver hides the indicator, then routes
 * to error, success or fail based on the JSON's result code.
 */
package com.cytatec.hutouben.service;

import android.os.Handler;
import android.os.Looper;

import com.cytatec.hutouben.base.Viewable;
import com.cytatec.hutouben.config.AppConfig;
import com.cytatec.hutouben.service.listener.ResponseListener;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 网络请求基类：get/post 请求 AppConfig.BASE_URL，getOther 请求 AppConfig.JUHE_URL；
 * 结果在主线程交给 ResponseListener
 */
public class BaseService {

    /**
     * One client is shared by every service, so they all use the same connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Posting through a main-looper handler lets listener callbacks touch views. OkHttp's
     * callbacks run on background threads.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * deliver uses this for addLoading and removeLoading.
     */
    protected Viewable context;

    public BaseService(Viewable context) {
        this.context = context;
    }

    protected void get(String path, Map<String, String> params, ResponseListener listener) {
        send(AppConfig.BASE_URL, path, params, false, listener);
    }

    protected void post(String path, Map<String, String> params, ResponseListener listener) {
        send(AppConfig.BASE_URL, path, params, true, listener);
    }

    protected void getOther(String path, Map<String, String> params, ResponseListener listener) {
        send(AppConfig.JUHE_URL, path, params, false, listener);
    }

    private void send(String baseUrl, String path, Map<String, String> params, boolean isPost, final ResponseListener listener) {
        Request.Builder builder = new Request.Builder();
        // The URL is simply baseUrl plus path. HttpUrl.get throws IllegalArgumentException right
        // here, before any enqueue, if the result is not a valid URL.
        HttpUrl.Builder url = HttpUrl.get(baseUrl + path).newBuilder();
        if (isPost) {
            FormBody.Builder form = new FormBody.Builder();
            // Null params give an empty form. Null values are sent as "" because OkHttp's FormBody
            // rejects null.
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            builder.post(form.build());
        } else if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // showLoading is asked again in deliver. It must give the same answer both times, or
        // addLoading and removeLoading fall out of step.
        if (listener.showLoading()) {
            context.addLoading();
        }
        client.newCall(builder.url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // On a network failure there is no response and no JSON, so the listener's error
                // gets only the exception.
                deliver(listener, null, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is parsed as JSON whatever the HTTP status. A non-JSON body lands
                    // in the catch and is delivered with its response and the parse exception.
                    deliver(listener, response, new JSONObject(response.body().string()), null);
                } catch (Exception e) {
                    deliver(listener, response, null, e);
                } finally {
                    // Closing releases the connection whichever way parsing went.
                    response.close();
                }
            }
        });
    }

    private void deliver(final ResponseListener listener, final Response response, final JSONObject jo, final Exception error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener.showLoading()) {
                    context.removeLoading();
                }
                // A missing JSON object means either a network failure, where response is null, or
                // a parse failure. Both go to error.
                if (jo == null) {
                    listener.error(response, error);
                    return;
                }
                // 业务接口以 code "0" 表示成功，聚合数据接口以 error_code 0 表示成功
                String code = jo.has("code") ? jo.optString("code") : jo.optString("error_code");
                // The message comes from message, with reason as the fallback, the same pairing as
                // for the code.
                String message = jo.has("message") ? jo.optString("message") : jo.optString("reason");
                // For example, {"code":"0"} succeeds, and so does {"error_code":0} because
                // optString gives "0". {"code":"1001","message":"x"} becomes fail("1001","x").
                // With neither key present, the code is "" and fail is called.
                if ("0".equals(code)) {
                    try {
                        // An exception thrown inside success goes to error with the response,
                        // instead of escaping on the main thread.
                        listener.success(jo);
                    } catch (Exception e) {
                        listener.error(response, e);
                    }
                } else {
                    listener.fail(code, message);
                }
            }
        });
    }
}
