/*
 * Holds header fields for a demand, date, scrap type and group, a saveOrAudit value, a trace id,
 * and a list of LoadSaveOrAuditDetail lines. Every value is a String, so quantities and ids stay
 * in whatever text form the caller supplies. Both classes override toString to print all of their
 * fields in declaration order. The header's output embeds each detail's output through the list's
 * own toString.
 */
package com.pelvatix.supplychain.mendianbao.model.scrap;

import java.util.List;

/**
 * 新增报损请求
 */
public class LoadSaveOrAuditReq {
    private String demandID;
    private String demandName;
    private String scrapDate;
    /**
     * saveOrAudit is free text, and the values it may take are not defined in this class.
     */
    private String saveOrAudit;
    private String groupID;
    private String scrapType;
    /**
     * Null until setDetails runs. The getter returns this same list, not a copy, so adding lines
     * through getDetails changes the request.
     */
    private List<LoadSaveOrAuditDetail> details;
    /**
     * traceID is stored and printed like any other field; nothing here generates it.
     */
    private String traceID;

    public String getDemandID() {
        return demandID;
    }

    public String getDemandName() {
        return demandName;
    }

    public List<LoadSaveOrAuditDetail> getDetails() {
        return details;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getSaveOrAudit() {
        return saveOrAudit;
    }

    public String getScrapDate() {
        return scrapDate;
    }

    public String getScrapType() {
        return scrapType;
    }

    public String getTraceID() {
        return traceID;
    }

    public void setDemandID(String demandID) {
        this.demandID = demandID;
    }

    public void setDemandName(String demandName) {
        this.demandName = demandName;
    }

    public void setDetails(List<LoadSaveOrAuditDetail> details) {
        this.details = details;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setSaveOrAudit(String saveOrAudit) {
        this.saveOrAudit = saveOrAudit;
    }

    public void setScrapDate(String scrapDate) {
        this.scrapDate = scrapDate;
    }

    public void setScrapType(String scrapType) {
        this.scrapType = scrapType;
    }

    public void setTraceID(String traceID) {
        this.traceID = traceID;
    }

    @Override
    public String toString() {
        // Reads through the getters, so details prints via the list's toString, which calls each
        // detail's toString. A null list prints as details=null. Any new field must be added here
        // by hand.
        return "LoadSaveOrAuditReq(demandID=" + this.getDemandID() + ", demandName=" + this.getDemandName() + ", scrapDate=" + this.getScrapDate() + ", saveOrAudit=" + this.getSaveOrAudit() + ", groupID=" + this.getGroupID() + ", scrapType=" + this.getScrapType() + ", details=" + this.getDetails() + ", traceID=" + this.getTraceID() + ")";
    }

    /**
     * Static nested line type. Each line names a house, item, scrap type and reason by both id and
     * name, plus quantities in item and cost units. Its fields match the line fields of
     * ScrapQueryListRes.ScrapDetail, but getNum here returns the raw text, whereas ScrapDetail
     * formats it.
     */
    public static class LoadSaveOrAuditDetail {
        private String houseID;
        private String houseName;
        private String scrapTypeID;
        private String scrapTypeName;
        private String itemID;
        private String itemCode;
        private String itemName;
        private String itemUnit;
        /**
         * num holds the quantity as text. Nothing here relates it to costNum, costUnit or
         * costUnitper, so no conversion between units is computed in this class.
         */
        private String num;
        private String scrapReasonID;
        private String scrapReasonName;
        private String remark;
        /**
         * goodID sits apart from itemID and itemCode, and this class stores all three without
         * linking them.
         */
        private String goodID;
        private String costNum;
        private String costUnit;
        private String costUnitper;

        public String getCostNum() {
            return costNum;
        }

        public String getCostUnit() {
            return costUnit;
        }

        public String getCostUnitper() {
            return costUnitper;
        }

        public String getGoodID() {
            return goodID;
        }

        public String getHouseID() {
            return houseID;
        }

        public String getHouseName() {
            return houseName;
        }

        public String getItemCode() {
            return itemCode;
        }

        public String getItemID() {
            return itemID;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemUnit() {
            return itemUnit;
        }

        public String getNum() {
            return num;
        }

        public String getRemark() {
            return remark;
        }

        public String getScrapReasonID() {
            return scrapReasonID;
        }

        public String getScrapReasonName() {
            return scrapReasonName;
        }

        public String getScrapTypeID() {
            return scrapTypeID;
        }

        public String getScrapTypeName() {
            return scrapTypeName;
        }

        public void setCostNum(String costNum) {
            this.costNum = costNum;
        }

        public void setCostUnit(String costUnit) {
            this.costUnit = costUnit;
        }

        public void setCostUnitper(String costUnitper) {
            this.costUnitper = costUnitper;
        }

        public void setGoodID(String goodID) {
            this.goodID = goodID;
        }

        public void setHouseID(String houseID) {
            this.houseID = houseID;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public void setItemID(String itemID) {
            this.itemID = itemID;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemUnit(String itemUnit) {
            this.itemUnit = itemUnit;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setScrapReasonID(String scrapReasonID) {
            this.scrapReasonID = scrapReasonID;
        }

        public void setScrapReasonName(String scrapReasonName) {
            this.scrapReasonName = scrapReasonName;
        }

        public void setScrapTypeID(String scrapTypeID) {
            this.scrapTypeID = scrapTypeID;
        }

        public void setScrapTypeName(String scrapTypeName) {
            this.scrapTypeName = scrapTypeName;
        }

        @Override
        public String toString() {
            // Prints all sixteen fields in declaration order using the getters. With every field
            // unset, each value shows as null, for example houseID=null. A new field must be added
            // here by hand.
            return "LoadSaveOrAuditReq.LoadSaveOrAuditDetail(houseID=" + this.getHouseID() + ", houseName=" + this.getHouseName() + ", scrapTypeID=" + this.getScrapTypeID() + ", scrapTypeName=" + this.getScrapTypeName() + ", itemID=" + this.getItemID() + ", itemCode=" + this.getItemCode() + ", itemName=" + this.getItemName() + ", itemUnit=" + this.getItemUnit() + ", num=" + this.getNum() + ", scrapReasonID=" + this.getScrapReasonID() + ", scrapReasonName=" + this.getScrapReasonName() + ", remark=" + this.getRemark() + ", goodID=" + this.getGoodID() + ", costNum=" + this.getCostNum() + ", costUnit=" + this.getCostUnit() + ", costUnitper=" + this.getCostUnitper() + ")";
        }
    }
}
