/*
 * Defines SpecBean with an empty nested CombsBean type and no fields or methods.
 */
package com.cytatec.hutouben.specSelect.bean;

/**
 * 规格数据；SubmitSpecCombListener 回调选中的组合
 */
public class SpecBean {
    public static class CombsBean {
    }
}
