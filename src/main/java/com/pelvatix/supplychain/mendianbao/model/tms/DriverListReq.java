/*
 * Request bean for a paged driver search. Besides the scope ids and the filter values, it carries
 * the page number and size and a sort column and direction. All of these are kept exactly as set,
 * with no validation and no defaults beyond the language's own.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Paged query of the drivers of a distribution centre.
 */
public class DriverListReq {

    private long groupID;
    /**
     * Holds a distribution centre id as a long under a condition name, the same naming
     * TmsDriverListReq uses.
     */
    private long distributionCondition;
    private String queryCondition;
    /**
     * An int, so an unset status is 0, which is neither of the 1 and 2 that TmsDriverListRes uses
     * for driver status.
     */
    private int status;
    private int pageNumber;
    private int pageSize;
    private String sortName;
    private String sortOrder;

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public long getDistributionCondition() {
        return distributionCondition;
    }

    public void setDistributionCondition(long distributionCondition) {
        this.distributionCondition = distributionCondition;
    }

    public String getQueryCondition() {
        return queryCondition;
    }

    public void setQueryCondition(String queryCondition) {
        this.queryCondition = queryCondition;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
