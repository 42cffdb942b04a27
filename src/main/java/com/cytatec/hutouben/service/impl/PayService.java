/*
 * Requests payment data for an order from the WeChat Pay and Alipay endpoints of the same remote
 * API. Each method sends pay_type and order_id, with the stored user_sign and user_id appended to
 * the path, through the inherited get. The two methods return different things: the WeChat call
 * passes on the whole data object as text, while the Alipay call passes on only the prepay_data
 * string inside it.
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

public class PayService extends BaseService{
	public PayService(Viewable context) {
		super(context);
	}

	/**
	* 获取微信支付信息
	*
	* @param pay_type
	* @param order_id
	* @param resultListener
	*/
	public void getWXPay(String pay_type,String order_id,ResultListener<String> resultListener) throws JSONException {
		Map<String,String> params = new HashMap<String,String>();
		String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
		String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
		// Both payment calls send the same two keys and differ only in path and in what they
		// return.
		params.put("pay_type", pay_type);
		params.put("order_id", order_id);
		get("/payment/wxpay?htb_user_sign="+user_sign+"&htb_user_id="+user_id, params, new BaseResponseListener(context, resultListener) {
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				JSONObject dataJson = jsonObject.getJSONObject("data");
				// The whole data object's JSON text goes to the caller, so every field the WeChat
				// endpoint returns stays available.
				this.resultListener.successHandle(dataJson.toString());
			}
		});
	}

	/**
	 * 获取支付宝支付信息
	 *
	 * @param pay_type
	 * @param order_id
	 * @param resultListener
	 * @throws JSONException
	 */
	public void getALiPay(String pay_type,String order_id,ResultListener<String> resultListener) throws JSONException {
		Map<String,String> params = new HashMap<String,String>();
		String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
		String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
		params.put("pay_type", pay_type);
		params.put("order_id", order_id);
		get("/payment/alipay?htb_user_sign="+user_sign+"&htb_user_id="+user_id, params, new BaseResponseListener(context, resultListener) {
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				JSONObject dataJson = jsonObject.getJSONObject("data");
				// getString throws JSONException if prepay_data is absent. The caller gets that
				// single string, not the surrounding data object.
				String aliJson = dataJson.getString("prepay_data");
				this.resultListener.successHandle(aliJson);
			}
		});
	}
}
