/*
 * Wraps asynchronous Retrofit and OkHttp calls and turns their outcomes into HttpCallBack events.
 * Each request method first calls onStart, then checkNetwork; when that reports no connection,
 * only onFinish follows and nothing is enqueued. Transport and HTTP failures become onError with
 * negative codes: -21 for a timeout, -22 for a socket error, -23 for other errors, and -1 for shop
 * errors and the logout code. Server-side business failures go to onFailed with the parsed body
 * instead.
 */
package com.pelvatix.supplychain.mendianbao.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.mendianbao.MDBApp;
import com.pelvatix.supplychain.mendianbao.http.HttpCallBack;
import com.pelvatix.supplychain.mendianbao.http.ShopCallback;
import com.pelvatix.supplychain.mendianbao.model.ShopResult;
import com.pelvatix.supplychain.mendianbao.util.encryption.Utils;
import com.pelvatix.supplychain.util.LogUtil;
import com.pelvatix.supplychain.util.SystemUtils;
import com.pelvatix.supplychain.util.ToastUtils;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import okhttp3.Callback;
import okhttp3.Response;

import retrofit2.Call;

@Deprecated
public class HttpUtils {

    private HttpUtils() {
    }

    /**
     * loadView is only touched when showLoading is true, apart from the isActive checks in the
     * callback; a ShopCallback splits the outcome into onError and onSuccess, and both call
     * onFinish before the result.
     */
    public static <T> void requestShop(final ILoadView loadView,
                                       Call<ShopResult<T>> call,
                                       final boolean showLoading,
                                       @NonNull final HttpCallBack<ShopResult<T>> callBack) {
        callBack.onStart();
        if (!checkNetwork()) {
            callBack.onFinish();
            return;
        }
        if (showLoading) {
            loadView.showLoading();
        }
        call.enqueue(new ShopCallback<T>() {
            @Override
            public void onError(UseCaseException e) {
                // Once the view is inactive the callback is dropped entirely: no hideLoading, no
                // onFinish and no result reach the caller.
                if (!loadView.isActive()) return;
                if (showLoading) {
                    loadView.hideLoading();
                }
                callBack.onFinish();
                // A FAIL-level error carries the server's ShopResult in its tag and goes to
                // onFailed; any other level is reported as onError with code -1 and the
                // exception's message.
                if (e.getLevel() == UseCaseException.Level.FAIL) {
                    callBack.onFailed((ShopResult) e.getTag());
                } else {
                    callBack.onError(-1, e.getMsg());
                }
            }

            @Override
            public void onSuccess(ShopResult<T> result) {
                if (!loadView.isActive()) return;
                if (showLoading) {
                    loadView.hideLoading();
                }
                callBack.onFinish();
                callBack.onSuccess(result);
            }
        });
    }


    /**
     * Raw OkHttp variant with no loading view; onFinish is called before the outcome in both
     * branches, and a status above 500 selects one fixed message while any other failing status,
     * including exactly 500, selects the other.
     */
    public static void requestString(okhttp3.Call call, @NonNull final HttpCallBack<String> callBack) {
        callBack.onStart();
        if (!checkNetwork()) {
            callBack.onFinish();
            return;
        }

        call.enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callBack.onFinish();
                callBack.onError(-23, "\u8bf7\u6c42\u5931\u8d25");
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                callBack.onFinish();
                if (response.isSuccessful()) {
                    // The body is decrypted with Utils.decrypt before delivery, so callers receive
                    // the plain text.
                    String result = Utils.decrypt(response.body().string());
                    callBack.onSuccess(result);
                } else {
                    callBack.onError(-23, response.code() > 500
                            ? "\u670d\u52a1\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
                            : "\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                }
            }
        });
    }

    /**
     * Retrofit variant whose body is an HttpResult that carries its own success flag and code,
     * checked after the HTTP status.
     */
    public static <T> void requestHttpResult(Call<HttpResult<T>> call, @NonNull final HttpCallBack<HttpResult<T>> callBack) {
        callBack.onStart();
        if (!checkNetwork()) {
            callBack.onFinish();
            return;
        }
        call.enqueue(new retrofit2.Callback<HttpResult<T>>() {
            @Override
            public void onFailure(Call<HttpResult<T>> call, Throwable error) {
                // The request URL is logged with the error before the failure is classified by
                // exception type.
                LogUtil.error("HYC", call.request().url().toString(), error);
                callBack.onFinish();
                if (error instanceof SocketTimeoutException) {
                    callBack.onError(-21, "\u8fde\u63a5\u8d85\u65f6");
                } else if (error instanceof SocketException) {
                    callBack.onError(-22, "\u8fde\u63a5\u5df2\u53d6\u6d88");
                } else {
                    callBack.onError(-23, "ERROR : " + error.getMessage());
                }
            }

            @Override
            public void onResponse(Call<HttpResult<T>> call, retrofit2.Response<HttpResult<T>> response) {
                if (response.isSuccessful()) {
                    // A body counts as a business failure only when isSuccess is false and the
                    // code is not "000", so a "000" code is delivered as success even with the
                    // flag false.
                    if (!response.body().isSuccess() && !TextUtils.equals("000",response.body().getCode())) {
                        callBack.onFinish();
                        // This one code reports onError -1 with a fixed message and then calls
                        // MDBApp.logoff(); every other business failure hands the whole body to
                        // onFailed.
                        if ("0011111100000001".equals(response.body().getCode())) {
                            callBack.onError(-1, "\u767b\u5f55\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                            MDBApp.logoff();
                        } else {
                            callBack.onFailed(response.body());
                        }

                    } else {
                        // Here onSuccess runs before onFinish, the reverse of every other path in
                        // this class.
                        callBack.onSuccess(response.body());
                        callBack.onFinish();
                    }
                } else {
                    callBack.onFinish();
                    // The error body is logged before onError; a failure to read it is logged too
                    // and does not stop onError from being called.
                    try {
                        LogUtil.error("okhttp", new String(response.errorBody().bytes()));
                    } catch (IOException e) {
                        LogUtil.error("okhttp", "", e);
                    }
                    callBack.onError(-23, response.code() > 500
                            ? "\u670d\u52a1\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
                            : "\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                }
            }
        });
    }

    /**
     * Returns false only when SystemUtils reports no connection, after showing a short toast; if
     * the check itself throws, the exception is logged and true is returned, so the request still
     * goes ahead.
     */
    public static boolean checkNetwork() {
        try {
            if (!SystemUtils.isNetworkConnected()) {
                ToastUtils.showShortToast(App.application, "\u65e0\u7f51\u7edc\u8fde\u63a5");
                return false;
            }
        } catch (Exception e) {
            LogUtil.error("HYC", "");
        }

        return true;
    }
}
