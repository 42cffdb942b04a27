/*
 * Wraps the shop, cart, address and shop-order endpoints of a remote API, one method per endpoint.
 * Each method puts its arguments, all passed as strings, into a string map. It then calls the
 * inherited get or post with a path and a BaseResponseListener subclass whose success override
 * takes the "data" object from the parsed response and passes its JSON text to the caller's
 * listener. Methods that act for a user first read user_sign and user_id from HTBSharedPreference
 * through the context's target activity and append them to the path as htb_user_sign and
 * htb_user_id. The class keeps no state of its own, so calls need no particular order.
 */
package com.cytatec.hutouben.service.impl;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.cytatec.hutouben.base.Viewable;
import com.cytatec.hutouben.service.BaseService;
import com.cytatec.hutouben.service.listener.BaseResponseListener;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.cytatec.hutouben.service.listener.ResultListener;
import com.cytatec.hutouben.utils.HTBSharedPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields of its own, and the stored user values are read again on every call, so one
 * instance can serve many requests and sees the latest saved login.
 */
public class MallService extends BaseService{
	public MallService(Viewable context) {
		// The Viewable given here is what the methods below use as context, both to build each
		// response listener and to reach the target activity for stored preferences.
		super(context);
	}
	
	/**
	 * 商品分类列表
	 */
	public void getShopCategories(ResultListener<String> resultListener)throws JSONException {
		get("/shop/categories", null, new BaseResponseListener(context, resultListener){
			// Runs with the parsed response. Unlike the cart and order calls, this request sends
			// null params and no user credentials.
			@Override
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				// getJSONObject throws JSONException when "data" is missing or is not an object,
				// so successHandle is not reached in that case.
				JSONObject dataJson = jsonObject.getJSONObject("data");
				Log.i("商品分类列表=", "数据="+dataJson.toString());
				// The caller receives the data object as JSON text rather than as a JSONObject, so
				// it must parse it again. Every method in this file does the same.
				this.resultListener.successHandle(dataJson.toString());
			}
		});
	}
	/**
	 * 获取商品列表
	 */
	public void getShopProducts(String category_id,String page_index,String page_size,ResultListener<String> resultListener)throws JSONException {
		// Values go in exactly as given. For example, page_index "1" and page_size "20" are sent
		// verbatim, and no defaults are added when an argument is null.
		Map<String,String> params = new HashMap<String,String>();
		params.put("category_id", category_id);
		params.put("page_index", page_index);
		params.put("page_size", page_size);
		get("/shop/products", params, new BaseResponseListener(context, resultListener){
			@Override
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				// Only the "data" object is passed on, so any other top-level fields of the
				// response are dropped.
				JSONObject dataJson = jsonObject.getJSONObject("data");
				this.resultListener.successHandle(dataJson.toString());
			}
		});
	}
	/**
	 * 获取商品详情
	 * @throws JSONException 
	 */
	public void getShopProduct(String product_id,ResultListener<String> resultListener) throws JSONException {
		Map<String,String> params = new HashMap<String,String>();
		// The product is chosen by product_id alone. No user credentials are attached, as with the
		// category and product-list calls.
		params.put("product_id", product_id);
		get("/shop/product", params, new BaseResponseListener(context, resultListener){
			@Override
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				JSONObject dataJson = jsonObject.getJSONObject("data");
				Log.i("商品详情=", "数据="+dataJson.toString());
				this.resultListener.successHandle(dataJson.toString());
			}
		});
	} 
	/**
	 * 添加商品至购物车
	 * @throws JSONException 
	 */
	
	public void postShopcartAdd(String product_id,String product_quantity,String product_attributes,ResultListener<String> resultListener) throws JSONException {
		Map<String,String> params = new HashMap<String,String>();
		// Both values default to null when nothing is stored under the key. They are read at call
		// time, so a later login is picked up without rebuilding the service.
		String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
		String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
		params.put("product_id", product_id);
		params.put("product_quantity", product_quantity);
		// The credentials are concatenated into the path's query string, while the product fields
		// travel in the params map.
		params.put("product_attributes", product_attributes);
		get("/shoppingcart/add?htb_user_sign="+user_sign+"&htb_user_id="+user_id, params, new BaseResponseListener(context, resultListener){
			@Override
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				// The cart-add result is logged before it is handed on. The log tag and message
				// embed the full data text.
				JSONObject dataJson = jsonObject.getJSONObject("data");
				Log.i("购物车添加=", "数据="+dataJson.toString());
				this.resultListener.successHandle(dataJson.toString());
			}
		});
	} 
	
	/**
	 * 购物车列表
	 * @throws JSONException 
	 */
	public void postShopcartList(String filter_product,ResultListener<String> resultListener) throws JSONException {
        // Sends with get, like the other cart calls, whatever the method's prefix. filter_product
        // is the only parameter.
        Map<String,String> params = new HashMap<String,String>();
        params.put("filter_product", filter_product);
        String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
        String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
        get("/shoppingcart/basket?htb_user_sign="+user_sign+"&htb_user_id="+user_id, params, new BaseResponseListener(context, resultListener){
            @Override
            public void success(JSONObject jsonObject) throws JsonSyntaxException,
                    JSONException {
                // The basket's data object is passed through unchanged for the caller to parse.
                JSONObject dataJson = jsonObject.getJSONObject("data");
                this.resultListener.successHandle(dataJson.toString());
            }
        });
    } 
	/**
	 * 从购物车移除商品
	 * @throws JSONException 
	 */
	public void getShopcartRemove(String product_uid,ResultListener<String> resultListener) throws JSONException {
		// The cart entry is chosen by product_uid, the same key getShopcartNumber sends, and not
		// by the product_id that postShopcartAdd uses.
		Map<String,String> params = new HashMap<String,String>();
		 String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
	        String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
		params.put("product_uid", product_uid);
		get("/shoppingcart/remove?htb_user_sign="+user_sign+"&htb_user_id="+user_id, params, new BaseResponseListener(context, resultListener){
			@Override
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				JSONObject dataJson = jsonObject.getJSONObject("data");
				this.resultListener.successHandle(dataJson.toString());
			}
		});
	}
	
	/**
	 * 检查购物车
	 * @throws JSONException 
	 */
	public void getShopcartCheck(String product_id,String product_quantity,String product_attributes,ResultListener<String> resultListener) throws JSONException {
		// Builds the same three fields as postShopcartAdd and postShopcartPayOrder, but sends them
		// to the check endpoint.
		Map<String,String> params = new HashMap<String,String>();
		 String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
	        String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
		params.put("product_id", product_id);
		params.put("product_quantity", product_quantity);
		params.put("product_attributes", product_attributes);
		get("/shoppingcart/check?htb_user_sign="+user_sign+"&htb_user_id="+user_id, params, new BaseResponseListener(context, resultListener){
			@Override
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				JSONObject dataJson = jsonObject.getJSONObject("data");
				this.resultListener.successHandle(dataJson.toString());
			}
		});
	}
	
	/**
	 * 更新购物车商品数量
	 * @throws JSONException 
	 */
	public void getShopcartNumber(String product_uid,String qty,ResultListener<String> resultListener) throws JSONException {
		Map<String,String> params = new HashMap<String,String>();
		String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
		String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
		params.put("product_uid", product_uid);
		// qty is sent as given, for example "3", alongside the product_uid that chooses the cart
		// entry.
		params.put("qty", qty);
		get("/shoppingcart/qty?htb_user_sign="+user_sign+"&htb_user_id="+user_id, params, new BaseResponseListener(context, resultListener){
			@Override
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				JSONObject dataJson = jsonObject.getJSONObject("data");
				this.resultListener.successHandle(dataJson.toString());
			}
		});
	}

	/**
	 * 查看用户新增所有的地址
	 * @param resultListener
	 * @throws JSONException
	 */
	public void getShopcartAddress(CommonResultListener<String> resultListener) throws JSONException {
		// An empty map is sent here, not null as in getShopCategories. Only the credentials in the
		// path narrow the request.
		Map<String,String> params = new HashMap<String,String>();
		String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
		String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
		get("/addresses/list?htb_user_sign="+user_sign+"&htb_user_id="+user_id, params, new BaseResponseListener(context, resultListener) {
			// There is no @Override, but the signature matches the success method the other
			// listeners override. The caller's listener here is a CommonResultListener.
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				JSONObject dataJson = jsonObject.getJSONObject("data");
				// The count is read as text. On Android, getString also turns a numeric value into
				// its text, so 0 becomes "0". A missing "addresses" object or "count" field throws
				// JSONException.
				String count = dataJson.getJSONObject("addresses").getString("count");
				// 没有收货地址时不回调
				if (!count.equals("0")){
					// Any count other than exactly "0", for example "2", passes the full data
					// object on, not just the addresses part.
					this.resultListener.successHandle(dataJson.toString());
				}
			}
		});
	}

	/**
	 * 新增地址
	 * @param province_id
	 * @param city_id
	 * @param district_id
	 * @param postcode
	 * @param delivery_name
	 * @param mobile_number
	 * @param address
	 * @param address_name
	 * @param is_default
	 * @param resultListener
	 * @throws JSONException
	 */
	public void postShopcartAddressAdd(String province_id,String city_id,String district_id,String postcode,String delivery_name,String mobile_number,String address,String address_name,String is_default,ResultListener<String> resultListener) throws JSONException {
		// Nine address fields go into params. Together with the credentials in the path, they are
		// sent with post, unlike the list and delete calls, which use get.
		Map<String,String> params = new HashMap<String,String>();
		String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
		String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
		params.put("province_id", province_id);
		params.put("city_id", city_id);
		params.put("district_id", district_id);
		params.put("postcode", postcode);
		params.put("delivery_name", delivery_name);
		params.put("mobile_number", mobile_number);
		params.put("address", address);
		params.put("address_name", address_name);
		// is_default is a string passed as given. No value is assumed when it is null.
		params.put("is_default", is_default);
		post("/addresses/new?htb_user_sign="+user_sign+"&htb_user_id="+user_id, params, new BaseResponseListener(context, resultListener) {
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				JSONObject dataJson = jsonObject.getJSONObject("data");
				this.resultListener.successHandle(dataJson.toString());
			}
		});	
	}

	/**
	 * 删除地址
	 * @param address_id
	 * @param resultListener
	 * @throws JSONException
	 */
	public void getShopcartAddressDelete(String address_id,ResultListener<String> resultListener) throws JSONException {
		Map<String,String> params = new HashMap<String,String>();
		String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
		String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
		// Only address_id is sent, with the credentials carried in the path.
		params.put("address_id", address_id);

		get("/addresses/delete?htb_user_sign="+user_sign+"&htb_user_id="+user_id, params, new BaseResponseListener(context, resultListener) {
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				JSONObject dataJson = jsonObject.getJSONObject("data");
				this.resultListener.successHandle(dataJson.toString());
			}
		});
	}

	/**
	 * 编辑地址
	 * @param province_id
	 * @param city_id
	 * @param district_id
	 * @param postcode
	 * @param delivery_name
	 * @param mobile_number
	 * @param address
	 * @param address_name
	 * @param address_id
	 * @param is_default
	 * @param resultListener
	 * @throws JSONException
	 */
	public void postShopcartAddressUpdate(String province_id,String city_id,String district_id,String postcode, String delivery_name, String mobile_number,String address,String address_name, String address_id,String is_default,ResultListener<String> resultListener) throws JSONException {
		// Takes the same fields as postShopcartAddressAdd plus address_id, and posts them to the
		// update path instead of the new path.
		Map<String,String> params = new HashMap<String,String>();
		String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
		String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
		params.put("province_id", province_id);
		params.put("city_id", city_id);
		params.put("district_id", district_id);
		params.put("postcode", postcode);
		params.put("delivery_name", delivery_name);
		params.put("mobile_number", mobile_number);
		params.put("address", address);
		params.put("address_name", address_name);
		// address_id is the one field that postShopcartAddressAdd does not send.
		params.put("address_id", address_id);
		params.put("is_default", is_default);
		// Logs every field joined by "==". The mobile number and address therefore appear in the
		// log.
		Log.i("editAddress", province_id+"=="+city_id+"=="+district_id+"=="+postcode+"=="+delivery_name+"=="+mobile_number+"=="+address+"=="+address_name+"=="+address_id+"=="+is_default);
		post("/addresses/update?htb_user_sign="+user_sign+"&htb_user_id="+user_id, params, new BaseResponseListener(context, resultListener) {
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				JSONObject dataJson = jsonObject.getJSONObject("data");
				this.resultListener.successHandle(dataJson.toString());
			}
		});
	}


	/**
	 * 查看预订单
	 * @throws JSONException
	 */
	public void getShopcartPrepareOrder(String order_direct,String address_id, String shipping_method, String payment_method, ResultListener<String> resultListener) throws JSONException {
		Map<String,String> params = new HashMap<String,String>();
		// 获取用户id和sign
		String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
		String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
		
		// The params map holds only order_direct and address_id.
		params.put("order_direct", order_direct);
		params.put("address_id", address_id);
		
		get("/shoppingcart/prepare_order?htb_user_sign="+user_sign+"&htb_user_id="+user_id, params,  new BaseResponseListener(context, resultListener) {
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				JSONObject dataJson = jsonObject.getJSONObject("data");
				// The prepared order data is logged at error level before it is handed on.
				Log.e("预订单=", "数据="+dataJson.toString());
				this.resultListener.successHandle(dataJson.toString());
			}
		});
	}

	/**
	 * 直接生成订单
	 * @param product_id
	 * @param product_quantity
	 * @param product_attributes
	 * @param resultListener
	 * @throws JSONException
	 */
	public void postShopcartPayOrder(String product_id,String product_quantity,String product_attributes,ResultListener<String> resultListener) throws JSONException {
		// Sends the same product fields as postShopcartAdd, but to direct_order, with get.
		Map<String,String> params = new HashMap<String,String>();
		String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
		String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
		params.put("product_id", product_id);
		params.put("product_quantity", product_quantity);
		params.put("product_attributes", product_attributes);
		get("/shoppingcart/direct_order?htb_user_sign="+user_sign+"&htb_user_id="+user_id, params,  new BaseResponseListener(context, resultListener) {
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				JSONObject dataJson = jsonObject.getJSONObject("data");
				// The data object of the direct-order response is passed on as text.
				this.resultListener.successHandle(dataJson.toString());
			}
		});
	}
	/**
	 * 确认并提交订单
	 * @throws JSONException 
	 */
	public void postConfirmOrder(String order_direct,String address_id, String shipping_method, String payment_method,String memo,ResultListener<String> resultListener) throws JSONException {
		Map<String,String> params = new HashMap<String,String>();
		// 获取用户id和sign
		String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
		String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
		// These five values, including memo, go in params. The credentials go in the path as
		// usual.
		params.put("order_direct", order_direct);
		params.put("address_id", address_id);
		params.put("shipping_method", shipping_method);
		params.put("payment_method", payment_method);
		params.put("memo", memo);
		get("/shoppingcart/new_order?htb_user_sign="+user_sign+"&htb_user_id="+user_id, params, new BaseResponseListener(context, resultListener) {
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				JSONObject dataJson = jsonObject.getJSONObject("data");
				this.resultListener.successHandle(dataJson.toString());
			}
		});
	}
	/**
	 * 商品订单：全部订单
	 * @throws JSONException 
	 */
	public void getMallAllOrders(ResultListener<String> resultListener) throws JSONException {
		// Uses the same /shop/orders path as getMallClassificationOrders, but with an empty map
		// and no order_status.
		Map<String,String> params = new HashMap<String,String>();
		String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
		String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
		get("/shop/orders?htb_user_sign="+user_sign+"&htb_user_id="+user_id, params, new BaseResponseListener(context, resultListener) {
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				JSONObject dataJson = jsonObject.getJSONObject("data");
				this.resultListener.successHandle(dataJson.toString());
			}
		});
	}
	/**
	 * 商品订单：某类订单
	 * @throws JSONException 
	 */
	public void getMallClassificationOrders(String order_status,ResultListener<String> resultListener) throws JSONException {
		Map<String,String> params = new HashMap<String,String>();
		String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
		String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
		// order_status is the only difference from getMallAllOrders, so the status value chooses
		// which orders come back.
		params.put("order_status", order_status);
		get("/shop/orders?htb_user_sign="+user_sign+"&htb_user_id="+user_id, params, new BaseResponseListener(context, resultListener) {
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				JSONObject dataJson = jsonObject.getJSONObject("data");
				this.resultListener.successHandle(dataJson.toString());
			}
		});
	}
	/**
	 * 商品订单：获取某个订单
	 * @throws JSONException 
	 */
	public void getMallOrder(String order_id,ResultListener<String> resultListener) throws JSONException {
		Map<String,String> params = new HashMap<String,String>();
		String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
		String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
		// Uses /shop/order, singular, keyed by order_id.
		params.put("order_id", order_id);
		get("/shop/order?htb_user_sign="+user_sign+"&htb_user_id="+user_id, params, new BaseResponseListener(context, resultListener) {
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				JSONObject dataJson = jsonObject.getJSONObject("data");
				this.resultListener.successHandle(dataJson.toString());
			}
		});
	}
	/**
	 * 商品订单：取消订单
	 * @throws JSONException 
	 */
	public void cancelOrder(String order_id,ResultListener<String> resultListener) throws JSONException {
		Map<String,String> params = new HashMap<String,String>();
		String user_sign = HTBSharedPreference.get("user_sign", null, context.getTargetActivity());
		String user_id = HTBSharedPreference.get("user_id", null, context.getTargetActivity());
		// The same order_id key as getMallOrder, sent to the cancel path.
		params.put("order_id", order_id);
		get("/shop/cancel_order?htb_user_sign="+user_sign+"&htb_user_id="+user_id, params, new BaseResponseListener(context, resultListener) {
			public void success(JSONObject jsonObject) throws JsonSyntaxException,
					JSONException {
				JSONObject dataJson = jsonObject.getJSONObject("data");
				this.resultListener.successHandle(dataJson.toString());
			}
		});
	}
	
	
}
