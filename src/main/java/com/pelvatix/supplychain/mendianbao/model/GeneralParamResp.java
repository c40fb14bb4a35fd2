/*
 * Holds one string of parameters exactly as received; any parsing of its contents happens outside
 * this class.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * The shop's general parameters of level 5 (/shopapi/queryGeneralParameters.svc), as the
 * text the red line screen shows and saves back.
 */
public class GeneralParamResp {
    private String parameters;

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }
}
