/*
 * Lists the user's vehicle inspection orders and opens the detail screen for the one that is
 * tapped. initData creates the InspectionService. Each onResume and each network reconnect fetches
 * the list, replaces beanList and installs a new BaseRecyclerAdapter that maps each order to a
 * row. A tap on a row passes that order's id as "order_id" to InspectionDetailedActivity. The add
 * button opens InspectionActivity, and MyListener routes delete and edit actions to deleteAddress
 * and the position form of startActivity, both of which read from the result list.
 */
package com.cytatec.hutouben.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.google.gson.Gson;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.adapter.BaseRecyclerAdapter;
import com.cytatec.hutouben.adapter.InspectionManagerAdapter;
import com.cytatec.hutouben.adapter.SmartViewHolder;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.bean.InspectionOrderBean;
import com.cytatec.hutouben.service.impl.InspectionService;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.cytatec.hutouben.utils.MySharedPreference;
import com.cytatec.hutouben.utils.Tools;
import com.cytatec.hutouben.view.HeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 验车单界面
 */
public class InspectionListActivity extends BaseActivity {

    @BindView(R.id.head_view)
    HeadView headView;

    @BindView(R.id.lv_inspection_manage)
    RecyclerView recyclerView;

    /**
     * Replaced with the server's list on every load; the row click handler indexes into it, so its
     * positions line up with the adapter installed from the same list.
     */
    private List<InspectionOrderBean.OrdersBean.ListBean> beanList=new ArrayList<>();
    private InspectionManagerAdapter inspectionManagerAdapter;
    InspectionService inspectionService;
    /**
     * deleteAddress, flushUI and the edit path read orders from this list, not from beanList.
     */
    private List<InspectionOrderBean.OrdersBean.ListBean> result;
    private BaseRecyclerAdapter<InspectionOrderBean.OrdersBean.ListBean> mAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_inspection_list;
    }

    @Override
    protected void initView() {
        headView=findViewById(R.id.head_view);
        recyclerView=findViewById(R.id.lv_inspection_manage);
        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume refreshes the list each time the screen comes back, for example
        // after an order is cancelled on the detail screen.
        getData();
    }

    public void getData() {
        // With no network, only a toast shows and whatever rows were already shown stay as they
        // are.
        if (Tools.isNetworkAvailable(this)) { // 有网络连接
            getInspectionListInfo();
        } else {
            showLongToast("请连接网络");
        }
    }
    /**
     * Uses inspectionService, which initData creates.
     */
    private void getInspectionListInfo() {
        try {
            inspectionService.getInspectionList(new CommonResultListener<String>(this) {
                @Override
                public void successHandle(String result) {
                    Gson gson=new Gson();
                    InspectionOrderBean bean=gson.fromJson(result,InspectionOrderBean.class);

                    // The rows come from the list nested under the reply's orders object.
                    beanList=bean.getOrders().getList();

                    // 分割线只加一次，每次加载都会走到这里
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new DividerItemDecoration(InspectionListActivity.this, DividerItemDecoration.VERTICAL));
                    }

                    // A new layout manager and adapter are set on every load, so each reply fully
                    // replaces the previous rows.
                    recyclerView.setLayoutManager(new LinearLayoutManager(InspectionListActivity.this));
                    // 设置适配器
                    recyclerView.setAdapter(mAdapter = new BaseRecyclerAdapter<InspectionOrderBean.OrdersBean.ListBean>(
                            beanList,
                            R.layout.item_inspection_manage_listview
                    ) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder holder, InspectionOrderBean.OrdersBean.ListBean model, int position) {
                            holder.image(R.id.item_inspection_orderPic,model.getXsz_image_1(),InspectionListActivity.this);
                            holder.text(R.id.item_inspection_carNumber,model.getChepaihao());
                            holder.text(R.id.item_inspection_orderId,"订单号："+model.getOrder_id());
                            holder.text(R.id.item_inspection_orderCreate,model.getCreated_date());
                            // Maps the energy code: "QY" to petrol, "CY" to diesel, "GC" to none
                            // (trailer); any other code sets no text on that view.
                            if(model.getCar_energy_type().equals("QY")){
                                holder.text(R.id.item_inspection_energy,"汽油");
                            }else if(model.getCar_energy_type().equals("CY")){
                                holder.text(R.id.item_inspection_energy,"柴油");
                            }else if(model.getCar_energy_type().equals("GC")){
                                holder.text(R.id.item_inspection_energy,"无（挂车）");
                            }
                            // Adding "" turns the axle count into the String that holder.text
                            // takes.
                            holder.text(R.id.item_inspection_axis,model.getCar_chezhoushu()+"");
                            holder.text(R.id.item_inspection_time,model.getYanche_date_qw());
                            holder.text(R.id.item_inspection_address,model.getYanche_didian_qw());
                            holder.text(R.id.orders_status_name,"订单状态："+model.getOrders_status_name());



                        }
                    });
                    // The listener has AdapterView's signature, and position is used as the index
                    // into beanList.
                    mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override

                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Map<String, String> params = new HashMap<String, String>();
                            // The id becomes a String under "order_id", the key
                            // InspectionDetailedActivity reads in initData.
                            params.put("order_id", ""+beanList.get(position).getOrder_id());
                            context.startActivity(InspectionDetailedActivity.class, params);
                        }

                    });

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void initData() {
       inspectionService=new InspectionService(this);
    }

    /**
     * 跳转至添加或修改的界面
     */
    private  void startActivity(int position){
            InspectionOrderBean.OrdersBean.ListBean bean=result.get(position);
            Intent intent = new Intent(this, InspectionActivity.class);
            startActivity(intent);

    }


    /**
     * 删除操作
     * @param position
     */
    private  void deleteAddress(int position){
        // With no result list the delete does nothing; otherwise the order's id and the stored
        // "token" preference are passed on together with the position.
        if(result!=null){
            InspectionOrderBean.OrdersBean.ListBean addressBean=result.get(position);
            if(addressBean!=null){
                String index=addressBean.getOrder_id();
                String token = MySharedPreference.get("token","",this);
                requestDeleter(index,token,position);
            }
        }
    }


    private void requestDeleter(String index, String token, final int positon){

    }

    /**
     * 删除一条数据并且刷新UI
     * @param position
     */
    private void flushUI(int position){
        // Removes the row from result and redraws through inspectionManagerAdapter; it does
        // nothing when result is null.
        if(result!=null){
            result.remove(position);
            inspectionManagerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The click is routed by view id; only the add button is handled, and other ids fall through
     * with no action.
     */
    public void onInspectionListClick(View view){
        switch (view.getId()) {
            case R.id.rcb_inspection_add:
                startActivity(InspectionActivity.class);
                break;
        }
    }
    /**
     * inspectionManagerAdapter 的接口回调事件
     */
    private class MyListener implements InspectionManagerAdapter.OnAdapterItemDeleteOrEdit {

        @Override
        public void delete(int position) {
            deleteAddress(position);
        }

        @Override
        public void editor(int position) {
            startActivity(position);
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle(){
        // Sets the title, hides the header's search icon and makes the back button close the
        // screen.
        headView.setTitle("验车单管理");
        headView.setSearchImageVisible(View.GONE);
        headView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
        // Reloads as soon as the connection returns, without the availability check that getData
        // makes.
        getInspectionListInfo();
    }

    @Override
    protected void onNetworkDisConnected() {
        showLongToast("请连接网络");
    }
}
