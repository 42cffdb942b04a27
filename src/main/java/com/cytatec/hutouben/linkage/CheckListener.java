package com.cytatec.hutouben.linkage;

/**
 * 单击监听器，主要用来监听级联菜单一级目录中的item被单击
 */
public interface CheckListener {
    /**
     * item被单击时被调用
     * @param position 被单击的item的position
     * @param isCheck 该item是否被选中
     */
    void check(int position, boolean isCheck);
}
