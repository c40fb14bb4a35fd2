/*
 * Applies the same outcome mapping as ScmCallback to ShopResult replies, which carry resultcode
 * and resultmsg. Success is resultcode "000" only and cannot be overridden. Login expiry is
 * recognised by isLogoff() or by two specific result codes. Transport failures are forced to ERROR
 * level. Each call ends in exactly one of onSuccess or onError, and an expiry also logs the user
 * off after onError.
 */
package com.pelvatix.supplychain.mendianbao.http;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.mendianbao.MDBApp;
import com.pelvatix.supplychain.mendianbao.model.ShopResult;
import com.pelvatix.supplychain.util.LogUtil;
import com.pelvatix.supplychain.util.SystemUtils;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the shop host's ShopResult replies: resultcode "000" is success; the login-expiry
 * codes log the user off; any other code reaches onError as a FAIL exception tagged with the body.
 */
public abstract class ShopCallback<E> implements Callback<ShopResult<E>> {
    @Override
    public void onFailure(Call<ShopResult<E>> call, Throwable t) {
        LogUtil.error("HYC", call.request().url().toString(), t);
        UseCaseException ex;
        // Connectivity is checked before the exception type. The timeout test precedes the
        // SocketException test because SocketTimeoutException is a subclass of SocketException.
        if (!SystemUtils.isNetworkConnected()) {
            ex = new UseCaseException("001", "无网络连接，请检查是否连接到网络", t);
        } else if (t instanceof SocketTimeoutException) {
            ex = new UseCaseException("001", "服务超时，请稍后重试", t);
        } else if (t instanceof SocketException) {
            ex = new UseCaseException("001", "请求出错，请重试\n" + t.getMessage(), t);
        } else {
            ex = new UseCaseException("001", "ERROR : " + t.getMessage(), t);
        }

        // ERROR, not FAIL: HttpUtils.requestShop reads a FAIL's tag as the ShopResult body, and a
        // transport failure has none.
        ex.setUrl(call.request().url().encodedPath()).setLevel(UseCaseException.Level.ERROR);

        onError(ex);
    }

    @Override
    public void onResponse(Call<ShopResult<E>> call, Response<ShopResult<E>> response) {
        UseCaseException ex;
        // retrofit 调用onSuccess是接口返回的http code是2xx的状态，并非实际业务中的正确返回
        if (response.isSuccessful()) {
            ShopResult<E> body = response.body();
            if (body == null) {
                ex = new UseCaseException(UseCaseException.Level.ERROR, "001", "没有返回任何数据");
            } else if ("000".equals(body.getResultcode())) {
                onSuccess(body);
                return;
            } else if (body.isLogoff() || TextUtils.equals("FP10005", body.getResultcode())
                    || TextUtils.equals("0011111100000001", body.getResultcode())) {
                // When isLogoff() matched, the exception takes body.getCode(). Otherwise it takes
                // the matched resultcode, for example "FP10005".
                String code = body.isLogoff() ? body.getCode() : body.getResultcode();
                ex = new UseCaseException(UseCaseException.Level.ERROR, code, "登录过期，请重新登录");
                ex.setUrl(call.request().url().encodedPath()).setTag(body);
                // onError runs before logoff, so the caller can finish its own handling before the
                // session ends.
                onError(ex);
                MDBApp.logoff();
                return;
            } else {
                // resultmsg becomes the message as it is. Unlike ScmCallback, there is no second
                // message field to fall back on.
                ex = new UseCaseException(UseCaseException.Level.FAIL, body.getResultcode(), body.getResultmsg());
            }
        } else {
            try {
                // The error body only feeds the log. A failure to read it is logged, and the
                // mapping continues.
                LogUtil.error("okhttp", new String(response.errorBody().bytes()));
            } catch (IOException e) {
                LogUtil.error("okhttp", "", e);
            }

            // A 5xx status gives code "500"; any other non-2xx status, such as 404, gives "001".
            // Both carry the same user message.
            if (response.code() >= 500) {
                ex = new UseCaseException(UseCaseException.Level.ERROR, "500", "服务异常，请稍后重试");
            } else {
                ex = new UseCaseException(UseCaseException.Level.ERROR, "001", "服务异常，请稍后重试");
            }
        }
        // The tag is the body only on the business-failure path, which is the one that sets FAIL.
        // An empty reply and HTTP errors leave it null.
        ex.setUrl(call.request().url().encodedPath()).setTag(response.body());
        onError(ex);
    }

    public abstract void onSuccess(ShopResult<E> result);

    public abstract void onError(UseCaseException e);
}
