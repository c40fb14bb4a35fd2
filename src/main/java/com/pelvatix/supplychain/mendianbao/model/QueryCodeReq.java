/*
 * Gathers group, demand, parent and category IDs with a type number into one request.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * Asks the server for the next code (编码) of a new goods (type 2) or supplier (type 4).
 */
public class QueryCodeReq {
    /**
     * All four IDs are primitive longs, so any ID left unset reads 0 rather than null.
     */
    private long groupID;
    private long demandID;
    private long parentID;
    private long categoryID;
    /**
     * Stored as given with no check against the known types; an unset type reads 0.
     */
    private int type;

    public long getCategoryID() {
        return categoryID;
    }

    public long getDemandID() {
        return demandID;
    }

    public long getGroupID() {
        return groupID;
    }

    public long getParentID() {
        return parentID;
    }

    public int getType() {
        return type;
    }

    public void setCategoryID(long categoryID) {
        this.categoryID = categoryID;
    }

    public void setDemandID(long demandID) {
        this.demandID = demandID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public void setParentID(long parentID) {
        this.parentID = parentID;
    }

    public void setType(int type) {
        this.type = type;
    }
}
