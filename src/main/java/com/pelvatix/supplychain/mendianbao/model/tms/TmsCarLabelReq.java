/*
 * Request bean naming which dictionary set to list for a group.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Dictionary query for car labels (item set S005) or use characters (S002).
 */
public class TmsCarLabelReq {

    private long groupId;
    /**
     * Holds the set code as a string; the entries come back as TmsCarLabelRes items.
     */
    private String itemSet;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getItemSet() {
        return itemSet;
    }

    public void setItemSet(String itemSet) {
        this.itemSet = itemSet;
    }
}
