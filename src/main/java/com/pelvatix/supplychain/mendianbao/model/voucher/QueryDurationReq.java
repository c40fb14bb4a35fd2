/*
 * Holds just the group and demand IDs as Strings, stored unchanged. An unset one is null, not 0 as
 * in the long-ID TMS requests.
 */
package com.pelvatix.supplychain.mendianbao.model.voucher;

/**
 * Query of the accounting periods of a shop.
 */
public class QueryDurationReq {

    private String groupID;
    private String demandID;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getDemandID() {
        return demandID;
    }

    public void setDemandID(String demandID) {
        this.demandID = demandID;
    }
}
