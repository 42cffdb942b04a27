/*
 * Confirms a finished payment. initData reads the order number and total from the launching Intent
 * and shows them. The click handler either opens the order list or returns to the main screen. The
 * back-arrow area and the home link behave alike: each calls ActivityActionHelper.goToMain and
 * then finishes. The hardware back key is kept from the default key-up handling.
 */
package com.cytatec.hutouben.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.manager.ActivityActionHelper;
import com.cytatec.hutouben.view.HeadView;

/**
 *
 * 支付成功
 */

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.hv_head)
    HeadView hvHead;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    TextView tv_show_detail;
    TextView tv_goMain;
    /**
     * Kept as a field after initData, though the shown code uses it only for the order-number
     * label.
     */
    private String orderNo;
    private LinearLayout ll_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initView() {
        hvHead = findViewById(R.id.hv_head);
        tvOrderNo = findViewById(R.id.tv_order_no);
        tvOrderPrice = findViewById(R.id.tv_order_price);
        tv_show_detail = findViewById(R.id.tv_show_detail);
        tv_goMain = findViewById(R.id.tv_goMain);
        ll_back = findViewById(R.id.ll_back);
    }

    @Override
    protected void initListener() {
        tv_show_detail.setOnClickListener(this);
        tv_goMain.setOnClickListener(this);
        ll_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        hvHead.setTitle("支付成功");
        orderNo = getIntentValue("orderNo");
        String orderTotal = getIntentValue("orderTotal");
        tvOrderNo.setText("订单编号：" + orderNo);
        // The total is shown exactly as given in the extra, after a yuan sign, with no formatting.
        tvOrderPrice.setText("¥" + orderTotal);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                goMain();
                // Finishing after goToMain removes this screen from the back stack, so it cannot
                // be returned to.
                finish();
                break;
            case R.id.tv_show_detail:
                Intent intent = new Intent(PaySuccessActivity.this, OrderActivity.class);
                // Opens the order list with the extra order_fg set to 1. Unlike the two exits,
                // this screen stays open underneath.
                intent.putExtra("order_fg",1);
                startActivity(intent);
                break;
            case R.id.tv_goMain:
                goMain();
                finish();
                break;
            default:
                break;
        }
    }

    private void goMain() {
        ActivityActionHelper.goToMain(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Returning false without calling super skips Activity's default key-up handling for
            // the back key, which is where back navigation runs. Other keys still reach super.
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
