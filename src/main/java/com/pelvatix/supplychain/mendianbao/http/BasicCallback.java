/*
 * Turns Retrofit's callback into two outcomes: onSuccess with the body, or onError with a
 * UseCaseException. Transport failures are logged and mapped by exception type to a user message
 * with code "001". HTTP replies outside 2xx have their error body logged and are mapped by status
 * to code "500" or "001". Unlike the other callbacks in this package, a 2xx body is passed on
 * without checking any business result code.
 */
package com.pelvatix.supplychain.mendianbao.http;

import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.util.LogUtil;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BasicCallback<T> implements Callback<T> {
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        LogUtil.error("HYC", call.request().url().toString(), t);
        UseCaseException ex;
        // Timeouts get a fixed message, other socket errors add the exception text, and anything
        // else gets the prefix "ERROR : ". All three use code "001".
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
    public void onResponse(Call<T> call, Response<T> response) {
        UseCaseException ex;
        // retrofit 调用onSuccess是接口返回的http code是2xx的状态，并非实际业务中的正确返回
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            try {
                // If reading the error body fails, it is only logged, and the error still goes on
                // to onError below.
                LogUtil.error("okhttp", new String(response.errorBody().bytes()));
            } catch (IOException e) {
                LogUtil.error("okhttp", "", e);
            }

            // For example, status 503 gives code "500", while 404 or 302 gives "001".
            if (response.code() >= 500) {
                ex = new UseCaseException(UseCaseException.Level.ERROR, "500", "服务异常，请稍后重试");
            } else {
                ex = new UseCaseException(UseCaseException.Level.ERROR, "001", "服务异常，请稍后重试");
            }
            // Retrofit gives no body for a non-2xx reply, so the tag set here is null.
            ex.setUrl(call.request().url().encodedPath()).setTag(response.body());
            onError(ex);
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onError(UseCaseException ex);
}
