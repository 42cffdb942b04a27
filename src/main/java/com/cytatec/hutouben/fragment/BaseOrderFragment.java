/*
 * Lists the mall orders for one state in a plain ListView and reloads them from MallService each
 * time the fragment resumes. Subclasses return a state name from getState(). stateQ selects the
 * all-orders request, and any other name goes to the per-state request. The result replaces the
 * contents of the orders list the adapter holds, and then the adapter is told to redraw.
 */
package com.cytatec.hutouben.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.cytatec.hutouben.adapter.MallOrderListAdapter;
import com.cytatec.hutouben.base.Viewable;
import com.cytatec.hutouben.bean.MallOrderListBean;
import com.cytatec.hutouben.service.impl.MallService;
import com.cytatec.hutouben.service.listener.CommonResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 商城订单列表，子类以 getState() 给出所列订单的状态（状态名，stateQ 为全部）
 */
public abstract class BaseOrderFragment extends Fragment {
    /**
     * These names are the same strings used as keys in OrderFragmentEnum, and they are passed
     * as-is to the per-state request. stateQ has no enum entry.
     */
    public static final String stateQ = "全部";
    public static final String state1 = "待支付";
    public static final String state2 = "已支付";
    public static final String state3 = "已发货";
    public static final String state5 = "已完成";
    public static final String stateG = "已取消";

    /**
     * This same list instance is handed to the adapter, so it must be changed in place. Assigning
     * a new list here would leave the adapter showing the old one.
     */
    private List<MallOrderListBean.OrdersBean> orders = new ArrayList<>();
    private MallOrderListAdapter adapter;

    protected abstract String getState();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        // For the all-orders tab the adapter gets null instead of a state name.
        adapter = new MallOrderListAdapter(orders, getActivity(), stateQ.equals(getState()) ? null : getState());
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity must implement Viewable, or these casts throw ClassCastException.
        MallService mallService = new MallService((Viewable) getActivity());
        CommonResultListener<String> listener = new CommonResultListener<String>((Viewable) getActivity()) {
            @Override
            public void successHandle(String result) throws JSONException {
                // Clearing before addAll keeps repeated resumes from stacking duplicate orders.
                orders.clear();
                orders.addAll(new Gson().fromJson(result, MallOrderListBean.class).getOrders());
                adapter.notifyDataSetChanged();
            }
        };
        try {
            if (stateQ.equals(getState())) {
                mallService.getMallAllOrders(listener);
            } else {
                mallService.getMallClassificationOrders(getState(), listener);
            }
        } catch (JSONException e) {
            // A JSONException is only logged, and the list keeps what it showed before.
            e.printStackTrace();
        }
    }
}
