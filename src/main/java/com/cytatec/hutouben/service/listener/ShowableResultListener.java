/*
 * Adds loading-indicator and toast flags to ResultListener's three callbacks.
 */
package com.cytatec.hutouben.service.listener;

public interface ShowableResultListener<T> extends ResultListener<T>
{
    boolean isShowLoading();

    boolean isShowToast();
}
