/*
 * Base RxJava observer that turns every error into a UseCaseException with a code and message, and
 * routes results to onSuccess or onFailure. onError passes a UseCaseException through unchanged
 * and classifies any other throwable before calling onFailure. onNext sends null to onFailure
 * instead of onSuccess.
 */
package com.pelvatix.supplychain.base.domain;

import android.net.ParseException;

import com.fasterxml.jackson.core.JsonParseException;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.util.LogUtil;
import com.pelvatix.supplychain.util.SystemUtils;

import io.reactivex.observers.DisposableObserver;

import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

public abstract class DefaultObserver<T> extends DisposableObserver<T> {

    @Override public void onComplete() {
    }

    @Override public void onError(Throwable e) {
        LogUtil.error("okhttp","default observer",e);
        UseCaseException exception;
        if (e instanceof UseCaseException) {
            exception = (UseCaseException) e;
        } else {
            UseCaseException.Builder builder = UseCaseException.newBuilder().setThrowable(e);
            // Connectivity is checked before the type, so while offline any error, even a parse
            // error, gets code 999. When online, the first matching type wins: a
            // SocketTimeoutException becomes 1005, and anything unlisted becomes 1000. The
            // original throwable stays attached through setThrowable.
            if (!SystemUtils.isNetworkConnected()) {
                builder.setCode("999").setMsg("无网络连接，请检查是否连接到网络");
            } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof NotSerializableException || e instanceof ParseException) {
                builder.setCode("1001").setMsg("返回信息解析错误");
            } else if (e instanceof ClassCastException) {
                builder.setCode("1002").setMsg("类型转换错误");
            } else if (e instanceof ConnectException) {
                builder.setCode("1003").setMsg("网络连接失败");
            } else if (e instanceof SSLHandshakeException) {
                builder.setCode("1004").setMsg("证书验证失败");
            } else if (e instanceof SocketTimeoutException) {
                builder.setCode("1005").setMsg("连接超时");
            } else if (e instanceof UnknownHostException) {
                builder.setCode("1006").setMsg("无法解析该域名");
            } else if (e instanceof NullPointerException) {
                builder.setCode("1007").setMsg("NullPointerException");
            } else {
                builder.setCode("1000").setMsg("程序异常");
            }
            exception = builder.create();
        }
        onFailure(exception);
    }

    /**
     * A null value is reported as a failure with a fixed message instead of reaching onSuccess.
     */
    @Override public void onNext(T t) {
        if (t != null)
            onSuccess(t);
        else
            onFailure(new UseCaseException("提示","服务异常，请稍后重试"));
    }

    protected abstract void onFailure(UseCaseException exception);

    protected abstract void onSuccess(T t);
}
