/*
 * Callback contract for processed results: successHandle receives the typed data, and failure and
 * error paths sit alongside it.
 */
package com.cytatec.hutouben.service.listener;

import okhttp3.Response;

import org.json.JSONException;

public interface ResultListener<T>
{
    void successHandle(T data) throws JSONException;

    void failHandle(String code,String message);

    void errorHandle(Response response, Exception e);
}
