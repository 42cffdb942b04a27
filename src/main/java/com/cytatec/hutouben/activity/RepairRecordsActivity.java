/*
 * Lists the user's repair orders. initData fetches the list once if the network is up, and
 * onNetworkConnected fetches it again on reconnect. Each successful reply, handled in
 * getNetworkData, stores the orders in beanList, builds a new adapter on the RecyclerView, opens
 * RepairDetailedActivity with the order id when a row is tapped, registers pull-to-refresh and
 * load-more listeners and starts an automatic refresh. Both listeners wait 2000 ms and then call
 * newData, which sends another list request whose reply replaces beanList and the adapter's rows.
 * beanList and mAdapter are shared by all these callbacks and are replaced on each full reply.
 */
package com.cytatec.hutouben.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.google.gson.Gson;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.adapter.BaseRecyclerAdapter;
import com.cytatec.hutouben.adapter.SmartViewHolder;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.bean.RepairListBean;
import com.cytatec.hutouben.service.impl.ReportService;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.cytatec.hutouben.utils.Tools;
import com.cytatec.hutouben.view.HeadView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * @function：我的报修
 */
public class RepairRecordsActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private ReportService reportService;
    private RepairListBean repairListBean;
    /**
     * Starts empty and is replaced as a whole by each reply, never appended to.
     */
    private List<RepairListBean.OrdersBean.ListBean> beanList = new ArrayList<>();
    private HeadView hv_head;
    /**
     * Assigned inside the first reply's callback; the refresh and load-more listeners that use it
     * are registered only after that assignment.
     */
    private BaseRecyclerAdapter<RepairListBean.OrdersBean.ListBean> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_records;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        hv_head = findViewById(R.id.hv_head);
    }

    @Override
    protected void initData() {
        hv_head.setTitle("我的报修");
        reportService = new ReportService(this);
        // Without a network only a toast is shown; the list is then fetched by onNetworkConnected
        // once the connection returns.
        if (Tools.isNetworkAvailable(this)) {
            getNetworkData();
        } else {
            Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
        // Each reconnect runs the full setup again, so the adapter and listeners are rebuilt from
        // the new reply.
        getNetworkData();
    }

    @Override
    protected void onNetworkDisConnected() {
        Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
    }


    private void getNetworkData() {
        try {
            reportService.postReportOrderList(new CommonResultListener<String>(this) {
                @Override
                public void successHandle(String result) throws JSONException {
                    Gson gson = new Gson();
                    repairListBean = gson.fromJson(result, RepairListBean.class);
                    // The list under the reply's orders object becomes the source for the new
                    // adapter.
                    beanList = repairListBean.getOrders().getList();
                    // A reconnect runs this again; the divider is added only once.
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new DividerItemDecoration(RepairRecordsActivity.this, DividerItemDecoration.VERTICAL));
                    }
                    // A new layout manager is set on each reply, replacing the one set by an
                    // earlier call.
                    recyclerView.setLayoutManager(new LinearLayoutManager(RepairRecordsActivity.this));
                    // The adapter is created over beanList as it is at this moment.
                    recyclerView.setAdapter(mAdapter = new BaseRecyclerAdapter<RepairListBean.OrdersBean.ListBean>(beanList, R.layout.item_repair_list) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder holder, RepairListBean.OrdersBean.ListBean model, int position) {
                            holder.text(R.id.item_repair_carNumber, model.getChepaihao());
                            // Car type codes map to display labels. Any other code, or none,
                            // clears the label, so a recycled row does not keep its old one.
                            if("ZK1".equals(model.getCar_type())){
                                holder.text(R.id.item_repair_car, "重卡");
                            }else if ("ZK2".equals(model.getCar_type())){
                                holder.text(R.id.item_repair_car, "中卡");
                            }else if("QK3".equals(model.getCar_type())){
                                holder.text(R.id.item_repair_car, "轻卡");
                            }else if("BS4".equals(model.getCar_type())){
                                holder.text(R.id.item_repair_car, "巴士");
                            }else if("JC5".equals(model.getCar_type())){
                                holder.text(R.id.item_repair_car, "轿车");
                            }else {
                                holder.text(R.id.item_repair_car, "");
                            }
                            holder.text(R.id.item_repair_phoneNumber, model.getContact_mobile());
                            holder.text(R.id.item_repair_orderDescribe, model.getQuestion_text());
                            holder.text(R.id.item_repair_address, model.getCar_address());
                            holder.text(R.id.item_repair_time, model.getCreated_date());
                            // The row picture is loaded from the order's first car image field,
                            // with this activity as context.
                            holder.image(R.id.item_repair_orderPic, model.getCar_image_1(), RepairRecordsActivity.this);
                            // The status name is shown exactly as the server sends it.
                            holder.text(R.id.orders_status_name, model.getOrders_status_name());
                            holder.text(R.id.item_inspection_orderId, "订单号：" + model.getOrder_id());
                        }
                    });
                    //点击跳转到详情页面，将订单id传过去
                    mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Map<String, String> params = new HashMap<String, String>();
                            // The position indexes beanList, which the adapter's rows mirror. The
                            // id is turned into a String because the params map holds strings, and
                            // "order_id" is the key the detail screen reads.
                            params.put("order_id", beanList.get(position).getOrder_id() + "");
                            startActivity(RepairDetailedActivity.class, params);
                        }
                    });

                    // Load-more may fire without a pull when the list reaches its end.
                    refreshLayout.setEnableAutoLoadMore(true);
                    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                        @Override
                        public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                            // The list request starts and the spinner is stopped after a 2000 ms
                            // delay; the rows are replaced when the response arrives.
                            refreshLayout.getLayout().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The rows shown here are whatever beanList holds when newData
                                    // returns; the later reply refreshes them again.
                                    mAdapter.refresh(newData());
                                    refreshLayout.finishRefresh();
                                    // Clears the no-more-data flag that the load-more path may
                                    // have set, so load-more can fire again after a refresh.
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
                                    // Since beanList is the adapter's source, equal sizes mean
                                    // nothing new has arrived; for example 10 rows and 10 entries
                                    // stop further load-more events.
                                    if (mAdapter.getItemCount() == beanList.size()) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                                    } else {
                                        // Otherwise the entries returned by newData are appended
                                        // to the adapter.
                                        mAdapter.loadMore(newData());
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                            }, 2000);

                        }
                    });
                    // Triggers the refresh listener, so one more list request follows this first
                    // reply.
                    refreshLayout.autoRefresh();

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts a new list request and returns beanList as it is at call time. The response replaces
     * beanList and the adapter's rows when it arrives.
     */
    private Collection<RepairListBean.OrdersBean.ListBean> newData() {
        try {
            reportService.postReportOrderList(new CommonResultListener<String>(this) {
                @Override
                public void successHandle(String result) throws JSONException {
                    Gson gson = new Gson();
                    repairListBean = gson.fromJson(result, RepairListBean.class);
                    beanList = repairListBean.getOrders().getList();
                    // The whole row set is swapped for the new list, not merged with the current
                    // rows.
                    mAdapter.refresh(beanList);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This return happens before the request above has replied.
        return beanList;
    }
}
