/*
 * Carries the confirmation of order tn: version, the merchant id merId, and the SMS code the user
 * entered. All four are unchecked strings; tn is what ties this request to the order created
 * through NewOrderResp.
 */
package com.pelvatix.supplychain.mendianbao.model.pay;

/**
 * Confirms the payment with the SMS code.
 */
public class PayConfirmReq {

    private String version;
    private String tn;
    private String merId;
    private String smsCode;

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

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
