/*
 * Widens ScmCallback's success check by one code. Every other branch, including logoff on an
 * expired login and the mapping of HTTP errors, is inherited unchanged.
 */
package com.pelvatix.supplychain.mendianbao.http;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.model.HttpResult;

/**
 * The app module's callback for report endpoints (HttpResult envelope): the rules of ScmCallback,
 * except that code "200" also counts as success.
 */
public abstract class ReportCallback<E> extends ScmCallback<E> {

    @Override
    protected boolean isSuccessCode(HttpResult<E> body) {
        // Keeps the parent's checks and adds "200".
        return super.isSuccessCode(body) || TextUtils.equals("200", body.getCode());
    }
}
