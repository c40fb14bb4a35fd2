/*
 * Builds a WebView that runs page scripts and keeps DOM storage across pages, then installs a
 * BridgeWebViewClient bound to this view.
 */
package com.pelvatix.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

/**
 * WebView for the payment pages: JavaScript and DOM storage on, with a {@link BridgeWebViewClient}.
 * The screens that use it add their own JavaScript interfaces.
 */
public class BridgeWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public BridgeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // The client is set last, after both settings, so it is in place before any caller loads a
        // page.
        setWebViewClient(new BridgeWebViewClient(this));
    }
}
