/*
 * Base listener that reacts to failures on a Viewable. A fail message is shown as a toast only
 * when it is non-empty and not the text "null". An error prints its stack trace and removes the
 * loading indicator. Both display flags default to true, so subclasses override them to suppress
 * this, and they still supply successHandle.
 */
package com.cytatec.hutouben.service.listener;

import com.cytatec.hutouben.base.Viewable;

import okhttp3.Response;

public abstract class CommonResultListener<T> implements ShowableResultListener<T>
{
    protected Viewable context;

    public CommonResultListener(Viewable context)
    {
        this.context = context;
    }

    @Override
    public void failHandle(String code,String message)
    {
        if(message!=null&&message.length()!=0&&!"null".equals(message)&&isShowToast())
        {
            context.showToast(message);
        }
    }

    @Override
    public void errorHandle(Response response,Exception e)
    {
        e.printStackTrace();
        if(isShowLoading())
        {
            context.removeLoading();
        }
    }

    @Override
    public boolean isShowLoading()
    {
        return true;
    }

    @Override
    public boolean isShowToast()
    {
        return true;
    }
}
