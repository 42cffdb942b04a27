package com.cytatec.hutouben.linkage;

/**
 * 数据请求完成，View刷新ui的回调接口
 */
public interface ViewCallBack<V> {

    /**
     *
     * @param v 请求完成返回的数据
     */
    void refreshView(int parentPosition,V v);
}
