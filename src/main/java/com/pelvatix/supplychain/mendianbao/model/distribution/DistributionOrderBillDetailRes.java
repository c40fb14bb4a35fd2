/*
 * Holds one distribution bill header with its goods lines and moves it between Android components
 * as a Parcel. The outer class writes eleven header strings and then the line list. Each
 * BillDetail line writes twenty fields in its own fixed order. Both Parcel constructors read
 * fields back in exactly the order they were written. creatBillDetail turns picked Goods into a
 * new line, filling in an execute date and deriving the standard-unit quantity from the order
 * quantity and the unit factor.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.Date;
import java.util.List;

/**
 * A distribution bill with its lines, as opened for editing (extra "res").
 */
public class DistributionOrderBillDetailRes implements Parcelable {

    /**
     * Every header field is a String, so unset fields are null. writeString and readString carry a
     * null through a Parcel unchanged.
     */
    private String billID;
    private String billNo;
    // yyyyMMdd
    private String billDate;
    /**
     * billStatus and billCategory are kept as raw strings. Nothing here maps them to labels, and
     * billCategoryName is carried separately rather than derived.
     */
    private String billStatus;
    private String billCategory;
    private String billCategoryName;
    private String billCreateBy;
    /**
     * billRemark is the note on the whole bill, separate from each line's detailRemark.
     */
    private String billRemark;
    private String allotID;
    private String allotName;
    private String allotType;
    /**
     * records can be null, for example after the no-argument constructor. writeTypedList writes a
     * null list as length -1, and createTypedArrayList turns that back into null, so null survives
     * parceling.
     */
    private List<BillDetail> records;

    public DistributionOrderBillDetailRes() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: eleven strings and then the lines. A field
     * added or moved on one side only shifts every later read and corrupts the object.
     */
    protected DistributionOrderBillDetailRes(Parcel in) {
        billID = in.readString();
        billNo = in.readString();
        billDate = in.readString();
        billStatus = in.readString();
        billCategory = in.readString();
        billCategoryName = in.readString();
        billCreateBy = in.readString();
        billRemark = in.readString();
        allotID = in.readString();
        allotName = in.readString();
        allotType = in.readString();
        // Rebuilds each line through BillDetail.CREATOR into a new list, so the receiver holds
        // copies, not the sender's line objects.
        records = in.createTypedArrayList(BillDetail.CREATOR);
    }

    /**
     * Android finds the rebuild factory by this exact name, so it must stay public, static, final
     * and called CREATOR.
     */
    public static final Creator<DistributionOrderBillDetailRes> CREATOR = new Creator<DistributionOrderBillDetailRes>() {
        @Override
        public DistributionOrderBillDetailRes createFromParcel(Parcel in) {
            return new DistributionOrderBillDetailRes(in);
        }

        @Override
        public DistributionOrderBillDetailRes[] newArray(int size) {
            return new DistributionOrderBillDetailRes[size];
        }
    };

    public String getBillID() {
        return billID;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public String getBillCategory() {
        return billCategory;
    }

    public void setBillCategory(String billCategory) {
        this.billCategory = billCategory;
    }

    public String getBillCategoryName() {
        return billCategoryName;
    }

    public void setBillCategoryName(String billCategoryName) {
        this.billCategoryName = billCategoryName;
    }

    public String getBillCreateBy() {
        return billCreateBy;
    }

    public void setBillCreateBy(String billCreateBy) {
        this.billCreateBy = billCreateBy;
    }

    public String getBillRemark() {
        return billRemark;
    }

    public void setBillRemark(String billRemark) {
        this.billRemark = billRemark;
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

    public String getAllotType() {
        return allotType;
    }

    public void setAllotType(String allotType) {
        this.allotType = allotType;
    }

    /**
     * Returns the stored list itself, so adding, removing or editing lines through it changes this
     * bill directly.
     */
    public List<BillDetail> getRecords() {
        return records;
    }

    /**
     * Stores the given list by reference without copying it. A later change by the caller shows up
     * in this bill.
     */
    public void setRecords(List<BillDetail> records) {
        this.records = records;
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither the header nor the lines hold a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billID);
        dest.writeString(billNo);
        dest.writeString(billDate);
        dest.writeString(billStatus);
        dest.writeString(billCategory);
        dest.writeString(billCategoryName);
        dest.writeString(billCreateBy);
        dest.writeString(billRemark);
        dest.writeString(allotID);
        dest.writeString(allotName);
        dest.writeString(allotType);
        // Written last, after all eleven header strings, to match the final read in the Parcel
        // constructor.
        dest.writeTypedList(records);
    }

    /**
     * One goods line of the bill.
     */
    public static class BillDetail implements Parcelable {

        /**
         * goodsID and categoryID are longs and travel through writeLong and readLong. The other
         * ids and codes are Strings.
         */
        private long goodsID;
        private String goodsCode;
        private String goodsName;
        private String goodsDesc;
        private String goodsMnemonicCode;
        private long categoryID;
        private String categoryCode;
        private String categoryName;
        private String orderUnit;
        private String standardUnit;
        private String assistUnit;
        // standard units per order unit
        private double unitper;
        /**
         * isBatch and isShelfLife are flag strings copied from Goods as given. Nothing here checks
         * their values.
         */
        private String isBatch;
        private String isShelfLife;
        /**
         * goodsNum is counted in the order unit and transNum in the standard unit. The two are set
         * together only in creatBillDetail.
         */
        private double goodsNum;
        // goodsNum in standard units
        private double transNum;
        /**
         * creatBillDetail never sets taxPrice or taxAmount, so a new line carries 0.0 for both
         * until a caller sets them. Nothing here computes taxAmount from price and quantity.
         */
        private double taxPrice;
        private double taxAmount;
        // yyyyMMdd
        private String billExecuteDate;
        private String detailRemark;

        public BillDetail() {
        }

        /**
         * Makes twenty reads in the same order as writeToParcel. The longs are 1st (goodsID) and
         * 6th (categoryID). unitper and the four quantity and money fields are doubles, and every
         * other field is a string.
         */
        protected BillDetail(Parcel in) {
            goodsID = in.readLong();
            goodsCode = in.readString();
            goodsName = in.readString();
            goodsDesc = in.readString();
            goodsMnemonicCode = in.readString();
            categoryID = in.readLong();
            categoryCode = in.readString();
            categoryName = in.readString();
            orderUnit = in.readString();
            standardUnit = in.readString();
            assistUnit = in.readString();
            unitper = in.readDouble();
            isBatch = in.readString();
            isShelfLife = in.readString();
            goodsNum = in.readDouble();
            transNum = in.readDouble();
            taxPrice = in.readDouble();
            taxAmount = in.readDouble();
            billExecuteDate = in.readString();
            detailRemark = in.readString();
        }

        /**
         * The outer class's createTypedArrayList calls this to rebuild each line from the Parcel.
         */
        public static final Creator<BillDetail> CREATOR = new Creator<BillDetail>() {
            @Override
            public BillDetail createFromParcel(Parcel in) {
                return new BillDetail(in);
            }

            @Override
            public BillDetail[] newArray(int size) {
                return new BillDetail[size];
            }
        };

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

        public String getGoodsMnemonicCode() {
            return goodsMnemonicCode;
        }

        public void setGoodsMnemonicCode(String goodsMnemonicCode) {
            this.goodsMnemonicCode = goodsMnemonicCode;
        }

        public long getCategoryID() {
            return categoryID;
        }

        public void setCategoryID(long categoryID) {
            this.categoryID = categoryID;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getOrderUnit() {
            return orderUnit;
        }

        public void setOrderUnit(String orderUnit) {
            this.orderUnit = orderUnit;
        }

        public String getStandardUnit() {
            return standardUnit;
        }

        public void setStandardUnit(String standardUnit) {
            this.standardUnit = standardUnit;
        }

        public String getAssistUnit() {
            return assistUnit;
        }

        public void setAssistUnit(String assistUnit) {
            this.assistUnit = assistUnit;
        }

        public double getUnitper() {
            return unitper;
        }

        public void setUnitper(double unitper) {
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

        public double getGoodsNum() {
            return goodsNum;
        }

        /**
         * Does not recompute transNum. A caller changing the quantity must also call setTransNum;
         * for example, goodsNum 3 with unitper 12 needs transNum 36.
         */
        public void setGoodsNum(double goodsNum) {
            this.goodsNum = goodsNum;
        }

        public double getTransNum() {
            return transNum;
        }

        public void setTransNum(double transNum) {
            this.transNum = transNum;
        }

        public double getTaxPrice() {
            return taxPrice;
        }

        public void setTaxPrice(double taxPrice) {
            this.taxPrice = taxPrice;
        }

        public double getTaxAmount() {
            return taxAmount;
        }

        public void setTaxAmount(double taxAmount) {
            this.taxAmount = taxAmount;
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

        /**
         * Builds a new line from picked goods. An empty arrival date gives tomorrow as execute date; the
         * price stays 0 because goods carry none.
         */
        public static BillDetail creatBillDetail(Goods goods) {
            // A null goods throws NullPointerException at the first getter below.
            BillDetail detail = new BillDetail();
            detail.setGoodsID(goods.getGoodsID());
            detail.setGoodsCode(goods.getGoodsCode());
            detail.setGoodsName(goods.getGoodsName());
            detail.setGoodsDesc(goods.getGoodsDesc());
            detail.setGoodsMnemonicCode(goods.getGoodsMnemonicCode());
            detail.setCategoryID(goods.getCategoryID());
            detail.setCategoryCode(goods.getCategoryCode());
            detail.setCategoryName(goods.getCategoryName());
            detail.setOrderUnit(goods.getOrderUnit());
            detail.setStandardUnit(goods.getStandardUnit());
            detail.setAssistUnit(goods.getAssistUnit());
            // unitper takes the goods' order-unit factor. The same getter feeds the transNum
            // product below, so the stored factor and the quantity agree.
            detail.setUnitper(goods.getOrderUnitper());
            detail.setIsBatch(goods.getIsBatch());
            detail.setIsShelfLife(goods.getIsShelfLife());
            // The goods' remark becomes this line's detailRemark.
            detail.setDetailRemark(goods.getRemark());
            // TextUtils.isEmpty treats both null and "" as empty, and then the date is tomorrow by
            // the device clock. Example: picking on the 10th with no arrival date gives the 11th,
            // formatted by CalendarUtils.formatDate. A non-empty arrival date is copied unchanged,
            // with no format check.
            detail.setBillExecuteDate(TextUtils.isEmpty(goods.getArrivalDate())
                    ? CalendarUtils.formatDate(CalendarUtils.offsetDate(new Date(), 1))
                    : goods.getArrivalDate());
            // goodsNum is copied as picked. A zero quantity is kept and gives transNum 0.
            detail.setGoodsNum(goods.getGoodsNum());
            // transNum is goodsNum times the order-unit factor, formed by
            // CommonUitls.multiplyWithScale with 8 passed as the scale and then turned back with
            // doubleValue. Example: 2.5 boxes times 12 gives 30.0.
            detail.setTransNum(CommonUitls.multiplyWithScale(goods.getGoodsNum(), goods.getOrderUnitper(), 8).doubleValue());
            return detail;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no line field is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order must match the Parcel constructor above, field for field. A new
            // field goes in at the same position on both sides, or every later value is read into
            // the wrong field.
            dest.writeLong(goodsID);
            dest.writeString(goodsCode);
            dest.writeString(goodsName);
            dest.writeString(goodsDesc);
            dest.writeString(goodsMnemonicCode);
            dest.writeLong(categoryID);
            dest.writeString(categoryCode);
            dest.writeString(categoryName);
            dest.writeString(orderUnit);
            dest.writeString(standardUnit);
            dest.writeString(assistUnit);
            dest.writeDouble(unitper);
            dest.writeString(isBatch);
            dest.writeString(isShelfLife);
            dest.writeDouble(goodsNum);
            dest.writeDouble(transNum);
            dest.writeDouble(taxPrice);
            dest.writeDouble(taxAmount);
            dest.writeString(billExecuteDate);
            dest.writeString(detailRemark);
        }
    }
}
