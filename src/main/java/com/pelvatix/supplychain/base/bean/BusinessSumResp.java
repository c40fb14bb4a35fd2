/*
 * Data holder for one period's business totals, with every figure kept as a String as received.
 * Display code can show the values directly, but any arithmetic has to parse them first. It has
 * only plain getters and setters with no checks, and unset fields stay null.
 */
package com.pelvatix.supplychain.base.bean;

/**
 * Business totals of one day, week or month; amounts come as text, grossMargin as a percent.
 */
public class BusinessSumResp {
    /**
     * The period these totals belong to, as text.
     */
    private String date;
    /**
     * All amount fields are Strings, so a blank or non-numeric value reaches the caller unchanged.
     */
    private String incomeAmt;
    private String customerAmt;
    private String personAvg;
    private String orderAmt;
    private String orderAvg;
    private String flowAmt;
    private String discountAmt;
    /**
     * Also text, so a caller that needs a number must parse it.
     */
    private String grossMargin;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIncomeAmt() {
        return incomeAmt;
    }

    public void setIncomeAmt(String incomeAmt) {
        this.incomeAmt = incomeAmt;
    }

    public String getCustomerAmt() {
        return customerAmt;
    }

    public void setCustomerAmt(String customerAmt) {
        this.customerAmt = customerAmt;
    }

    public String getPersonAvg() {
        return personAvg;
    }

    public void setPersonAvg(String personAvg) {
        this.personAvg = personAvg;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    public String getOrderAvg() {
        return orderAvg;
    }

    public void setOrderAvg(String orderAvg) {
        this.orderAvg = orderAvg;
    }

    public String getFlowAmt() {
        return flowAmt;
    }

    public void setFlowAmt(String flowAmt) {
        this.flowAmt = flowAmt;
    }

    public String getDiscountAmt() {
        return discountAmt;
    }

    public void setDiscountAmt(String discountAmt) {
        this.discountAmt = discountAmt;
    }

    public String getGrossMargin() {
        return grossMargin;
    }

    public void setGrossMargin(String grossMargin) {
        this.grossMargin = grossMargin;
    }
}
