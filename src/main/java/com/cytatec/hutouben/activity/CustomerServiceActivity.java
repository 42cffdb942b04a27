/*
 * Shows the customer service phone number from FieldConstant.CUSTOMERSERVICETEL under a fixed
 * header title. Tapping the number opens the dialer with that number already filled in.
 * ACTION_DIAL only prefills the number and does not place the call, so no call permission is
 * involved. Network changes are ignored.
 */
package com.cytatec.hutouben.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.utils.constant.FieldConstant;
import com.cytatec.hutouben.view.HeadView;

/**
 * 客服中心：显示客服电话，点击打开拨号界面
 */
public class CustomerServiceActivity extends BaseActivity {

    @BindView(R.id.hv_head)
    HeadView hvHead;
    @BindView(R.id.tv_service_tel)
    TextView tvServiceTel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initData() {
        hvHead.setTitle("客服中心");
        // The same constant feeds both the label and the dial URI, so the shown number and the
        // dialed number cannot drift apart.
        tvServiceTel.setText(FieldConstant.CUSTOMERSERVICETEL);
    }

    @OnClick(R.id.tv_service_tel)
    public void onTelClick() {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + FieldConstant.CUSTOMERSERVICETEL)));
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
