/*
 * Generic reply envelope: code and message are strings, success is a primitive boolean, and data
 * is typed by the caller's choice of T.
 */
package com.pelvatix.supplychain.mendianbao.model.payout;

/**
 * Reply envelope of the payout and estimate services.
 */
public class HttpPayoutResult<T> {

    private String code;
    private String message;
    /**
     * A primitive boolean, so it is false whenever it has not been set.
     */
    private boolean success;
    /**
     * Nothing here ties data to success, so a caller must check both rather than assume data is
     * present when success is true.
     */
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
