/*
 * Pairs a business model code with its display name. The bean is built either empty and filled by
 * setters, or in one step through the two-argument constructor.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * A business model (经营模式) option of the shop info screen.
 */
public class BusinessModelResp {
    private String businessModel;
    private String businessModelName;

    /**
     * The no-argument constructor leaves both fields null, for code that fills the bean through
     * setters.
     */
    public BusinessModelResp() {
    }

    public BusinessModelResp(String businessModel, String businessModelName) {
        this.businessModel = businessModel;
        this.businessModelName = businessModelName;
    }

    public String getBusinessModel() {
        return businessModel;
    }

    public String getBusinessModelName() {
        return businessModelName;
    }

    public void setBusinessModel(String businessModel) {
        this.businessModel = businessModel;
    }

    public void setBusinessModelName(String businessModelName) {
        this.businessModelName = businessModelName;
    }
}
