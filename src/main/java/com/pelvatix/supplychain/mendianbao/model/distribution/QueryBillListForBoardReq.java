/*
 * Filter set for listing the bills shown on the board: the group and demand ids are longs and
 * everything else is a String. Any field left unset stays 0 or null. No value is checked or
 * normalised here.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

/**
 * Query of the purchase bills shown on the board.
 */
public class QueryBillListForBoardReq {

    /**
     * Primitive longs, so an unset id reads as 0 and is never null.
     */
    private long groupID;
    private long demandID;
    private String demandType;
    private String billType;
    // comma-separated, empty for all
    private String allotIDs;
    // yyyyMMddHHmmss
    private String billStartDate;
    // yyyyMMddHHmmss
    private String billEndDate;
    /**
     * Passed as text; no particular value is enforced here.
     */
    private String isChecked;
    /**
     * Bill number filter, held as given with no trimming or pattern check.
     */
    private String billNo;

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public long getDemandID() {
        return demandID;
    }

    public void setDemandID(long demandID) {
        this.demandID = demandID;
    }

    public String getDemandType() {
        return demandType;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getAllotIDs() {
        return allotIDs;
    }

    /**
     * Takes the ids already joined, for example "12,15". Nothing here splits or trims them or
     * removes duplicates.
     */
    public void setAllotIDs(String allotIDs) {
        this.allotIDs = allotIDs;
    }

    public String getBillStartDate() {
        return billStartDate;
    }

    /**
     * Start and end are not compared here. Because both are fixed-width digit strings, the end not
     * being before the start holds in plain string order as well.
     */
    public void setBillStartDate(String billStartDate) {
        this.billStartDate = billStartDate;
    }

    public String getBillEndDate() {
        return billEndDate;
    }

    public void setBillEndDate(String billEndDate) {
        this.billEndDate = billEndDate;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }
}
