// Stand-in for SmartRefreshLayout's RefreshLayout interface: refresh and load-more states of a list.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Refresh and load-more controls that SmartRefreshLayout implements here.
 */
public interface RefreshLayout {
    ViewGroup getLayout();

    void autoRefresh();

    void finishRefresh();

    void finishLoadMore();

    void finishLoadMoreWithNoMoreData();

    void setNoMoreData(boolean noMoreData);

    void setEnableAutoLoadMore(boolean enabled);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);
}
