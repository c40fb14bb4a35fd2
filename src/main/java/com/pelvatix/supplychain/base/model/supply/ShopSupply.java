/*
 * Plain holder for one supplier of a shop, with no logic. It implements Serializable, so a whole
 * object can go through Java serialization, for example in a Bundle. Field types are mixed:
 * supplierID is a boxed Long that can be null, while the other IDs are primitive longs that read 0
 * when unset. Several flags and codes are ints and others text, so each must be read in its own
 * form.
 */
package com.pelvatix.supplychain.base.model.supply;

import java.io.Serializable;

/**
 * A supplier of the shop: supplierType 24 supplier, 4 distribution centre, 14 third party.
 */
public class ShopSupply implements Serializable {
    /**
     * Boxed and the only nullable ID here; unboxing it into a long throws NullPointerException
     * when it is null.
     */
    private Long supplierID;
    private String supplierName;
    private String supplierCode;
    /**
     * Any int is kept as is; nothing here rejects a value outside the three listed codes.
     */
    private int supplierType;
    /**
     * Primitive, so an unset value reads as 0, unlike supplierID.
     */
    private long suppliercID;
    private String categoryName;
    private long groupID;
    private long demandID;
    private String demandName;
    /**
     * Together with demandID, the same pair that Demand holds, so a Demand can be filled from
     * these two fields.
     */
    private int demandType;
    /**
     * Text, held apart from the int supplierType; nothing keeps the two in step.
     */
    private String type;
    /**
     * Int flags; an unset value reads as 0, which can't be told apart from a real 0 here.
     */
    private int isActive;
    private int isSupply;
    private String linkMan;
    private String linkManTel;
    private String linkManEmail;
    private String plateSupplierKey;
    private String acctperiodType;
    private String endTime;
    private String bankName;
    /**
     * Text, so leading zeros and long digit runs are kept exactly, which a numeric type would
     * lose.
     */
    private String bankNo;
    private String rateName;
    /**
     * Kept as text like bankNo, for the same reason.
     */
    private String rateNo;
    private String supplierMnemonicCode;

    public Long getSupplierID() {
        return supplierID;
    }

    public void setSupplierID(Long supplierID) {
        this.supplierID = supplierID;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public int getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(int supplierType) {
        this.supplierType = supplierType;
    }

    public long getSuppliercID() {
        return suppliercID;
    }

    public void setSuppliercID(long suppliercID) {
        this.suppliercID = suppliercID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public long getDemandID() {
        return demandID;
    }

    public void setDemandID(long demandID) {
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public int getIsSupply() {
        return isSupply;
    }

    public void setIsSupply(int isSupply) {
        this.isSupply = isSupply;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getLinkManTel() {
        return linkManTel;
    }

    public void setLinkManTel(String linkManTel) {
        this.linkManTel = linkManTel;
    }

    public String getLinkManEmail() {
        return linkManEmail;
    }

    public void setLinkManEmail(String linkManEmail) {
        this.linkManEmail = linkManEmail;
    }

    public String getPlateSupplierKey() {
        return plateSupplierKey;
    }

    public void setPlateSupplierKey(String plateSupplierKey) {
        this.plateSupplierKey = plateSupplierKey;
    }

    public String getAcctperiodType() {
        return acctperiodType;
    }

    public void setAcctperiodType(String acctperiodType) {
        this.acctperiodType = acctperiodType;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getRateName() {
        return rateName;
    }

    public void setRateName(String rateName) {
        this.rateName = rateName;
    }

    public String getRateNo() {
        return rateNo;
    }

    public void setRateNo(String rateNo) {
        this.rateNo = rateNo;
    }

    public String getSupplierMnemonicCode() {
        return supplierMnemonicCode;
    }

    public void setSupplierMnemonicCode(String supplierMnemonicCode) {
        this.supplierMnemonicCode = supplierMnemonicCode;
    }
}
