/*
 * Carries version, clientAgent and cerVerId to initialise the payment client. clientAgent and
 * cerVerId match the fields of ConfigData, so they can be copied across one to one.
 */
package com.pelvatix.supplychain.mendianbao.model.pay;

/**
 * Payment client initialisation.
 */
public class InitReq {

    private String version;
    private String clientAgent;
    private String cerVerId;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getClientAgent() {
        return clientAgent;
    }

    public void setClientAgent(String clientAgent) {
        this.clientAgent = clientAgent;
    }

    public String getCerVerId() {
        return cerVerId;
    }

    public void setCerVerId(String cerVerId) {
        this.cerVerId = cerVerId;
    }
}
