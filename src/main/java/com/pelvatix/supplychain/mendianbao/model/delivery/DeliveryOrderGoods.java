/*
 * Holds one line of goods data as a mutable JavaBean: each value sits in a private field, and a
 * public getter and setter pair reads or writes it with no conversion, validation or side effect.
 * No method touches any field but its own, so setting one property never changes another,
 * including a numeric field and its text twin ending in Str. A new object has null in every
 * String, Long and Double field, 0 in every int and false in every boolean, and callers may fill
 * it through the setters in any order. Every field is non-transient, so default Java serialization
 * carries all of them.
 */
package com.pelvatix.supplychain.mendianbao.model.delivery;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure,
 * including its fields and public methods. Adding, removing or retyping a member changes that
 * value, and a stream written before the change then fails to deserialize with
 * InvalidClassException.
 */
public class DeliveryOrderGoods implements Serializable {
    //是否生成单据
    private boolean isCreateBill;
    //备注
    private String billRemark;
    //备注
    private String detailRemark;
    //行号
    private String originalBillDetailNo;
    private String goodsDesc;
    /**
     * goodsAddNum and goodsSubNum are stored apart from goodsNum, and nothing here recomputes one
     * from the others; with goodsNum 10.0 and goodsAddNum 2.0, goodsNum stays 10.0 until a caller
     * sets it again.
     */
    private Double goodsAddNum;
    private Double goodsSubNum;
    /**
     * ID fields such as this one are boxed Long and stay null until set. Two Long objects compared
     * with == match by reference, which only lines up reliably for cached values from -128 to 127,
     * so compare IDs with equals.
     */
    private Long groupID;
    private String action;
    private String actionBy;
    private String actionTime;
    /**
     * adjustmentAmount and adjustmentAmountStr are independent: storing 12.5 in the Double leaves
     * the String null, and storing the text "12.5" leaves the Double null, so code that reads one
     * form must make sure the other was filled.
     */
    private Double adjustmentAmount;
    private String adjustmentAmountStr;
    private Double adjustmentNum;
    private String adjustmentNumStr;
    /**
     * The same rule holds for adjustmentOrderNum with adjustmentOrderNumStr and for
     * adjustmentPrice with adjustmentPriceStr: neither member of a pair is derived from the other.
     */
    private Double adjustmentOrderNum;
    private String adjustmentOrderNumStr;
    private Double adjustmentPrice;
    private String adjustmentPriceStr;
    /**
     * Primitive int fields like agentRules start at 0 and can never be null, so an object that was
     * never given a value cannot be told apart from one set to 0.
     */
    private int agentRules;
    private Long allotID;
    private String allotName;
    private String assistUnit;
    /**
     * assistUnitper is a Double that no code here combines with any quantity; any conversion
     * between assistUnit and another unit must be done by the caller.
     */
    private Double assistUnitper;
    private String auditBy;
    private int auditStep;
    /**
     * Dates and times, such as auditTime, are kept as plain text; the class never parses them, so
     * the format is whatever the setter received, and an empty string is stored as is.
     */
    private String auditTime;
    private Double auxiliaryNum;
    private String auxiliaryNumStr;
    private String auxiliaryUnit;
    private String batchNumber;
    /**
     * billAddSubStatus, billDetailStatus, billStatus and billType are int codes with no range
     * check here; any int, negative ones included, is accepted and returned unchanged.
     */
    private int billAddSubStatus;
    private String billCategory;
    private String billCreateBy;
    private String billCreateTime;
    private String billDate;
    /**
     * billDetailID and billID are set separately; nothing ties a detail ID to the bill ID on the
     * same object.
     */
    private Long billDetailID;
    private int billDetailStatus;
    private String billExecuteDate;
    private Long billID;
    private String billNo;
    private int billStatus;
    private int billType;
    private String categoryCode;
    private Long categoryID;
    private String categoryName;
    private String createTime;
    /**
     * deliveryAmount is not computed from deliveryNum and deliveryPrice: after setting deliveryNum
     * 3.0 and deliveryPrice 2.5, getDeliveryAmount still returns null until setDeliveryAmount is
     * called.
     */
    private Double deliveryAmount;
    private String deliveryAmountStr;
    private String deliveryAuditBy;
    private int deliveryAuditStatus;
    private String deliveryAuditTime;
    private String deliveryMobile;
    private String deliveryName;
    /**
     * deliveryNum and deliveryNumStr, like deliveryPrice and deliveryPriceStr, are kept in both
     * forms with no sync between them.
     */
    private Double deliveryNum;
    private String deliveryNumStr;
    private Double deliveryPrice;
    private String deliveryPriceStr;
    private Long demandID;
    private String demandName;
    private int demandType;
    private Long distributionID;
    private String distributionName;
    private Long fifoID;
    private String goodsCategoryCode;
    private Long goodsCategoryID;
    private String goodsCategoryName;
    private String goodsCode;
    private Long goodsID;
    private String goodsMnemonicCode;
    private String goodsName;
    /**
     * goodsNum is a boxed Double; Double holds binary floating point, so 0.1 + 0.2 gives
     * 0.30000000000000004, and callers summing such quantities see that rounding.
     */
    private Double goodsNum;
    private Long houseID;
    private String houseName;
    private Double inspectionAmount;
    private String inspectionAmountStr;
    private Double inspectionAuxiliaryNum;
    private String inspectionAuxiliaryNumStr;
    private String inspectionMan;
    /**
     * inspectionNum, inspectionPrice and inspectionAmount are stored independently, like the
     * delivery values; none is derived from another here.
     */
    private Double inspectionNum;
    private String inspectionNumStr;
    private Double inspectionPrice;
    private String inspectionPriceStr;
    /**
     * isImport, isNecessary and isPrinted are Strings, not booleans, so any text or null is
     * accepted; their accessors are getIsImport and similar, which makes the JavaBeans property
     * names isImport, isNecessary and isPrinted.
     */
    private String isImport;
    private String isNecessary;
    private String isPrinted;
    private String orderToPurchase;
    private String orderUnit;
    private String orgCode;
    private String originalBillNo;
    /**
     * pretaxAmount, pretaxPrice, taxAmount, taxPrice and rateValue are each set on their own; with
     * pretaxPrice 100.0 and rateValue 0.13, taxPrice stays null until it is set explicitly.
     */
    private Double pretaxAmount;
    private Double pretaxPrice;
    /**
     * priceStartDate and priceEndDate are not compared, so an end date earlier than the start date
     * is stored without complaint.
     */
    private String priceEndDate;
    private String priceStartDate;
    private String productionDate;
    private Long rateID;
    private Double rateValue;
    private Double referPrice;
    /**
     * shopIDs holds its value as one String; the class never splits or parses it, so any separator
     * format is up to the caller.
     */
    private String shopIDs;
    /**
     * singleMinOrdered is not checked against goodsNum or any other quantity; a goodsNum below it
     * is still accepted.
     */
    private Double singleMinOrdered;
    private String source;
    private String standardUnit;
    private String subjectCode;
    private String subjectName;
    private Long supplierID;
    /**
     * supplierIDs is text kept beside the single Long supplierID; setting one does not affect the
     * other.
     */
    private String supplierIDs;
    private String supplierLinkMan;
    private String supplierLinkTel;
    private String supplierName;
    private Double taxAmount;
    private Double taxPrice;
    /**
     * totalPrice is stored, not computed, so it does not follow changes to any price or quantity
     * field.
     */
    private Double totalPrice;
    private Double transNum;
    /**
     * unitper, like assistUnitper, is only stored; no quantity field is scaled by it inside this
     * class.
     */
    private Double unitper;
    private Long voucherDetailID;
    /**
     * stockNum is declared last among the numeric fields, while its getter and setter appear near
     * the top, after goodsSubNum.
     */
    private Double stockNum;

    /**
     * These three boolean fields, like isCreateBill, start false and cannot hold null, unlike the
     * String flags isImport, isNecessary and isPrinted.
     */
    private boolean isChecked;
    private boolean isShelfLife;
    private boolean isBatch;

    /**
     * Under JavaBeans naming, a boolean getter called isCreateBill exposes the property
     * createBill, not isCreateBill, so bean-based tools see that name.
     */
    public boolean isCreateBill() {
        return isCreateBill;
    }

    /**
     * The parameter is named createBill, so assigning isCreateBill needs no this prefix; renaming
     * the parameter to isCreateBill would make the line assign the parameter to itself.
     */
    public void setCreateBill(boolean createBill) {
        isCreateBill = createBill;
    }

    public String getBillRemark() {
        return billRemark;
    }

    public void setBillRemark(String billRemark) {
        this.billRemark = billRemark;
    }

    public String getDetailRemark() {
        return detailRemark;
    }

    public void setDetailRemark(String detailRemark) {
        this.detailRemark = detailRemark;
    }

    public String getOriginalBillDetailNo() {
        return originalBillDetailNo;
    }

    public void setOriginalBillDetailNo(String originalBillDetailNo) {
        this.originalBillDetailNo = originalBillDetailNo;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    /**
     * The getter returns the boxed value; assigning it to a primitive double when it is null
     * throws NullPointerException, and the same holds for every Double and Long getter.
     */
    public Double getGoodsAddNum() {
        return goodsAddNum;
    }

    public void setGoodsAddNum(Double goodsAddNum) {
        this.goodsAddNum = goodsAddNum;
    }

    public Double getGoodsSubNum() {
        return goodsSubNum;
    }

    public void setGoodsSubNum(Double goodsSubNum) {
        this.goodsSubNum = goodsSubNum;
    }

    /**
     * Returns whatever was last passed to setStockNum, or null if it was never called.
     */
    public Double getStockNum() {
        return stockNum;
    }

    public void setStockNum(Double stockNum) {
        this.stockNum = stockNum;
    }

    public Long getGroupID() {
        return groupID;
    }

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionBy() {
        return actionBy;
    }

    public void setActionBy(String actionBy) {
        this.actionBy = actionBy;
    }

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    /**
     * Returns the Double form only; a value given through setAdjustmentAmountStr does not show up
     * here.
     */
    public Double getAdjustmentAmount() {
        return adjustmentAmount;
    }

    public void setAdjustmentAmount(Double adjustmentAmount) {
        this.adjustmentAmount = adjustmentAmount;
    }

    /**
     * Returns the text form only, as stored; no number formatting is applied.
     */
    public String getAdjustmentAmountStr() {
        return adjustmentAmountStr;
    }

    public void setAdjustmentAmountStr(String adjustmentAmountStr) {
        this.adjustmentAmountStr = adjustmentAmountStr;
    }

    public Double getAdjustmentNum() {
        return adjustmentNum;
    }

    public void setAdjustmentNum(Double adjustmentNum) {
        this.adjustmentNum = adjustmentNum;
    }

    public String getAdjustmentNumStr() {
        return adjustmentNumStr;
    }

    public void setAdjustmentNumStr(String adjustmentNumStr) {
        this.adjustmentNumStr = adjustmentNumStr;
    }

    public Double getAdjustmentOrderNum() {
        return adjustmentOrderNum;
    }

    public void setAdjustmentOrderNum(Double adjustmentOrderNum) {
        this.adjustmentOrderNum = adjustmentOrderNum;
    }

    public String getAdjustmentOrderNumStr() {
        return adjustmentOrderNumStr;
    }

    public void setAdjustmentOrderNumStr(String adjustmentOrderNumStr) {
        this.adjustmentOrderNumStr = adjustmentOrderNumStr;
    }

    public Double getAdjustmentPrice() {
        return adjustmentPrice;
    }

    public void setAdjustmentPrice(Double adjustmentPrice) {
        this.adjustmentPrice = adjustmentPrice;
    }

    public String getAdjustmentPriceStr() {
        return adjustmentPriceStr;
    }

    public void setAdjustmentPriceStr(String adjustmentPriceStr) {
        this.adjustmentPriceStr = adjustmentPriceStr;
    }

    /**
     * Returns 0 when setAgentRules was never called.
     */
    public int getAgentRules() {
        return agentRules;
    }

    public void setAgentRules(int agentRules) {
        this.agentRules = agentRules;
    }

    public Long getAllotID() {
        return allotID;
    }

    public void setAllotID(Long allotID) {
        this.allotID = allotID;
    }

    public String getAllotName() {
        return allotName;
    }

    public void setAllotName(String allotName) {
        this.allotName = allotName;
    }

    public String getAssistUnit() {
        return assistUnit;
    }

    public void setAssistUnit(String assistUnit) {
        this.assistUnit = assistUnit;
    }

    public Double getAssistUnitper() {
        return assistUnitper;
    }

    public void setAssistUnitper(Double assistUnitper) {
        this.assistUnitper = assistUnitper;
    }

    public String getAuditBy() {
        return auditBy;
    }

    public void setAuditBy(String auditBy) {
        this.auditBy = auditBy;
    }

    public int getAuditStep() {
        return auditStep;
    }

    public void setAuditStep(int auditStep) {
        this.auditStep = auditStep;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    /**
     * auxiliaryNum and auxiliaryNumStr form one more independent number and text pair.
     */
    public Double getAuxiliaryNum() {
        return auxiliaryNum;
    }

    public void setAuxiliaryNum(Double auxiliaryNum) {
        this.auxiliaryNum = auxiliaryNum;
    }

    public String getAuxiliaryNumStr() {
        return auxiliaryNumStr;
    }

    public void setAuxiliaryNumStr(String auxiliaryNumStr) {
        this.auxiliaryNumStr = auxiliaryNumStr;
    }

    public String getAuxiliaryUnit() {
        return auxiliaryUnit;
    }

    public void setAuxiliaryUnit(String auxiliaryUnit) {
        this.auxiliaryUnit = auxiliaryUnit;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public int getBillAddSubStatus() {
        return billAddSubStatus;
    }

    public void setBillAddSubStatus(int billAddSubStatus) {
        this.billAddSubStatus = billAddSubStatus;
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

    public String getBillCreateTime() {
        return billCreateTime;
    }

    public void setBillCreateTime(String billCreateTime) {
        this.billCreateTime = billCreateTime;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    /**
     * Returns null when no detail ID was set.
     */
    public Long getBillDetailID() {
        return billDetailID;
    }

    public void setBillDetailID(Long billDetailID) {
        this.billDetailID = billDetailID;
    }

    public int getBillDetailStatus() {
        return billDetailStatus;
    }

    public void setBillDetailStatus(int billDetailStatus) {
        this.billDetailStatus = billDetailStatus;
    }

    public String getBillExecuteDate() {
        return billExecuteDate;
    }

    public void setBillExecuteDate(String billExecuteDate) {
        this.billExecuteDate = billExecuteDate;
    }

    public Long getBillID() {
        return billID;
    }

    public void setBillID(Long billID) {
        this.billID = billID;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public int getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(int billStatus) {
        this.billStatus = billStatus;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public Long getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(Long categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns only the stored amount; it is never filled from deliveryNum and deliveryPrice.
     */
    public Double getDeliveryAmount() {
        return deliveryAmount;
    }

    public void setDeliveryAmount(Double deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public String getDeliveryAmountStr() {
        return deliveryAmountStr;
    }

    public void setDeliveryAmountStr(String deliveryAmountStr) {
        this.deliveryAmountStr = deliveryAmountStr;
    }

    public String getDeliveryAuditBy() {
        return deliveryAuditBy;
    }

    public void setDeliveryAuditBy(String deliveryAuditBy) {
        this.deliveryAuditBy = deliveryAuditBy;
    }

    public int getDeliveryAuditStatus() {
        return deliveryAuditStatus;
    }

    public void setDeliveryAuditStatus(int deliveryAuditStatus) {
        this.deliveryAuditStatus = deliveryAuditStatus;
    }

    public String getDeliveryAuditTime() {
        return deliveryAuditTime;
    }

    public void setDeliveryAuditTime(String deliveryAuditTime) {
        this.deliveryAuditTime = deliveryAuditTime;
    }

    public String getDeliveryMobile() {
        return deliveryMobile;
    }

    public void setDeliveryMobile(String deliveryMobile) {
        this.deliveryMobile = deliveryMobile;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public Double getDeliveryNum() {
        return deliveryNum;
    }

    public void setDeliveryNum(Double deliveryNum) {
        this.deliveryNum = deliveryNum;
    }

    /**
     * Returns the text form of deliveryNum as stored, which may differ from getDeliveryNum.
     */
    public String getDeliveryNumStr() {
        return deliveryNumStr;
    }

    public void setDeliveryNumStr(String deliveryNumStr) {
        this.deliveryNumStr = deliveryNumStr;
    }

    public Double getDeliveryPrice() {
        return deliveryPrice;
    }

    public void setDeliveryPrice(Double deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public String getDeliveryPriceStr() {
        return deliveryPriceStr;
    }

    public void setDeliveryPriceStr(String deliveryPriceStr) {
        this.deliveryPriceStr = deliveryPriceStr;
    }

    public Long getDemandID() {
        return demandID;
    }

    public void setDemandID(Long demandID) {
        this.demandID = demandID;
    }

    public String getDemandName() {
        return demandName;
    }

    public void setDemandName(String demandName) {
        this.demandName = demandName;
    }

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    public Long getDistributionID() {
        return distributionID;
    }

    public void setDistributionID(Long distributionID) {
        this.distributionID = distributionID;
    }

    public String getDistributionName() {
        return distributionName;
    }

    public void setDistributionName(String distributionName) {
        this.distributionName = distributionName;
    }

    public Long getFifoID() {
        return fifoID;
    }

    public void setFifoID(Long fifoID) {
        this.fifoID = fifoID;
    }

    public String getGoodsCategoryCode() {
        return goodsCategoryCode;
    }

    public void setGoodsCategoryCode(String goodsCategoryCode) {
        this.goodsCategoryCode = goodsCategoryCode;
    }

    public Long getGoodsCategoryID() {
        return goodsCategoryID;
    }

    public void setGoodsCategoryID(Long goodsCategoryID) {
        this.goodsCategoryID = goodsCategoryID;
    }

    public String getGoodsCategoryName() {
        return goodsCategoryName;
    }

    public void setGoodsCategoryName(String goodsCategoryName) {
        this.goodsCategoryName = goodsCategoryName;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public Long getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(Long goodsID) {
        this.goodsID = goodsID;
    }

    public String getGoodsMnemonicCode() {
        return goodsMnemonicCode;
    }

    public void setGoodsMnemonicCode(String goodsMnemonicCode) {
        this.goodsMnemonicCode = goodsMnemonicCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Double getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(Double goodsNum) {
        this.goodsNum = goodsNum;
    }

    public Long getHouseID() {
        return houseID;
    }

    public void setHouseID(Long houseID) {
        this.houseID = houseID;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    /**
     * Returns the stored inspection amount, null until set.
     */
    public Double getInspectionAmount() {
        return inspectionAmount;
    }

    public void setInspectionAmount(Double inspectionAmount) {
        this.inspectionAmount = inspectionAmount;
    }

    public String getInspectionAmountStr() {
        return inspectionAmountStr;
    }

    public void setInspectionAmountStr(String inspectionAmountStr) {
        this.inspectionAmountStr = inspectionAmountStr;
    }

    /**
     * inspectionAuxiliaryNum and inspectionAuxiliaryNumStr are kept apart from auxiliaryNum;
     * setting one pair leaves the other unchanged.
     */
    public Double getInspectionAuxiliaryNum() {
        return inspectionAuxiliaryNum;
    }

    public void setInspectionAuxiliaryNum(Double inspectionAuxiliaryNum) {
        this.inspectionAuxiliaryNum = inspectionAuxiliaryNum;
    }

    public String getInspectionAuxiliaryNumStr() {
        return inspectionAuxiliaryNumStr;
    }

    public void setInspectionAuxiliaryNumStr(String inspectionAuxiliaryNumStr) {
        this.inspectionAuxiliaryNumStr = inspectionAuxiliaryNumStr;
    }

    public String getInspectionMan() {
        return inspectionMan;
    }

    public void setInspectionMan(String inspectionMan) {
        this.inspectionMan = inspectionMan;
    }

    public Double getInspectionNum() {
        return inspectionNum;
    }

    public void setInspectionNum(Double inspectionNum) {
        this.inspectionNum = inspectionNum;
    }

    public String getInspectionNumStr() {
        return inspectionNumStr;
    }

    public void setInspectionNumStr(String inspectionNumStr) {
        this.inspectionNumStr = inspectionNumStr;
    }

    public Double getInspectionPrice() {
        return inspectionPrice;
    }

    public void setInspectionPrice(Double inspectionPrice) {
        this.inspectionPrice = inspectionPrice;
    }

    public String getInspectionPriceStr() {
        return inspectionPriceStr;
    }

    public void setInspectionPriceStr(String inspectionPriceStr) {
        this.inspectionPriceStr = inspectionPriceStr;
    }

    /**
     * Because this getter starts with get, bean tools treat isImport as the full property name.
     */
    public String getIsImport() {
        return isImport;
    }

    /**
     * Accepts any String, null and empty string included, with no check against a fixed set of
     * values.
     */
    public void setIsImport(String isImport) {
        this.isImport = isImport;
    }

    public String getIsNecessary() {
        return isNecessary;
    }

    public void setIsNecessary(String isNecessary) {
        this.isNecessary = isNecessary;
    }

    public String getIsPrinted() {
        return isPrinted;
    }

    public void setIsPrinted(String isPrinted) {
        this.isPrinted = isPrinted;
    }

    public String getOrderToPurchase() {
        return orderToPurchase;
    }

    public void setOrderToPurchase(String orderToPurchase) {
        this.orderToPurchase = orderToPurchase;
    }

    public String getOrderUnit() {
        return orderUnit;
    }

    public void setOrderUnit(String orderUnit) {
        this.orderUnit = orderUnit;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOriginalBillNo() {
        return originalBillNo;
    }

    public void setOriginalBillNo(String originalBillNo) {
        this.originalBillNo = originalBillNo;
    }

    public Double getPretaxAmount() {
        return pretaxAmount;
    }

    public void setPretaxAmount(Double pretaxAmount) {
        this.pretaxAmount = pretaxAmount;
    }

    public Double getPretaxPrice() {
        return pretaxPrice;
    }

    public void setPretaxPrice(Double pretaxPrice) {
        this.pretaxPrice = pretaxPrice;
    }

    /**
     * Returns the end date text exactly as stored, without comparing it to priceStartDate.
     */
    public String getPriceEndDate() {
        return priceEndDate;
    }

    public void setPriceEndDate(String priceEndDate) {
        this.priceEndDate = priceEndDate;
    }

    public String getPriceStartDate() {
        return priceStartDate;
    }

    public void setPriceStartDate(String priceStartDate) {
        this.priceStartDate = priceStartDate;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public Long getRateID() {
        return rateID;
    }

    public void setRateID(Long rateID) {
        this.rateID = rateID;
    }

    /**
     * Returns the stored rate, which no other getter in this class uses in a calculation.
     */
    public Double getRateValue() {
        return rateValue;
    }

    public void setRateValue(Double rateValue) {
        this.rateValue = rateValue;
    }

    public Double getReferPrice() {
        return referPrice;
    }

    public void setReferPrice(Double referPrice) {
        this.referPrice = referPrice;
    }

    /**
     * Returns the whole stored string; any list inside it is not split here.
     */
    public String getShopIDs() {
        return shopIDs;
    }

    public void setShopIDs(String shopIDs) {
        this.shopIDs = shopIDs;
    }

    public Double getSingleMinOrdered() {
        return singleMinOrdered;
    }

    public void setSingleMinOrdered(Double singleMinOrdered) {
        this.singleMinOrdered = singleMinOrdered;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStandardUnit() {
        return standardUnit;
    }

    public void setStandardUnit(String standardUnit) {
        this.standardUnit = standardUnit;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public Long getSupplierID() {
        return supplierID;
    }

    public void setSupplierID(Long supplierID) {
        this.supplierID = supplierID;
    }

    public String getSupplierIDs() {
        return supplierIDs;
    }

    public void setSupplierIDs(String supplierIDs) {
        this.supplierIDs = supplierIDs;
    }

    public String getSupplierLinkMan() {
        return supplierLinkMan;
    }

    public void setSupplierLinkMan(String supplierLinkMan) {
        this.supplierLinkMan = supplierLinkMan;
    }

    public String getSupplierLinkTel() {
        return supplierLinkTel;
    }

    public void setSupplierLinkTel(String supplierLinkTel) {
        this.supplierLinkTel = supplierLinkTel;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * Returns the stored tax amount, not a value computed from pretaxAmount and rateValue.
     */
    public Double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public Double getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(Double taxPrice) {
        this.taxPrice = taxPrice;
    }

    /**
     * Returns the stored total, null until setTotalPrice is called.
     */
    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Double getTransNum() {
        return transNum;
    }

    public void setTransNum(Double transNum) {
        this.transNum = transNum;
    }

    public Double getUnitper() {
        return unitper;
    }

    public void setUnitper(Double unitper) {
        this.unitper = unitper;
    }

    public Long getVoucherDetailID() {
        return voucherDetailID;
    }

    public void setVoucherDetailID(Long voucherDetailID) {
        this.voucherDetailID = voucherDetailID;
    }

    /**
     * JavaBeans naming exposes this as the property checked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The parameter name differs from the field, so the bare assignment writes the field.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * JavaBeans naming exposes this as the property shelfLife.
     */
    public boolean isShelfLife() {
        return isShelfLife;
    }

    public void setShelfLife(boolean shelfLife) {
        isShelfLife = shelfLife;
    }

    /**
     * JavaBeans naming exposes this as the property batch; it is not linked to batchNumber, which
     * can be set whether this is true or false.
     */
    public boolean isBatch() {
        return isBatch;
    }

    /**
     * Writes the flag only; batchNumber is left as it was.
     */
    public void setBatch(boolean batch) {
        isBatch = batch;
    }
}
