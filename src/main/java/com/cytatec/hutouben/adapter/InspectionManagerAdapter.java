/*
 * Declares the delete/edit callback shape for inspection-order rows; the abstract adapter itself
 * adds nothing to BaseAdapter.
 */
package com.cytatec.hutouben.adapter;

import android.widget.BaseAdapter;

/**
 * 验车单列表的适配器（列表现由 BaseRecyclerAdapter 显示）；删除、编辑由 OnAdapterItemDeleteOrEdit 回调
 */
public abstract class InspectionManagerAdapter extends BaseAdapter {

    public interface OnAdapterItemDeleteOrEdit {
        void delete(int position);

        void editor(int position);
    }
}
