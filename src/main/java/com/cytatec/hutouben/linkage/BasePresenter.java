package com.cytatec.hutouben.linkage;

public abstract class BasePresenter {
    /**
     * Null until add() is called and again after remove(), so subclasses must check it before use.
     */
    protected ViewCallBack mViewCallBack;

    /**
     * add a Callback current VIEW
     * @param viewCallBack
     */
    void add(ViewCallBack viewCallBack){
        this.mViewCallBack = viewCallBack;
    }

    /**
     * remove the Callback current VIEW
     */

    void remove(){
        mViewCallBack = null;
    }

    /**
     * get data by presenter,then notify view update the data
     */
    protected abstract void getData();
}
