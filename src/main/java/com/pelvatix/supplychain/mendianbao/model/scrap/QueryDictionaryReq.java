/*
 * Queries dictionary items by group and item type, both held as strings. Here groupID is a String,
 * unlike the long groupID used by the purchase and TMS requests.
 */
package com.pelvatix.supplychain.mendianbao.model.scrap;

/**
 * Dictionary query by item type.
 */
public class QueryDictionaryReq {

    private String groupID;
    private String itemType;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
