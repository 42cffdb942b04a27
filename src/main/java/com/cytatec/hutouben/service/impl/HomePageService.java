/*
 * Fetches the home page banner data. getHomeBanner sends a GET to "/ads/banners" with no
 * parameters through the inherited get. On success it passes the response's "data" object, as JSON
 * text, to the caller's ResultListener. Fail and error callbacks reach the same listener through
 * BaseResponseListener.
 */
package com.cytatec.hutouben.service.impl;

import com.google.gson.JsonSyntaxException;
import com.cytatec.hutouben.base.Viewable;
import com.cytatec.hutouben.service.BaseService;
import com.cytatec.hutouben.service.listener.BaseResponseListener;
import com.cytatec.hutouben.service.listener.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageService extends BaseService {
    public HomePageService(Viewable context) {
        super(context);
    }

    /**
     * 首页轮播图
     */
    public void getHomeBanner(final ResultListener<String> resultListener) throws JSONException {
        get("/ads/banners", null, new BaseResponseListener(context, resultListener) {
            @Override
            public void success(JSONObject jsonObject) throws JsonSyntaxException, JSONException {
                // getJSONObject throws JSONException when "data" is missing or is not an object,
                // so successHandle is then skipped.
                JSONObject dataJson = jsonObject.getJSONObject("data");
                // The caller receives a raw JSON string and has to parse it itself.
                resultListener.successHandle(dataJson.toString());
            }
        });
    }
}
