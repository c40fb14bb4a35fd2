/*
 * A WebViewClient whose constructor takes the owning BridgeWebView but keeps no reference to it.
 */
package com.pelvatix.jsbridge;

import android.webkit.WebViewClient;

/**
 * Client of a {@link BridgeWebView}; the screens override its page callbacks.
 */
public class BridgeWebViewClient extends WebViewClient {

    public BridgeWebViewClient(BridgeWebView webView) {
    }
}
