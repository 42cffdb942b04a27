/*
 * Adapts a ResultListener to the ResponseListener callbacks. fail and error are forwarded
 * unchanged to failHandle and errorHandle, so a subclass only has to supply success. Whether
 * loading and toast UI are shown is read from the listener.
 */
package com.cytatec.hutouben.service.listener;

import com.cytatec.hutouben.base.Viewable;

import okhttp3.Response;

/**
 * 把请求的失败和异常交给 resultListener 处理，子类只需实现 success
 */
public abstract class BaseResponseListener implements ResponseListener {
    protected Viewable context;
    protected ResultListener resultListener;

    public BaseResponseListener(Viewable context, ResultListener resultListener) {
        this.context = context;
        this.resultListener = resultListener;
    }

    @Override
    public void fail(String code, String message) {
        resultListener.failHandle(code, message);
    }

    @Override
    public void error(Response response, Exception e) {
        resultListener.errorHandle(response, e);
    }

    @Override
    public boolean showLoading() {
        // A plain ResultListener gives false here; only a ShowableResultListener's own flag can
        // turn loading on.
        return resultListener instanceof ShowableResultListener && ((ShowableResultListener) resultListener).isShowLoading();
    }

    @Override
    public boolean showToast() {
        // The same rule as showLoading applies, read from the listener's toast flag.
        return resultListener instanceof ShowableResultListener && ((ShowableResultListener) resultListener).isShowToast();
    }
}
