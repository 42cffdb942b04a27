/*
 * Callback interface for a circular progress view, reporting mode switches, progress updates,
 * their end and animation resets.
 */
package com.cytatec.hutouben.hykj.progress;

/**
 * 圆形进度条监听器
 */

public interface CircularProgressViewListener {

    /**
     * 模式改变
     * @param isIndeterminate 是否是不确定模式
     */
    void onModeChanged(boolean isIndeterminate);

    void onProgressUpdate(float progress);
    void onProgressUpdateEnd(float progress);
    void onAnimationReset();
}
