/*
 * Returns scrap records as a list of ScrapDetail rows. Each row flattens a record's header fields,
 * such as demandID, scrapDate and saveOrAudit, together with one item line's house, item, reason
 * and cost fields. Almost every value is a String; status is the one int. The only accessor with
 * logic is getNum, which formats the stored quantity through CommonUitls on every read, so the
 * value read back can differ from the value set.
 */
package com.pelvatix.supplychain.mendianbao.model.scrap;

import com.pelvatix.supplychain.util.CommonUitls;

import java.io.Serializable;
import java.util.List;

/**
 * 报损单列表返回
 */
public class ScrapQueryListRes {

    /**
     * Null until setRecords runs. The getter returns the stored list itself, so changes made
     * through it are visible to every holder of this object.
     */
    private List<ScrapDetail> records;

    public List<ScrapDetail> getRecords() {
        return records;
    }

    public void setRecords(List<ScrapDetail> records) {
        this.records = records;
    }

    /**
     * The outer class does not implement Serializable, so Java serialization works on rows, not on
     * a ScrapQueryListRes. No serialVersionUID is declared, so the JVM derives one from the class
     * shape. Adding, removing or retyping a field therefore changes it, and rows serialized
     * earlier then fail to deserialize.
     */
    public static class ScrapDetail implements Serializable {

        /**
         * arrayJson is kept as an opaque string; nothing in this class parses it.
         */
        private String arrayJson;
        /**
         * The cost quantity, cost unit and costUnitper are kept as text and, unlike num, are
         * returned unformatted.
         */
        private String costNum;
        private String costUnit;
        private String costUnitper;
        private String createBy;
        private String createTime;
        private String demandID;
        private String demandName;
        private String demandType;
        private String groupID;
        private String houseID;
        private String houseName;
        private String itemCode;
        private String itemID;
        private String itemName;
        private String itemUnit;
        /**
         * Stores the raw text given to setNum. The formatting in getNum never writes back, so the
         * field keeps the unformatted value.
         */
        private String num;
        private String remark;
        private String saveOrAudit;
        private String scrapDate;
        /**
         * scrapID, createBy and createTime have no counterpart in the request classes, so they
         * appear only on listed records.
         */
        private String scrapID;
        private String scrapReasonID;
        private String scrapReasonName;
        private String scrapType;
        private String scrapTypeID;
        private String scrapTypeName;
        /**
         * status is the only primitive field, so an unset row reads 0 rather than null; no set of
         * allowed codes is defined here.
         */
        private int status;

        public String getArrayJson() {
            return arrayJson;
        }

        public String getCostNum() {
            return costNum;
        }

        public String getCostUnit() {
            return costUnit;
        }

        public String getCostUnitper() {
            return costUnitper;
        }

        public String getCreateBy() {
            return createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDemandID() {
            return demandID;
        }

        public String getDemandName() {
            return demandName;
        }

        public String getDemandType() {
            return demandType;
        }

        public String getGroupID() {
            return groupID;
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
            // Formats on every call rather than once in setNum, passing the raw text and a scale
            // of 2 to CommonUitls.formatNumberStringWithScale. What a null or non-numeric num
            // yields depends on that helper. Callers reading through this getter see the formatted
            // text, unlike LoadSaveOrAuditDetail.getNum, which returns its num unchanged.
            return CommonUitls.formatNumberStringWithScale(num, 2);
        }

        public String getRemark() {
            return remark;
        }

        public String getSaveOrAudit() {
            return saveOrAudit;
        }

        public String getScrapDate() {
            return scrapDate;
        }

        public String getScrapID() {
            return scrapID;
        }

        public String getScrapReasonID() {
            return scrapReasonID;
        }

        public String getScrapReasonName() {
            return scrapReasonName;
        }

        public String getScrapType() {
            return scrapType;
        }

        public String getScrapTypeID() {
            return scrapTypeID;
        }

        public String getScrapTypeName() {
            return scrapTypeName;
        }

        public int getStatus() {
            return status;
        }

        public void setArrayJson(String arrayJson) {
            this.arrayJson = arrayJson;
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

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDemandID(String demandID) {
            this.demandID = demandID;
        }

        public void setDemandName(String demandName) {
            this.demandName = demandName;
        }

        public void setDemandType(String demandType) {
            this.demandType = demandType;
        }

        public void setGroupID(String groupID) {
            this.groupID = groupID;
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

        /**
         * Stores the text unchanged; any formatting happens only when getNum is called.
         */
        public void setNum(String num) {
            this.num = num;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSaveOrAudit(String saveOrAudit) {
            this.saveOrAudit = saveOrAudit;
        }

        public void setScrapDate(String scrapDate) {
            this.scrapDate = scrapDate;
        }

        public void setScrapID(String scrapID) {
            this.scrapID = scrapID;
        }

        public void setScrapReasonID(String scrapReasonID) {
            this.scrapReasonID = scrapReasonID;
        }

        public void setScrapReasonName(String scrapReasonName) {
            this.scrapReasonName = scrapReasonName;
        }

        public void setScrapType(String scrapType) {
            this.scrapType = scrapType;
        }

        public void setScrapTypeID(String scrapTypeID) {
            this.scrapTypeID = scrapTypeID;
        }

        public void setScrapTypeName(String scrapTypeName) {
            this.scrapTypeName = scrapTypeName;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
