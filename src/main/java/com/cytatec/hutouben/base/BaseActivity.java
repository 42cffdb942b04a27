/*
 * Gives every screen one startup sequence and shared helpers. onCreate inflates the subclass
 * layout, binds annotated views, then calls setStatusBar, initView, initData and initListener in
 * that order, so a subclass may use bound views in any hook and may rely on initView having run
 * before initData. Only after these hooks is a network-state receiver created and registered,
 * forwarding changes to the two abstract network callbacks. It also implements Viewable with a
 * lazily built loading dialog, toasts, string-valued intent extras and activity launching.
 */
package com.cytatec.hutouben.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.dalnotro.netmonitorlibrary.netStateLib.NetStateReceiver;
import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;

import java.util.Map;

import butterknife.ButterKnife;

/**
 * 所有页面的基类：加载布局、绑定控件，依次调用 setStatusBar/initView/initData/initListener，
 * 并在网络变化时回调 onNetworkConnected/onNetworkDisConnected
 */
public abstract class BaseActivity extends AppCompatActivity implements Viewable {

    /**
     * Created on first addLoading and reused afterwards.
     */
    private ProgressDialog loadingDialog;
    private NetStateReceiver netStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView because it looks up @BindView ids in the
        // inflated layout.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setStatusBar();
        // The hooks run in a fixed order; for example MallOrderDetailActivity finds its views in
        // initView and fills them from the request started in initData.
        initView();
        initData();
        initListener();
        // Created and registered last, so a network callback cannot reach a subclass before its
        // views and data are set up.
        netStateReceiver = new NetStateReceiver() {
            @Override
            protected void onNetConnected(NetUtils.NetType type) {
                onNetworkConnected(type);
            }

            @Override
            protected void onNetDisConnect() {
                onNetworkDisConnected();
            }
        };
        netStateReceiver.register(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the receiver registered in onCreate so it is not left attached after the screen
        // is gone.
        unregisterReceiver(netStateReceiver);
        // Dismisses a dialog that is still showing before destruction; Android reports a dialog
        // left on a destroyed activity as a leaked window.
        removeLoading();
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected void setStatusBar() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected abstract void onNetworkConnected(NetUtils.NetType type);

    protected abstract void onNetworkDisConnected();

    @Override
    public void addLoading() {
        // A finishing activity's window may already be closing, so no dialog is shown then.
        if (isFinishing()) {
            return;
        }
        // Repeated addLoading calls show the same instance, so one removeLoading hides it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    @Override
    public void removeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public String getIntentValue(String key) {
        Bundle extras = getIntent().getExtras();
        Object value = extras == null ? null : extras.get(key);
        // Non-string extras become text, e.g. an int extra 5 becomes "5". A missing key or no
        // extras at all gives null.
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public void startActivity(Class target, Map<String, String> bundle) {
        Intent intent = new Intent(this, target);
        if (bundle != null) {
            // Each entry becomes a String extra that getIntentValue can read back; a null map
            // starts the activity with no extras.
            for (Map.Entry<String, String> entry : bundle.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        startActivity(intent);
    }

    @Override
    public void startActivity(Class target) {
        startActivity(new Intent(this, target));
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Lets code that holds only the Viewable interface reach this activity.
     */
    @Override
    public BaseActivity getTargetActivity() {
        return this;
    }

    @Override
    public void refresh() {
    }
}
