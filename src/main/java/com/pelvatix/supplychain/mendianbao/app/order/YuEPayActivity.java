/*
 * Hosts the pay page in a BridgeWebView that is created in code and placed in a FrameLayout. The
 * web client shows the loading state while pages load. It catches the navigation to
 * PAY_SUCCESS_URL and returns RESULT_OK, and lets every other address load. Back steps through the
 * web history first, and onDestroy tears the view down.
 */
package com.pelvatix.supplychain.mendianbao.app.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.pelvatix.jsbridge.BridgeWebView;
import com.pelvatix.jsbridge.BridgeWebViewClient;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.util.ToastUtils;

/**
 * The server's pay page for pay ways 12 (bank card) and 16 (balance), opened with extra "url".
 * When the page goes to the pay-success address the screen closes with a result, and the caller
 * then asks the server for the payment's state; backing out closes it without one.
 */
@PageName("余额支付页面")
public class YuEPayActivity extends BaseLoadActivity {

    /**
     * The pay code MultiPayPresenter sends with the pay record; the pay page goes there when done.
     */
    private static final String PAY_SUCCESS_URL = "mendianbao://pay.success";

    /**
     * Null when the url extra was empty, and after onDestroy; the checks in onBackPressed and
     * onDestroy rely on that.
     */
    private BridgeWebView webView;
    private FrameLayout webContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yue_pay);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("订单支付");
        // Routes through onBackPressed so the toolbar arrow also steps back through the web
        // history.
        toolbar.showLeft(v -> onBackPressed());

        String url = getIntent().getStringExtra("url");
        // With no address there is nothing to load, so the screen closes before the WebView is
        // created.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShortToast(this, "数据传递出错，请重试");
            finish();
            return;
        }
        webContainer = findView(R.id.flayout_yue_pay_web);
        webView = new BridgeWebView(this);
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Page events can arrive while the screen is closing, so loading is only shown or
                // hidden while it is active.
                if (isActive()) showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isActive()) hideLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A prefix match, so extra parts after the address still count; returning true
                // keeps the WebView from trying to load the custom scheme itself.
                if (url.startsWith(PAY_SUCCESS_URL)) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                    return true;
                }
                // Other addresses go through the bridge client's own handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webContainer.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The view is detached from its container and stopped before destroy, so no detached view
        // keeps loading.
        if (webView != null) {
            webContainer.removeAllViews();
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
