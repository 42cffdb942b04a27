package com.cytatec.hutouben.specSelect.listener;

import com.cytatec.hutouben.specSelect.bean.SpecBean;

/**
 * Implemented by the screen that acts on the spec combination and quantity the user chose.
 */
public interface SubmitSpecCombListener {
    /**
     * 点击按钮时回调
     * @param comb 选中的组合
     * @param amount 选中的数量
     */
    void onSubmit(SpecBean.CombsBean comb, int amount);
}
