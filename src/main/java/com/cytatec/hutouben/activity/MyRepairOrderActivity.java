/*
 * Shows the user's repair orders by placing one RepairOrderFragment into the fl_content container
 * under a header. The fragment does all the listing; this activity only sets the title and hosts
 * it.
 */
package com.cytatec.hutouben.activity;

import butterknife.BindView;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.fragment.RepairOrderFragment;
import com.cytatec.hutouben.view.HeadView;

/**
 * 我的报修订单：承载 RepairOrderFragment
 */
public class MyRepairOrderActivity extends BaseActivity {
    @BindView(R.id.hv_head)
    HeadView hvHead;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_repair_order;
    }

    @Override
    protected void initView() {
        hvHead.setTitle("我的报修订单");
        // Runs in initView, after the layout and fl_content exist; commit schedules the add
        // instead of doing it at once.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new RepairOrderFragment()).commit();
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }
}
