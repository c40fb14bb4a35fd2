/*
 * Plain value pair whose equals and hashCode come from Lombok and cover both fields. Two Demand
 * objects with the same ID and type are equal, so lists of them compare element by element.
 */
package com.pelvatix.supplychain.base.model.user;

import lombok.EqualsAndHashCode;

/**
 * One demand org in a query; compared by value so equal queries share cache keys.
 */
@EqualsAndHashCode
public class Demand {
    private long demandID;
    private int demandType;

    public long getDemandID() {
        return demandID;
    }

    public void setDemandID(long demandID) {
        this.demandID = demandID;
    }

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }
}
