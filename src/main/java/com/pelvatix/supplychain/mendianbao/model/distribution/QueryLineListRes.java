/*
 * One delivery line, given by name. allotIDs arrives as a single String in the same
 * comma-separated form as QueryBillListForBoardReq.allotIDs, so "12,15" has to be split into 12
 * and 15 before the ids can be used one by one.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

/**
 * A delivery line with the ids of the shops on it.
 */
public class QueryLineListRes {

    private String lineName;
    // comma-separated
    private String allotIDs;

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getAllotIDs() {
        return allotIDs;
    }

    public void setAllotIDs(String allotIDs) {
        this.allotIDs = allotIDs;
    }
}
