/*
 * Carries a paged query for the stock cost difference report. getDefault fills in the current
 * user's group and shop and the first page of 20 rows.
 */
package com.pelvatix.supplychain.report.model;

import com.pelvatix.supplychain.base.config.UserConfig;

/**
 * Query for the stock cost difference report.
 */
public class CostDiffReq {
    private long groupID;
    private long demandID;
    private int pageNo;
    private int pageSize;

    /**
     * Current group and shop, 20 rows a page.
     */
    public static CostDiffReq getDefault() {
        // Reads the user config at call time, so an object built before the user switches shop
        // keeps the old shop.
        CostDiffReq req = new CostDiffReq();
        req.setGroupID(UserConfig.getGroupID());
        req.setDemandID(UserConfig.getOrgID());
        // Pages count from 1.
        req.setPageNo(1);
        req.setPageSize(20);
        return req;
    }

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
