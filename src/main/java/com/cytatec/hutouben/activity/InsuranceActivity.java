/*
 * Shows an insurance web page in a WebView below the header. initView sets the default title, and
 * initData replaces it with the "webViewTitle" extra when one is given. It then sets up the
 * WebView and loads a fixed address. The WebViewClient keeps link navigation inside this view and
 * shows a loading indicator from page start to page finish.
 */
package com.cytatec.hutouben.activity;

import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.view.HeadView;

public class InsuranceActivity extends BaseActivity {

    private HeadView hvHead;
    private WebView wvDetail;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        hvHead = findViewById(R.id.hv_head);
        hvHead.setTitle("保险");
        wvDetail = findViewById(R.id.wv_detail);
    }

    @Override
    protected void initData() {
        String webViewTitle = getIntentValue("webViewTitle");
        // Without a "webViewTitle" extra, the header keeps its default title, 保险.
        if (webViewTitle!=null){
            hvHead.setTitle(webViewTitle);
        }
            // The address is a fixed literal, so the length check that follows always passes.
            String webViewUrl = "http://www.epicc.com.cn/chexian/";
        if (webViewUrl!=null&&webViewUrl.length()>0){
            // Makes the WebView fill its parent in both directions.
            LinearLayout.LayoutParams mWebViewLP  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            wvDetail.setLayoutParams(mWebViewLP);

            // 初始缩放比例
            wvDetail.setInitialScale(25);
            wvDetail.setScrollbarFadingEnabled(true);
            wvDetail.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            WebSettings webSettings = wvDetail.getSettings();
            // 启用JavaScript
            webSettings.setJavaScriptEnabled(true);
            // 适应屏幕大小
            webSettings.setUseWideViewPort(true);

            // 支持缩放
            webSettings.setSupportZoom(true);
            webSettings.setJavaScriptEnabled(true);
            wvDetail.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links clicked on the page load in this same WebView rather than being handed
                    // to another app.
                    view.loadUrl(url);
                    // 已自行加载，返回 true，WebView 不再加载第二次
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Each page start shows the loading indicator, and onPageFinished removes it.
                    addLoading();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    removeLoading();
                    removeLoading();
                }
            });
            wvDetail.loadUrl(webViewUrl);
        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
