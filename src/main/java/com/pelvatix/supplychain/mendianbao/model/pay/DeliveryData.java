/*
 * Bundles a signed order: version, signature and signMethod describe the signing, data holds the
 * encoded payload, and transData holds an object form. Nothing here keeps transData in step with
 * data, so changing one leaves the other as it was.
 */
package com.pelvatix.supplychain.mendianbao.model.pay;

/**
 * The signed payment order handed to the payment screen.
 */
public class DeliveryData {

    private String version;
    private String signature;
    private String signMethod;
    // Base64 of the TransData JSON
    private String data;
    private TransData transData;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignMethod() {
        return signMethod;
    }

    public void setSignMethod(String signMethod) {
        this.signMethod = signMethod;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public TransData getTransData() {
        return transData;
    }

    public void setTransData(TransData transData) {
        this.transData = transData;
    }
}
