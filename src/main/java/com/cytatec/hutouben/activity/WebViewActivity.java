/*
 * Shows a web page in a WebView. The URL comes from the webViewUrl extra, and an optional title
 * comes from webViewTitle. JavaScript is enabled before the page loads.
 */
package com.cytatec.hutouben.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.view.HeadView;

import butterknife.BindView;

/**
 * 网页：地址取自 webViewUrl，标题取自 webViewTitle
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.hv_head)
    HeadView hvHead;
    @BindView(R.id.wv_detail)
    WebView wvDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        String webViewTitle = getIntentValue("webViewTitle");
        // Without a title extra the header keeps whatever title the layout gives it.
        if (webViewTitle != null) {
            hvHead.setTitle(webViewTitle);
        }
        // Must be set before loadUrl so scripts run on the first load.
        wvDetail.getSettings().setJavaScriptEnabled(true);
        // 链接在本页内打开
        wvDetail.setWebViewClient(new WebViewClient());
        // A missing webViewUrl extra passes null to loadUrl.
        wvDetail.loadUrl(getIntentValue("webViewUrl"));
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }
}
