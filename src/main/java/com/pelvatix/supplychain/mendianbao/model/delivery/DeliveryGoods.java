/*
 * Carries one goods line as a mutable bean, with IDs and names for goods, category, house,
 * supplier, allot and demand parties, several groups of quantity, price and amount figures, and
 * voucher header fields. No method computes or checks anything: each getter returns its field and
 * each setter replaces it. Boxed Long and Double fields read as null until set, and int and
 * boolean fields default to 0 or false. The exceptions are isEnabled, which starts true, and
 * standardNum, which starts at 0.
 */
package com.pelvatix.supplychain.mendianbao.model.delivery;

public class DeliveryGoods {
    /**
     * allotID and demandID share names with fields of AddDeliveryBill in this package, but nothing
     * here copies values between the two types.
     */
    private Long allotID;
    private String allotName;
    private String assistUnit;
    /**
     * This is a boxed Double, so it is null until set. Assigning getAuxiliaryNum() to a primitive
     * double before any set throws NullPointerException.
     */
    private Double auxiliaryNum;
    private String batchNumber;
    private Long billDetailID;

    /**
     * The check-prefixed figures (amount, auxiliary count, count, price) are held separately from
     * the out, send, pretax and tax groups below. Nothing here keeps any group consistent with
     * another, so a setter on one never updates the others.
     */
    private Double checkAmount;
    private Double checkAuxiliaryNum;
    private Double checkNum;
    private Double checkPrice;
    private String createBy;
    /**
     * This is stored as a String, as are productionDate and voucherDate, and no parsing or format
     * check takes place here.
     */
    private String createTime;
    private Long demandID;
    private String demandName;
    /**
     * detailID holds one Long, while detailIDs holds a String whose contents are never split or
     * checked here. The two are independent, and setting one does not touch the other.
     */
    private Long detailID;
    private String detailIDs;
    private String detailRemark;
    private Long fifoID;
    private String goodsCategoryCode;
    private Long goodsCategoryID;
    private String goodsCategoryName;
    private String goodsCode;
    private String goodsDesc;
    private Long goodsID;
    private String goodsMnemonicCode;
    private String goodsName;
    private Double goodsNum;
    private Long groupID;
    private Long houseID;
    private String houseName;
    /**
     * Like isShelfLife, isSelect and isEnabled, this field name starts with "is", but its
     * accessors are isBatch and setBatch. Under the JavaBeans naming rule the property is
     * therefore "batch", and a tool that binds by bean properties would use that name.
     */
    private boolean isBatch;
    private boolean isShelfLife;
    private String itemCode;
    private String itemName;
    /**
     * The out figures are plain stored values. For example, after setting outPrice to 2.5, reading
     * outAmount gives whatever was last set for it, or null, never a product.
     */
    private Double outAmount;
    private Double outPrice;
    private Double outRemainHelperNumber;
    private Double outRemainNumber;
    /**
     * payType, voucherStatus and voucherType are primitive ints, so a fresh object reports 0 for
     * each. That default cannot be told apart from an explicit set to 0.
     */
    private int payType;
    private Double pretaxAmount;
    private Double pretaxPrice;
    private String productionDate;
    private String purchaseNo;
    private Double purchaseNum;
    /**
     * rateValue sits beside the pretax and tax price and amount fields, but none of those four is
     * derived from it here. All five must be set by the caller.
     */
    private Double rateValue;
    /**
     * The related voucher detail IDs are kept in one String, as with detailIDs, and are never
     * parsed into separate IDs.
     */
    private String relatedVoucherDetailIDs;
    private String relatedVoucherNo;
    private Double sendAmount;
    private Double sendPrice;
    private String standardUnit;
    private Long supplierID;
    private String supplierName;
    private Double taxAmount;
    private Double taxPrice;
    private Double totalPrice;
    private String voucherDate;
    private Long voucherID;
    private int voucherStatus;
    private String voucherNo;
    private String voucherRemark;
    private int voucherType;

    /**
     * These three fields are the only ones given initial values. isSelect starts false, matching
     * the default, while standardNum starts non-null and isEnabled starts true.
     */
    private boolean isSelect = false;
    private Double standardNum = 0d;//标准数量
    private boolean isEnabled = true;//是否可用
    public Long getAllotID() {
        return allotID;
    }

    public String getAllotName() {
        return allotName;
    }

    public String getAssistUnit() {
        return assistUnit;
    }

    public Double getAuxiliaryNum() {
        return auxiliaryNum;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public Long getBillDetailID() {
        return billDetailID;
    }

    public Double getCheckAmount() {
        return checkAmount;
    }

    public Double getCheckAuxiliaryNum() {
        return checkAuxiliaryNum;
    }

    public Double getCheckNum() {
        return checkNum;
    }

    public Double getCheckPrice() {
        return checkPrice;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Long getDemandID() {
        return demandID;
    }

    public String getDemandName() {
        return demandName;
    }

    public Long getDetailID() {
        return detailID;
    }

    public String getDetailIDs() {
        return detailIDs;
    }

    public String getDetailRemark() {
        return detailRemark;
    }

    public Long getFifoID() {
        return fifoID;
    }

    public String getGoodsCategoryCode() {
        return goodsCategoryCode;
    }

    public Long getGoodsCategoryID() {
        return goodsCategoryID;
    }

    public String getGoodsCategoryName() {
        return goodsCategoryName;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public Long getGoodsID() {
        return goodsID;
    }

    public String getGoodsMnemonicCode() {
        return goodsMnemonicCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Double getGoodsNum() {
        return goodsNum;
    }

    public Long getGroupID() {
        return groupID;
    }

    public Long getHouseID() {
        return houseID;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public Double getOutAmount() {
        return outAmount;
    }

    public Double getOutPrice() {
        return outPrice;
    }

    public Double getOutRemainHelperNumber() {
        return outRemainHelperNumber;
    }

    public Double getOutRemainNumber() {
        return outRemainNumber;
    }

    public int getPayType() {
        return payType;
    }

    public Double getPretaxAmount() {
        return pretaxAmount;
    }

    public Double getPretaxPrice() {
        return pretaxPrice;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public String getPurchaseNo() {
        return purchaseNo;
    }

    public Double getPurchaseNum() {
        return purchaseNum;
    }

    public Double getRateValue() {
        return rateValue;
    }

    public String getRelatedVoucherDetailIDs() {
        return relatedVoucherDetailIDs;
    }

    public String getRelatedVoucherNo() {
        return relatedVoucherNo;
    }

    public Double getSendAmount() {
        return sendAmount;
    }

    public Double getSendPrice() {
        return sendPrice;
    }

    /**
     * Because the field starts at 0d, this returns 0.0 rather than null on a new object. Unboxing
     * it does not throw until setStandardNum(null) has been called.
     */
    public Double getStandardNum() {
        return standardNum;
    }

    public String getStandardUnit() {
        return standardUnit;
    }

    public Long getSupplierID() {
        return supplierID;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public Double getTaxAmount() {
        return taxAmount;
    }

    public Double getTaxPrice() {
        return taxPrice;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public String getVoucherDate() {
        return voucherDate;
    }

    public Long getVoucherID() {
        return voucherID;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public String getVoucherRemark() {
        return voucherRemark;
    }

    public int getVoucherStatus() {
        return voucherStatus;
    }

    public int getVoucherType() {
        return voucherType;
    }

    public boolean isBatch() {
        return isBatch;
    }

    /**
     * Returns true for a new instance because the field starts true; only setEnabled(false) turns
     * it off.
     */
    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Reads the selection flag, which is false on a new instance. This class changes it only
     * through setSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public boolean isShelfLife() {
        return isShelfLife;
    }

    public void setAllotID(Long allotID) {
        this.allotID = allotID;
    }

    public void setAllotName(String allotName) {
        this.allotName = allotName;
    }

    public void setAssistUnit(String assistUnit) {
        this.assistUnit = assistUnit;
    }

    public void setAuxiliaryNum(Double auxiliaryNum) {
        this.auxiliaryNum = auxiliaryNum;
    }

    /**
     * The assignment needs no "this." because the parameter name batch differs from the field name
     * isBatch, so the field is not shadowed.
     */
    public void setBatch(boolean batch) {
        isBatch = batch;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public void setBillDetailID(Long billDetailID) {
        this.billDetailID = billDetailID;
    }

    public void setCheckAmount(Double checkAmount) {
        this.checkAmount = checkAmount;
    }

    public void setCheckAuxiliaryNum(Double checkAuxiliaryNum) {
        this.checkAuxiliaryNum = checkAuxiliaryNum;
    }

    public void setCheckNum(Double checkNum) {
        this.checkNum = checkNum;
    }

    public void setCheckPrice(Double checkPrice) {
        this.checkPrice = checkPrice;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDemandID(Long demandID) {
        this.demandID = demandID;
    }

    public void setDemandName(String demandName) {
        this.demandName = demandName;
    }

    public void setDetailID(Long detailID) {
        this.detailID = detailID;
    }

    public void setDetailIDs(String detailIDs) {
        this.detailIDs = detailIDs;
    }

    public void setDetailRemark(String detailRemark) {
        this.detailRemark = detailRemark;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setFifoID(Long fifoID) {
        this.fifoID = fifoID;
    }

    public void setGoodsCategoryCode(String goodsCategoryCode) {
        this.goodsCategoryCode = goodsCategoryCode;
    }

    public void setGoodsCategoryID(Long goodsCategoryID) {
        this.goodsCategoryID = goodsCategoryID;
    }

    public void setGoodsCategoryName(String goodsCategoryName) {
        this.goodsCategoryName = goodsCategoryName;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsID(Long goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsMnemonicCode(String goodsMnemonicCode) {
        this.goodsMnemonicCode = goodsMnemonicCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Replaces goodsNum only. No related figure such as an amount or standardNum is recomputed, so
     * any figure meant to follow it needs its own setter call.
     */
    public void setGoodsNum(Double goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }

    public void setHouseID(Long houseID) {
        this.houseID = houseID;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setOutAmount(Double outAmount) {
        this.outAmount = outAmount;
    }

    public void setOutPrice(Double outPrice) {
        this.outPrice = outPrice;
    }

    public void setOutRemainHelperNumber(Double outRemainHelperNumber) {
        this.outRemainHelperNumber = outRemainHelperNumber;
    }

    public void setOutRemainNumber(Double outRemainNumber) {
        this.outRemainNumber = outRemainNumber;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPretaxAmount(Double pretaxAmount) {
        this.pretaxAmount = pretaxAmount;
    }

    public void setPretaxPrice(Double pretaxPrice) {
        this.pretaxPrice = pretaxPrice;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public void setPurchaseNo(String purchaseNo) {
        this.purchaseNo = purchaseNo;
    }

    public void setPurchaseNum(Double purchaseNum) {
        this.purchaseNum = purchaseNum;
    }

    public void setRateValue(Double rateValue) {
        this.rateValue = rateValue;
    }

    public void setRelatedVoucherDetailIDs(String relatedVoucherDetailIDs) {
        this.relatedVoucherDetailIDs = relatedVoucherDetailIDs;
    }

    public void setRelatedVoucherNo(String relatedVoucherNo) {
        this.relatedVoucherNo = relatedVoucherNo;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSendAmount(Double sendAmount) {
        this.sendAmount = sendAmount;
    }

    public void setSendPrice(Double sendPrice) {
        this.sendPrice = sendPrice;
    }

    public void setShelfLife(boolean shelfLife) {
        isShelfLife = shelfLife;
    }

    /**
     * This accepts null, which replaces the initial 0d and makes getStandardNum return null
     * afterwards.
     */
    public void setStandardNum(Double standardNum) {
        this.standardNum = standardNum;
    }

    public void setStandardUnit(String standardUnit) {
        this.standardUnit = standardUnit;
    }

    public void setSupplierID(Long supplierID) {
        this.supplierID = supplierID;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTaxPrice(Double taxPrice) {
        this.taxPrice = taxPrice;
    }

    /**
     * totalPrice is set on its own. For example, with sendPrice 3.0 and goodsNum 4.0 already set,
     * totalPrice stays null rather than becoming 12.0, because no setter multiplies.
     */
    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setVoucherDate(String voucherDate) {
        this.voucherDate = voucherDate;
    }

    public void setVoucherID(Long voucherID) {
        this.voucherID = voucherID;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public void setVoucherRemark(String voucherRemark) {
        this.voucherRemark = voucherRemark;
    }

    /**
     * Any int is accepted; no range or allowed set of statuses is checked.
     */
    public void setVoucherStatus(int voucherStatus) {
        this.voucherStatus = voucherStatus;
    }

    public void setVoucherType(int voucherType) {
        this.voucherType = voucherType;
    }

}
