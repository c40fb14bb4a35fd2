/*
 * Carries only a long groupID, which is 0 until set.
 */
package com.pelvatix.supplychain.mendianbao.model.purchase;

/**
 * Query of the purchase categories.
 */
public class PurchaseTypeInData {

    private long groupID;

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }
}
