/*
 * Holds one goods line of an order template and travels inside Android Parcels. createDetail
 * copies a bill line's goods id, name, description, order unit and remark, and leaves out any
 * quantity or price. A template therefore records what to order but not how much. Parceling writes
 * the five fields in one fixed order and reads them back in that same order.
 */
package com.pelvatix.supplychain.mendianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A goods line of an order template; Parcelable as part of PurchaseTemplate.
 */
public class TemplateDetail implements Parcelable {
    private long goodsID;
    private String goodsName;
    private String goodsDesc;
    private String orderUnit;
    private String detailRemark;

    public TemplateDetail() {
    }

    /**
     * Reads the long id and then four strings, in exactly the order writeToParcel writes them. A
     * field added or moved on only one side shifts every later read.
     */
    protected TemplateDetail(Parcel in) {
        goodsID = in.readLong();
        goodsName = in.readString();
        goodsDesc = in.readString();
        orderUnit = in.readString();
        detailRemark = in.readString();
    }

    /**
     * The template line for a line of an order: the goods with its remark.
     */
    public static TemplateDetail createDetail(BillDetail billDetail) {
        // Only these five fields are copied and everything else on the bill line is dropped. A
        // null billDetail throws NullPointerException at the first getter.
        TemplateDetail detail = new TemplateDetail();
        detail.setGoodsID(billDetail.getGoodsID());
        detail.setGoodsName(billDetail.getGoodsName());
        detail.setGoodsDesc(billDetail.getGoodsDesc());
        detail.setOrderUnit(billDetail.getOrderUnit());
        detail.setDetailRemark(billDetail.getDetailRemark());
        return detail;
    }

    public String getDetailRemark() {
        return detailRemark;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public long getGoodsID() {
        return goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getOrderUnit() {
        return orderUnit;
    }

    public void setDetailRemark(String detailRemark) {
        this.detailRemark = detailRemark;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsID(long goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setOrderUnit(String orderUnit) {
        this.orderUnit = orderUnit;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(goodsID);
        dest.writeString(goodsName);
        dest.writeString(goodsDesc);
        dest.writeString(orderUnit);
        dest.writeString(detailRemark);
    }

    /**
     * Android finds the rebuild factory by this exact name, so it must stay public, static, final
     * and called CREATOR.
     */
    public static final Creator<TemplateDetail> CREATOR = new Creator<TemplateDetail>() {
        @Override
        public TemplateDetail createFromParcel(Parcel in) {
            return new TemplateDetail(in);
        }

        @Override
        public TemplateDetail[] newArray(int size) {
            return new TemplateDetail[size];
        }
    };
}
