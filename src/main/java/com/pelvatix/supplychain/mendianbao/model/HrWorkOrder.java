/*
 * Pairs a workId with an order name, both strings and null until set.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * A work order (shift) of the HR work check (POST /hr/check/work/order).
 */
public class HrWorkOrder {
    /**
     * Shares its field name with HrWorkDetail's workId, but nothing here links the two objects.
     */
    private String workId;
    private String orderName;

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }
}
