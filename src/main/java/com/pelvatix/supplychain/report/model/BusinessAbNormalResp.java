/*
 * Holds one reply of business-anomaly figures, each kept as the text received, and exposes every
 * field through a plain getter and setter pair with no checks or conversion. Nothing here depends
 * on call order, and a field that was never set reads back as null.
 */
package com.pelvatix.supplychain.report.model;

/**
 * Business anomalies, shown as the text the server sends.
 */
public class BusinessAbNormalResp {
    /**
     * All ten figures are Strings, counts and amounts alike, so any caller that adds, compares or
     * formats them must parse them first and must handle null and non-numeric text itself.
     */
    private String antiSettlementOrderCount;
    private String antiSettlementLatter;
    private String creditCount;
    private String creditAmt;
    private String creditByOne;
    private String cancelOrderCount;
    private String cancelAmt;
    private String quickCancel;
    private String orderCount;
    private String fastPayOrderCount;

    /**
     * Each getter returns the stored reference unchanged, and each setter overwrites it with
     * whatever it is given, null included.
     */
    public String getAntiSettlementOrderCount() {
        return antiSettlementOrderCount;
    }

    public void setAntiSettlementOrderCount(String antiSettlementOrderCount) {
        this.antiSettlementOrderCount = antiSettlementOrderCount;
    }

    public String getAntiSettlementLatter() {
        return antiSettlementLatter;
    }

    public void setAntiSettlementLatter(String antiSettlementLatter) {
        this.antiSettlementLatter = antiSettlementLatter;
    }

    public String getCreditCount() {
        return creditCount;
    }

    public void setCreditCount(String creditCount) {
        this.creditCount = creditCount;
    }

    public String getCreditAmt() {
        return creditAmt;
    }

    public void setCreditAmt(String creditAmt) {
        this.creditAmt = creditAmt;
    }

    public String getCreditByOne() {
        return creditByOne;
    }

    public void setCreditByOne(String creditByOne) {
        this.creditByOne = creditByOne;
    }

    public String getCancelOrderCount() {
        return cancelOrderCount;
    }

    public void setCancelOrderCount(String cancelOrderCount) {
        this.cancelOrderCount = cancelOrderCount;
    }

    public String getCancelAmt() {
        return cancelAmt;
    }

    public void setCancelAmt(String cancelAmt) {
        this.cancelAmt = cancelAmt;
    }

    public String getQuickCancel() {
        return quickCancel;
    }

    public void setQuickCancel(String quickCancel) {
        this.quickCancel = quickCancel;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getFastPayOrderCount() {
        return fastPayOrderCount;
    }

    public void setFastPayOrderCount(String fastPayOrderCount) {
        this.fastPayOrderCount = fastPayOrderCount;
    }
}
