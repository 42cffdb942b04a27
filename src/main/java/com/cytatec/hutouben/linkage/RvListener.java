package com.cytatec.hutouben.linkage;

/**
 * 右侧RecyclerView的监听器
 */
public interface RvListener {
    /**
     * 右侧RecyclerView某个item被单击
     * @param position 级联菜单一级目录的item的select position
     * @param subPosition 被单击的item在该一级目录item为head的所有item中的下标
     */
    void onItemClick(int position, int subPosition);
}
