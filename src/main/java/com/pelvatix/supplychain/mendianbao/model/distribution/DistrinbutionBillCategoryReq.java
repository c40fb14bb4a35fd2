/*
 * Request that carries a group id and an item type for a dictionary lookup. groupID is a
 * primitive, so an unset value reads as 0 and is never null.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

/**
 * Dictionary query for the distribution bill categories.
 */
public class DistrinbutionBillCategoryReq {

    private long groupID;
    private String itemType;

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
