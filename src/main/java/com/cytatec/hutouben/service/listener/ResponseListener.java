/*
 * Callback contract for raw replies: success receives the parsed JSON object, fail gets a code and
 * message, and error gets the response and exception. It also has two display flags.
 */
package com.cytatec.hutouben.service.listener;

import com.google.gson.JsonSyntaxException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseListener
{
    void success(JSONObject jo) throws JsonSyntaxException, JSONException;
    void fail(String code,String message);
    void error(Response response,Exception e);
    boolean showLoading();
    boolean showToast();
}
