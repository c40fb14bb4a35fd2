/*
 * Holds one price entry, with a flag saying whether pricing rules exist, the rule text, and names
 * and IDs for goods, supplier, house and demand, and sends it between Android components as a
 * Parcel. Every field is a String except existRules, which is a nullable Boolean. The Parcel
 * constructor and writeToParcel handle the 26 fields in one fixed order, starting with existRules
 * and ending with agentRules. CREATOR connects Android's unparceling to that constructor. The
 * getters and setters only store and return values; they do no parsing or checking.
 */
package com.pelvatix.supplychain.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DistributionPricesRes implements Parcelable {

    /**
     * 是否存在分级定价规则  //  true 存在规则  false 无规则
     */
    private Boolean existRules;
    /**
     * Prices, rates and IDs are kept as Strings exactly as set. Any arithmetic on them needs
     * explicit parsing by the caller, who must handle null and non-numeric text.
     */
    private String allotID;
    private String allotName;
    private String referPrice;
    private String rateValue;
    private String houseName;
    private String demandName;
    private String price;
    private String billDetailID;
    private String goodsName;
    private String supplierName;
    private String assistUnit;
    private String houseID;
    private String supplierID;
    private String upperDemandID;
    private String prePrice;
    private String goodsID;
    private String rateID;
    private String upperDemandName;
    private String referPremiumPrice;
    private String demandID;
    private String supplierLinkMan;
    private String supplierLinkTel;
    private String unitper;
    private String taxPrice;
    /**
     * 分级定价规则
     */
    private String agentRules;

    public DistributionPricesRes() {
    }

    /**
     * Reads existRules with readValue so that a null written by writeValue comes back as null, not
     * false, and then reads the 25 strings in writeToParcel's order. A Parcel has no field names,
     * so a field added, removed or moved on only one side shifts every later value; for example,
     * allotName would then receive referPrice's text.
     */
    protected DistributionPricesRes(Parcel in) {
        this.existRules = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.allotID = in.readString();
        this.allotName = in.readString();
        this.referPrice = in.readString();
        this.rateValue = in.readString();
        this.houseName = in.readString();
        this.demandName = in.readString();
        this.price = in.readString();
        this.billDetailID = in.readString();
        this.goodsName = in.readString();
        this.supplierName = in.readString();
        this.assistUnit = in.readString();
        this.houseID = in.readString();
        this.supplierID = in.readString();
        this.upperDemandID = in.readString();
        this.prePrice = in.readString();
        this.goodsID = in.readString();
        this.rateID = in.readString();
        this.upperDemandName = in.readString();
        this.referPremiumPrice = in.readString();
        this.demandID = in.readString();
        this.supplierLinkMan = in.readString();
        this.supplierLinkTel = in.readString();
        this.unitper = in.readString();
        this.taxPrice = in.readString();
        this.agentRules = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild the object, so its name and public
     * static final modifiers must stay as they are. newArray only allocates an array of nulls of
     * the requested size.
     */
    public static final Creator<DistributionPricesRes> CREATOR = new Creator<DistributionPricesRes>() {
        @Override
        public DistributionPricesRes createFromParcel(Parcel in) {
            return new DistributionPricesRes(in);
        }

        @Override
        public DistributionPricesRes[] newArray(int size) {
            return new DistributionPricesRes[size];
        }
    };

    public String getAgentRules() {
        return agentRules;
    }

    public void setAgentRules(String agentRules) {
        this.agentRules = agentRules;
    }

    /**
     * Returns the boxed value, which is null when it was never set. Using it directly in an if
     * statement, or assigning it to a primitive boolean, unboxes it and throws
     * NullPointerException in that case.
     */
    public Boolean getExistRules() {
        return existRules;
    }

    public void setExistRules(Boolean existRules) {
        this.existRules = existRules;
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

    public String getReferPrice() {
        return referPrice;
    }

    public void setReferPrice(String referPrice) {
        this.referPrice = referPrice;
    }

    public String getRateValue() {
        return rateValue;
    }

    public void setRateValue(String rateValue) {
        this.rateValue = rateValue;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getDemandName() {
        return demandName;
    }

    public void setDemandName(String demandName) {
        this.demandName = demandName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBillDetailID() {
        return billDetailID;
    }

    public void setBillDetailID(String billDetailID) {
        this.billDetailID = billDetailID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getAssistUnit() {
        return assistUnit;
    }

    public void setAssistUnit(String assistUnit) {
        this.assistUnit = assistUnit;
    }

    public String getHouseID() {
        return houseID;
    }

    public void setHouseID(String houseID) {
        this.houseID = houseID;
    }

    public String getSupplierID() {
        return supplierID;
    }

    public void setSupplierID(String supplierID) {
        this.supplierID = supplierID;
    }

    public String getUpperDemandID() {
        return upperDemandID;
    }

    public void setUpperDemandID(String upperDemandID) {
        this.upperDemandID = upperDemandID;
    }

    public String getPrePrice() {
        return prePrice;
    }

    public void setPrePrice(String prePrice) {
        this.prePrice = prePrice;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public String getRateID() {
        return rateID;
    }

    public void setRateID(String rateID) {
        this.rateID = rateID;
    }

    public String getUpperDemandName() {
        return upperDemandName;
    }

    public void setUpperDemandName(String upperDemandName) {
        this.upperDemandName = upperDemandName;
    }

    public String getReferPremiumPrice() {
        return referPremiumPrice;
    }

    public void setReferPremiumPrice(String referPremiumPrice) {
        this.referPremiumPrice = referPremiumPrice;
    }

    public String getDemandID() {
        return demandID;
    }

    public void setDemandID(String demandID) {
        this.demandID = demandID;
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

    public String getUnitper() {
        return unitper;
    }

    public void setUnitper(String unitper) {
        this.unitper = unitper;
    }

    public String getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(String taxPrice) {
        this.taxPrice = taxPrice;
    }

    /**
     * Zero means the parcel carries no file descriptors, which fits because every field is a
     * Boolean or a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so the reader has to use readValue and cast to
        // Boolean, as the constructor does.
        dest.writeValue(this.existRules);
        dest.writeString(this.allotID);
        dest.writeString(this.allotName);
        dest.writeString(this.referPrice);
        dest.writeString(this.rateValue);
        dest.writeString(this.houseName);
        dest.writeString(this.demandName);
        dest.writeString(this.price);
        dest.writeString(this.billDetailID);
        dest.writeString(this.goodsName);
        dest.writeString(this.supplierName);
        dest.writeString(this.assistUnit);
        dest.writeString(this.houseID);
        dest.writeString(this.supplierID);
        dest.writeString(this.upperDemandID);
        dest.writeString(this.prePrice);
        dest.writeString(this.goodsID);
        dest.writeString(this.rateID);
        dest.writeString(this.upperDemandName);
        dest.writeString(this.referPremiumPrice);
        dest.writeString(this.demandID);
        dest.writeString(this.supplierLinkMan);
        dest.writeString(this.supplierLinkTel);
        dest.writeString(this.unitper);
        dest.writeString(this.taxPrice);
        // agentRules is written last and read last. A new field appended after it has to be added
        // at the same position in the constructor.
        dest.writeString(this.agentRules);
    }
}
