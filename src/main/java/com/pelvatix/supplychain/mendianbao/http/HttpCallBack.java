/*
 * Base listener for requests. Subclasses must handle success and may override the other hooks.
 * Start and finish default to no-ops, while failures and errors are logged under the "HYC" tag.
 */
package com.pelvatix.supplychain.mendianbao.http;

import com.pelvatix.supplychain.util.LogUtil;

/**
 * Listener for the requests run by HttpUtils: onStart before the request, onFinish when it ends,
 * then onSuccess with the body, onFailed with a body whose business code is a failure, or onError
 * with a local code (-1 … -23) and a message for transport and HTTP errors.
 */
public abstract class HttpCallBack<T> {

    public void onStart() {
    }

    public void onFinish() {
    }

    /**
     * The only hook a subclass must implement. It receives the parsed body.
     */
    public abstract void onSuccess(T result);

    /**
     * The server answered with a failure code; the base only logs it.
     */
    public void onFailed(T result) {
        LogUtil.error("HYC", "request failed: " + result);
    }

    /**
     * The request did not reach a business answer; the base only logs it.
     */
    public void onError(int code, String msg) {
        LogUtil.error("HYC", "request error " + code + ": " + msg);
    }
}
