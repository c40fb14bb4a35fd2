/*
 * Turns Retrofit callbacks for BusinessReportResult replies into onSuccess or onError, reading the
 * business result code inside a 2xx body. Code "000" means success. Either of two login-expired
 * codes reports an error and then logs the user off through MDBApp. Any other code becomes an
 * error that carries the server's own code and message. Transport failures check network
 * connectivity first, and non-2xx replies are logged and mapped to "500" or "001" by status.
 */
package com.pelvatix.supplychain.mendianbao.http;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.mendianbao.MDBApp;
import com.pelvatix.supplychain.mendianbao.model.BusinessReportResult;
import com.pelvatix.supplychain.util.LogUtil;
import com.pelvatix.supplychain.util.SystemUtils;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BusinessReportCallback<E> implements Callback<BusinessReportResult<E>> {
    @Override
    public void onFailure(Call<BusinessReportResult<E>> call, Throwable t) {
        LogUtil.error("HYC", call.request().url().toString(), t);
        UseCaseException ex;
        // Connectivity is checked before the exception type, so a timeout that happens while
        // offline reports no network rather than a timeout.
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
    public void onResponse(Call<BusinessReportResult<E>> call, Response<BusinessReportResult<E>> response) {
        UseCaseException ex;
        // retrofit 调用onSuccess是接口返回的http code是2xx的状态，并非实际业务中的正确返回
        if (response.isSuccessful()) {
            // A null result code fails both this check and the expiry checks, and ends in the
            // generic else branch.
            if ("000".equals(response.body().getResultCode())) {
                onSuccess(response.body());
                return;
            } else if (TextUtils.equals("FP10005", response.body().getResultCode()) ||
                    TextUtils.equals("0011111100000001", response.body().getResultCode())) {
                // onError runs before MDBApp.logoff, so the caller's error handling sees the
                // expiry before logoff is called.
                ex = new UseCaseException(response.body().getResultCode(), "登录过期，请重新登录");
                ex.setUrl(call.request().url().encodedPath()).setTag(response.body());
                onError(ex);
                MDBApp.logoff();
                // Returning here keeps the shared tail below from calling onError a second time.
                return;
            } else {
                ex = new UseCaseException(response.body().getResultCode(), response.body().getResultMsg());
            }
        } else {
            try {
                LogUtil.error("okhttp", new String(response.errorBody().bytes()));
            } catch (IOException e) {
                LogUtil.error("okhttp", "", e);
            }

            if (response.code() >= 500) {
                ex = new UseCaseException("500", "服务异常，请稍后重试");
            } else {
                ex = new UseCaseException("001", "服务异常，请稍后重试");
            }
        }
        // Shared tail for the business-error and HTTP-error cases; in the HTTP case Retrofit gives
        // no body, so the tag is null.
        ex.setUrl(call.request().url().encodedPath()).setTag(response.body());
        onError(ex);
    }

    public abstract void onSuccess(BusinessReportResult<E> businessReportResult);

    public abstract void onError(UseCaseException ex);
}
