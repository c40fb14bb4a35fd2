/*
 * Carries one purchase template as a bean that Jackson can map and that Android can pass between
 * components as a Parcelable or a Serializable. It holds header text and dates, boxed identifiers
 * for the template, group, demand, distribution and supplier, and five detail lists. writeToParcel
 * and the Parcel constructor are a pair that must stay in lockstep: each field is written and read
 * at the same position with matching Parcel methods, so adding or reordering a field means
 * changing both. CREATOR hands an incoming Parcel to that constructor. The isChecked flag is kept
 * out of JSON but still travels through a Parcel.
 */
package com.pelvatix.supplychain.mendianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PurchaseTemplate implements Parcelable, Serializable {
    /**
     * Fields with no modifier can be read and written directly by other classes in this package,
     * bypassing the setters; the later fields are private.
     */
    String actionTime;
    String templateName;
    String templateCode;
    String actionBy;
    String createTime;
    String orderDate;
    String arrivalDate;
    /**
     * Boxed so that a missing identifier stays null instead of becoming 0; the Long and Integer
     * fields are parceled with writeValue so that null survives the round trip.
     */
    Long templateID;
    /**
     * Kept as a separate String beside the numeric templateID; this class never parses it or
     * relates the two.
     */
    String templateIDs;
    Long groupID;
    Long demandID;
    Long distributionID;
    /**
     * demandName and distributionName start as empty strings on instances made with the no-arg
     * constructor, so their getters return "" until set; a Parcel round trip restores whatever was
     * written, null included.
     */
    String demandName = "";
    String distributionName = "";
    Integer demandType;
    String remark;
    Integer templateType;
    Integer isSingle;
    String supplierName;
    private String supplierCode;
    private Long supplierID;
    private String supplierIDs;
    private String templateMnemonicCode;
    /**
     * Parceled with writeList, which writes each element by its runtime type. Unparceling always
     * builds a new ArrayList, and a null list comes back empty rather than null.
     */
    List<TemplateDetail> detailList;
    private List<ImgTemplateDetailRes> records;

    /**
     * Primitive, so it defaults to 0 and can never be null, unlike the boxed templateType; it is
     * parceled with writeInt.
     */
    private int orderTemplateType;
    private String billDate;
    private String billExecuteDate;
    private String isSuppositionalGoods;
    private String nextArrivalDate;
    private String startDate;
    private String endDate;
    /**
     * Parceled with writeTypedList and rebuilt through BillDetail.CREATOR, so a null list stays
     * null after a round trip, unlike detailList and records.
     */
    private List<BillDetail> list;
    /**
     * Gets the same typed-list handling as list, through PurchaseDetail.CREATOR.
     */
    private List<PurchaseDetail> listPurchase;

    /**
     * Local selection flag: JsonIgnore keeps it out of JSON in both directions, while it is still
     * written to a Parcel as the final byte.
     */
    @JsonIgnore
    boolean isChecked;

    public String getActionBy() {
        return actionBy;
    }

    public String getActionTime() {
        return actionTime;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getBillExecuteDate() {
        return billExecuteDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Long getDemandID() {
        return demandID;
    }

    public String getDemandName() {
        return demandName;
    }

    public Integer getDemandType() {
        return demandType;
    }

    /**
     * Returns the live list rather than a copy, so changes a caller makes also appear in this
     * template.
     */
    public List<TemplateDetail> getDetailList() {
        return detailList;
    }

    public Long getDistributionID() {
        return distributionID;
    }

    public String getDistributionName() {
        return distributionName;
    }

    public String getEndDate() {
        return endDate;
    }

    public Long getGroupID() {
        return groupID;
    }

    public Integer getIsSingle() {
        return isSingle;
    }

    public String getIsSuppositionalGoods() {
        return isSuppositionalGoods;
    }

    public List<BillDetail> getList() {
        return list;
    }

    public List<PurchaseDetail> getListPurchase() {
        return listPurchase;
    }

    public String getNextArrivalDate() {
        return nextArrivalDate;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public int getOrderTemplateType() {
        return orderTemplateType;
    }

    public List<ImgTemplateDetailRes> getRecords() {
        return records;
    }

    public String getRemark() {
        return remark;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public Long getSupplierID() {
        return supplierID;
    }

    public String getSupplierIDs() {
        return supplierIDs;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public Long getTemplateID() {
        return templateID;
    }

    public String getTemplateIDs() {
        return templateIDs;
    }

    public String getTemplateMnemonicCode() {
        return templateMnemonicCode;
    }

    public String getTemplateName() {
        return templateName;
    }

    public Integer getTemplateType() {
        return templateType;
    }

    @JsonIgnore
    public boolean isChecked() {
        return isChecked;
    }

    public void setActionBy(String actionBy) {
        this.actionBy = actionBy;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setBillExecuteDate(String billExecuteDate) {
        this.billExecuteDate = billExecuteDate;
    }

    @JsonIgnore
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDemandID(Long demandID) {
        this.demandID = demandID;
    }

    public void setDemandName(String demandName) {
        this.demandName = demandName;
    }

    public void setDemandType(Integer demandType) {
        this.demandType = demandType;
    }

    public void setDetailList(List<TemplateDetail> detailList) {
        this.detailList = detailList;
    }

    public void setDistributionID(Long distributionID) {
        this.distributionID = distributionID;
    }

    public void setDistributionName(String distributionName) {
        this.distributionName = distributionName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }

    public void setIsSingle(Integer isSingle) {
        this.isSingle = isSingle;
    }

    public void setIsSuppositionalGoods(String isSuppositionalGoods) {
        this.isSuppositionalGoods = isSuppositionalGoods;
    }

    public void setList(List<BillDetail> list) {
        this.list = list;
    }

    public void setListPurchase(List<PurchaseDetail> listPurchase) {
        this.listPurchase = listPurchase;
    }

    public void setNextArrivalDate(String nextArrivalDate) {
        this.nextArrivalDate = nextArrivalDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderTemplateType(int orderTemplateType) {
        this.orderTemplateType = orderTemplateType;
    }

    public void setRecords(List<ImgTemplateDetailRes> records) {
        this.records = records;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public void setSupplierID(Long supplierID) {
        this.supplierID = supplierID;
    }

    public void setSupplierIDs(String supplierIDs) {
        this.supplierIDs = supplierIDs;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public void setTemplateID(Long templateID) {
        this.templateID = templateID;
    }

    public void setTemplateIDs(String templateIDs) {
        this.templateIDs = templateIDs;
    }

    public void setTemplateMnemonicCode(String templateMnemonicCode) {
        this.templateMnemonicCode = templateMnemonicCode;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTemplateType(Integer templateType) {
        this.templateType = templateType;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in one fixed order that PurchaseTemplate(Parcel) reads back, so any
     * mismatch shifts every later field. For example, swapping the templateName and templateCode
     * writes without changing the reader would swap their values on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.actionTime);
        dest.writeString(this.templateName);
        dest.writeString(this.templateCode);
        dest.writeString(this.actionBy);
        dest.writeString(this.createTime);
        dest.writeString(this.orderDate);
        dest.writeString(this.arrivalDate);
        // writeValue writes a type tag before the number, which lets a null Long be written and
        // read back as null.
        dest.writeValue(this.templateID);
        dest.writeString(this.templateIDs);
        dest.writeValue(this.groupID);
        dest.writeValue(this.demandID);
        dest.writeValue(this.distributionID);
        dest.writeString(this.demandName);
        dest.writeString(this.distributionName);
        dest.writeValue(this.demandType);
        dest.writeString(this.remark);
        dest.writeValue(this.templateType);
        dest.writeValue(this.isSingle);
        dest.writeString(this.supplierName);
        dest.writeString(this.supplierCode);
        dest.writeValue(this.supplierID);
        dest.writeString(this.supplierIDs);
        dest.writeString(this.templateMnemonicCode);
        dest.writeList(this.detailList);
        dest.writeList(this.records);
        dest.writeInt(this.orderTemplateType);
        dest.writeString(this.billDate);
        dest.writeString(this.billExecuteDate);
        dest.writeString(this.isSuppositionalGoods);
        dest.writeString(this.nextArrivalDate);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        // writeTypedList writes a count, then each element's own writeToParcel output without a
        // class name, which is why the reader must name BillDetail.CREATOR and
        // PurchaseDetail.CREATOR.
        dest.writeTypedList(this.list);
        dest.writeTypedList(this.listPurchase);
        // Stored as one byte, 1 for true and 0 for false; the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    /**
     * Declared explicitly because adding the Parcel constructor removes the implicit default, and
     * Jackson and callers that fill the object through setters need it.
     */
    public PurchaseTemplate() {
    }

    protected PurchaseTemplate(Parcel in) {
        this.actionTime = in.readString();
        this.templateName = in.readString();
        this.templateCode = in.readString();
        this.actionBy = in.readString();
        this.createTime = in.readString();
        this.orderDate = in.readString();
        this.arrivalDate = in.readString();
        // readValue returns Object, so the result is cast; a null written by writeValue comes back
        // as null.
        this.templateID = (Long) in.readValue(Long.class.getClassLoader());
        this.templateIDs = in.readString();
        this.groupID = (Long) in.readValue(Long.class.getClassLoader());
        this.demandID = (Long) in.readValue(Long.class.getClassLoader());
        this.distributionID = (Long) in.readValue(Long.class.getClassLoader());
        this.demandName = in.readString();
        this.distributionName = in.readString();
        this.demandType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.remark = in.readString();
        this.templateType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isSingle = (Integer) in.readValue(Integer.class.getClassLoader());
        this.supplierName = in.readString();
        this.supplierCode = in.readString();
        this.supplierID = (Long) in.readValue(Long.class.getClassLoader());
        this.supplierIDs = in.readString();
        this.templateMnemonicCode = in.readString();
        // readList appends into the list it is given, so a fresh ArrayList is created first; this
        // is also why a null detailList becomes empty.
        this.detailList = new ArrayList<TemplateDetail>();
        in.readList(this.detailList, TemplateDetail.class.getClassLoader());
        this.records = new ArrayList<ImgTemplateDetailRes>();
        in.readList(this.records, ImgTemplateDetailRes.class.getClassLoader());
        this.orderTemplateType = in.readInt();
        this.billDate = in.readString();
        this.billExecuteDate = in.readString();
        this.isSuppositionalGoods = in.readString();
        this.nextArrivalDate = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        // createTypedArrayList returns null when a null list was written, so list and listPurchase
        // can still be null here.
        this.list = in.createTypedArrayList(BillDetail.CREATOR);
        this.listPurchase = in.createTypedArrayList(PurchaseDetail.CREATOR);
        this.isChecked = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field named CREATOR when unparceling, so its name and
     * modifiers must stay as they are.
     */
    public static final Creator<PurchaseTemplate> CREATOR = new Creator<PurchaseTemplate>() {
        @Override
        public PurchaseTemplate createFromParcel(Parcel source) {
            return new PurchaseTemplate(source);
        }

        @Override
        public PurchaseTemplate[] newArray(int size) {
            return new PurchaseTemplate[size];
        }
    };
}
