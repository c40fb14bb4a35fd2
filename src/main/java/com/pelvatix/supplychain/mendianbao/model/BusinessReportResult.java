/*
 * Wraps a payload of any type T with a result code and message, so one envelope class serves every
 * report response.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * Envelope of the business report services; resultCode "000" means success.
 */
public class BusinessReportResult<T> {
    private String resultCode;
    private String resultMsg;
    private T data;

    public T getData() {
        return data;
    }

    /**
     * Compare the code with equals, not ==, because it is a String: a "000" built at runtime is a
     * different object from the literal.
     */
    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
