/*
 * One chart point: a date key with a customer value and a consumption amount, both held as floats.
 */
package com.pelvatix.supplychain.base.bean;

/**
 * One point of a member trend: reportDate is yyyyMMdd for days, a week or month key otherwise.
 */
public class CustomerDetailData {
    private String reportDate;
    /**
     * A float rather than an int, so a whole count arrives as a decimal value, for example 12.0.
     */
    private float customer;
    private float consumeAmt;

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public float getCustomer() {
        return customer;
    }

    public void setCustomer(float customer) {
        this.customer = customer;
    }

    public float getConsumeAmt() {
        return consumeAmt;
    }

    public void setConsumeAmt(float consumeAmt) {
        this.consumeAmt = consumeAmt;
    }
}
