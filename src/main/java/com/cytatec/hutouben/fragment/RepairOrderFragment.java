/*
 * Shows repair orders from the report service in a pull-to-refresh RecyclerView, using the
 * lazy-load and network-state hooks of LazyLoadFragment. onCreateView inflates the layout once and
 * caches rootView, recyclerView and refreshLayout. setData then builds reportService and calls
 * getNetworkData when a network is available. Its success callback parses the response with Gson
 * into beanList, installs the adapter, the item click and refresh/load-more listeners, and fires
 * autoRefresh, whose delayed handlers fetch again through initData. A network reconnect reruns
 * getNetworkData, and the header text view opens MyRepairOrderActivity.
 */
package com.cytatec.hutouben.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.google.gson.Gson;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.activity.MyRepairOrderActivity;
import com.cytatec.hutouben.activity.RepairDetailedActivity;
import com.cytatec.hutouben.adapter.BaseRecyclerAdapter;
import com.cytatec.hutouben.adapter.SmartViewHolder;
import com.cytatec.hutouben.base.Viewable;
import com.cytatec.hutouben.bean.RepairListBean;
import com.cytatec.hutouben.service.impl.ReportService;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.cytatec.hutouben.utils.Tools;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class RepairOrderFragment extends LazyLoadFragment implements View.OnClickListener  {
    @Override
    public View init(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected int setContentView() {
        return 0;
    }

    @Override
    public void setListener() {
    }

    @Override
    public void setData() {
        // getNetworkData and initData both send their requests through this service, so it has to
        // exist before either runs.
        reportService = new ReportService((Viewable) getActivity());
        if(Tools.isNetworkAvailable(getActivity())) {
            getNetworkData();
        }else{
            // The toast asks the user to connect to the network; no request is sent in this case.
            Toast.makeText(getActivity(), "请连接网络", Toast.LENGTH_SHORT).show();
        }
    }
    private void getNetworkData() {
        try {
            // The listener is built around the activity as a Viewable; successHandle receives the
            // raw response body as a string.
            reportService.postReportOrderList(new CommonResultListener<String>((Viewable) getActivity()) {
                @Override
                public void successHandle(String result) throws JSONException {
                    Gson gson = new Gson();
                    // Each response replaces both the parsed bean and beanList, and the click
                    // handler and the load-more check read beanList later.
                    repairListBean = gson.fromJson(result,RepairListBean.class);
                    beanList = repairListBean.getOrders().getList();

                    // A reconnect runs this again; the divider is added only once.
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));
                    }
                    // A new layout manager and a new adapter are installed on every successful
                    // response, so a repeated call rebuilds the list from scratch.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    // The adapter is kept in mAdapter because the refresh, load-more and initData
                    // callbacks all update it later.
                    recyclerView.setAdapter(mAdapter = new BaseRecyclerAdapter<RepairListBean.OrdersBean.ListBean>(beanList,R.layout.item_repair_list) {

                        @Override
                        protected void onBindViewHolder(SmartViewHolder holder, RepairListBean.OrdersBean.ListBean model, int position) {
                            holder.text(R.id.item_repair_carNumber,model.getChepaihao());
                            // Codes other than these five, or none, clear the car field.
                            if("ZK1".equals(model.getCar_type())){
                                holder.text(R.id.item_repair_car,"重卡");
                            }else if("ZK2".equals(model.getCar_type())){
                                holder.text(R.id.item_repair_car,"中卡");
                            }else if("QK3".equals(model.getCar_type())){
                                holder.text(R.id.item_repair_car,"轻卡");
                            }else if("BS4".equals(model.getCar_type())){
                                holder.text(R.id.item_repair_car,"巴士");
                            }else if("JC5".equals(model.getCar_type())){
                                holder.text(R.id.item_repair_car,"轿车");
                            }else {
                                holder.text(R.id.item_repair_car,"");
                            }
                            // The remaining fields are copied into their views unchanged; the
                            // order id gets the Chinese "order number" label prefixed.
                            holder.text(R.id.item_repair_phoneNumber,model.getContact_mobile());
                            holder.text(R.id.item_repair_orderDescribe,model.getQuestion_text());
                            holder.text(R.id.item_repair_address,model.getCar_address());
                            holder.text(R.id.item_repair_time,model.getCreated_date());
                            holder.image(R.id.item_repair_orderPic,model.getCar_image_1(),getActivity());
                            holder.text(R.id.orders_status_name, model.getOrders_status_name());
                            holder.text(R.id.item_inspection_orderId,"订单号："+model.getOrder_id());
                        }
                    });
                    mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The clicked position indexes beanList, so the detail screen gets the
                            // order_id of that row, converted to text by the string concatenation.
                            Map<String,String> params = new HashMap<String, String>();
                            params.put("order_id", beanList.get(position).getOrder_id() + "");
                            context.startActivity(RepairDetailedActivity.class,params);
                        }
                    });
                    // With auto load more on, reaching the bottom of the list triggers the
                    // load-more listener below without a manual pull.
                    refreshLayout.setEnableAutoLoadMore(true);
                    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                        @Override
                        public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                            // The list is requested 2000 ms after the pull and the adapter is
                            // refreshed when it answers; the no-more-data flag is cleared so
                            // loading more is allowed again.
                            refreshLayout.getLayout().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.refresh(initData());
                                    refreshLayout.finishRefresh();
                                    refreshLayout.setNoMoreData(false);
                                }
                            }, 2000);
                        }
                    });
                    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                            refreshLayout.getLayout().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // If the adapter already holds as many rows as beanList, the
                                    // footer switches to no more data. For example, 10 rows
                                    // against 10 list items ends loading. Otherwise the collection
                                    // returned by initData is appended.
                                    if (mAdapter.getItemCount() == beanList.size()) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        mAdapter.loadMore(initData());
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                            }, 2000);
                        }
                    });
                    // autoRefresh fires the refresh listener set just above, so even the first
                    // load goes through the 2000 ms delay and initData.
                    refreshLayout.autoRefresh();
                }

        });
        } catch (JSONException e) {
            // A JSONException from sending the request is only printed; the list and listeners
            // stay as they were.
            e.printStackTrace();
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rootView is already set by onCreateView, which runs before onActivityCreated in the
        // fragment lifecycle.
        tv_repair_order=rootView.findViewById(R.id.tv_repair_order);
        tv_repair_order.setOnClickListener(this);
    }
    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
        // A reconnect sends the full request again, which rebuilds the adapter and listeners; this
        // is why the divider is guarded by a count check.
        getNetworkData();
    }

    @Override
    protected void onNetworkDisConnected() {
        Toast.makeText(getActivity(), "请连接网络", Toast.LENGTH_SHORT).show();
    }
    private ReportService reportService;
    private RepairListBean repairListBean;
    private Context context;
    private TextView tv_repair_order;
    private BaseRecyclerAdapter<RepairListBean.OrdersBean.ListBean> mAdapter;
    /**
     * Starts empty, so size checks made before the first response see zero items.
     */
    private List<RepairListBean.OrdersBean.ListBean> beanList = new ArrayList<>();
    /**
     * Cached so that a recreated fragment view reuses the same inflated tree instead of inflating
     * again.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so the cached tree is detached from its old container
        // before being returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }else{
            // On this first inflation recyclerView is still null, so the layout is inflated with
            // no parent and is not attached.
            rootView= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_repair_order,recyclerView,false);

            // These lookups run only on the first inflation; later calls keep the views found
            // here.
            recyclerView = rootView.findViewById(R.id.recyclerView);
            refreshLayout = (RefreshLayout)rootView.findViewById(R.id.refreshLayout);


        }
        return rootView;
    }

    @Override
    protected void finishCreateView(View view) {
        // context is read by the item click handler to open the detail screen.
        context = getActivity();
    }
    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
    }

    /**
     * Sends the same list request and returns beanList as the field stands when the call returns;
     * the response replaces beanList and the adapter's rows.
     */
    private Collection<RepairListBean.OrdersBean.ListBean> initData() {
        try {
            reportService.postReportOrderList(new CommonResultListener<String>((Viewable) getActivity()) {
                @Override
                public void successHandle(String result) throws JSONException {
                    Gson gson = new Gson();
                    repairListBean = gson.fromJson(result,RepairListBean.class);
                    beanList = repairListBean.getOrders().getList();
                    // mAdapter is always set here, because this callback is reached only through
                    // listeners that getNetworkData installs after creating the adapter.
                    mAdapter.refresh(beanList);
                }
        });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beanList;
    }
    @Override
    public void onClick(View v) {
        // Only the header text view is handled; clicks from any other view id fall through with no
        // effect.
        switch (v.getId()) {
            case R.id.tv_repair_order:
                // Opens the repair order activity with no extras.
                Intent intent = new Intent(getActivity(), MyRepairOrderActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }

}
