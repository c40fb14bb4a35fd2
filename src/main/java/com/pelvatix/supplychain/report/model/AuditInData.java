/*
 * Carries the shop and the date range for the audit report's member card and promotion queries.
 */
package com.pelvatix.supplychain.report.model;

/**
 * Query for the audit report's member card and promotion data.
 */
public class AuditInData {
    private String shopID;
    /**
     * Both dates are free text; no format is set or checked here.
     */
    private String beginDate;
    private String endDate;

    public String getShopID() {
        return shopID;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
