/*
 * Holds the inputs of a turnover-rate request: begin and end date strings, a DurationResp value,
 * and demand, demand-type and group identifiers, all passed through unchanged.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * Every identifier here, including demandID and groupID, is a String rather than a Long, and the
 * dates are plain strings with no format check.
 */
public class TurnOverRateReq {

    /**
     * 开始时间
     */
    private String bdate;
    /**
     * 时间
     */
    private DurationResp data;
    /**
     * 门店ID
     */
    private String demandID;
    /**
     * 需求类型
     */
    private String demandType;
    /**
     * 结束时间
     */
    private String edate;

    /**
     * 集团ID
     */
    private String groupID;

    public String getBdate() {
        return bdate;
    }

    public DurationResp getData() {
        return data;
    }

    public String getDemandID() {
        return demandID;
    }

    public String getDemandType() {
        return demandType;
    }

    public String getEdate() {
        return edate;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setBdate(String bdate) {
        this.bdate = bdate;
    }

    /**
     * Replaces the DurationResp reference only; bdate and edate stay as they were, with nothing
     * here linking them.
     */
    public void setData(DurationResp data) {
        this.data = data;
    }

    public void setDemandID(String demandID) {
        this.demandID = demandID;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    public void setEdate(String edate) {
        this.edate = edate;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }
}
