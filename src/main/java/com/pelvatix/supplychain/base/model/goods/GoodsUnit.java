/*
 * Unit record of one goods item that can be passed in a Parcel. The Parcel constructor reads the
 * eight fields in exactly the order writeToParcel writes them, and CREATOR gives Parcel access to
 * that constructor. Every value but groupID is text, including the conversion rate and the four
 * flags, so a flag is tested by text equality with "1", not as a number or boolean.
 */
package com.pelvatix.supplychain.base.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 品项的一个单位：unitper 为与标准单位的换算率；orderUnit、costUnit、purchaseUnit、assistUnit
 * 为 "1" 表示该单位用作订货、成本、采购、辅助单位。
 */
public class GoodsUnit implements Parcelable {
    /**
     * Primitive, so it travels with readLong and writeLong and can't be null, unlike the string
     * fields.
     */
    private long groupID;
    private String standardUnit;
    private String transUnit;
    /**
     * Text, so it must be parsed before any arithmetic; a null or non-numeric value gets no
     * default here.
     */
    private String unitper;
    private String orderUnit;
    private String costUnit;
    private String purchaseUnit;
    private String assistUnit;

    public GoodsUnit() {
    }

    /**
     * Reads must follow the write order in writeToParcel exactly; a string written as null is read
     * back as null.
     */
    protected GoodsUnit(Parcel in) {
        groupID = in.readLong();
        standardUnit = in.readString();
        transUnit = in.readString();
        unitper = in.readString();
        orderUnit = in.readString();
        costUnit = in.readString();
        purchaseUnit = in.readString();
        assistUnit = in.readString();
    }

    public static final Creator<GoodsUnit> CREATOR = new Creator<GoodsUnit>() {
        @Override
        public GoodsUnit createFromParcel(Parcel in) {
            return new GoodsUnit(in);
        }

        @Override
        public GoodsUnit[] newArray(int size) {
            return new GoodsUnit[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reordering these lines without changing the constructor shifts every later value into
        // the wrong field.
        dest.writeLong(groupID);
        dest.writeString(standardUnit);
        dest.writeString(transUnit);
        dest.writeString(unitper);
        dest.writeString(orderUnit);
        dest.writeString(costUnit);
        dest.writeString(purchaseUnit);
        dest.writeString(assistUnit);
    }

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public String getStandardUnit() {
        return standardUnit;
    }

    public void setStandardUnit(String standardUnit) {
        this.standardUnit = standardUnit;
    }

    public String getTransUnit() {
        return transUnit;
    }

    public void setTransUnit(String transUnit) {
        this.transUnit = transUnit;
    }

    public String getUnitper() {
        return unitper;
    }

    public void setUnitper(String unitper) {
        this.unitper = unitper;
    }

    public String getOrderUnit() {
        return orderUnit;
    }

    public void setOrderUnit(String orderUnit) {
        this.orderUnit = orderUnit;
    }

    public String getCostUnit() {
        return costUnit;
    }

    public void setCostUnit(String costUnit) {
        this.costUnit = costUnit;
    }

    public String getPurchaseUnit() {
        return purchaseUnit;
    }

    public void setPurchaseUnit(String purchaseUnit) {
        this.purchaseUnit = purchaseUnit;
    }

    public String getAssistUnit() {
        return assistUnit;
    }

    public void setAssistUnit(String assistUnit) {
        this.assistUnit = assistUnit;
    }
}
