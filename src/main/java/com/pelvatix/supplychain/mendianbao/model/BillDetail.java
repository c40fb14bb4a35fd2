/*
 * Models one bill line for a single goods item. It is built by copying fields from a Goods record,
 * another bill line or an image-template line through the three createBillDetail factories, then
 * edited through plain setters. The object travels between Android components as a Parcelable,
 * with the Parcel constructor reading fields in exactly the order writeToParcel writes them. In
 * JSON the image path and the isEnable and isEdit flags are skipped. Equality and hashing look
 * only at goodsID, so lines for the same goods count as duplicates in sets and maps.
 */
package com.pelvatix.supplychain.mendianbao.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.Date;

public class BillDetail implements Parcelable {

    /**
     * Copies catalog, unit and order-limit fields from a Goods record. The unitper factor comes
     * from getOrderUnitper, the goods remark becomes the detail remark, and the goods' own
     * quantity is carried over as goodsNum.
     */
    public static BillDetail createBillDetail(Goods goods) {
        BillDetail detail = new BillDetail();

        detail.setCategoryID(goods.getCategoryID());
        detail.setCategoryCode(goods.getCategoryCode());
        detail.setCategoryName(goods.getCategoryName());

        detail.setGoodsName(goods.getGoodsName());
        detail.setGoodsImgPath(goods.getGoodsImgPath());
        detail.setOrderUnit(goods.getOrderUnit());
        detail.setStandardUnit(goods.getStandardUnit());
        detail.setGoodsID(goods.getGoodsID());
        detail.setGoodsCode(goods.getGoodsCode());
        detail.setGoodsDesc(goods.getGoodsDesc());
        detail.setUnitper(goods.getOrderUnitper());
        // When the goods has no arrival date (null or empty), the execute date falls back to
        // tomorrow: today's Date offset by one day and formatted by CalendarUtils, so a line built
        // on any day is scheduled for the next one.
        String billExecuteDate = TextUtils.isEmpty(goods.getArrivalDate()) ?
                CalendarUtils.formatDate(CalendarUtils.offsetDate(new Date(), 1)) :
                goods.getArrivalDate();
        detail.setBillExecuteDate(billExecuteDate);

        detail.setOrderedMultiple(goods.getOrderedMultiple());
        detail.setSingleMaxOrdered(goods.getSingleMaxOrdered());
        detail.setSingleMinOrdered(goods.getSingleMinOrdered());
        detail.setTemplateName(goods.getTemplateName());
        detail.setDetailRemark(goods.getRemark());
        // isShelfLife arrives as text on Goods and is turned into an int by parseIntSafe before it
        // is stored.
        detail.setIsShelfLife(CommonUitls.parseIntSafe(goods.getIsShelfLife()));

        detail.setGoodsNum(goods.getGoodsNum());
        return detail;
    }

    /**
     * Builds a new line from an existing one, copying goods, category, image, unit, goodsNum,
     * transNum and order-limit fields. Fields not set here, such as billExecuteDate, taxPrice,
     * taxAmount, isShelfLife, isBatch and billStatus, keep the defaults of a fresh BillDetail.
     */
    public static BillDetail createBillDetail(BillDetail templateDetail) {
        BillDetail detail = new BillDetail();

        detail.setCategoryID(templateDetail.getCategoryID());
        detail.setCategoryCode(templateDetail.getCategoryCode());
        detail.setCategoryName(templateDetail.getCategoryName());

        detail.setGoodsImgPath(templateDetail.getGoodsImgPath());

        detail.setGoodsName(templateDetail.getGoodsName());
        detail.setOrderUnit(templateDetail.getOrderUnit());
        detail.setGoodsNum(templateDetail.getGoodsNum());
        detail.setTransNum(templateDetail.getTransNum());

        detail.setStandardUnit(templateDetail.getStandardUnit());
        detail.setGoodsID(templateDetail.getGoodsID());
        detail.setGoodsCode(templateDetail.getGoodsCode());
        detail.setGoodsDesc(templateDetail.getGoodsDesc());
        detail.setUnitper(templateDetail.getUnitper());

        detail.setOrderedMultiple(templateDetail.getOrderedMultiple());
        detail.setSingleMaxOrdered(templateDetail.getSingleMaxOrdered());
        detail.setSingleMinOrdered(templateDetail.getSingleMinOrdered());
        detail.setTemplateName(templateDetail.getTemplateName());
        detail.setDetailRemark(templateDetail.getDetailRemark());

        return detail;
    }

    /**
     * Builds a line from an image-template response. orderedMultiple is not copied and stays 0, no
     * billExecuteDate is set, and the remark comes from the template's detail remark.
     */
    public static BillDetail createBillDetail(ImgTemplateDetailRes goods) {
        BillDetail detail = new BillDetail();

        detail.setCategoryID(goods.getCategoryID());
        detail.setCategoryCode(goods.getCategoryCode());
        detail.setCategoryName(goods.getCategoryName());

        detail.setGoodsName(goods.getGoodsName());
        detail.setOrderUnit(goods.getOrderUnit());
        detail.setGoodsNum(goods.getGoodsNum());

        detail.setGoodsImgPath(goods.getGoodsImgPath());
        detail.setStandardUnit(goods.getStandardUnit());
        detail.setGoodsID(goods.getGoodsID());
        detail.setGoodsCode(goods.getGoodsCode());
        detail.setGoodsDesc(goods.getGoodsDesc());
        detail.setUnitper(goods.getUnitper());

        detail.setSingleMaxOrdered(goods.getSingleMaxOrdered());
        detail.setSingleMinOrdered(goods.getSingleMinOrdered());
        detail.setTemplateName(goods.getTemplateName());
        detail.setDetailRemark(goods.getDetailRemark());

        return detail;
    }

    @JsonIgnore
    private String goodsImgPath;
    double goodsNum;
    private String auditLevel;
    long categoryID;
    String categoryName;
    String categoryCode;
    long goodsID;
    String goodsName;
    String goodsCode;
    String goodsDesc;

    /**
     * These quantity and limit values start at 0 whenever no factory or setter fills them; the
     * ImgTemplateDetailRes factory, for one, leaves orderedMultiple at 0.
     */
    double transNum = 0;
    double orderedMultiple = 0;//最小配送量
    double singleMaxOrdered = 0;//单据最大采购量
    double singleMinOrdered = 0;//单据最小采购量

    String standardUnit;
    String orderUnit;
    String assistUnit;

    /**
     * Defaults to 1 rather than 0; the factories overwrite it with the source's factor.
     */
    double unitper = 1;
    double taxPrice = 0;
    double taxAmount = 0;
    int isNecessary;

    String billExecuteDate;
    String detailRemark;

    String templateName;

    int isBatch;
    int isShelfLife;

    /**
     * Both flags start true for a new line and are left out of JSON, yet they travel through the
     * Parcel as one byte each.
     */
    @JsonIgnore
    boolean isEnable = true;
    @JsonIgnore
    boolean isEdit = true;

    String billStatus;//入库后赋值状态

    double inspectionPrice;

    String billDetailIDs;

    public String getAssistUnit() {
        return assistUnit;
    }

    public String getAuditLevel() {
        return auditLevel;
    }

    public String getBillDetailIDs() {
        return billDetailIDs;
    }

    public String getBillExecuteDate() {
        return billExecuteDate;
    }

    public String getBillStatus() {
        return billStatus;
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

    @JsonIgnore
    public String getGoodsImgPath() {
        return goodsImgPath;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getGoodsNum() {
        return goodsNum;
    }

    public double getInspectionPrice() {
        return inspectionPrice;
    }

    public int getIsBatch() {
        return isBatch;
    }

    public int getIsNecessary() {
        return isNecessary;
    }

    public int getIsShelfLife() {
        return isShelfLife;
    }

    public String getOrderUnit() {
        return orderUnit;
    }

    public double getOrderedMultiple() {
        return orderedMultiple;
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

    public double getTaxAmount() {
        return taxAmount;
    }

    public double getTaxPrice() {
        return taxPrice;
    }

    public String getTemplateName() {
        return templateName;
    }

    public double getTransNum() {
        return transNum;
    }

    public double getUnitper() {
        return unitper;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setAssistUnit(String assistUnit) {
        this.assistUnit = assistUnit;
    }

    public void setAuditLevel(String auditLevel) {
        this.auditLevel = auditLevel;
    }

    public void setBillDetailIDs(String billDetailIDs) {
        this.billDetailIDs = billDetailIDs;
    }

    public void setBillExecuteDate(String billExecuteDate) {
        this.billExecuteDate = billExecuteDate;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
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

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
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

    @JsonIgnore
    public void setGoodsImgPath(String goodsImgPath) {
        this.goodsImgPath = goodsImgPath;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsNum(double goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setInspectionPrice(double inspectionPrice) {
        this.inspectionPrice = inspectionPrice;
    }

    public void setIsBatch(int isBatch) {
        this.isBatch = isBatch;
    }

    public void setIsNecessary(int isNecessary) {
        this.isNecessary = isNecessary;
    }

    public void setIsShelfLife(int isShelfLife) {
        this.isShelfLife = isShelfLife;
    }

    public void setOrderUnit(String orderUnit) {
        this.orderUnit = orderUnit;
    }

    public void setOrderedMultiple(double orderedMultiple) {
        this.orderedMultiple = orderedMultiple;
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

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTaxPrice(double taxPrice) {
        this.taxPrice = taxPrice;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTransNum(double transNum) {
        this.transNum = transNum;
    }

    public void setUnitper(double unitper) {
        this.unitper = unitper;
    }


    // Parcelable

    protected BillDetail(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them. A Parcel holds no field
        // names, so adding, removing or reordering a field in one method without the other shifts
        // every later value.
        goodsImgPath = in.readString();
        auditLevel = in.readString();
        categoryID = in.readLong();
        categoryName = in.readString();
        categoryCode = in.readString();
        goodsID = in.readLong();
        goodsName = in.readString();
        goodsCode = in.readString();
        goodsDesc = in.readString();

        goodsNum = in.readDouble();
        transNum = in.readDouble();
        orderedMultiple = in.readDouble();
        singleMaxOrdered = in.readDouble();
        singleMinOrdered = in.readDouble();

        standardUnit = in.readString();
        orderUnit = in.readString();
        assistUnit = in.readString();

        unitper = in.readDouble();
        taxPrice = in.readDouble();
        taxAmount = in.readDouble();
        isNecessary = in.readInt();

        billExecuteDate = in.readString();
        detailRemark = in.readString();

        templateName = in.readString();

        isBatch = in.readInt();
        isShelfLife = in.readInt();
        // Booleans were written as a byte of 1 or 0, so any nonzero byte reads back as true.
        isEnable = in.readByte() != 0;
        isEdit = in.readByte() != 0;

        billStatus = in.readString();
        inspectionPrice = in.readDouble();
        billDetailIDs = in.readString();
    }

    /**
     * Empty constructor used by the three factories; it also gives Jackson a no-argument
     * constructor so it can fill fields through the setters.
     */
    public BillDetail() {

    }

    /**
     * Returns 0 because no field written to the Parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsImgPath);
        dest.writeString(auditLevel);
        dest.writeLong(categoryID);
        dest.writeString(categoryName);
        dest.writeString(categoryCode);
        dest.writeLong(goodsID);
        dest.writeString(goodsName);
        dest.writeString(goodsCode);
        dest.writeString(goodsDesc);

        dest.writeDouble(goodsNum);
        dest.writeDouble(transNum);
        dest.writeDouble(orderedMultiple);
        dest.writeDouble(singleMaxOrdered);
        dest.writeDouble(singleMinOrdered);

        dest.writeString(standardUnit);
        dest.writeString(orderUnit);
        dest.writeString(assistUnit);

        dest.writeDouble(unitper);
        dest.writeDouble(taxPrice);
        dest.writeDouble(taxAmount);
        dest.writeInt(isNecessary);
        dest.writeString(billExecuteDate);
        dest.writeString(detailRemark);

        dest.writeString(templateName);

        dest.writeInt(isBatch);
        dest.writeInt(isShelfLife);
        dest.writeByte((byte) (isEnable ? 1 : 0));
        dest.writeByte((byte) (isEdit ? 1 : 0));

        dest.writeString(billStatus);
        dest.writeDouble(inspectionPrice);

        dest.writeString(billDetailIDs);
    }

    /**
     * Android looks up this static CREATOR field to rebuild BillDetail objects and arrays from a
     * Parcel; createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<BillDetail> CREATOR = new Creator<BillDetail>() {
        @Override
        public BillDetail createFromParcel(Parcel source) {
            return new BillDetail(source);
        }

        @Override
        public BillDetail[] newArray(int size) {
            return new BillDetail[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Delegates to equalsBillDetail, so two lines are equal when their goodsID values match,
        // whatever their quantities, dates or remarks.
        BillDetail entity = (BillDetail) obj;
        return equalsBillDetail(entity);
    }

    public boolean equalsBillDetail(BillDetail entity) {
        // Same instance short-circuits to true; otherwise compares hash codes, which hashCode
        // derives from goodsID alone.
        if (this == entity) return true;
        else return hashCode() == entity.hashCode();
    }

    @Override
    public int hashCode() {
        // Hashes the string "BillDetail" joined with the goods id. For example, goodsID 42 hashes
        // "BillDetail42", so equal ids always give equal hashes, as HashSet and HashMap need.
        return ("BillDetail" + goodsID).hashCode();
    }
}
