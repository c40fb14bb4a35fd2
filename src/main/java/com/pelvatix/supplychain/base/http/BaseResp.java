/*
 * Generic response envelope that the JSON converter fills; data takes whatever payload type each
 * API declares, for example BaseData of a record type for list responses.
 */
package com.pelvatix.supplychain.base.http;

/**
 * JSON envelope of the Observable-based APIs: {"code": "000", "msg": "...", "success": true,
 * "data": ...}. A call succeeded when code is "000" or success is true (see Precondition).
 */
public class BaseResp<T> {

    private String code;
    private String msg;
    /**
     * Primitive, so a response without a success field reads as false, which leaves code as the
     * only way to mark success.
     */
    private boolean success;
    /**
     * Null when the response carries no data, and that can happen on success too.
     */
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

    @Override
    public String toString() {
        return "BaseResp(code=" + code + ", msg=" + msg + ", success=" + success + ", data=" + data + ")";
    }
}
