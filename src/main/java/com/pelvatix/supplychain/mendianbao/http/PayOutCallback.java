/*
 * Maps Retrofit callbacks for HttpPayoutResult replies onto onSuccess and onError. A 2xx body
 * counts as success if its isSuccess flag is set or its code is "000". One login-expired code
 * reports an error and then calls MDBApp.logoff, while other codes become errors that use the
 * body's code and message. Transport failures are sorted by exception type only, with no
 * connectivity check, and non-2xx replies are logged and mapped to "500" or "001" at ERROR level.
 */
package com.pelvatix.supplychain.mendianbao.http;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.mendianbao.MDBApp;
import com.pelvatix.supplychain.mendianbao.model.payout.HttpPayoutResult;
import com.pelvatix.supplychain.util.LogUtil;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Generic over the payload type E carried in HttpPayoutResult.
 */
public abstract class PayOutCallback<E> implements Callback<HttpPayoutResult<E>> {
    @Override
    public void onFailure(Call<HttpPayoutResult<E>> call, Throwable t) {
        LogUtil.error("HYC", call.request().url().toString(), t);
        UseCaseException ex;
        if (t instanceof SocketTimeoutException) {
            ex = new UseCaseException("001", "服务超时，请稍后重试", t);
        } else if (t instanceof SocketException) {
            ex = new UseCaseException("001", "请求出错，请重试\n" + t.getMessage(), t);
        } else {
            ex = new UseCaseException("001", "ERROR : " + t.getMessage(), t);
        }

        ex.setUrl(call.request().url().encodedPath());

        onError(ex);
    }

    @Override
    public void onResponse(Call<HttpPayoutResult<E>> call, Response<HttpPayoutResult<E>> response) {
        UseCaseException ex;
        // retrofit 调用onSuccess是接口返回的http code是2xx的状态，并非实际业务中的正确返回
        if (response.isSuccessful()) {
            // Either signal is enough; for example, a body with isSuccess true and code "999"
            // still goes to onSuccess.
            if (response.body().isSuccess() || TextUtils.equals("000", response.body().getCode())) {
                onSuccess(response.body());
                return;
            } else if ("0011111100000001".equals(response.body().getCode())) {
                ex = new UseCaseException(UseCaseException.Level.ERROR, response.body().getCode(), "登录过期，请重新登陆");
                ex.setUrl(call.request().url().encodedPath()).setTag(response.body());
                onError(ex);
                // Logoff runs after onError, and the return keeps the shared tail from reporting
                // the error twice.
                MDBApp.logoff();
                return;
            } else {
                // Uses the two-argument constructor, so unlike the expiry and HTTP errors, this
                // one is not given Level.ERROR explicitly.
                ex = new UseCaseException(response.body().getCode(), response.body().getMessage());
            }
        } else {
            try {
                LogUtil.error("okhttp", new String(response.errorBody().bytes()));
            } catch (IOException e) {
                LogUtil.error("okhttp", "", e);
            }

            if (response.code() >= 500) {
                ex = new UseCaseException(UseCaseException.Level.ERROR, "500", "服务异常，请稍后重试");
            } else {
                ex = new UseCaseException(UseCaseException.Level.ERROR, "001", "服务异常，请稍后重试");
            }
        }
        // Shared tail for business and HTTP errors; for HTTP errors the body, and so the tag, is
        // null.
        ex.setUrl(call.request().url().encodedPath()).setTag(response.body());
        onError(ex);
    }

    /**
     * 成功回调方法
     */
    public abstract void onSuccess(HttpPayoutResult<E> payoutResult);

    /**
     * 失败回调方法
     */
    public abstract void onError(UseCaseException ex);
}
