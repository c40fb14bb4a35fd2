package com.pelvatix.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView with a two-way bridge to its page. Java registers named handlers that the page calls with
 * {@code WebViewJavascriptBridge.callHandler(name, data, callback)}; Java calls the handlers the page
 * registered with {@code WebViewJavascriptBridge.registerHandler(name, function(data, respond))}
 * through {@link #callHandler}. The page side is injected by {@link BridgeWebViewClient} when a page
 * has finished loading; calls made before that wait and are sent then.
 */
public class BridgeWebView extends WebView {

    /**
     * Name of the Java object the injected script talks to.
     */
    static final String JS_INTERFACE = "AndroidJsBridge";

    private static final String BRIDGE_SCRIPT = "(function() {"
            + "if (window.WebViewJavascriptBridge) { return; }"
            + "var handlers = {}; var callbacks = {}; var seq = 0;"
            + "function str(v) { return v === undefined || v === null ? null : String(v); }"
            + "window.WebViewJavascriptBridge = {"
            + "registerHandler: function(name, handler) { handlers[name] = handler; },"
            + "callHandler: function(name, data, callback) {"
            + "var id = '';"
            + "if (typeof callback === 'function') { id = 'js_cb_' + (++seq); callbacks[id] = callback; }"
            + JS_INTERFACE + ".send(String(name), str(data), id); },"
            + "_handleResponse: function(id, data) {"
            + "var callback = callbacks[id];"
            + "if (callback) { delete callbacks[id]; callback(data); } },"
            + "_invoke: function(name, data, id) {"
            + "var respond = function(result) { if (id) { " + JS_INTERFACE + ".response(id, str(result)); } };"
            + "var handler = handlers[name];"
            + "if (handler) { handler(data, respond); } else { respond(null); } }"
            + "};"
            + "var event = document.createEvent('Events');"
            + "event.initEvent('WebViewJavascriptBridgeReady', false, false);"
            + "document.dispatchEvent(event);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    /**
     * Calls to page handlers made while the page side is not injected yet.
     */
    private final List<String> pendingScripts = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean bridgeReady;
    private long callbackSeq;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new JsReceiver(), JS_INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /**
     * Registers a handler the page can call by this name; a later one with the same name replaces it.
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler == null) {
            handlers.remove(handlerName);
        } else {
            handlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        handlers.remove(handlerName);
    }

    /**
     * Calls the page handler of this name with data; callback (may be null) gets the page's answer,
     * or null when the page has no such handler.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        String callbackId = "";
        if (callback != null) {
            callbackId = "java_cb_" + (++callbackSeq);
            responseCallbacks.put(callbackId, callback);
        }
        String script = "WebViewJavascriptBridge._invoke(" + quote(handlerName) + "," + quote(data) + ","
                + quote(callbackId) + ");";
        if (bridgeReady) {
            evaluateJavascript(script, null);
        } else {
            pendingScripts.add(script);
        }
    }

    /**
     * A new page has no bridge until it has finished loading.
     */
    void onPageStarted() {
        bridgeReady = false;
    }

    /**
     * Injects the page side of the bridge and sends the calls that waited for it.
     */
    void injectBridge() {
        evaluateJavascript(BRIDGE_SCRIPT, null);
        bridgeReady = true;
        List<String> scripts = new ArrayList<>(pendingScripts);
        pendingScripts.clear();
        for (String script : scripts) {
            evaluateJavascript(script, null);
        }
    }

    @Override
    public void destroy() {
        handlers.clear();
        responseCallbacks.clear();
        pendingScripts.clear();
        mainHandler.removeCallbacksAndMessages(null);
        super.destroy();
    }

    private static String quote(String value) {
        return value == null ? "null" : JSONObject.quote(value);
    }

    /**
     * Answers a page call to a Java handler.
     */
    private void respondToPage(String callbackId, String data) {
        if (callbackId == null || callbackId.isEmpty()) return;
        evaluateJavascript("WebViewJavascriptBridge._handleResponse(" + quote(callbackId) + "," + quote(data)
                + ");", null);
    }

    /**
     * Reached by the injected script on the bridge thread; all work is moved to the main thread.
     */
    private class JsReceiver {

        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(() -> {
                BridgeHandler handler = handlers.get(handlerName);
                if (handler == null) {
                    respondToPage(callbackId, null);
                    return;
                }
                handler.handler(data, responseData -> respondToPage(callbackId, responseData));
            });
        }

        @JavascriptInterface
        public void response(final String callbackId, final String data) {
            mainHandler.post(() -> {
                CallBackFunction callback = responseCallbacks.remove(callbackId);
                if (callback != null) {
                    callback.onCallBack(data);
                }
            });
        }
    }

    /**
     * A Java handler the page calls by name; it answers through function (once, or not at all).
     */
    public interface BridgeHandler {
        void handler(String data, CallBackFunction function);
    }

    /**
     * Receives the other side's answer to a call.
     */
    public interface CallBackFunction {
        void onCallBack(String data);
    }
}
