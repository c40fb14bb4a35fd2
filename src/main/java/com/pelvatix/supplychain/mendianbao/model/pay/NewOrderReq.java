/*
 * Carries an order request in signed form: version, signMethod and signature, the clientAgent of
 * the payment client, and the payload in data. The signature and the data are stored as given, and
 * nothing here computes or checks the signature, so both must be prepared together before sending.
 */
package com.pelvatix.supplychain.mendianbao.model.pay;

/**
 * Creates the payment order.
 */
public class NewOrderReq {

    private String version;
    private String signMethod;
    private String signature;
    private String clientAgent;
    private String data;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSignMethod() {
        return signMethod;
    }

    public void setSignMethod(String signMethod) {
        this.signMethod = signMethod;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getClientAgent() {
        return clientAgent;
    }

    public void setClientAgent(String clientAgent) {
        this.clientAgent = clientAgent;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
