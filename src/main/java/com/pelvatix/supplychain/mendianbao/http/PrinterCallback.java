/*
 * Turns Retrofit callbacks for HttpPrinterResult replies into onSuccess or onError. It follows the
 * same rules as the business report callback but reads getResultcode and getResultmsg. A 2xx body
 * with code "000" succeeds. "FP10005" or the long expiry code produce a login-expired error
 * followed by MDBApp.logoff, and other codes are passed on with the server's message. Failures
 * while offline report no network before any exception-type mapping, and non-2xx replies become
 * "500" or "001".
 */
package com.pelvatix.supplychain.mendianbao.http;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.mendianbao.MDBApp;
import com.pelvatix.supplychain.mendianbao.model.HttpPrinterResult;
import com.pelvatix.supplychain.util.LogUtil;
import com.pelvatix.supplychain.util.SystemUtils;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class PrinterCallback<E> implements Callback<HttpPrinterResult<E>> {
    @Override
    public void onFailure(Call<HttpPrinterResult<E>> call, Throwable t) {
        LogUtil.error("HYC", call.request().url().toString(), t);
        UseCaseException ex;
        // Checked first, so any failure while offline, including a timeout, gets the no-network
        // message.
        if (!SystemUtils.isNetworkConnected()) {
            ex = new UseCaseException("001", "无网络连接，请检查是否连接到网络", t);
        } else if (t instanceof SocketTimeoutException) {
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
    public void onResponse(Call<HttpPrinterResult<E>> call, Response<HttpPrinterResult<E>> response) {
        UseCaseException ex;
        // retrofit 调用onSuccess是接口返回的http code是2xx的状态，并非实际业务中的正确返回
        if (response.isSuccessful()) {
            // A null result code matches none of these checks and reaches the generic branch,
            // which passes the null code on.
            if ("000".equals(response.body().getResultcode())) {
                onSuccess(response.body());
                return;
            } else if (TextUtils.equals("FP10005", response.body().getResultcode()) ||
                    TextUtils.equals("0011111100000001", response.body().getResultcode())) {
                // The expiry error is delivered to onError before logoff, and the return stops the
                // shared tail from sending a second error.
                ex = new UseCaseException(response.body().getResultcode(), "登录过期，请重新登录");
                ex.setUrl(call.request().url().encodedPath()).setTag(response.body());
                onError(ex);
                MDBApp.logoff();
                return;
            } else {
                ex = new UseCaseException(response.body().getResultcode(), response.body().getResultmsg());
            }
        } else {
            try {
                LogUtil.error("okhttp", new String(response.errorBody().bytes()));
            } catch (IOException e) {
                LogUtil.error("okhttp", "", e);
            }

            // For example, status 502 gives "500", while 401 gives "001"; neither sets a level
            // explicitly.
            if (response.code() >= 500) {
                ex = new UseCaseException("500", "服务异常，请稍后重试");
            } else {
                ex = new UseCaseException("001", "服务异常，请稍后重试");
            }
        }
        // The business-error branch and the HTTP-error path both end here; for HTTP errors there
        // is no body, so the tag is null.
        ex.setUrl(call.request().url().encodedPath()).setTag(response.body());
        onError(ex);
    }

    public abstract void onSuccess(HttpPrinterResult<E> httpPrinterResult);

    public abstract void onError(UseCaseException ex);
}
