/*
 * Holds the respCode and respMsg of the decoded PayConfirmResp.data payload, kept apart from the
 * outer PayConfirmResp's own respCode and respMsg.
 */
package com.pelvatix.supplychain.mendianbao.model.pay;

/**
 * Result of the payment itself.
 */
public class PayConfirmData {

    private String respCode;
    private String respMsg;

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }
}
