/*
 * Issues the /yanche requests through BaseService, each method first reading the stored user_sign
 * and user_id from HTBSharedPreference via the Viewable's target activity. Every call gives
 * BaseService an anonymous BaseResponseListener whose success override takes the response's "data"
 * object and passes a string to the caller's ResultListener. getInspectionInfo sends the
 * credentials as named parameters, while the other four append them to the URL as htb_user_sign
 * and htb_user_id. Credentials are read afresh on each call, so they must be stored beforehand.
 */
package com.cytatec.hutouben.service.impl;

import com.google.gson.JsonSyntaxException;
import com.cytatec.hutouben.base.Viewable;
import com.cytatec.hutouben.service.BaseService;
import com.cytatec.hutouben.service.listener.BaseResponseListener;
import com.cytatec.hutouben.service.listener.ResultListener;
import com.cytatec.hutouben.utils.HTBSharedPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InspectionService extends BaseService {

    /**
     * Passes the Viewable to BaseService; the methods below use the inherited context for
     * preference lookups and response listeners.
     */
    public InspectionService(Viewable context) {
        super(context);
    }

    /**
     * Requests the price endpoint with the credentials as ordinary parameters and returns only the
     * data.yanche string, not the whole data object.
     */
    public void getInspectionInfo(ResultListener<String> resultListener) throws JSONException {
        Map<String, String> params = new HashMap<String, String>();
        // Both reads use a null default, so missing credentials put null values into the map.
        String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
        String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
        params.put("user_sign", user_sign);
        params.put("user_id", user_id);
        super.get("/yanche/price", params, new BaseResponseListener(context, resultListener) {
            @Override
            public void success(JSONObject jsonObject) throws JsonSyntaxException, JSONException {
                // getJSONObject and getString throw JSONException when data or yanche is missing,
                // so the exception leaves success before the listener is called.
                JSONObject yancheJson = jsonObject.getJSONObject("data");
                String yanche = yancheJson.getString("yanche");
                this.resultListener.successHandle(yanche);
            }
        });
    }

    /**
     * Posts the nine order fields as the request body while the credentials ride in the query
     * string; the caller gets the data object back as JSON text.
     */
    public void getInspectionSubmit(String chepaihao, String contact_name, String contact_mobile, String car_energy_type,
                                    String car_chezhoushu, String yanche_date_qw, String yanche_didian_qw, String xsz_image_1, String xsz_image_2, ResultListener<String> resultListener) throws JSONException {
        Map<String, String> params = new HashMap<String, String>();
        String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
        String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
        params.put("chepaihao", chepaihao);
        params.put("contact_name", contact_name);
        params.put("contact_mobile", contact_mobile);
        params.put("car_energy_type", car_energy_type);
        params.put("car_chezhoushu", car_chezhoushu);
        params.put("yanche_date_qw", yanche_date_qw);
        params.put("yanche_didian_qw", yanche_didian_qw);
        params.put("xsz_image_1", xsz_image_1);
        params.put("xsz_image_2", xsz_image_2);
        // String concatenation turns a null credential into the literal text null inside the URL.
        super.post("/yanche/neworder" + "?htb_user_sign=" + user_sign + "&htb_user_id=" + user_id, params, new BaseResponseListener(context, resultListener) {
            @Override
            public void success(JSONObject jsonObject) throws JsonSyntaxException, JSONException {
                JSONObject data = jsonObject.getJSONObject("data");
                // The whole data object is re-serialized with toString, leaving its parsing to the
                // caller.
                this.resultListener.successHandle(data.toString());
            }
        });
    }

    /**
     * Fetches the order list by GET with no parameter map, so the credentials in the URL are the
     * only inputs.
     */
    public void getInspectionList(ResultListener<String> resultListener) throws JSONException {
        Map<String, String> params = new HashMap<String, String>();
        String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
        String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
        final String url = "/yanche/orders" + "?htb_user_sign=" + user_sign + "&htb_user_id=" + user_id;
        super.get(url, null, new BaseResponseListener(context, resultListener) {
            @Override
            public void success(JSONObject jsonObject) throws JsonSyntaxException, JSONException {
                JSONObject data = jsonObject.getJSONObject("data");
                this.resultListener.successHandle(data.toString());
            }
        });
    }

    /**
     * Cancels the given order through a GET, sending order_id as a parameter and the credentials
     * in the query string; data returns as JSON text.
     */
    public void getInspectionCancel(String order_id, ResultListener<String> resultListener) throws JSONException {
        Map<String, String> params = new HashMap<String, String>();
        String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
        String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
        params.put("order_id", order_id);
        final String url = "/yanche/cancel_order" + "?htb_user_sign=" + user_sign + "&htb_user_id=" + user_id;
        super.get(url, params, new BaseResponseListener(context, resultListener) {
            @Override
            public void success(JSONObject jsonObject) throws JsonSyntaxException, JSONException {
                JSONObject data = jsonObject.getJSONObject("data");
                this.resultListener.successHandle(data.toString());
            }
        });
    }

    /**
     * Fetches one order's details the same way as the cancel call, differing only in the endpoint
     * path.
     */
    public void getInspectionDetailed(String order_id, ResultListener<String> resultListener) throws JSONException {
        Map<String, String> params = new HashMap<String, String>();
        String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
        String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
        params.put("order_id", order_id);
        final String url = "/yanche/order" + "?htb_user_sign=" + user_sign + "&htb_user_id=" + user_id;
        super.get(url, params, new BaseResponseListener(context, resultListener) {
            @Override
            public void success(JSONObject jsonObject) throws JsonSyntaxException, JSONException {
                JSONObject data = jsonObject.getJSONObject("data");
                this.resultListener.successHandle(data.toString());
            }
        });
    }

}
