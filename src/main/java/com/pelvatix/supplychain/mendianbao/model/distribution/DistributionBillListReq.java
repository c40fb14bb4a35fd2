/*
 * Holds the filters and paging of a bill-list query: group and distribution ids, allocation and
 * allot type strings, a date range, and page number and size. It only stores values. Nothing
 * checks that the start date precedes the end date or that the page values are positive.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

/**
 * Query of the distribution bills to verify. Body of POST /bill/queryBillList.
 */
public class DistributionBillListReq {

    /**
     * Primitive longs, so an unset group or distribution id reads as 0.
     */
    private long groupID;
    private long distributionID;
    private String allocationType;
    // yyyyMMdd
    private String billStartDate;
    /**
     * billEndDate has no format note of its own. Keeping it in the same form as billStartDate is
     * left to the caller.
     */
    private String billEndDate;
    // ordering organisation; empty for all
    private String allotID;
    /**
     * allotType is a free string set by callers and is not checked against allotID.
     */
    private String allotType;
    /**
     * pageNo and pageSize are primitive ints and read 0 until set. Whether pages count from 0 or 1
     * is not fixed here.
     */
    private int pageNo;
    private int pageSize;

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public long getDistributionID() {
        return distributionID;
    }

    public void setDistributionID(long distributionID) {
        this.distributionID = distributionID;
    }

    public String getAllocationType() {
        return allocationType;
    }

    public void setAllocationType(String allocationType) {
        this.allocationType = allocationType;
    }

    public String getBillStartDate() {
        return billStartDate;
    }

    public void setBillStartDate(String billStartDate) {
        this.billStartDate = billStartDate;
    }

    public String getBillEndDate() {
        return billEndDate;
    }

    public void setBillEndDate(String billEndDate) {
        this.billEndDate = billEndDate;
    }

    public String getAllotID() {
        return allotID;
    }

    public void setAllotID(String allotID) {
        this.allotID = allotID;
    }

    public String getAllotType() {
        return allotType;
    }

    public void setAllotType(String allotType) {
        this.allotType = allotType;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
