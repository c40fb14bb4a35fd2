/*
 * Paged request for board goods lines. Every field is a primitive, so unset ids and paging values
 * read as 0 rather than null.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

/**
 * Query of the goods lines of the bill board, a page of them. Body of POST /bill/queryBillBoard.
 */
public class QueryBillBoardReq {

    private long groupID;
    // the distribution centre the shops order from
    private long demandID;
    /**
     * Page number and page size are not range-checked here; 0 or negative values pass through
     * unchanged.
     */
    private int pageNo;
    private int pageSize;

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
