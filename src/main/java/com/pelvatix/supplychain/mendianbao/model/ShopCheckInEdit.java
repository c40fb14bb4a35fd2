/*
 * Holds the edits for one check-in detail line: bill and voucher detail identifiers, a remark,
 * inspected quantity, price and amount, and a production date, passed through the accessors
 * unchanged.
 */
package com.pelvatix.supplychain.mendianbao.model;

public class ShopCheckInEdit {
    /**
     * Every field is a boxed type or String with no initializer, so an instance starts with all
     * values null until the setters run.
     */
    Long billDetailID;

    String detailRemark;

    /**
     * Amount, num and price are stored independently; setting num 2 and price 3.5 leaves amount
     * unchanged rather than making it 7.
     */
    Double inspectionAmount;

    Double inspectionNum;

    Double inspectionPrice;

    /**
     * The production date is kept as a plain String, with no parsing or format check here.
     */
    String productionDate;

    Long voucherDetailID;

    public Long getBillDetailID() {
        return billDetailID;
    }

    public String getDetailRemark() {
        return detailRemark;
    }

    public Double getInspectionAmount() {
        return inspectionAmount;
    }

    public Double getInspectionNum() {
        return inspectionNum;
    }

    public Double getInspectionPrice() {
        return inspectionPrice;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public Long getVoucherDetailID() {
        return voucherDetailID;
    }

    public void setBillDetailID(Long billDetailID) {
        this.billDetailID = billDetailID;
    }

    public void setDetailRemark(String detailRemark) {
        this.detailRemark = detailRemark;
    }

    public void setInspectionAmount(Double inspectionAmount) {
        this.inspectionAmount = inspectionAmount;
    }

    public void setInspectionNum(Double inspectionNum) {
        this.inspectionNum = inspectionNum;
    }

    public void setInspectionPrice(Double inspectionPrice) {
        this.inspectionPrice = inspectionPrice;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public void setVoucherDetailID(Long voucherDetailID) {
        this.voucherDetailID = voucherDetailID;
    }
}
