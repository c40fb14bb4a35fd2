/*
 * Pairs a primitive group id, which reads 0 when unset, with a String bill id that stays null
 * until set.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

/**
 * Query of one distribution bill with its lines. Body of POST /bill/queryBillDetail.
 */
public class DistributionOrderBillDetailReq {

    private long groupID;
    private String billID;

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public String getBillID() {
        return billID;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }
}
