/*
 * Generic envelope of a result code, a message and a data payload of type T.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * Envelope of the printer service; resultcode "000" means success.
 */
public class HttpPrinterResult<T> {
    private String resultcode;
    private String resultmsg;
    /**
     * The class never checks resultcode itself, so data and resultmsg are present or null just as
     * received, whatever the code says.
     */
    private T data;

    public T getData() {
        return data;
    }

    public String getResultcode() {
        return resultcode;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public void setResultmsg(String resultmsg) {
        this.resultmsg = resultmsg;
    }
}
