/*
 * Callback contract that reports a clicked item by its integer position.
 */
package com.cytatec.hutouben.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
