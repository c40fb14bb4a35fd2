/*
 * Holds the two strings of an SMS code request, version and tn, through plain accessors; nothing
 * checks them, so both stay null until set.
 */
package com.pelvatix.supplychain.mendianbao.model.pay;

/**
 * Asks for the SMS verification code.
 */
public class SendSmsReq {

    private String version;
    private String tn;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }
}
