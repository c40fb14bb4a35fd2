/*
 * Holds one line of a board bill and can be written to and rebuilt from an Android Parcel, so it
 * can travel between screens in an Intent or Bundle. writeToParcel and the Parcel constructor
 * mirror each other: they must handle the same fields in the same order with the same types, or
 * values land in the wrong fields. Quantities come in purchase, standard and auxiliary units, with
 * unitper linking the first two.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A line of a board bill; passed to the line detail screen.
 */
public class QueryBillDetailByBillIDRes implements Parcelable {

    /**
     * The line id is a long while billID is a String, so the parcel writes them with writeLong and
     * writeString respectively.
     */
    private long billDetailID;
    private String billID;
    private String goodsName;
    private String goodsDesc;
    private String houseName;
    /**
     * Three unit names. unitper converts purchase units to standard units, and no factor for the
     * auxiliary unit is held here.
     */
    private String purchaseUnit;
    private String standardUnit;
    private String auxiliaryUnit;
    // standard units per purchase unit
    private double unitper;
    /**
     * goodsNum and the two adjustment quantities are stored independently. With unitper 12, an
     * adjustmentPurchaseNum of 2 should match an adjustmentNum of 24, yet no setter derives one
     * from the other.
     */
    private double goodsNum;
    // adjusted quantity in purchase units
    private double adjustmentPurchaseNum;
    // adjusted quantity in standard units
    private double adjustmentNum;
    /**
     * transNum, auxiliaryNum and stockNum are plain doubles; no unit conversion or check is
     * applied to them here.
     */
    private double transNum;
    private double auxiliaryNum;
    private double stockNum;
    /**
     * The prices are doubles, but referPrice is a String, so it goes through writeString and
     * readString rather than the double calls.
     */
    private double taxPrice;
    private double adjustmentPrice;
    private double taxAmount;
    private double inspectionPrice;
    private String referPrice;
    // "1" direct delivery, otherwise out of the warehouse
    private String agentRules;
    private String supplierID;
    private String supplierName;
    /**
     * A flag kept as a String; this class gives it no meaning and accepts any text.
     */
    private String forceChange;
    // yyyyMMdd
    private String billExecuteDate;
    private String detailRemark;

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor, which plain new calls and reflection-based JSON mappers use.
     */
    public QueryBillDetailByBillIDRes() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel data carries no
     * field names, so any mismatch silently shifts values. The constructor is protected, so code
     * outside the package reaches it through CREATOR.
     */
    protected QueryBillDetailByBillIDRes(Parcel in) {
        billDetailID = in.readLong();
        billID = in.readString();
        goodsName = in.readString();
        goodsDesc = in.readString();
        houseName = in.readString();
        purchaseUnit = in.readString();
        standardUnit = in.readString();
        auxiliaryUnit = in.readString();
        // Eleven doubles are read in a row. Swapping, say, unitper and goodsNum here but not in
        // writeToParcel throws nothing; it just exchanges their values.
        unitper = in.readDouble();
        goodsNum = in.readDouble();
        adjustmentPurchaseNum = in.readDouble();
        adjustmentNum = in.readDouble();
        transNum = in.readDouble();
        auxiliaryNum = in.readDouble();
        stockNum = in.readDouble();
        taxPrice = in.readDouble();
        adjustmentPrice = in.readDouble();
        taxAmount = in.readDouble();
        inspectionPrice = in.readDouble();
        // readString returns null where writeString wrote a null, so empty text fields survive the
        // round trip.
        referPrice = in.readString();
        agentRules = in.readString();
        supplierID = in.readString();
        supplierName = in.readString();
        forceChange = in.readString();
        billExecuteDate = in.readString();
        detailRemark = in.readString();
    }

    /**
     * Android looks this field up by the exact name CREATOR when unparcelling, so it must stay
     * public, static and final under that name.
     */
    public static final Creator<QueryBillDetailByBillIDRes> CREATOR = new Creator<QueryBillDetailByBillIDRes>() {
        @Override
        public QueryBillDetailByBillIDRes createFromParcel(Parcel in) {
            return new QueryBillDetailByBillIDRes(in);
        }

        @Override
        public QueryBillDetailByBillIDRes[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new QueryBillDetailByBillIDRes[size];
        }
    };

    public long getBillDetailID() {
        return billDetailID;
    }

    public void setBillDetailID(long billDetailID) {
        this.billDetailID = billDetailID;
    }

    public String getBillID() {
        return billID;
    }

    public void setBillID(String billID) {
        this.billID = billID;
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

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getPurchaseUnit() {
        return purchaseUnit;
    }

    public void setPurchaseUnit(String purchaseUnit) {
        this.purchaseUnit = purchaseUnit;
    }

    public String getStandardUnit() {
        return standardUnit;
    }

    public void setStandardUnit(String standardUnit) {
        this.standardUnit = standardUnit;
    }

    public String getAuxiliaryUnit() {
        return auxiliaryUnit;
    }

    public void setAuxiliaryUnit(String auxiliaryUnit) {
        this.auxiliaryUnit = auxiliaryUnit;
    }

    public double getUnitper() {
        return unitper;
    }

    public void setUnitper(double unitper) {
        this.unitper = unitper;
    }

    public double getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(double goodsNum) {
        this.goodsNum = goodsNum;
    }

    public double getAdjustmentPurchaseNum() {
        return adjustmentPurchaseNum;
    }

    public void setAdjustmentPurchaseNum(double adjustmentPurchaseNum) {
        this.adjustmentPurchaseNum = adjustmentPurchaseNum;
    }

    public double getAdjustmentNum() {
        return adjustmentNum;
    }

    public void setAdjustmentNum(double adjustmentNum) {
        this.adjustmentNum = adjustmentNum;
    }

    public double getTransNum() {
        return transNum;
    }

    public void setTransNum(double transNum) {
        this.transNum = transNum;
    }

    public double getAuxiliaryNum() {
        return auxiliaryNum;
    }

    public void setAuxiliaryNum(double auxiliaryNum) {
        this.auxiliaryNum = auxiliaryNum;
    }

    public double getStockNum() {
        return stockNum;
    }

    public void setStockNum(double stockNum) {
        this.stockNum = stockNum;
    }

    public double getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(double taxPrice) {
        this.taxPrice = taxPrice;
    }

    public double getAdjustmentPrice() {
        return adjustmentPrice;
    }

    public void setAdjustmentPrice(double adjustmentPrice) {
        this.adjustmentPrice = adjustmentPrice;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getInspectionPrice() {
        return inspectionPrice;
    }

    public void setInspectionPrice(double inspectionPrice) {
        this.inspectionPrice = inspectionPrice;
    }

    public String getReferPrice() {
        return referPrice;
    }

    public void setReferPrice(String referPrice) {
        this.referPrice = referPrice;
    }

    public String getAgentRules() {
        return agentRules;
    }

    public void setAgentRules(String agentRules) {
        this.agentRules = agentRules;
    }

    public String getSupplierID() {
        return supplierID;
    }

    public void setSupplierID(String supplierID) {
        this.supplierID = supplierID;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getForceChange() {
        return forceChange;
    }

    public void setForceChange(String forceChange) {
        this.forceChange = forceChange;
    }

    public String getBillExecuteDate() {
        return billExecuteDate;
    }

    public void setBillExecuteDate(String billExecuteDate) {
        this.billExecuteDate = billExecuteDate;
    }

    public String getDetailRemark() {
        return detailRemark;
    }

    public void setDetailRemark(String detailRemark) {
        this.detailRemark = detailRemark;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors, and none of these
        // fields holds one.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field, so a new field needs
        // a write here and a read there at the same position. flags is not used.
        dest.writeLong(billDetailID);
        dest.writeString(billID);
        dest.writeString(goodsName);
        dest.writeString(goodsDesc);
        dest.writeString(houseName);
        dest.writeString(purchaseUnit);
        dest.writeString(standardUnit);
        dest.writeString(auxiliaryUnit);
        dest.writeDouble(unitper);
        dest.writeDouble(goodsNum);
        dest.writeDouble(adjustmentPurchaseNum);
        dest.writeDouble(adjustmentNum);
        dest.writeDouble(transNum);
        dest.writeDouble(auxiliaryNum);
        dest.writeDouble(stockNum);
        dest.writeDouble(taxPrice);
        dest.writeDouble(adjustmentPrice);
        dest.writeDouble(taxAmount);
        dest.writeDouble(inspectionPrice);
        dest.writeString(referPrice);
        dest.writeString(agentRules);
        dest.writeString(supplierID);
        dest.writeString(supplierName);
        dest.writeString(forceChange);
        dest.writeString(billExecuteDate);
        dest.writeString(detailRemark);
    }
}
