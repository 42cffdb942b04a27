/*
 * Base for fragments in pagers that defer loading until they are visible. onViewCreated binds
 * views and runs finishCreateView, setListener and setData in that order, then marks the view
 * prepared. From then on, visibility changes call lazyLoad or stopLoad. A network-state receiver
 * is registered with the activity while the view exists and forwards connect and disconnect events
 * to the subclass.
 */
package com.cytatec.hutouben.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalnotro.netmonitorlibrary.netStateLib.NetStateReceiver;
import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;

import butterknife.ButterKnife;

/**
 * 懒加载Fragment基类：视图创建后绑定控件并依次调用 finishCreateView/setListener/setData，
 * 对用户可见时调用 lazyLoad，不可见时调用 stopLoad；视图存在期间回调网络变化
 */
public abstract class LazyLoadFragment extends Fragment {

    /**
     * True only between onViewCreated and onDestroyView. It keeps setUserVisibleHint from calling
     * lazyLoad or stopLoad on a fragment with no view.
     */
    private boolean isPrepared;
    private NetStateReceiver netStateReceiver;

    /**
     * 布局id，为0时使用 init 返回的视图
     */
    protected abstract int setContentView();

    public abstract View init(LayoutInflater inflater);

    public abstract void setListener();

    public abstract void setData();

    protected abstract void lazyLoad();

    protected void stopLoad() {
    }

    protected abstract void finishCreateView(View view);

    protected abstract void onNetworkConnected(NetUtils.NetType type);

    protected abstract void onNetworkDisConnected();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = setContentView();
        // A layout id of 0 means the subclass builds its own view in init.
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : init(inflater);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so the injected views are ready when finishCreateView and the later
        // setup steps run.
        ButterKnife.bind(this, view);
        finishCreateView(view);
        setListener();
        setData();
        isPrepared = true;
        // This covers a hint set to visible before the view existed. That earlier
        // setUserVisibleHint call returned early and did not load.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
        netStateReceiver = new NetStateReceiver() {
            @Override
            protected void onNetConnected(NetUtils.NetType type) {
                onNetworkConnected(type);
            }

            @Override
            protected void onNetDisConnect() {
                onNetworkDisConnected();
            }
        };
        // One receiver is registered per view and is released in onDestroyView.
        netStateReceiver.register(getActivity());
    }

    @Override
    public void onDestroyView() {
        // The receiver is unregistered from the same activity it was registered with, and then the
        // prepared flag is cleared.
        getActivity().unregisterReceiver(netStateReceiver);
        isPrepared = false;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isPrepared) {
            return;
        }
        if (isVisibleToUser) {
            lazyLoad();
        } else {
            // stopLoad does nothing unless a subclass overrides it.
            stopLoad();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
