/*
 * Screen that only supplies the activity_collection layout to BaseActivity. Its network callbacks
 * are empty, so connectivity changes leave it untouched.
 */
package com.cytatec.hutouben.activity;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.base.BaseActivity;

/**
 *  收藏
 */

public class CollectionActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
