/*
 * Holds two payment client settings, cerVerId and clientAgent, which InitReq also carries. Both
 * are plain strings and are null until set.
 */
package com.pelvatix.supplychain.mendianbao.model.pay;

/**
 * Payment client configuration.
 */
public class ConfigData {

    private String cerVerId;
    private String clientAgent;

    public String getCerVerId() {
        return cerVerId;
    }

    public void setCerVerId(String cerVerId) {
        this.cerVerId = cerVerId;
    }

    public String getClientAgent() {
        return clientAgent;
    }

    public void setClientAgent(String clientAgent) {
        this.clientAgent = clientAgent;
    }
}
