/*
 * Queries nearby mechanics. The coordinates and paging values go into a string map and are sent as
 * a GET to the nearby-mechanics path through the inherited get helper. On success, the reply's
 * "data" object is handed to the caller's listener as a JSON string. Only the success callback is
 * overridden here.
 */
package com.cytatec.hutouben.service.impl;

import com.google.gson.JsonSyntaxException;
import com.cytatec.hutouben.base.Viewable;
import com.cytatec.hutouben.service.BaseService;
import com.cytatec.hutouben.service.listener.BaseResponseListener;
import com.cytatec.hutouben.service.listener.ResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RescueService extends BaseService {
    public RescueService(Viewable context) {
        super(context);
    }

    /**
     * 附近的技师
     * @param geo_lat
     * @param geo_lng
     * @param geo_radius
     * @param page_index
     * @param page_size
     * @throws JSONException
     */

    public void getNearbyMechanics(double geo_lat, double geo_lng, String geo_radius, String page_index, String page_size, final ResultListener<String> resultListener) throws JSONException {
        Map<String, String> params = new HashMap<>();
        // The doubles become text by string concatenation, so 31.2 is sent as "31.2". Radius and
        // paging strings are put in unchanged, including null.
        params.put("geo_lat", geo_lat +"");
        params.put("geo_lng", geo_lng +"");
        params.put("geo_radius", geo_radius);
        params.put("page_index", page_index);
        params.put("page_size", page_size);
        get("/mechanics/nearby", params,  new BaseResponseListener(context, resultListener) {
            @Override
            public void success(JSONObject jsonObject) throws JsonSyntaxException, JSONException {
                // getJSONObject throws JSONException if "data" is missing or is not an object, and
                // then successHandle is never reached.
                JSONObject dataJson = jsonObject.getJSONObject("data");
                resultListener.successHandle(dataJson.toString());
            }
        });
    }

}
