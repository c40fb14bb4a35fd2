/*
 * Turns every Retrofit outcome of an HttpResult call into exactly one call of onSuccess or
 * onError. Transport failures become code "001" exceptions whose message depends on connectivity
 * and the exception type. HTTP errors log the error body and map to "500" or "001". A 2xx body is
 * tested first by the overridable isSuccessCode, then against the expired-login code, and
 * otherwise is treated as a business failure. Every exception carries the request's encoded path,
 * and the response-based ones also carry the body as their tag.
 */
package com.pelvatix.supplychain.mendianbao.http;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.mendianbao.MDBApp;
import com.pelvatix.supplychain.util.LogUtil;
import com.pelvatix.supplychain.util.SystemUtils;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the supply-chain HttpResult envelope: isSuccess() or code "000" is success, the
 * expired-login code logs the user off, any other code reaches onError as a FAIL exception whose
 * tag is the body.
 */
public abstract class ScmCallback<T> implements Callback<HttpResult<T>> {
    @Override
    public void onFailure(Call<HttpResult<T>> call, Throwable t) {
        LogUtil.error("HYC", call.request().url().toString(), t);
        UseCaseException ex;
        // SocketTimeoutException is a SocketException, so it is tested first.
        if (!SystemUtils.isNetworkConnected()) {
            ex = new UseCaseException("001", "无网络连接，请检查是否连接到网络", t);
        } else if (t instanceof SocketTimeoutException) {
            ex = new UseCaseException("001", "服务超时，请稍后重试", t);
        } else if (t instanceof SocketException) {
            ex = new UseCaseException("001", "请求出错，请重试\n" + t.getMessage(), t);
        } else {
            ex = new UseCaseException("001", "ERROR : " + t.getMessage(), t);
        }

        // Only the path is set here. The level is whatever the constructor gives, whereas
        // ShopCallback forces ERROR at this point.
        ex.setUrl(call.request().url().encodedPath());

        onError(ex);
    }

    @Override
    public void onResponse(Call<HttpResult<T>> call, Response<HttpResult<T>> response) {
        UseCaseException ex;
        // retrofit 调用onSuccess是接口返回的http code是2xx的状态，并非实际业务中的正确返回
        if (response.isSuccessful()) {
            HttpResult<T> body = response.body();
            // A 2xx reply with no body is an error, not a success with empty data.
            if (body == null) {
                ex = new UseCaseException(UseCaseException.Level.ERROR, "001", "没有返回任何数据");
            } else if (isSuccessCode(body)) {
                onSuccess(body);
                // Returns straight away so that the shared error tail at the end of the method
                // never runs for a success.
                return;
            } else if ("0011111100000001".equals(body.getCode())) {
                // onError runs before logoff so the caller can finish its own handling first.
                ex = new UseCaseException(UseCaseException.Level.ERROR, body.getCode(), "登录过期，请重新登录");
                ex.setUrl(call.request().url().encodedPath()).setTag(body);
                onError(ex);
                MDBApp.logoff();
                return;
            } else {
                // The server fills either msg or message.
                String msg = !TextUtils.isEmpty(body.getMsg()) ? body.getMsg() : body.getMessage();
                ex = new UseCaseException(UseCaseException.Level.FAIL, body.getCode(), msg);
            }
        } else {
            try {
                // The error body is read only for the log. An IOException while reading it is
                // logged too and does not stop the mapping below.
                LogUtil.error("okhttp", new String(response.errorBody().bytes()));
            } catch (IOException e) {
                LogUtil.error("okhttp", "", e);
            }

            // 5xx maps to "500", other HTTP errors to "001".
            if (response.code() >= 500) {
                ex = new UseCaseException(UseCaseException.Level.ERROR, "500", "服务异常，请稍后重试");
            } else {
                ex = new UseCaseException(UseCaseException.Level.ERROR, "001", "服务异常，请稍后重试");
            }
        }
        // The tag is the parsed body only for a business failure. For an empty 2xx reply and for
        // HTTP errors, response.body() is null.
        ex.setUrl(call.request().url().encodedPath()).setTag(response.body());
        onError(ex);
    }

    /**
     * Whether the body's business code means success: isSuccess() or "000".
     */
    protected boolean isSuccessCode(HttpResult<T> body) {
        // Subclasses widen this, as ReportCallback does with "200". Calling super keeps
        // isSuccess() and "000" counting as success.
        return body.isSuccess() || TextUtils.equals("000", body.getCode());
    }

    /**
     * Called at most once per call, only from onResponse, and never together with onError.
     */
    public abstract void onSuccess(HttpResult<T> result);

    /**
     * Receives every outcome that is not a success, including transport failures, HTTP errors,
     * empty bodies and expired logins.
     */
    public abstract void onError(UseCaseException e);
}
