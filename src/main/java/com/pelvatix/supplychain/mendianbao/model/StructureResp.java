/*
 * A name with an amount and an optional order count, all strings. The three constructors cover no
 * values, name and amount only, or all three.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * One row of a structure report: a name with its amount and, where known, the order count.
 */
public class StructureResp {
    private String name;
    private String amount;
    private String orderNum;

    /**
     * Used for setter-based filling; all three fields start null.
     */
    public StructureResp() {
    }

    /**
     * Leaves orderNum null, for rows that have no order count.
     */
    public StructureResp(String name, String amount) {
        this.name = name;
        this.amount = amount;
    }

    public StructureResp(String name, String amount, String orderNum) {
        this.name = name;
        this.amount = amount;
        this.orderNum = orderNum;
    }

    public String getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
