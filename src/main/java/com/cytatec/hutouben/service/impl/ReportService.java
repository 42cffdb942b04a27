/*
 * Sends roadside-assistance report requests to the same remote API: creating a report, listing the
 * user's reports, fetching or cancelling one by order_id, and fetching cards. Every method reads
 * user_sign and user_id from HTBSharedPreference at call time and appends them to the path as
 * query parameters. Only report creation uses post; the rest use get. Each success handler takes
 * the response's "data" object and hands its JSON text to the caller's ResultListener, so callers
 * parse the result themselves.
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

public class ReportService extends BaseService{
	public ReportService(Viewable context) {
		super(context);
	}
	//创建报案
	public void postReportAdd(String chepaihao,String contact_name,String contact_mobile,String car_type,String location_lng, String location_lat, String car_address, String question_text, String car_images, ResultListener<String> resultListener)throws JSONException{
		// Nine report fields are put into params verbatim as strings. The coordinates are passed
		// as given, for example location_lng "121.47" and location_lat "31.23", and are not
		// checked or converted here.
		Map<String,String> params = new HashMap<String,String>();
		String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
		String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
		
		params.put("chepaihao", chepaihao);
		params.put("contact_name", contact_name);
		params.put("contact_mobile", contact_mobile);
		params.put("car_type", car_type);
		params.put("location_lng", location_lng);
		params.put("location_lat", location_lat);
		params.put("car_address", car_address);
		params.put("question_text", question_text);
		// car_images is one string parameter. Any combining of several images into it happens
		// before this call.
		params.put("car_images", car_images);
		// Sent with post, unlike the list, fetch and cancel calls that follow.
		post("/roadsideservice/neworder?htb_user_sign="+user_sign+"&htb_user_id="+user_id, params, new BaseResponseListener(context, resultListener){
			@Override
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				JSONObject dataJson = jsonObject.getJSONObject("data");
				this.resultListener.successHandle(dataJson.toString());
			}
		});
	}
	//我的报案
	public void postReportOrderList(ResultListener<String> resultListener)throws JSONException{
		// This map is built but not used. The call below passes null as params, so only the
		// credentials in the path go with the request.
		Map<String,String> params = new HashMap<String,String>();
		String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
		String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
		get("/roadsideservice/orders?htb_user_sign="+user_sign+"&htb_user_id="+user_id, null, new BaseResponseListener(context, resultListener){
			@Override
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				JSONObject dataJson = jsonObject.getJSONObject("data");
				this.resultListener.successHandle(dataJson.toString());
			}
		});
	}
	//获取报案单
	public void getReportOrder(String order_id, ResultListener<String> resultListener)throws JSONException{
		Map<String,String> params = new HashMap<String,String>();
		String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
		String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
		// The report is chosen by order_id.
		params.put("order_id", order_id);
		get("/roadsideservice/order?htb_user_sign="+user_sign+"&htb_user_id="+user_id, params, new BaseResponseListener(context, resultListener){
			@Override
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				JSONObject dataJson = jsonObject.getJSONObject("data");
				this.resultListener.successHandle(dataJson.toString());
			}
		});
	}
	//取消报案单
	public void getReportOrderCancel(String order_id, ResultListener<String> resultListener)throws JSONException{
		Map<String,String> params = new HashMap<String,String>();
		String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
		String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
		// The same order_id key as getReportOrder, sent to the cancel_order path.
		params.put("order_id", order_id);
		get("/roadsideservice/cancel_order?htb_user_sign="+user_sign+"&htb_user_id="+user_id, params, new BaseResponseListener(context, resultListener){
			@Override
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				JSONObject dataJson = jsonObject.getJSONObject("data");
				this.resultListener.successHandle(dataJson.toString());
			}
		});
	}
	//保障包
	public void getReportGuarantee(String order_id, ResultListener<String> resultListener)throws JSONException{
		// Nothing is put into this map before it is sent. The request to the cards path carries
		// only the credentials in its query string.
		Map<String,String> params = new HashMap<String,String>();
		String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
		String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
		get("/roadsideservice/cards?htb_user_sign="+user_sign+"&htb_user_id="+user_id, params, new BaseResponseListener(context, resultListener){
			@Override
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				JSONObject dataJson = jsonObject.getJSONObject("data");
				// The cards data object is passed through as text, as in the other report calls.
				this.resultListener.successHandle(dataJson.toString());
			}
		});
	}
}
