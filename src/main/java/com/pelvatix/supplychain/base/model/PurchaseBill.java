/*
 * Holds one purchase bill as a flat bean of strings, longs, ints and doubles with plain getters
 * and setters, and moves it between Android components through Parcel. writeToParcel writes every
 * field in one fixed sequence, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same sequence, so the two lists form one wire layout that must change together. A
 * few fields have initial values that only an object built with the no-argument constructor keeps,
 * because unparcelling overwrites them. The isChecked field is tied to a JSON key by a Jackson
 * annotation, and toString prints every field through its getter.
 */
package com.pelvatix.supplychain.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Parcelable lets instances travel in Intents and Bundles; CREATOR, describeContents and
 * writeToParcel below meet that contract, and no field is checked or validated on either path.
 */
public class PurchaseBill implements Parcelable {

    /**
     * Kept as the String "1" rather than a number, so any comparison against a String field must
     * use equals, not ==; it is not read anywhere in this class.
     */
    public static final String SUPPLIER_TYPE_DC = "1";

    /**
     * Android looks up this static field by the name CREATOR when unmarshalling, so renaming it or
     * making it non-public breaks reading a PurchaseBill back out of a Parcel.
     */
    public static final Creator<PurchaseBill> CREATOR = new Creator<PurchaseBill>() {
        @Override
        public PurchaseBill createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which reads the values in exactly the
            // order writeToParcel wrote them.
            return new PurchaseBill(in);
        }


        @Override
        public PurchaseBill[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; the framework fills
            // them afterwards.
            return new PurchaseBill[size];
        }
    };

    /**
     * Used when the bean is built empty, for example by Jackson or by callers that fill it through
     * setters; field initializers still apply here, so supplierLinkTel, orgCode, supplierLinkMan
     * and supplyKey start as "", paymentState starts as 1 and allotType starts as "0".
     */
    public PurchaseBill() {
    }

    /**
     * Reads fields in the same order writeToParcel wrote them, using the matching typed read for
     * each (readString for writeString, readLong for writeLong and so on). A read that is out of
     * step or of the wrong width shifts every value after it, so a new field must be added at the
     * same position here and in writeToParcel. Field initializers run before this body, so their
     * defaults are replaced by whatever was parcelled, including null for a string written as
     * null.
     */
    protected PurchaseBill(Parcel in) {
        traceID = in.readString();
        mallSellerName = in.readString();
        mallSellerCode = in.readString();
        mallCompanyID = in.readString();
        shopMallNeedPay = in.readString();
        deliveryName = in.readString();
        // groupID is the first non-string value: a long takes 8 bytes in the parcel, so reading it
        // as an int here would misalign every later field.
        groupID = in.readLong();
        billType = in.readInt();
        supplierID = in.readLong();
        demandName = in.readString();
        billCreateBy = in.readString();
        supplierName = in.readString();
        auditBy = in.readString();
        billID = in.readLong();
        sourceTemplate = in.readString();
        serialNo = in.readString();
        auditTime = in.readString();
        billRemark = in.readString();
        supplierLinkTel = in.readString();
        orgCode = in.readString();
        billStatus = in.readInt();
        demandType = in.readInt();
        auditStep = in.readString();
        billExecuteDate = in.readString();
        billNo = in.readString();
        billDate = in.readString();
        // The three doubles come back bit for bit, so a totalPrice of 12.35 that was written out
        // reads back as exactly the same double.
        totalPrice = in.readDouble();
        inspectionAmount = in.readDouble();
        inspectionNum = in.readDouble();
        allotID = in.readLong();
        supplierLinkMan = in.readString();
        billCreateTime = in.readString();
        demandID = in.readLong();
        deliveryMobile = in.readString();
        mainBillID = in.readLong();
        allotName = in.readString();
        supplyKey = in.readString();
        paymentState = in.readInt();
        distributionID = in.readLong();
        distributionName = in.readString();
        purchaseSupplierType = in.readString();
        isChecked = in.readString();
        // edit travels as a single byte: 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        edit = in.readByte() != 0;
        allotType = in.readString();
        billOrVoucher = in.readString();
        relatedVoucherNo = in.readString();
        checkStatus = in.readString();
        createTime = in.readString();
        checked = in.readString();
        action = in.readString();
        deliveryCostAmount = in.readDouble();
        deliveryCost = in.readDouble();
        salesmanName = in.readString();
        salesmanID = in.readString();
        // billCategory is the last value in the layout; it must stay in step with the final
        // writeString in writeToParcel.
        billCategory = in.readString();
    }

    /**
     * traceID opens the parcel layout; like every String field without an initializer, it is null
     * on a fresh bean and may be parcelled as null.
     */
    private String traceID;
    private String mallSellerName;
    private String mallSellerCode;
    private String mallCompanyID;
    private String shopMallNeedPay;
    private String deliveryName;
    private long groupID;
    private int billType;
    private long supplierID;
    private String demandName;
    private String billCreateBy;
    private String supplierName;
    private String auditBy;
    private long billID;
    private String sourceTemplate;
    private String serialNo;
    private String auditTime;
    private String billRemark;
    //供应商电话
    private String supplierLinkTel = "";
    //门店编码
    private String orgCode = "";
    /**
     * billStatus and demandType are plain ints whose values are not checked here; any int,
     * including 0 on a fresh bean, passes through the setters and the parcel unchanged.
     */
    private int billStatus;
    private int demandType;
    private String auditStep;
    private String billExecuteDate;
    private String billNo;
    private String billDate;
    /**
     * totalPrice, inspectionAmount and inspectionNum are independent doubles; nothing here
     * computes one from the others, so setting one leaves the others unchanged.
     */
    private double totalPrice;
    private double inspectionAmount;
    private double inspectionNum;
    private long allotID;
    /**
     * Like supplierLinkTel and orgCode, this starts as "" instead of null, so reading it on a
     * fresh bean gives an empty string.
     */
    private String supplierLinkMan = "";
    private String billCreateTime;
    private long demandID;
    private String deliveryMobile;
    private long mainBillID;
    private String allotName;
    private String supplyKey = "";
    /**
     * Starts at 1, not the int default 0, on a freshly built bean; both constructors run this
     * initializer, but the Parcel constructor then overwrites it with the parcelled int.
     */
    private int paymentState = 1;
    private long distributionID;
    private String distributionName;
    private String purchaseSupplierType;
    /**
     * Binds this field to the JSON key "isChecked" for Jackson; it is a String and is separate
     * from the checked and checkStatus strings and from the boolean edit.
     */
    @JsonProperty("isChecked")
    private String isChecked;
    /**
     * The only boolean field; no boolean write is used for it here, so it is stored as a byte on
     * both the write and the read side.
     */
    private boolean edit;
    /**
     * Defaults to the string "0" on a new bean, so an allotType that was never set reads as "0"
     * rather than null.
     */
    private String allotType = "0";
    private String billOrVoucher;
    private String relatedVoucherNo;
    private String checkStatus;
    private String createTime;
    private String checked;
    private String action;
    /**
     * deliveryCostAmount and deliveryCost are separate doubles, and no code here links one to the
     * other; each is parcelled on its own.
     */
    private double deliveryCostAmount;
    private double deliveryCost;
    private String salesmanName;
    private String salesmanID;
    private String billCategory;

    public String getSalesmanName() {
        return salesmanName;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public String getSalesmanID() {
        return salesmanID;
    }

    public void setSalesmanID(String salesmanID) {
        this.salesmanID = salesmanID;
    }

    public String getSupplyKey() {
        return supplyKey;
    }

    public void setSupplyKey(String supplyKey) {
        this.supplyKey = supplyKey;
    }

    public String getSupplierLinkMan() {
        return supplierLinkMan;
    }

    public void setSupplierLinkMan(String supplierLinkMan) {
        this.supplierLinkMan = supplierLinkMan;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getTraceID() {
        return traceID;
    }

    public void setTraceID(String traceID) {
        this.traceID = traceID;
    }

    public String getMallSellerName() {
        return mallSellerName;
    }

    public void setMallSellerName(String mallSellerName) {
        this.mallSellerName = mallSellerName;
    }

    public String getMallSellerCode() {
        return mallSellerCode;
    }

    public void setMallSellerCode(String mallSellerCode) {
        this.mallSellerCode = mallSellerCode;
    }

    public String getMallCompanyID() {
        return mallCompanyID;
    }

    public void setMallCompanyID(String mallCompanyID) {
        this.mallCompanyID = mallCompanyID;
    }

    public String getShopMallNeedPay() {
        return shopMallNeedPay;
    }

    public void setShopMallNeedPay(String shopMallNeedPay) {
        this.shopMallNeedPay = shopMallNeedPay;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public long getSupplierID() {
        return supplierID;
    }

    public void setSupplierID(long supplierID) {
        this.supplierID = supplierID;
    }

    public String getDemandName() {
        return demandName;
    }

    public void setDemandName(String demandName) {
        this.demandName = demandName;
    }

    public String getBillCreateBy() {
        return billCreateBy;
    }

    public void setBillCreateBy(String billCreateBy) {
        this.billCreateBy = billCreateBy;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getAuditBy() {
        return auditBy;
    }

    public void setAuditBy(String auditBy) {
        this.auditBy = auditBy;
    }

    public long getBillID() {
        return billID;
    }

    public void setBillID(long billID) {
        this.billID = billID;
    }

    public String getSourceTemplate() {
        return sourceTemplate;
    }

    public void setSourceTemplate(String sourceTemplate) {
        this.sourceTemplate = sourceTemplate;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getBillRemark() {
        return billRemark;
    }

    public void setBillRemark(String billRemark) {
        this.billRemark = billRemark;
    }

    public String getSupplierLinkTel() {
        return supplierLinkTel;
    }

    public void setSupplierLinkTel(String supplierLinkTel) {
        this.supplierLinkTel = supplierLinkTel;
    }

    public int getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(int billStatus) {
        this.billStatus = billStatus;
    }

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    public String getAuditStep() {
        return auditStep;
    }

    public void setAuditStep(String auditStep) {
        this.auditStep = auditStep;
    }

    public String getBillExecuteDate() {
        return billExecuteDate;
    }

    public void setBillExecuteDate(String billExecuteDate) {
        this.billExecuteDate = billExecuteDate;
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

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getInspectionAmount() {
        return inspectionAmount;
    }

    public void setInspectionAmount(double inspectionAmount) {
        this.inspectionAmount = inspectionAmount;
    }

    public double getInspectionNum() {
        return inspectionNum;
    }

    public void setInspectionNum(double inspectionNum) {
        this.inspectionNum = inspectionNum;
    }

    public long getAllotID() {
        return allotID;
    }

    public void setAllotID(long allotID) {
        this.allotID = allotID;
    }

    public String getBillCreateTime() {
        return billCreateTime;
    }

    public void setBillCreateTime(String billCreateTime) {
        this.billCreateTime = billCreateTime;
    }

    public long getDemandID() {
        return demandID;
    }

    public void setDemandID(long demandID) {
        this.demandID = demandID;
    }

    public String getDeliveryMobile() {
        return deliveryMobile;
    }

    public void setDeliveryMobile(String deliveryMobile) {
        this.deliveryMobile = deliveryMobile;
    }

    public long getMainBillID() {
        return mainBillID;
    }

    public void setMainBillID(long mainBillID) {
        this.mainBillID = mainBillID;
    }

    public String getAllotName() {
        return allotName;
    }

    public void setAllotName(String allotName) {
        this.allotName = allotName;
    }

    public int getPaymentState() {
        return paymentState;
    }

    public void setPaymentState(int paymentState) {
        this.paymentState = paymentState;
    }

    public long getDistributionID() {
        return distributionID;
    }

    public void setDistributionID(long distributionID) {
        this.distributionID = distributionID;
    }

    public String getDistributionName() {
        return distributionName;
    }

    public void setDistributionName(String distributionName) {
        this.distributionName = distributionName;
    }

    public String getPurchaseSupplierType() {
        return purchaseSupplierType;
    }

    public void setPurchaseSupplierType(String purchaseSupplierType) {
        this.purchaseSupplierType = purchaseSupplierType;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public String getAllotType() {
        return allotType;
    }

    public void setAllotType(String allotType) {
        this.allotType = allotType;
    }

    public String getBillOrVoucher() {
        return billOrVoucher;
    }

    public void setBillOrVoucher(String billOrVoucher) {
        this.billOrVoucher = billOrVoucher;
    }

    public String getRelatedVoucherNo() {
        return relatedVoucherNo;
    }

    public void setRelatedVoucherNo(String relatedVoucherNo) {
        this.relatedVoucherNo = relatedVoucherNo;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public double getDeliveryCostAmount() {
        return deliveryCostAmount;
    }

    public void setDeliveryCostAmount(double deliveryCostAmount) {
        this.deliveryCostAmount = deliveryCostAmount;
    }

    public double getDeliveryCost() {
        return deliveryCost;
    }

    public void setDeliveryCost(double deliveryCost) {
        this.deliveryCost = deliveryCost;
    }

    public String getBillCategory() {
        return billCategory;
    }

    public void setBillCategory(String billCategory) {
        this.billCategory = billCategory;
    }

    @Override
    public String toString() {
        // Builds the text through the getters in the same field order as the parcel layout; null
        // strings print as "null", the boolean as true or false, and doubles in Java's default
        // form, so a totalPrice of 10 prints as 10.0.
        return "PurchaseBill(traceID=" + this.getTraceID() + ", mallSellerName=" + this.getMallSellerName() + ", mallSellerCode=" + this.getMallSellerCode() + ", mallCompanyID=" + this.getMallCompanyID() + ", shopMallNeedPay=" + this.getShopMallNeedPay() + ", deliveryName=" + this.getDeliveryName() + ", groupID=" + this.getGroupID() + ", billType=" + this.getBillType() + ", supplierID=" + this.getSupplierID() + ", demandName=" + this.getDemandName() + ", billCreateBy=" + this.getBillCreateBy() + ", supplierName=" + this.getSupplierName() + ", auditBy=" + this.getAuditBy() + ", billID=" + this.getBillID() + ", sourceTemplate=" + this.getSourceTemplate() + ", serialNo=" + this.getSerialNo() + ", auditTime=" + this.getAuditTime() + ", billRemark=" + this.getBillRemark() + ", supplierLinkTel=" + this.getSupplierLinkTel() + ", orgCode=" + this.getOrgCode() + ", billStatus=" + this.getBillStatus() + ", demandType=" + this.getDemandType() + ", auditStep=" + this.getAuditStep() + ", billExecuteDate=" + this.getBillExecuteDate() + ", billNo=" + this.getBillNo() + ", billDate=" + this.getBillDate() + ", totalPrice=" + this.getTotalPrice() + ", inspectionAmount=" + this.getInspectionAmount() + ", inspectionNum=" + this.getInspectionNum() + ", allotID=" + this.getAllotID() + ", supplierLinkMan=" + this.getSupplierLinkMan() + ", billCreateTime=" + this.getBillCreateTime() + ", demandID=" + this.getDemandID() + ", deliveryMobile=" + this.getDeliveryMobile() + ", mainBillID=" + this.getMainBillID() + ", allotName=" + this.getAllotName() + ", supplyKey=" + this.getSupplyKey() + ", paymentState=" + this.getPaymentState() + ", distributionID=" + this.getDistributionID() + ", distributionName=" + this.getDistributionName() + ", purchaseSupplierType=" + this.getPurchaseSupplierType() + ", isChecked=" + this.getIsChecked() + ", edit=" + this.isEdit() + ", allotType=" + this.getAllotType() + ", billOrVoucher=" + this.getBillOrVoucher() + ", relatedVoucherNo=" + this.getRelatedVoucherNo() + ", checkStatus=" + this.getCheckStatus() + ", createTime=" + this.getCreateTime() + ", checked=" + this.getChecked() + ", action=" + this.getAction() + ", deliveryCostAmount=" + this.getDeliveryCostAmount() + ", deliveryCost=" + this.getDeliveryCost() + ", salesmanName=" + this.getSalesmanName() + ", salesmanID=" + this.getSalesmanID() + ", billCategory=" + this.getBillCategory() + ")";
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor or other special object that the
        // framework needs to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every field in the exact order the Parcel constructor reads them; this sequence
        // is the only description of the format, so reordering, inserting or dropping a line here
        // without the same change there corrupts every value that follows. The flags argument is
        // not used.
        dest.writeString(traceID);
        dest.writeString(mallSellerName);
        dest.writeString(mallSellerCode);
        dest.writeString(mallCompanyID);
        dest.writeString(shopMallNeedPay);
        dest.writeString(deliveryName);
        // groupID, supplierID, billID and the other ID fields go out as 8-byte longs, while
        // billType, billStatus, demandType and paymentState go out as ints; each must match the
        // width used when reading.
        dest.writeLong(groupID);
        dest.writeInt(billType);
        dest.writeLong(supplierID);
        dest.writeString(demandName);
        dest.writeString(billCreateBy);
        dest.writeString(supplierName);
        dest.writeString(auditBy);
        dest.writeLong(billID);
        dest.writeString(sourceTemplate);
        dest.writeString(serialNo);
        dest.writeString(auditTime);
        dest.writeString(billRemark);
        dest.writeString(supplierLinkTel);
        dest.writeString(orgCode);
        dest.writeInt(billStatus);
        dest.writeInt(demandType);
        dest.writeString(auditStep);
        dest.writeString(billExecuteDate);
        dest.writeString(billNo);
        dest.writeString(billDate);
        dest.writeDouble(totalPrice);
        dest.writeDouble(inspectionAmount);
        dest.writeDouble(inspectionNum);
        dest.writeLong(allotID);
        dest.writeString(supplierLinkMan);
        dest.writeString(billCreateTime);
        dest.writeLong(demandID);
        dest.writeString(deliveryMobile);
        dest.writeLong(mainBillID);
        dest.writeString(allotName);
        dest.writeString(supplyKey);
        dest.writeInt(paymentState);
        dest.writeLong(distributionID);
        dest.writeString(distributionName);
        dest.writeString(purchaseSupplierType);
        dest.writeString(isChecked);
        // Encodes the boolean as 1 or 0 so that the constructor's readByte() != 0 test restores
        // it.
        dest.writeByte((byte) (this.edit ? 1 : 0));
        dest.writeString(allotType);
        dest.writeString(billOrVoucher);
        dest.writeString(relatedVoucherNo);
        dest.writeString(checkStatus);
        dest.writeString(createTime);
        dest.writeString(checked);
        dest.writeString(action);
        dest.writeDouble(deliveryCostAmount);
        dest.writeDouble(deliveryCost);
        dest.writeString(salesmanName);
        dest.writeString(salesmanID);
        // This is the last value written; anything appended after it must also be appended after
        // the final read in the Parcel constructor.
        dest.writeString(billCategory);
    }
}
