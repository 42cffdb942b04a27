/*
 * Callback interface that receives a changed value of type T through handle.
 */
package com.cytatec.hutouben.utils.listener;

public interface DataChangeListener<T> {
    public void handle(T data);
}
