/*
 * Carries the conditions for the order-time check: demand id, order date and source template. The
 * accessors store and return values as given, with no validation, so a null or empty string is
 * passed on unchanged.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * Conditions sent to checkTimeAllowOrder: may this org still order for that date and template.
 */
public class AllowOrder {
    /**
     * This is a primitive long, so an id that was never set reads as 0 rather than null.
     */
    private long demandID;
    private String orderDate;
    private String sourceTemplate;

    public long getDemandID() {
        return demandID;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getSourceTemplate() {
        return sourceTemplate;
    }

    public void setDemandID(long demandID) {
        this.demandID = demandID;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setSourceTemplate(String sourceTemplate) {
        this.sourceTemplate = sourceTemplate;
    }
}
