/*
 * Batch request that pairs one groupID with a list of BillDetailBatch rows, each row holding the
 * values for one bill detail. The outer object only holds the list and the group; each row carries
 * its own billDetailID, so one request can cover many details. Every value except goodsNum and
 * groupID is text, and no field is checked or filled in by this code.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

import java.util.List;

public class UpdateBillDetailBatchReq {

    /**
     * setDetails stores the caller's list itself and getDetails returns that same list, so changes
     * made to the list after it is set are visible through this request. The list stays null until
     * it is set.
     */
    private List<BillDetailBatch> details;
    /**
     * Stays 0 unless setGroupID is called.
     */
    private long groupID;

    public List<BillDetailBatch> getDetails() {
        return details;
    }

    public long getGroupID() {
        return groupID;
    }

    public void setDetails(List<BillDetailBatch> details) {
        this.details = details;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }
    /**
     * A static nested class, so rows can be created without an outer request instance and then
     * added to the details list.
     */
    public static class BillDetailBatch {

        /**
         * Adjustment quantities and prices are Strings, unlike goodsNum, so they are not parsed or
         * range-checked here.
         */
        private String adjustmentNum;
        private String adjustmentOrderNum;
        private String adjustmentPrice;
        private String assistNum;
        private String billDetailID;
        private String detailRemark;
        /**
         * goodsNum is the only numeric field in a row. It defaults to 0.0 when it is never set,
         * and as a double it may not hold a decimal quantity exactly.
         */
        private double goodsNum;
        private String supplierID;
        private String supplierLinkMan;
        private String supplierLinkTel;
        private String supplierName;
        private String unitper;

        public String getAdjustmentNum() {
            return adjustmentNum;
        }

        public String getAdjustmentOrderNum() {
            return adjustmentOrderNum;
        }

        public String getAdjustmentPrice() {
            return adjustmentPrice;
        }

        public String getAssistNum() {
            return assistNum;
        }

        public String getBillDetailID() {
            return billDetailID;
        }

        public String getDetailRemark() {
            return detailRemark;
        }

        public double getGoodsNum() {
            return goodsNum;
        }

        public String getSupplierID() {
            return supplierID;
        }

        public String getSupplierLinkMan() {
            return supplierLinkMan;
        }

        public String getSupplierLinkTel() {
            return supplierLinkTel;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public String getUnitper() {
            return unitper;
        }

        public void setAdjustmentNum(String adjustmentNum) {
            this.adjustmentNum = adjustmentNum;
        }

        public void setAdjustmentOrderNum(String adjustmentOrderNum) {
            this.adjustmentOrderNum = adjustmentOrderNum;
        }

        public void setAdjustmentPrice(String adjustmentPrice) {
            this.adjustmentPrice = adjustmentPrice;
        }

        public void setAssistNum(String assistNum) {
            this.assistNum = assistNum;
        }

        public void setBillDetailID(String billDetailID) {
            this.billDetailID = billDetailID;
        }

        public void setDetailRemark(String detailRemark) {
            this.detailRemark = detailRemark;
        }

        public void setGoodsNum(double goodsNum) {
            this.goodsNum = goodsNum;
        }

        public void setSupplierID(String supplierID) {
            this.supplierID = supplierID;
        }

        public void setSupplierLinkMan(String supplierLinkMan) {
            this.supplierLinkMan = supplierLinkMan;
        }

        public void setSupplierLinkTel(String supplierLinkTel) {
            this.supplierLinkTel = supplierLinkTel;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public void setUnitper(String unitper) {
            this.unitper = unitper;
        }
    }
}
