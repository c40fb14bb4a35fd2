/*
 * Turns Retrofit's callback for an HttpResult response into a call to onSuccess or onError, so
 * subclasses handle only a typed result or a UseCaseException. Transport failures, non-2xx HTTP
 * statuses and 2xx replies without a success code all become errors. A login-expiry code also
 * opens the home screen with a logout flag.
 */
package com.pelvatix.supplychain.report.http;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.util.LogUtil;
import com.pelvatix.supplychain.util.SystemUtils;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ReportCallback<E> implements Callback<HttpResult<E>> {
    @Override
    public void onFailure(Call<HttpResult<E>> call, Throwable t) {
        LogUtil.error("HYC", call.request().url().toString(), t);
        UseCaseException appException;
        // The network check comes first, so with no connection even a timeout or socket error
        // reports the connection message. Every failure in this method uses code 001.
        if (!SystemUtils.isNetworkConnected()) {
            appException = new UseCaseException("001", "无网络连接，请检查是否连接到网络", t);
        } else if (t instanceof SocketTimeoutException) {
            appException = new UseCaseException("001", "服务超时，请稍后重试", t);
        } else if (t instanceof SocketException) {
            appException = new UseCaseException("001", "请求出错，请重试\n" + t.getMessage(), t);
        } else {
            // When the throwable has no message, string concatenation yields ERROR : null.
            appException = new UseCaseException("001", "ERROR : " + t.getMessage(), t);
        }
        onError(appException);
    }

    @Override
    public void onResponse(Call<HttpResult<E>> call, Response<HttpResult<E>> response) {
        UseCaseException appException;
        if (response.isSuccessful()) {
            // TextUtils.equals accepts a null code, so a body with no code counts as success only
            // through isSuccess.
            if (response.body().isSuccess() || TextUtils.equals("200", response.body().getCode()) || TextUtils.equals("000", response.body().getCode())) {
                onSuccess(response.body());
                return;
            } else if ("0011111100000001".equals(response.body().getCode())) {
                // 登录过期：通知错误并跳转首页退出登录
                appException = new UseCaseException(UseCaseException.Level.ERROR, response.body().getCode(), "登录过期，请重新登录").setTag(response.body());
                onError(appException);
                // onError runs before the navigation, and the return keeps the final onError from
                // firing a second time.
                ARouter.getInstance().build("/main/HomeActivity").withBoolean("logout", true).navigation();
                return;
            } else {
                if (!TextUtils.isEmpty(response.body().getMsg())) {
                    appException = new UseCaseException(response.body().getCode(), response.body().getMsg());
                } else {
                    appException = new UseCaseException(response.body().getCode(), response.body().getMessage());
                }
            }
        } else {
            try {
                // bytes() reads and closes the error body, so it cannot be read again afterwards.
                LogUtil.error("okhttp", new String(response.errorBody().bytes()));
            } catch (IOException e) {
                LogUtil.error("okhttp", "", e);
            }
            // For example, a 503 maps to code 500 and a 404 to code 001, and both show the same
            // text.
            if (response.code() >= 500) {
                appException = new UseCaseException(UseCaseException.Level.ERROR, "500", "服务异常，请稍后重试");
            } else {
                appException = new UseCaseException(UseCaseException.Level.ERROR, "001", "服务异常，请稍后重试");
            }
        }
        // A business error carries the parsed HttpResult as its tag. For a non-2xx status Retrofit
        // leaves body() null, so the tag is null.
        onError(appException.setTag(response.body()));
    }

    public abstract void onSuccess(HttpResult<E> body);

    public abstract void onError(UseCaseException e);
}
