/*
 * Shows the installed app version and a control that runs Bugly's Beta.checkUpgrade when tapped.
 * initView looks up both text views and initData fills them, so initData needs initView to have
 * run first. Both network callbacks do nothing.
 */
package com.cytatec.hutouben.activity;

import android.view.View;
import android.widget.TextView;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.rxtool.RxDeviceTool;
import com.tencent.bugly.beta.Beta;

public class CheckVersionActivity extends BaseActivity {

    private TextView tv_splash_version;//版本号
    private TextView tv_check_upgrade;//检查更新

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_version;
    }

    @Override
    protected void initView() {

        tv_splash_version = findViewById(R.id.tv_splash_version);
        tv_check_upgrade = findViewById(R.id.check_upgrade);



    }

    @Override
    protected void initData() {
        //显示当前版本号
        tv_splash_version.setText("版本号："+ RxDeviceTool.getAppVersionNo(this));
        //检查升级
        tv_check_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查更新
                Beta.checkUpgrade();
            }
        });

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
