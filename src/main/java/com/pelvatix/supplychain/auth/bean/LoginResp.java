/*
 * Login response type: BaseResp carries the status fields and the LoginToken data, and this
 * subclass adds two string fields that describe the failure more precisely, filled through the
 * plain setters.
 */
package com.pelvatix.supplychain.auth.bean;

import com.pelvatix.supplychain.base.bean.user.LoginToken;
import com.pelvatix.supplychain.base.http.BaseResp;

/**
 * Answer of the login endpoints: the token in data, and on failure a sub-error code and message
 * that are more precise than code and msg.
 */
public class LoginResp extends BaseResp<LoginToken> {

    private String subErrorCode;
    private String subErrorMsg;

    public String getSubErrorCode() {
        return subErrorCode;
    }

    public void setSubErrorCode(String subErrorCode) {
        this.subErrorCode = subErrorCode;
    }

    public String getSubErrorMsg() {
        return subErrorMsg;
    }

    public void setSubErrorMsg(String subErrorMsg) {
        this.subErrorMsg = subErrorMsg;
    }

    @Override
    public String toString() {
        // Nests the base class's toString inside the parentheses, so the BaseResp fields appear in
        // logs after the two sub-error fields.
        return "LoginResp(subErrorCode=" + subErrorCode + ", subErrorMsg=" + subErrorMsg + ", " + super.toString() + ")";
    }
}
