/*
 * Carries the filters, time range, paging and sort settings of a delivery-order list query. The
 * int paging fields are 0 until set, while status, likeParams, the time bounds and the sort fields
 * are strings that stay null when unused.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Paged query of transport tasks (delivery orders).
 */
public class DeliveryOrderListReq {

    private long distributionId;
    /**
     * A String here, while CarListRes reports a car's status as an int.
     */
    private String status;
    private String likeParams;
    // yyyyMMddHHmmss
    private String createTimeBegin;
    // yyyyMMddHHmmss
    private String createTimeEnd;
    /**
     * Both pageNumber and pageSize are 0 unless set, and nothing here enforces a starting page or
     * a minimum size.
     */
    private int pageNumber;
    private int pageSize;
    /**
     * sortName and sortOrder are passed as free text; nothing restricts them to particular field
     * names or directions.
     */
    private String sortName;
    private String sortOrder;

    public long getDistributionId() {
        return distributionId;
    }

    public void setDistributionId(long distributionId) {
        this.distributionId = distributionId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLikeParams() {
        return likeParams;
    }

    public void setLikeParams(String likeParams) {
        this.likeParams = likeParams;
    }

    public String getCreateTimeBegin() {
        return createTimeBegin;
    }

    /**
     * Stored as given; full yyyyMMddHHmmss values are 14 digits each, so a begin and end of that
     * length compare in time order as plain strings.
     */
    public void setCreateTimeBegin(String createTimeBegin) {
        this.createTimeBegin = createTimeBegin;
    }

    public String getCreateTimeEnd() {
        return createTimeEnd;
    }

    public void setCreateTimeEnd(String createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }
}
