/*
 * Fetches gas stations around a point. Every argument, the key included, is concatenated straight
 * into the query string of a getOther call that has no params map. On success, the reply's
 * "result" object is passed to the listener as JSON text.
 */
package com.cytatec.hutouben.service.impl;

import com.google.gson.JsonSyntaxException;
import com.cytatec.hutouben.base.Viewable;
import com.cytatec.hutouben.service.BaseService;
import com.cytatec.hutouben.service.listener.BaseResponseListener;
import com.cytatec.hutouben.service.listener.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolsService extends BaseService {
    public ToolsService(Viewable context) {
        super(context);
    }

    public void getGasStation(double lon, double lat, int r, int page, int format, String key, final ResultListener<String> resultListener) throws JSONException {
        // The values are inserted as raw text with no encoding, so lon 116.3 and r 3000 appear as
        // "lon=116.3&…&r=3000".
        getOther("/oil/local?key="+key+"&lon="+lon+"&lat="+ lat+ "&r="+r +"&format="+format + "&page=" + page, null, new BaseResponseListener(context, resultListener) {
            @Override
            public void success(JSONObject jsonObject) throws JsonSyntaxException, JSONException {
                JSONObject dataJson = jsonObject.getJSONObject("result");
                resultListener.successHandle(dataJson.toString());
            }
        } );

    }

}
