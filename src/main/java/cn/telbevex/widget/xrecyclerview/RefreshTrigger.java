/*
 * Declares the callbacks a refresh view sends to a listener during one gesture: start, each move,
 * refresh, release, completion and reset.
 */
package cn.telbevex.widget.xrecyclerview;

public interface RefreshTrigger {

    // refresh start
    void onStart(boolean isPullDown, int scrollYDistance, int refreshYDistance);

    //move
    // isFromTouch是否用户滑动引起
    // isRefreshing 是否正在等待刷新完成
    void onMove(boolean isFromTouch, boolean isRefreshing, int scrollYDistance);

    void onRefresh();

    void onRelease();

    void onComplete();

    // recovery
    void onReset();
}
