/*
 * Pairs a demand id with its name. The id is a primitive long, so an unset id reads as 0.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * An org a new order template is assigned to.
 */
public class TemplateRelation {
    private long demandID;
    private String demandName;

    public long getDemandID() {
        return demandID;
    }

    public String getDemandName() {
        return demandName;
    }

    public void setDemandID(long demandID) {
        this.demandID = demandID;
    }

    public void setDemandName(String demandName) {
        this.demandName = demandName;
    }
}
