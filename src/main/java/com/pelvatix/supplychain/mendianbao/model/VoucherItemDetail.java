/*
 * Pairs one voucher header, a RecordBean, with a list of AddVoucherDetail rows, and makes the pair
 * Parcelable. writeToParcel writes the header with writeParcelable and then the list with
 * writeList. The Parcel constructor reads them back in that same order, so the header always comes
 * before the rows. RecordBean repeats the 24 string fields of VoucherItem in the same order, but
 * it has no selection flag and no type name, so its Parcel form holds strings only.
 */
package com.pelvatix.supplychain.mendianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VoucherItemDetail implements Parcelable {
    /**
     * Null after the no-arg constructor until setRecord is called.
     */
    private RecordBean record;
    /**
     * Null after the no-arg constructor. After unparceling it is a fresh ArrayList filled by
     * readList.
     */
    private List<AddVoucherDetail> records;

    public VoucherItemDetail() {
    }

    /**
     * readParcelable uses the RecordBean class loader to resolve the class name that
     * writeParcelable stored in front of the header. records is given a new ArrayList before
     * readList runs, because readList adds into the list it is handed rather than returning one.
     * As a result, records is never null once this constructor finishes.
     */
    protected VoucherItemDetail(Parcel in) {
        record = in.readParcelable(RecordBean.class.getClassLoader());
        records = new ArrayList<>();
        // The AddVoucherDetail class loader is passed so that readList can load and rebuild the
        // element objects written by writeList.
        in.readList(records, AddVoucherDetail.class.getClassLoader());
    }

    /**
     * Parcelable looks up this field by the name CREATOR. newArray returns an array of nulls, not
     * filled items.
     */
    public static final Creator<VoucherItemDetail> CREATOR = new Creator<VoucherItemDetail>() {
        @Override
        public VoucherItemDetail createFromParcel(Parcel in) {
            return new VoucherItemDetail(in);
        }

        @Override
        public VoucherItemDetail[] newArray(int size) {
            return new VoucherItemDetail[size];
        }
    };

    public RecordBean getRecord() {
        return record;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through it changes
     * this object.
     */
    public List<AddVoucherDetail> getRecords() {
        return records;
    }

    public void setRecord(RecordBean record) {
        this.record = record;
    }

    /**
     * Stores the given reference without copying it. Later changes the caller makes to that list
     * are seen here and are included in the next writeToParcel.
     */
    public void setRecords(List<AddVoucherDetail> records) {
        this.records = records;
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither the header nor the list is marked as holding file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the class name and then the body of the header, passing flags through. This must
        // stay ahead of writeList so that the constructor's read order matches.
        dest.writeParcelable(record, flags);
        // The list is written element by element with writeValue, so each element must be of a
        // type Parcel can write.
        dest.writeList(records);
    }

    /**
     * Header of a voucher detail. It uses the same 24 string fields in the same Parcel order as
     * VoucherItem, but with no trailing selection byte. Because of that, the two Parcel layouts
     * differ, and a parcel written by one cannot be read by the other's constructor.
     */
    public static class RecordBean implements Parcelable {
        private String supplierName;
        private String houseID;
        private String supplierID;
        private String flag;
        private String auditBy;
        private String voucherType;
        private String totalPrice;
        private String groupID;
        private String allotID;
        private String allotName;
        private String parentType;
        private String voucherNo;
        private String houseName;
        private String createBy;
        private String payType;
        private String voucherStatus;
        private String createTime;
        private String auditTime;
        private String voucherID;
        private String voucherDate;
        private String purchaseNo;
        private String voucherRemark;
        private String isInOut;
        private String isSubtracted;

        /**
         * Leaves all 24 fields null until the setters fill them.
         */
        public RecordBean() {
        }

        /**
         * Positional reads that must mirror writeToParcel slot for slot. For example,
         * voucherStatus is the 16th string in both methods, and any insertion in only one method
         * shifts every later field.
         */
        protected RecordBean(Parcel in) {
            supplierName = in.readString();
            houseID = in.readString();
            supplierID = in.readString();
            flag = in.readString();
            auditBy = in.readString();
            voucherType = in.readString();
            totalPrice = in.readString();
            groupID = in.readString();
            allotID = in.readString();
            allotName = in.readString();
            parentType = in.readString();
            voucherNo = in.readString();
            houseName = in.readString();
            createBy = in.readString();
            payType = in.readString();
            voucherStatus = in.readString();
            createTime = in.readString();
            auditTime = in.readString();
            voucherID = in.readString();
            voucherDate = in.readString();
            purchaseNo = in.readString();
            voucherRemark = in.readString();
            isInOut = in.readString();
            isSubtracted = in.readString();
        }

        /**
         * Parcelable finds this field by the name CREATOR, and readParcelable uses it when
         * rebuilding the header. newArray returns an array of nulls.
         */
        public static final Creator<RecordBean> CREATOR = new Creator<RecordBean>() {
            @Override
            public RecordBean createFromParcel(Parcel in) {
                return new RecordBean(in);
            }

            @Override
            public RecordBean[] newArray(int size) {
                return new RecordBean[size];
            }
        };

        public String getSupplierName() {
            return supplierName;
        }

        public String getHouseID() {
            return houseID;
        }

        public String getSupplierID() {
            return supplierID;
        }

        public String getFlag() {
            return flag;
        }

        public String getAuditBy() {
            return auditBy;
        }

        public String getVoucherType() {
            return voucherType;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getGroupID() {
            return groupID;
        }

        public String getAllotID() {
            return allotID;
        }

        public String getAllotName() {
            return allotName;
        }

        public String getParentType() {
            return parentType;
        }

        public String getVoucherNo() {
            return voucherNo;
        }

        public String getHouseName() {
            return houseName;
        }

        public String getCreateBy() {
            return createBy;
        }

        public String getPayType() {
            return payType;
        }

        public String getVoucherStatus() {
            return voucherStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public String getVoucherID() {
            return voucherID;
        }

        public String getVoucherDate() {
            return voucherDate;
        }

        public String getPurchaseNo() {
            return purchaseNo;
        }

        public String getVoucherRemark() {
            return voucherRemark;
        }

        public String getIsInOut() {
            return isInOut;
        }

        public String getIsSubtracted() {
            return isSubtracted;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public void setHouseID(String houseID) {
            this.houseID = houseID;
        }

        public void setSupplierID(String supplierID) {
            this.supplierID = supplierID;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setAuditBy(String auditBy) {
            this.auditBy = auditBy;
        }

        public void setVoucherType(String voucherType) {
            this.voucherType = voucherType;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setGroupID(String groupID) {
            this.groupID = groupID;
        }

        public void setAllotID(String allotID) {
            this.allotID = allotID;
        }

        public void setAllotName(String allotName) {
            this.allotName = allotName;
        }

        public void setParentType(String parentType) {
            this.parentType = parentType;
        }

        public void setVoucherNo(String voucherNo) {
            this.voucherNo = voucherNo;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setVoucherStatus(String voucherStatus) {
            this.voucherStatus = voucherStatus;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setAuditTime(String auditTime) {
            this.auditTime = auditTime;
        }

        public void setVoucherID(String voucherID) {
            this.voucherID = voucherID;
        }

        public void setVoucherDate(String voucherDate) {
            this.voucherDate = voucherDate;
        }

        public void setPurchaseNo(String purchaseNo) {
            this.purchaseNo = purchaseNo;
        }

        public void setVoucherRemark(String voucherRemark) {
            this.voucherRemark = voucherRemark;
        }

        public void setIsInOut(String isInOut) {
            this.isInOut = isInOut;
        }

        public void setIsSubtracted(String isSubtracted) {
            this.isSubtracted = isSubtracted;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the 24 strings in constructor order, from supplierName first to isSubtracted
         * last. The flags argument is not used, and null fields are written as null strings.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(supplierName);
            dest.writeString(houseID);
            dest.writeString(supplierID);
            dest.writeString(flag);
            dest.writeString(auditBy);
            dest.writeString(voucherType);
            dest.writeString(totalPrice);
            dest.writeString(groupID);
            dest.writeString(allotID);
            dest.writeString(allotName);
            dest.writeString(parentType);
            dest.writeString(voucherNo);
            dest.writeString(houseName);
            dest.writeString(createBy);
            dest.writeString(payType);
            dest.writeString(voucherStatus);
            dest.writeString(createTime);
            dest.writeString(auditTime);
            dest.writeString(voucherID);
            dest.writeString(voucherDate);
            dest.writeString(purchaseNo);
            dest.writeString(voucherRemark);
            dest.writeString(isInOut);
            dest.writeString(isSubtracted);
        }
    }
}
