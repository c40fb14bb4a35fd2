/*
 * Holds one line of a voucher being added: goods identity and descriptive fields, a quantity and a
 * balance as doubles, and prices, amounts, tax values and dates as strings. Two static factories
 * start a detail from either a Goods record or a barcode query result. Both copy the same twelve
 * identity and flag fields and leave quantities, prices, demand fields and dates unset.
 * createGoods goes the other way and rebuilds a Goods from a detail. The rest is plain getters and
 * setters plus an edit flag that starts out true.
 */
package com.pelvatix.supplychain.mendianbao.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pelvatix.supplychain.base.model.goods.Goods;

import java.io.Serializable;

/**
 * Implements Serializable, and every field is a String or a primitive, so Java serialization needs
 * nothing more from the field types; isEdit is not transient and is carried too.
 */
public class AddVoucherDetail implements Serializable {
    private String assistUnit;
    private String auxiliaryNum;
    /**
     * balanceNum and goodsNum are primitive doubles, so they read 0.0 until set and cannot express
     * "no value"; neither factory sets them.
     */
    private double balanceNum;
    private String batchNumber;
    private String demandID;
    private String demandName;
    private String demandType;
    private String detailRemark;
    private String goodsCategoryCode;
    /**
     * Primitive longs default to 0; the factories copy the source's category ID and goods ID
     * straight into goodsCategoryID and goodsID.
     */
    private long goodsCategoryID;
    private String goodsCategoryName;
    private String goodsCode;
    private String goodsDesc;
    private long goodsID;
    private String goodsMnemonicCode;
    private String goodsName;
    private double goodsNum;
    private String isBatch;
    private String isShelfLife;
    /**
     * Prices, amounts, rates and taxes are kept as Strings, so they stay null until set and this
     * class does no arithmetic on them; callers must parse them before calculating.
     */
    private String outAmount;
    private String outPrice;
    private String pretaxAmount;
    private String pretaxPrice;
    private String productionDate;
    private String protectDate;
    private String rateValue;
    private String referPrice;
    private String sendAmount;
    private String sendPrice;
    private String standardUnit;
    private String taxAmount;
    private String taxPrice;
    private String taxes;

    @JsonIgnore
    boolean isEdit = true;

    /**
     * Copies twelve fields from the Goods: category ID and name, goods ID, name, code,
     * description, standard and assist units, remark (into detailRemark), mnemonic code, and the
     * batch and shelf-life flags. goodsCategoryCode, quantities, prices, demand fields and dates
     * keep their defaults. A null goods throws NullPointerException at the first getter call.
     */
    public static AddVoucherDetail createAddVoucherDetail(Goods goods) {
        AddVoucherDetail detail = new AddVoucherDetail();
        detail.setGoodsCategoryID(goods.getCategoryID());
        detail.setGoodsCategoryName(goods.getCategoryName());
        detail.setGoodsID(goods.getGoodsID());
        detail.setGoodsName(goods.getGoodsName());
        detail.setGoodsCode(goods.getGoodsCode());
        detail.setGoodsDesc(goods.getGoodsDesc());
        detail.setStandardUnit(goods.getStandardUnit());
        detail.setDetailRemark(goods.getRemark());
        detail.setGoodsMnemonicCode(goods.getGoodsMnemonicCode());
        detail.setAssistUnit(goods.getAssistUnit());
        detail.setIsBatch(goods.getIsBatch());
        detail.setIsShelfLife(goods.getIsShelfLife());
        return detail;
    }

    /**
     * Same twelve-field mapping as the Goods overload, read from a barcode query result. Keep the
     * two overloads in step when a field is added, so a detail looks the same whichever way the
     * goods were found.
     */
    public static AddVoucherDetail createAddVoucherDetail(QueryGoodsByBarcodeRes res) {
        AddVoucherDetail detail = new AddVoucherDetail();
        detail.setGoodsCategoryID(res.getCategoryID());
        detail.setGoodsCategoryName(res.getCategoryName());
        detail.setGoodsID(res.getGoodsID());
        detail.setGoodsName(res.getGoodsName());
        detail.setGoodsCode(res.getGoodsCode());
        detail.setGoodsDesc(res.getGoodsDesc());
        detail.setStandardUnit(res.getStandardUnit());
        detail.setDetailRemark(res.getRemark());
        detail.setGoodsMnemonicCode(res.getGoodsMnemonicCode());
        detail.setAssistUnit(res.getAssistUnit());
        detail.setIsBatch(res.getIsBatch());
        detail.setIsShelfLife(res.getIsShelfLife());
        return detail;
    }

    /**
     * Reverse mapping: the twelve shared fields plus productionDate, batchNumber and auxiliaryNum.
     * So Goods → detail → Goods keeps the twelve fields, but the three extra fields come back only
     * if they were set on the detail after it was created, because createAddVoucherDetail never
     * copies them in. Quantities, prices and goodsCategoryCode are not carried over to the Goods.
     */
    public static Goods createGoods(AddVoucherDetail detail) {
        Goods goods = new Goods();
        goods.setCategoryID(detail.getGoodsCategoryID());
        goods.setCategoryName(detail.getGoodsCategoryName());
        goods.setGoodsID(detail.getGoodsID());
        goods.setGoodsName(detail.getGoodsName());
        goods.setGoodsCode(detail.getGoodsCode());
        goods.setGoodsDesc(detail.getGoodsDesc());
        goods.setStandardUnit(detail.getStandardUnit());
        // detailRemark goes back into the Goods remark, mirroring how the factories fill it.
        goods.setRemark(detail.getDetailRemark());
        goods.setGoodsMnemonicCode(detail.getGoodsMnemonicCode());
        goods.setAssistUnit(detail.getAssistUnit());
        goods.setIsBatch(detail.getIsBatch());
        goods.setIsShelfLife(detail.getIsShelfLife());
        goods.setProductionDate(detail.getProductionDate());
        goods.setBatchNumber(detail.getBatchNumber());
        goods.setAuxiliaryNum(detail.getAuxiliaryNum());
        return goods;
    }

    public String getAssistUnit() {
        return assistUnit;
    }

    public String getAuxiliaryNum() {
        return auxiliaryNum;
    }

    public double getBalanceNum() {
        return balanceNum;
    }

    public String getBatchNumber() {
        return batchNumber;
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

    public String getDetailRemark() {
        return detailRemark;
    }

    public String getGoodsCategoryCode() {
        return goodsCategoryCode;
    }

    public long getGoodsCategoryID() {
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

    public long getGoodsID() {
        return goodsID;
    }

    public String getGoodsMnemonicCode() {
        return goodsMnemonicCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getGoodsNum() {
        return goodsNum;
    }

    public String getIsBatch() {
        return isBatch;
    }

    public String getIsShelfLife() {
        return isShelfLife;
    }

    public String getOutAmount() {
        return outAmount;
    }

    public String getOutPrice() {
        return outPrice;
    }

    public String getPretaxAmount() {
        return pretaxAmount;
    }

    public String getPretaxPrice() {
        return pretaxPrice;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public String getProtectDate() {
        return protectDate;
    }

    public String getRateValue() {
        return rateValue;
    }

    public String getReferPrice() {
        return referPrice;
    }

    public String getSendAmount() {
        return sendAmount;
    }

    public String getSendPrice() {
        return sendPrice;
    }

    public String getStandardUnit() {
        return standardUnit;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public String getTaxPrice() {
        return taxPrice;
    }

    public String getTaxes() {
        return taxes;
    }

    /**
     * The boolean getter is named isEdit and the setter is named setEdit, so bean tools see a
     * property called edit rather than isEdit.
     */
    public boolean isEdit() {
        return isEdit;
    }

    public void setAssistUnit(String assistUnit) {
        this.assistUnit = assistUnit;
    }

    public void setAuxiliaryNum(String auxiliaryNum) {
        this.auxiliaryNum = auxiliaryNum;
    }

    /**
     * Stores any double as given, including negatives or NaN; no range check is done here.
     */
    public void setBalanceNum(double balanceNum) {
        this.balanceNum = balanceNum;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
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

    public void setDetailRemark(String detailRemark) {
        this.detailRemark = detailRemark;
    }

    /**
     * Sets the flag read by isEdit(); neither factory calls this, so details stay editable until a
     * caller changes them.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setGoodsCategoryCode(String goodsCategoryCode) {
        this.goodsCategoryCode = goodsCategoryCode;
    }

    public void setGoodsCategoryID(long goodsCategoryID) {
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

    public void setGoodsID(long goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsMnemonicCode(String goodsMnemonicCode) {
        this.goodsMnemonicCode = goodsMnemonicCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Stores any double unchecked; goodsNum is not related to balanceNum or to any amount field in
     * this class.
     */
    public void setGoodsNum(double goodsNum) {
        this.goodsNum = goodsNum;
    }

    /**
     * isBatch and isShelfLife are String flags copied as-is by the factories and createGoods;
     * their values are not checked here.
     */
    public void setIsBatch(String isBatch) {
        this.isBatch = isBatch;
    }

    public void setIsShelfLife(String isShelfLife) {
        this.isShelfLife = isShelfLife;
    }

    public void setOutAmount(String outAmount) {
        this.outAmount = outAmount;
    }

    public void setOutPrice(String outPrice) {
        this.outPrice = outPrice;
    }

    public void setPretaxAmount(String pretaxAmount) {
        this.pretaxAmount = pretaxAmount;
    }

    public void setPretaxPrice(String pretaxPrice) {
        this.pretaxPrice = pretaxPrice;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public void setProtectDate(String protectDate) {
        this.protectDate = protectDate;
    }

    public void setRateValue(String rateValue) {
        this.rateValue = rateValue;
    }

    public void setReferPrice(String referPrice) {
        this.referPrice = referPrice;
    }

    public void setSendAmount(String sendAmount) {
        this.sendAmount = sendAmount;
    }

    public void setSendPrice(String sendPrice) {
        this.sendPrice = sendPrice;
    }

    public void setStandardUnit(String standardUnit) {
        this.standardUnit = standardUnit;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTaxPrice(String taxPrice) {
        this.taxPrice = taxPrice;
    }

    /**
     * taxes is stored as given; it is not derived here from taxPrice, taxAmount or rateValue.
     */
    public void setTaxes(String taxes) {
        this.taxes = taxes;
    }
}
