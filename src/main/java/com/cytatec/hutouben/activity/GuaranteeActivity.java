/*
 * Displays the activity_guarantee layout and leaves everything else to BaseActivity. Its network
 * connect and disconnect callbacks do nothing.
 */
package com.cytatec.hutouben.activity;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.base.BaseActivity;

public class GuaranteeActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_guarantee;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
