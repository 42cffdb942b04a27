/*
 * Lists the user's saved delivery addresses and lets them add, edit, delete or, when asked, pick
 * one. The list is fetched from MallService when the screen resumes with a network and again on
 * reconnect, parsed with Gson and kept in result. Each load builds a fresh AddressManagerAdapter
 * over that list. The adapter's delete and edit callbacks come back through MyListener with a row
 * position that indexes result. A delete is sent to the server first and the row is removed by id
 * only on success.
 */
package com.cytatec.hutouben.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.google.gson.Gson;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.adapter.AddressManagerAdapter;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.bean.address.AddressListBean;
import com.cytatec.hutouben.service.impl.MallService;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.cytatec.hutouben.utils.Tools;
import com.cytatec.hutouben.view.HeadView;

import java.util.List;

import org.json.JSONException;

//收货地址管理页面
public class AddressManagerActivity extends BaseActivity {

    @BindView(R.id.head_view)
    HeadView headView;
    @BindView(R.id.lv_address_manage)
    ListView lvAddressManage;
    /**
     * Created in initData; both request paths call it, so they need initData to have run first.
     */
    MallService mallService;
    private AddressManagerAdapter addressManagerAdapter;
    /**
     * The list currently shown: row positions from the adapter and the list view index into it.
     * Null until the first load succeeds.
     */
    private List<AddressListBean.AddressesBean.ListBean> result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        headView = findViewById(R.id.head_view);
        lvAddressManage = findViewById(R.id.lv_address_manage);
        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from AddAddressActivity after an add or edit
        // reloads the list.
        getData();
    }

    //收货地址
    public void getData() {
//       请求获取地址列表的接口
        if (Tools.isNetworkAvailable(this)) {
            getAddressListInfo();
        } else {
            showLongToast("请连接网络");
        }
    }

    private void getAddressListInfo() {
        try {
            // On success the JSON is parsed into AddressListBean and its addresses.list goes to
            // setAdapter. A JSONException thrown while building the request is only printed.
            mallService.getShopcartAddress(new CommonResultListener<String>(this) {
                @Override
                public void successHandle(String result) {
                    Log.e("地址列表=", "数据="+result);
                    Gson gson = new Gson();
                    AddressListBean bean = gson.fromJson(result, AddressListBean.class);
                    List<AddressListBean.AddressesBean.ListBean> listBeanList = bean.getAddresses().getList();
                    setAdapter(listBeanList);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initData() {
        mallService = new MallService(this);
    }

    private void setAdapter(List<AddressListBean.AddressesBean.ListBean> result) {

        // Replaces the previous list, so positions taken from an earlier load no longer apply.
        this.result = result;

        addressManagerAdapter = new AddressManagerAdapter(result, this);

        lvAddressManage.setAdapter(addressManagerAdapter);

        addressManagerAdapter.setOnAdapterItemDeleteOrEdit(new MyListener());

        // Runs after every load, so a selection-mode list gets its row listener again on each
        // reload.
        addItemSelectedHandleIfNeed();

    }

    /**
     * 可选择的情况下, 添加Item的监听
     */
    private void addItemSelectedHandleIfNeed() {
        // Only the exact string "1" turns on selection. A missing or other value leaves row taps
        // without a listener, and "1".equals also copes with null.
        String canSelect = getIntentValue("canSelect");
        if ("1".equals(canSelect)) {
            lvAddressManage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AddressListBean.AddressesBean.ListBean bean = result.get(position);
                    Intent intent = new Intent();
                    Gson gson = new Gson();
                    // The caller gets the id under addressId and the whole bean as JSON under
                    // jsonData, with RESULT_OK.
                    intent.putExtra("addressId", bean.getAddress_id());
                    intent.putExtra("jsonData", gson.toJson(bean));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    /**
     * Receives the adapter's per-row actions; both pass the row position in result.
     */
    private class MyListener implements AddressManagerAdapter.OnAdapterItemDeleteOrEdit {

        @Override
        public void delete(int position) {
            deleteAddress(position);
        }

        @Override
        public void editor(int position) {
            startActivity(position); //编辑
        }
    }

    /**
     * Opens AddAddressActivity with the tapped bean under "addressben" for editing, so ListBean
     * must be Serializable or Parcelable for putExtra to accept it.
     */
    private void startActivity(int position) {
        AddressListBean.AddressesBean.ListBean addressBean = result.get(position);

        Intent intent = new Intent(this, AddAddressActivity.class);
        intent.putExtra("addressben", addressBean);
        startActivity(intent);
    }

    /**
     * Turns the tapped position into an address id at tap time; nothing is sent while no list is
     * loaded or the element is null.
     */
    private void deleteAddress(int position) {
//        删除地址的接口
        if (result != null) {
            Log.i("result", new Gson().toJson(result));
            AddressListBean.AddressesBean.ListBean addressBean = result.get(position);
            if (addressBean != null) {
                String index = addressBean.getAddress_id();
                Log.i("index", index);
                requestDeleter(index);
            }
        }
    }

    /**
     * The address id is captured when the request is sent. The row is removed only after the
     * server reports success, found by that id in the list shown then, since earlier deletes or a
     * reload may have moved it.
     */
    private void requestDeleter(final String index) {
        try {
            mallService.getShopcartAddressDelete(index, new CommonResultListener<String>(this) {
                @Override
                public void successHandle(String result) {
                    showToast("删除成功");
                    flushUI(index);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches by id, not position. For example, with ids [a1, a2, a3], deleting a2 removes index
     * 1 and leaves [a1, a3]. If a reload already dropped the id, nothing is removed but the
     * adapter is still notified.
     */
    private void flushUI(String index) {
        if (result != null) {
            for (int i = 0; i < result.size(); i++) {
                if (index.equals(result.get(i).getAddress_id())) {
                    result.remove(i);
                    break;
                }
            }
            addressManagerAdapter.notifyDataSetChanged();
        }
    }

    public void onAddressClick(View view) {

        switch (view.getId()) {

            case R.id.rcb_address_add: { //添加地址
                // The limit is checked against the loaded list only: 9 addresses opens the add
                // screen, 10 or more shows the toast. Before any load there is no check.
                if (result != null && result.size() >= 10) {
                    showToast("地址最多只能添加10个");
                    break;
                }
                startActivity(AddAddressActivity.class);
                break;
            }

        }

    }

    private void initTitle() {
        headView.setTitle("地址管理");
        headView.setSearchImageVisible(View.GONE);
        headView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manager;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
        // Refetches straight away on reconnect, without the availability check that getData makes.
        getAddressListInfo();
    }

    @Override
    protected void onNetworkDisConnected() {
        showLongToast("请连接网络");
    }

}
