/*
 * Shows two parking contact numbers and offers to dial either one. A tap on a number goes through
 * onClick, which cuts the last 11 characters from that label's text and passes them to call. call
 * asks for confirmation in a dialog, and only its confirm button hands the number to the system
 * dialer.
 */
package com.cytatec.hutouben.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.rxtool.RxDialogSureCancel;
import com.cytatec.hutouben.view.HeadView;

public class ParkingActivity extends BaseActivity implements View.OnClickListener {
    private HeadView headView;
    private TextView tv_phone_1, tv_phone_2;
    @Override
    protected void initView() {
        headView = findViewById(R.id.head_view);
        tv_phone_1 = findViewById(R.id.tv_phone_1);
        tv_phone_2 = findViewById(R.id.tv_phone_2);
    }

    @Override
    protected void initData() {
        headView.setTitle("停车场");
    }

    @Override
    protected void initListener() {
        tv_phone_1.setOnClickListener(this);
        tv_phone_2.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parking;
    }

    /**
     * Network changes need no handling on this screen; both callbacks are left empty.
     */
    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_phone_1) {
            final String phone = tv_phone_1.getText().toString().trim();
            // Keeps only the last 11 characters of the trimmed text, so any prefix before the
            // number is dropped; a 15-character label gives substring(4, 15). Text shorter than 11
            // characters gives a negative start index, and substring throws.
            final String tvPhone1 = phone.substring(phone.length() - 11, phone.length());
            call(tvPhone1);
        } else if (v.getId() == R.id.tv_phone_2) {
            final String phone2 = tv_phone_2.getText().toString().trim();
            final String tvPhone2 = phone2.substring(phone2.length() - 11, phone2.length());
            call(tvPhone2);
        }
    }

    private void call(final String phone) {
        final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
        rxDialogSureCancel.getTitleView().setBackgroundResource(R.mipmap.calling);
        rxDialogSureCancel.setContent("确定拨打" + phone + "吗?");
        rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in, and the user still
                // places the call there.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, and nothing is dialed.
                rxDialogSureCancel.cancel();
            }
        });
        rxDialogSureCancel.show();
    }
}
