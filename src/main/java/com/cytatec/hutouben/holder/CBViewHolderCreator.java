/*
 * Declares a generic factory whose createHolder method supplies a Holder-typed object.
 */
package com.cytatec.hutouben.holder;

/**
 * 用于创建ViewHolder的接口。
 */
public interface CBViewHolderCreator<Holder> {
    public Holder createHolder();

}
