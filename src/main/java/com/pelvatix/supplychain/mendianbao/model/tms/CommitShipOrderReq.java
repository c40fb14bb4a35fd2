/*
 * One request body serves both adding and updating a ship order. The order is described by paired
 * id and name fields for the outbound organisation, the demand and the line, plus a send date, a
 * remark and its package list. The id field is the only difference between the two uses. Nothing
 * here validates ids, names or dates.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

import java.util.List;

/**
 * Adds or updates a ship order with its packages. Body of POST /package/insert, /package/update;
 * id only when updating. sendTime is yyyyMMdd.
 */
public class CommitShipOrderReq {

    /**
     * As a primitive long the id is 0 until set, so a request built for an insert carries 0 rather
     * than null; set it only when updating.
     */
    private long id;
    private long groupID;
    private long distributionId;
    private long outboundOrgId;
    /**
     * Each id here travels with its display name (outbound org, demand, line) and nothing links
     * the two, so set both from the same source record to keep them consistent.
     */
    private String outboundOrgName;
    private long demandId;
    private String demandName;
    private long lineId;
    private String lineName;
    /**
     * Eight digits with no separators, as yyyyMMdd implies; a date object must be formatted before
     * it is set, and nothing here checks the format.
     */
    private String sendTime;
    private String sendRemark;
    /**
     * Holds TmsPackageRes items by reference and is null until set; changes to the list after
     * setting it show up in the request.
     */
    private List<TmsPackageRes> detailList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public long getDistributionId() {
        return distributionId;
    }

    public void setDistributionId(long distributionId) {
        this.distributionId = distributionId;
    }

    public long getOutboundOrgId() {
        return outboundOrgId;
    }

    public void setOutboundOrgId(long outboundOrgId) {
        this.outboundOrgId = outboundOrgId;
    }

    public String getOutboundOrgName() {
        return outboundOrgName;
    }

    public void setOutboundOrgName(String outboundOrgName) {
        this.outboundOrgName = outboundOrgName;
    }

    public long getDemandId() {
        return demandId;
    }

    public void setDemandId(long demandId) {
        this.demandId = demandId;
    }

    public String getDemandName() {
        return demandName;
    }

    public void setDemandName(String demandName) {
        this.demandName = demandName;
    }

    public long getLineId() {
        return lineId;
    }

    public void setLineId(long lineId) {
        this.lineId = lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendRemark() {
        return sendRemark;
    }

    public void setSendRemark(String sendRemark) {
        this.sendRemark = sendRemark;
    }

    public List<TmsPackageRes> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<TmsPackageRes> detailList) {
        this.detailList = detailList;
    }
}
