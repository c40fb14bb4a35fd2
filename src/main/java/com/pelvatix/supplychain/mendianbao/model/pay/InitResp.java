/*
 * Holds the reply's respCode and respMsg as strings. No success value is defined here, so the
 * meaning of the codes is left to callers.
 */
package com.pelvatix.supplychain.mendianbao.model.pay;

/**
 * Reply to the initialisation.
 */
public class InitResp {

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
