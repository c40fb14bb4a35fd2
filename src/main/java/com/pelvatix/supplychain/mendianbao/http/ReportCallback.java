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
 * The app module's callback for report endpoints (HttpResult envelope): isSuccess(), code "200" or
 * "000" is success; the expired-login code logs the user off; other codes reach onError with the
 * server's msg (or message).
 */
public abstract class ReportCallback<E> implements Callback<HttpResult<E>> {
    @Override
    public void onFailure(Call<HttpResult<E>> call, Throwable t) {
        LogUtil.error("HYC", call.request().url().toString(), t);
        UseCaseException ex;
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
    public void onResponse(Call<HttpResult<E>> call, Response<HttpResult<E>> response) {
        UseCaseException ex;
        if (response.isSuccessful()) {
            HttpResult<E> body = response.body();
            if (body == null) {
                ex = new UseCaseException(UseCaseException.Level.ERROR, "001", "没有返回任何数据");
            } else if (body.isSuccess() || TextUtils.equals("200", body.getCode()) || TextUtils.equals("000", body.getCode())) {
                onSuccess(body);
                return;
            } else if ("0011111100000001".equals(body.getCode())) {
                // 登录过期：先通知错误再退出登录
                ex = new UseCaseException(UseCaseException.Level.ERROR, body.getCode(), "登录过期，请重新登录");
                ex.setUrl(call.request().url().encodedPath()).setTag(body);
                onError(ex);
                MDBApp.logoff();
                return;
            } else if (!TextUtils.isEmpty(body.getMsg())) {
                ex = new UseCaseException(UseCaseException.Level.FAIL, body.getCode(), body.getMsg());
            } else {
                ex = new UseCaseException(UseCaseException.Level.FAIL, body.getCode(), body.getMessage());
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
        ex.setUrl(call.request().url().encodedPath()).setTag(response.body());
        onError(ex);
    }

    public abstract void onSuccess(HttpResult<E> body);

    public abstract void onError(UseCaseException e);
}
