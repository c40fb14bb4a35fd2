/*
 * Holds the five string parameters of a structure report request, set field by field before
 * sending. Nothing checks that beginDate precedes endDate or that any field is set.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * Date range and shop of the structure reports; sent as form fields.
 */
public class BusinessStructureReq {
    private String groupID;
    /**
     * Held as one String even though the name is plural, so any joining of several IDs happens
     * before the setter is called.
     */
    private String shopIDs;
    private String beginDate;
    private String endDate;
    private String isChannel; // "1": 收入按渠道

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getIsChannel() {
        return isChannel;
    }

    public String getShopIDs() {
        return shopIDs;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setIsChannel(String isChannel) {
        this.isChannel = isChannel;
    }

    public void setShopIDs(String shopIDs) {
        this.shopIDs = shopIDs;
    }
}
