/*
 * Presenter subclass whose getData has an empty body, so calling it has no effect.
 */
package com.cytatec.hutouben.linkage;

/**
 * 获取数据
 */
public class SortDetailPresenter extends BasePresenter {


    @Override
    protected void getData() {
    }

}
