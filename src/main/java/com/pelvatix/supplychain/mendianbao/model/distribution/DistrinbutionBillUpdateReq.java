/*
 * Request that carries one whole distribution bill for saving: a Bill header plus its list of
 * goods lines. Both parts are plain mutable beans with no validation, so the code that builds the
 * request must keep the values consistent, for example lines whose quantities agree with their
 * unit factor. Ids, dates and codes in the header are all Strings passed as given. The goods and
 * category ids in the lines are longs.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

import java.util.List;

/**
 * Saves an edited distribution bill: the header and all its lines.
 */
public class DistrinbutionBillUpdateReq {

    /**
     * Header of the bill; it stays null until setBill is called.
     */
    private Bill bill;
    /**
     * Every line of the bill; it stays null until setDetails is called.
     */
    private List<DistrinbutionBillUpdateDetail> details;

    public Bill getBill() {
        return bill;
    }

    public void setBill(Bill bill) {
        this.bill = bill;
    }

    public List<DistrinbutionBillUpdateDetail> getDetails() {
        return details;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this request.
     */
    public void setDetails(List<DistrinbutionBillUpdateDetail> details) {
        this.details = details;
    }

    /**
     * Bill header.
     */
    public static class Bill {

        /**
         * The bill id is a String, unlike the long goodsID and categoryID of the lines.
         */
        private String billID;
        private String billNo;
        /**
         * The date is kept as text; nothing here parses it or checks its format.
         */
        private String billDate;
        /**
         * Status, type and category are codes held as Strings, and this class does not limit them
         * to any set of values.
         */
        private String billStatus;
        private String billType;
        private String billCategory;
        private String billCreateBy;
        private String billRemark;
        private String sourceTemplate;
        /**
         * The three allot fields describe one party by id, name and type. Each is set separately,
         * so nothing here keeps them in step.
         */
        private String allotID;
        private String allotName;
        private String allotType;
        /**
         * The same three-part description for the demand party; like the allot fields, each part
         * is set on its own.
         */
        private String demandID;
        private String demandName;
        private String demandType;

        public String getBillID() {
            return billID;
        }

        public void setBillID(String billID) {
            this.billID = billID;
        }

        public String getBillNo() {
            return billNo;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public String getBillDate() {
            return billDate;
        }

        public void setBillDate(String billDate) {
            this.billDate = billDate;
        }

        public String getBillStatus() {
            return billStatus;
        }

        public void setBillStatus(String billStatus) {
            this.billStatus = billStatus;
        }

        public String getBillType() {
            return billType;
        }

        public void setBillType(String billType) {
            this.billType = billType;
        }

        public String getBillCategory() {
            return billCategory;
        }

        public void setBillCategory(String billCategory) {
            this.billCategory = billCategory;
        }

        public String getBillCreateBy() {
            return billCreateBy;
        }

        public void setBillCreateBy(String billCreateBy) {
            this.billCreateBy = billCreateBy;
        }

        public String getBillRemark() {
            return billRemark;
        }

        public void setBillRemark(String billRemark) {
            this.billRemark = billRemark;
        }

        public String getSourceTemplate() {
            return sourceTemplate;
        }

        public void setSourceTemplate(String sourceTemplate) {
            this.sourceTemplate = sourceTemplate;
        }

        public String getAllotID() {
            return allotID;
        }

        public void setAllotID(String allotID) {
            this.allotID = allotID;
        }

        public String getAllotName() {
            return allotName;
        }

        public void setAllotName(String allotName) {
            this.allotName = allotName;
        }

        public String getAllotType() {
            return allotType;
        }

        public void setAllotType(String allotType) {
            this.allotType = allotType;
        }

        public String getDemandID() {
            return demandID;
        }

        public void setDemandID(String demandID) {
            this.demandID = demandID;
        }

        public String getDemandName() {
            return demandName;
        }

        public void setDemandName(String demandName) {
            this.demandName = demandName;
        }

        public String getDemandType() {
            return demandType;
        }

        public void setDemandType(String demandType) {
            this.demandType = demandType;
        }
    }

    /**
     * One goods line.
     */
    public static class DistrinbutionBillUpdateDetail {

        /**
         * Primitive long, so a line built without setGoodsID carries 0 rather than null.
         */
        private long goodsID;
        private String goodsCode;
        private String goodsName;
        private String goodsDesc;
        private String goodsMnemonicCode;
        /**
         * Category id, code and name are set separately; nothing checks that they belong together.
         */
        private long categoryID;
        private String categoryCode;
        private String categoryName;
        /**
         * Three unit names. unitper links order units to standard units, while nothing in this
         * class relates assistUnit to the other two.
         */
        private String orderUnit;
        private String standardUnit;
        private String assistUnit;
        // standard units per order unit
        private double unitper;
        /**
         * Flags are kept as Strings, not booleans, and this class accepts any text for them.
         */
        private String isBatch;
        private String isShelfLife;
        /**
         * Quantity in order units. With unitper 12, a goodsNum of 3 should pair with a transNum of
         * 36, but neither setter computes the other, so both must be filled in.
         */
        private double goodsNum;
        // goodsNum in standard units
        private double transNum;
        /**
         * Price and amount are doubles with no rounding applied here. Nothing computes taxAmount
         * from taxPrice and goodsNum, so each has to be set explicitly.
         */
        private double taxPrice;
        private double taxAmount;
        // yyyyMMdd
        private String billExecuteDate;
        /**
         * Free-text note for this line only, separate from the header's billRemark.
         */
        private String detailRemark;

        public long getGoodsID() {
            return goodsID;
        }

        public void setGoodsID(long goodsID) {
            this.goodsID = goodsID;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsDesc() {
            return goodsDesc;
        }

        public void setGoodsDesc(String goodsDesc) {
            this.goodsDesc = goodsDesc;
        }

        public String getGoodsMnemonicCode() {
            return goodsMnemonicCode;
        }

        public void setGoodsMnemonicCode(String goodsMnemonicCode) {
            this.goodsMnemonicCode = goodsMnemonicCode;
        }

        public long getCategoryID() {
            return categoryID;
        }

        public void setCategoryID(long categoryID) {
            this.categoryID = categoryID;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getOrderUnit() {
            return orderUnit;
        }

        public void setOrderUnit(String orderUnit) {
            this.orderUnit = orderUnit;
        }

        public String getStandardUnit() {
            return standardUnit;
        }

        public void setStandardUnit(String standardUnit) {
            this.standardUnit = standardUnit;
        }

        public String getAssistUnit() {
            return assistUnit;
        }

        public void setAssistUnit(String assistUnit) {
            this.assistUnit = assistUnit;
        }

        public double getUnitper() {
            return unitper;
        }

        /**
         * Any value is accepted, including 0 or a negative number; no check is made.
         */
        public void setUnitper(double unitper) {
            this.unitper = unitper;
        }

        public String getIsBatch() {
            return isBatch;
        }

        public void setIsBatch(String isBatch) {
            this.isBatch = isBatch;
        }

        public String getIsShelfLife() {
            return isShelfLife;
        }

        public void setIsShelfLife(String isShelfLife) {
            this.isShelfLife = isShelfLife;
        }

        public double getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(double goodsNum) {
            this.goodsNum = goodsNum;
        }

        public double getTransNum() {
            return transNum;
        }

        /**
         * Stored as given; it is not recalculated from goodsNum and unitper.
         */
        public void setTransNum(double transNum) {
            this.transNum = transNum;
        }

        public double getTaxPrice() {
            return taxPrice;
        }

        public void setTaxPrice(double taxPrice) {
            this.taxPrice = taxPrice;
        }

        public double getTaxAmount() {
            return taxAmount;
        }

        public void setTaxAmount(double taxAmount) {
            this.taxAmount = taxAmount;
        }

        public String getBillExecuteDate() {
            return billExecuteDate;
        }

        /**
         * Stored as given; the yyyyMMdd format is not checked here.
         */
        public void setBillExecuteDate(String billExecuteDate) {
            this.billExecuteDate = billExecuteDate;
        }

        public String getDetailRemark() {
            return detailRemark;
        }

        public void setDetailRemark(String detailRemark) {
            this.detailRemark = detailRemark;
        }
    }
}
