/*
 * Holds one goods line of an image order template: IDs, codes and names of the goods and its
 * category, an image path, the ordered quantity, order and standard units with unitper,
 * single-order limits, the template name and a remark. As a Parcelable it crosses Android
 * component boundaries: writeToParcel writes the sixteen fields as longs, strings and doubles in
 * one fixed order, the Parcel constructor reads them back in that same order, and CREATOR rebuilds
 * objects and arrays. The numeric fields are primitives, so a line built without values holds 0,
 * not null.
 */
package com.pelvatix.supplychain.mendianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A goods line of an image order template; Parcelable as part of PurchaseTemplate.
 */
public class ImgTemplateDetailRes implements Parcelable {
    /**
     * goodsID and categoryID are long primitives, so an unset ID shows as 0 rather than null.
     */
    private long goodsID;
    private String goodsCode;
    private String goodsName;
    private String goodsDesc;
    private String goodsImgPath;
    private long categoryID;
    private String categoryCode;
    private String categoryName;
    /**
     * goodsNum is a double, so fractional quantities such as 1.5 fit the type.
     */
    private double goodsNum;
    private String orderUnit;
    private String standardUnit;
    /**
     * unitper is only stored and copied; no calculation in this class uses it.
     */
    private double unitper;
    /**
     * The max and min limits are stored independently; nothing checks min <= max or that goodsNum
     * lies between them, and an unset limit holds 0.
     */
    private double singleMaxOrdered;
    private double singleMinOrdered;
    private String templateName;
    private String detailRemark;

    /**
     * Lets the class still be built empty and filled by setters, since declaring the Parcel
     * constructor removes the implicit default one.
     */
    public ImgTemplateDetailRes() {
    }

    /**
     * Reads in exactly writeToParcel's order and types; a readLong where a string was written, or
     * one field moved, misaligns every later field.
     */
    protected ImgTemplateDetailRes(Parcel in) {
        goodsID = in.readLong();
        goodsCode = in.readString();
        goodsName = in.readString();
        goodsDesc = in.readString();
        goodsImgPath = in.readString();
        categoryID = in.readLong();
        categoryCode = in.readString();
        categoryName = in.readString();
        goodsNum = in.readDouble();
        orderUnit = in.readString();
        standardUnit = in.readString();
        unitper = in.readDouble();
        singleMaxOrdered = in.readDouble();
        singleMinOrdered = in.readDouble();
        templateName = in.readString();
        detailRemark = in.readString();
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public long getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDetailRemark() {
        return detailRemark;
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

    public String getGoodsImgPath() {
        return goodsImgPath;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getGoodsNum() {
        return goodsNum;
    }

    public String getOrderUnit() {
        return orderUnit;
    }

    public double getSingleMaxOrdered() {
        return singleMaxOrdered;
    }

    public double getSingleMinOrdered() {
        return singleMinOrdered;
    }

    public String getStandardUnit() {
        return standardUnit;
    }

    public String getTemplateName() {
        return templateName;
    }

    public double getUnitper() {
        return unitper;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryID(long categoryID) {
        this.categoryID = categoryID;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDetailRemark(String detailRemark) {
        this.detailRemark = detailRemark;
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

    public void setGoodsImgPath(String goodsImgPath) {
        this.goodsImgPath = goodsImgPath;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsNum(double goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setOrderUnit(String orderUnit) {
        this.orderUnit = orderUnit;
    }

    public void setSingleMaxOrdered(double singleMaxOrdered) {
        this.singleMaxOrdered = singleMaxOrdered;
    }

    public void setSingleMinOrdered(double singleMinOrdered) {
        this.singleMinOrdered = singleMinOrdered;
    }

    public void setStandardUnit(String standardUnit) {
        this.standardUnit = standardUnit;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setUnitper(double unitper) {
        this.unitper = unitper;
    }

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be added here and in the Parcel constructor at the same position.
        dest.writeLong(goodsID);
        dest.writeString(goodsCode);
        dest.writeString(goodsName);
        dest.writeString(goodsDesc);
        dest.writeString(goodsImgPath);
        dest.writeLong(categoryID);
        dest.writeString(categoryCode);
        dest.writeString(categoryName);
        dest.writeDouble(goodsNum);
        dest.writeString(orderUnit);
        dest.writeString(standardUnit);
        dest.writeDouble(unitper);
        dest.writeDouble(singleMaxOrdered);
        dest.writeDouble(singleMinOrdered);
        dest.writeString(templateName);
        dest.writeString(detailRemark);
    }

    /**
     * The public static CREATOR the Parcelable contract requires; createFromParcel delegates to
     * the Parcel constructor and newArray gives a typed array of the requested size.
     */
    public static final Creator<ImgTemplateDetailRes> CREATOR = new Creator<ImgTemplateDetailRes>() {
        @Override
        public ImgTemplateDetailRes createFromParcel(Parcel in) {
            return new ImgTemplateDetailRes(in);
        }

        @Override
        public ImgTemplateDetailRes[] newArray(int size) {
            return new ImgTemplateDetailRes[size];
        }
    };
}
