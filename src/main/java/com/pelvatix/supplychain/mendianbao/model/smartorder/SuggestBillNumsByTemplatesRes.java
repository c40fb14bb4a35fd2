/*
 * Holds a response that pairs one allot ID and name with a list of per-goods suggestion records,
 * and lets both levels move between Android components as Parcelables. The outer object writes its
 * two scalar fields and then the record list. The list is written element by element, so each
 * record is flattened by the nested class's own writeToParcel and rebuilt through its CREATOR.
 * Both levels depend on reading fields back in exactly the order and types they were written,
 * since a Parcel carries no field names.
 */
package com.pelvatix.supplychain.mendianbao.model.smartorder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain mutable holder: the no-arg constructor leaves allotID at 0 and the references null, and
 * values change only through the setters or the parcel constructor.
 */
public class SuggestBillNumsByTemplatesRes implements Parcelable {

    private long allotID;
    private String allotName;
    /**
     * The parceling code expects SuggestBillNumsByTemplate elements here, because the reading side
     * resolves each element's class through that nested class's class loader.
     */
    private List<SuggestBillNumsByTemplate> records;

    public SuggestBillNumsByTemplatesRes() {
    }

    /**
     * Reads the three fields in the order writeToParcel wrote them: long, then string, then list.
     * Reading them in another order or with another type would misalign every later value.
     */
    protected SuggestBillNumsByTemplatesRes(Parcel in) {
        allotID = in.readLong();
        allotName = in.readString();
        // readList appends into an existing list rather than returning one, so a fresh ArrayList
        // must exist first; without it the call would have nowhere to put the elements.
        records = new ArrayList<>();
        // The nested class's class loader lets the framework find SuggestBillNumsByTemplate and
        // its CREATOR when rebuilding each element.
        in.readList(records, SuggestBillNumsByTemplate.class.getClassLoader());
    }

    /**
     * The framework's entry point for unparcelling: createFromParcel delegates to the protected
     * constructor, and newArray supplies typed arrays, so a size of 3 gives an array of three null
     * slots.
     */
    public static final Creator<SuggestBillNumsByTemplatesRes> CREATOR = new Creator<SuggestBillNumsByTemplatesRes>() {
        @Override
        public SuggestBillNumsByTemplatesRes createFromParcel(Parcel in) {
            return new SuggestBillNumsByTemplatesRes(in);
        }

        @Override
        public SuggestBillNumsByTemplatesRes[] newArray(int size) {
            return new SuggestBillNumsByTemplatesRes[size];
        }
    };

    public long getAllotID() {
        return allotID;
    }

    public void setAllotID(long allotID) {
        this.allotID = allotID;
    }

    public String getAllotName() {
        return allotName;
    }

    public void setAllotName(String allotName) {
        this.allotName = allotName;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show up here. It is
     * null on an object built with the no-arg constructor until setRecords is called.
     */
    public List<SuggestBillNumsByTemplate> getRecords() {
        return records;
    }

    public void setRecords(List<SuggestBillNumsByTemplate> records) {
        this.records = records;
    }

    /**
     * Zero declares that the flattened form holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted. The write order here is the contract that the parcel constructor
     * reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(allotID);
        dest.writeString(allotName);
        dest.writeList(records);
    }

    /**
     * One suggestion record for a goods item under a template: identity and catalogue text, units,
     * flag-like values held as strings, per-order limits, dates and four double quantities. It
     * carries its own allotID and allotName alongside the outer object's copies; the two are
     * parcelled separately and nothing here keeps them in step.
     */
    public static class SuggestBillNumsByTemplate implements Parcelable {

        private String arrivalDate;
        private long goodsID;
        private String goodsCode;
        private String goodsDesc;
        private String orderUnit;
        private String goodsName;
        private String remark;
        private String templateName;
        private String categoryCode;
        private String standardUnit;
        private String unitper;
        private String isBatch;
        private String isShelfLife;
        private String assistUnit;
        private String goodsMnemonicCode;
        private String categoryID;
        private String categoryName;
        /**
         * Price, the flag fields and the single-order limits are all kept as strings, so this
         * class does no numeric or yes/no parsing of them.
         */
        private String price;
        private String isSuppositionalGoods;
        private String isNecessary;
        private String singleMinOrdered;
        private String singleMaxOrdered;
        private double estimateOrderNum; //预估订货量
        private String goodsImgPath;
        private double suggestOrderNum; //建议订货量
        private String templateID;
        private String billDate;
        private String billExecuteDate;
        private long allotID;
        private String allotName;
        private double transNum;
        private double goodsNum;

        public SuggestBillNumsByTemplate() {
        }

        /**
         * Reads all 32 fields in the exact order writeToParcel writes them. Strings, longs and
         * doubles are interleaved, so adding or moving a field means editing both methods the same
         * way; otherwise every value after the change is read from the wrong position.
         */
        protected SuggestBillNumsByTemplate(Parcel in) {
            arrivalDate = in.readString();
            goodsID = in.readLong();
            goodsCode = in.readString();
            goodsDesc = in.readString();
            orderUnit = in.readString();
            goodsName = in.readString();
            remark = in.readString();
            templateName = in.readString();
            categoryCode = in.readString();
            standardUnit = in.readString();
            unitper = in.readString();
            isBatch = in.readString();
            isShelfLife = in.readString();
            assistUnit = in.readString();
            goodsMnemonicCode = in.readString();
            categoryID = in.readString();
            categoryName = in.readString();
            price = in.readString();
            isSuppositionalGoods = in.readString();
            isNecessary = in.readString();
            singleMinOrdered = in.readString();
            singleMaxOrdered = in.readString();
            // estimateOrderNum is the first double in the stream, and goodsImgPath, a string, sits
            // between it and suggestOrderNum. Swapping those lines would read string data as a
            // double.
            estimateOrderNum = in.readDouble();
            goodsImgPath = in.readString();
            suggestOrderNum = in.readDouble();
            templateID = in.readString();
            billDate = in.readString();
            billExecuteDate = in.readString();
            // The record's own allot fields come after the bill dates and are independent of the
            // outer object's allotID and allotName.
            allotID = in.readLong();
            allotName = in.readString();
            transNum = in.readDouble();
            goodsNum = in.readDouble();
        }

        /**
         * Used when the outer class's readList rebuilds each record, as well as when a single
         * record is unparcelled directly.
         */
        public static final Creator<SuggestBillNumsByTemplate> CREATOR = new Creator<SuggestBillNumsByTemplate>() {
            @Override
            public SuggestBillNumsByTemplate createFromParcel(Parcel in) {
                return new SuggestBillNumsByTemplate(in);
            }

            @Override
            public SuggestBillNumsByTemplate[] newArray(int size) {
                return new SuggestBillNumsByTemplate[size];
            }
        };

        public String getArrivalDate() {
            return arrivalDate;
        }

        public void setArrivalDate(String arrivalDate) {
            this.arrivalDate = arrivalDate;
        }

        public long getGoodsID() {
            return goodsID;
        }

        public void setGoodsID(long goodsID) {
            this.goodsID = goodsID;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public String getGoodsDesc() {
            return goodsDesc;
        }

        public void setGoodsDesc(String goodsDesc) {
            this.goodsDesc = goodsDesc;
        }

        public String getOrderUnit() {
            return orderUnit;
        }

        public void setOrderUnit(String orderUnit) {
            this.orderUnit = orderUnit;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public String getStandardUnit() {
            return standardUnit;
        }

        public void setStandardUnit(String standardUnit) {
            this.standardUnit = standardUnit;
        }

        public String getUnitper() {
            return unitper;
        }

        public void setUnitper(String unitper) {
            this.unitper = unitper;
        }

        public String getIsBatch() {
            return isBatch;
        }

        public void setIsBatch(String isBatch) {
            this.isBatch = isBatch;
        }

        public String getIsShelfLife() {
            return isShelfLife;
        }

        public void setIsShelfLife(String isShelfLife) {
            this.isShelfLife = isShelfLife;
        }

        public String getAssistUnit() {
            return assistUnit;
        }

        public void setAssistUnit(String assistUnit) {
            this.assistUnit = assistUnit;
        }

        public String getGoodsMnemonicCode() {
            return goodsMnemonicCode;
        }

        public void setGoodsMnemonicCode(String goodsMnemonicCode) {
            this.goodsMnemonicCode = goodsMnemonicCode;
        }

        public String getCategoryID() {
            return categoryID;
        }

        public void setCategoryID(String categoryID) {
            this.categoryID = categoryID;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getIsSuppositionalGoods() {
            return isSuppositionalGoods;
        }

        public void setIsSuppositionalGoods(String isSuppositionalGoods) {
            this.isSuppositionalGoods = isSuppositionalGoods;
        }

        public String getIsNecessary() {
            return isNecessary;
        }

        public void setIsNecessary(String isNecessary) {
            this.isNecessary = isNecessary;
        }

        public String getSingleMinOrdered() {
            return singleMinOrdered;
        }

        public void setSingleMinOrdered(String singleMinOrdered) {
            this.singleMinOrdered = singleMinOrdered;
        }

        public String getSingleMaxOrdered() {
            return singleMaxOrdered;
        }

        public void setSingleMaxOrdered(String singleMaxOrdered) {
            this.singleMaxOrdered = singleMaxOrdered;
        }

        public double getEstimateOrderNum() {
            return estimateOrderNum;
        }

        public void setEstimateOrderNum(double estimateOrderNum) {
            this.estimateOrderNum = estimateOrderNum;
        }

        public String getGoodsImgPath() {
            return goodsImgPath;
        }

        public void setGoodsImgPath(String goodsImgPath) {
            this.goodsImgPath = goodsImgPath;
        }

        public double getSuggestOrderNum() {
            return suggestOrderNum;
        }

        public void setSuggestOrderNum(double suggestOrderNum) {
            this.suggestOrderNum = suggestOrderNum;
        }

        public String getTemplateID() {
            return templateID;
        }

        public void setTemplateID(String templateID) {
            this.templateID = templateID;
        }

        public String getBillDate() {
            return billDate;
        }

        public void setBillDate(String billDate) {
            this.billDate = billDate;
        }

        public String getBillExecuteDate() {
            return billExecuteDate;
        }

        public void setBillExecuteDate(String billExecuteDate) {
            this.billExecuteDate = billExecuteDate;
        }

        public long getAllotID() {
            return allotID;
        }

        public void setAllotID(long allotID) {
            this.allotID = allotID;
        }

        public String getAllotName() {
            return allotName;
        }

        public void setAllotName(String allotName) {
            this.allotName = allotName;
        }

        public double getTransNum() {
            return transNum;
        }

        public void setTransNum(double transNum) {
            this.transNum = transNum;
        }

        public double getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(double goodsNum) {
            this.goodsNum = goodsNum;
        }

        /**
         * Zero: no file descriptors or other special objects are written by this class.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Mirror of the parcel constructor, writing the same 32 fields in the same order with
         * matching write methods; flags is ignored.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(arrivalDate);
            dest.writeLong(goodsID);
            dest.writeString(goodsCode);
            dest.writeString(goodsDesc);
            dest.writeString(orderUnit);
            dest.writeString(goodsName);
            dest.writeString(remark);
            dest.writeString(templateName);
            dest.writeString(categoryCode);
            dest.writeString(standardUnit);
            dest.writeString(unitper);
            dest.writeString(isBatch);
            dest.writeString(isShelfLife);
            dest.writeString(assistUnit);
            dest.writeString(goodsMnemonicCode);
            dest.writeString(categoryID);
            dest.writeString(categoryName);
            dest.writeString(price);
            dest.writeString(isSuppositionalGoods);
            dest.writeString(isNecessary);
            dest.writeString(singleMinOrdered);
            dest.writeString(singleMaxOrdered);
            dest.writeDouble(estimateOrderNum);
            dest.writeString(goodsImgPath);
            dest.writeDouble(suggestOrderNum);
            dest.writeString(templateID);
            dest.writeString(billDate);
            dest.writeString(billExecuteDate);
            dest.writeLong(allotID);
            dest.writeString(allotName);
            dest.writeDouble(transNum);
            dest.writeDouble(goodsNum);
        }
    }
}
