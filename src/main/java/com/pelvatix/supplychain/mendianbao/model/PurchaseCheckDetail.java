/*
 * Holds one detail row of a purchase check bill as a mutable bean: each value sits in its own
 * private field with a getter and setter, and nothing in the class computes or checks values. The
 * row can be written to an Android Parcel and rebuilt from one. writeToParcel and the Parcel
 * constructor must visit the fields in exactly the same order, because a Parcel keeps no field
 * names. Equality looks only at billDetailID. The check flag is kept out of Jackson JSON mapping
 * but is still carried through the Parcel.
 */
package com.pelvatix.supplychain.mendianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Implements Parcelable so a row can be flattened into a Parcel and rebuilt through CREATOR. The
 * whole state travels, including the JSON-ignored check flag.
 */
public class PurchaseCheckDetail implements Parcelable {

    /**
     * String fields default to null on a new instance. writeString and readString carry null
     * through a Parcel, so a missing value stays missing after the round trip.
     */
    private String deliveryMobile;
    private String auditBy;
    private String allotName;
    private String demandType;
    /**
     * Primitive double fields default to 0.0 and cannot hold null. After a Parcel round trip, an
     * absent value and a real zero look the same.
     */
    private double rateValue;
    private String auxiliaryUnit;
    private String relatedBillNo;
    private String billExecuteDate;
    /**
     * Long identifier fields default to 0 on a fresh instance. They are written with writeLong and
     * read with readLong at matching positions.
     */
    private long relatedBillDetailID;
    private String billRemark;
    private String action;
    /**
     * The only field that equals compares, so two rows with the same billDetailID count as equal
     * whatever else differs.
     */
    private long billDetailID;
    private String goodsMnemonicCode;
    private String billNo;
    private String goodsName;
    private String billCreateBy;
    private String goodsDesc;
    private String batchNumber;
    private double inspectionNum;
    private String allotType;
    private long supplierID;
    private double auxiliaryNum;
    private long goodsID;
    private String auditLevel;
    private long groupID;
    private String billDate;
    private String purchaseUnit;
    private String detailRemark;
    private String supplierLinkMan;
    private String auditTime;
    private double adjustmentPurchaseNum;
    private double inspectionPrice;
    private String auditStep;
    private double taxAmount;
    private String deliveryName;
    private String subjectCode;
    private double adjustmentAmount;
    private String sourceTemplate;
    private String actionTime;
    private double totalPrice;
    private double pretaxAmount;
    private double deliveryAmount;
    private String isBatch;
    private long allotID;
    /**
     * Declared as a primitive int, unlike the double money fields. It is carried with writeInt and
     * readInt rather than the double methods.
     */
    private int referPrice;
    private String billCreateTime;
    private String demandName;
    private String productionDate;
    private String orgCode;
    private long billID;
    /**
     * A boxed Integer so it can hold null. This is why it goes through writeValue and readValue
     * instead of writeInt and readInt.
     */
    private Integer billStatus;
    private String orderUnit;
    private double inspectionAuxiliaryNum;
    private double goodsNum;
    private String subjectName;
    private String supplierName;
    private String goodsCategoryCode;
    private double transNum;
    /**
     * Also a nullable boxed Integer, handled in the Parcel the same way as billStatus.
     */
    private Integer billType;
    private double pretaxPrice;
    private double deliveryPrice;
    private String isShelfLife;
    private String standardUnit;
    private double adjustmentPrice;
    private double adjustmentNum;
    private long demandID;
    private long goodsCategoryID;
    private double deliveryNum;
    private double inspectionAmount;
    private String supplierLinkTel;
    private double unitper;
    private String createTime;
    private String goodsCategoryName;
    private double taxPrice;
    private String goodsCode;
    private String supplyKey;
    /**
     * Jackson leaves this flag out of JSON in both directions, so a mapped row always starts with
     * false. Only setCheck changes it, and the Parcel keeps it.
     */
    @JsonIgnore
    private boolean check;
    private String billOrVoucher;
    private double purchaseNum;
    /**
     * The last field in both Parcel methods. Adding a field means adding it at the same position
     * in the constructor and in writeToParcel.
     */
    private double extfield4;

    /**
     * Builds an empty row: null Strings and Integers, zero numbers, check false. The setters then
     * fill it in field by field.
     */
    public PurchaseCheckDetail() {
    }

    /**
     * Rebuilds a row by reading values in the exact sequence writeToParcel wrote them. The Parcel
     * has no field names, so a swapped or missing read shifts every later value into the wrong
     * field.
     */
    protected PurchaseCheckDetail(Parcel in) {
        // readString returns null where a null was written, so null Strings come back as null.
        deliveryMobile = in.readString();
        auditBy = in.readString();
        allotName = in.readString();
        demandType = in.readString();
        rateValue = in.readDouble();
        auxiliaryUnit = in.readString();
        relatedBillNo = in.readString();
        billExecuteDate = in.readString();
        relatedBillDetailID = in.readLong();
        billRemark = in.readString();
        action = in.readString();
        billDetailID = in.readLong();
        goodsMnemonicCode = in.readString();
        billNo = in.readString();
        goodsName = in.readString();
        billCreateBy = in.readString();
        goodsDesc = in.readString();
        batchNumber = in.readString();
        inspectionNum = in.readDouble();
        allotType = in.readString();
        supplierID = in.readLong();
        auxiliaryNum = in.readDouble();
        goodsID = in.readLong();
        auditLevel = in.readString();
        groupID = in.readLong();
        billDate = in.readString();
        purchaseUnit = in.readString();
        detailRemark = in.readString();
        supplierLinkMan = in.readString();
        auditTime = in.readString();
        adjustmentPurchaseNum = in.readDouble();
        inspectionPrice = in.readDouble();
        auditStep = in.readString();
        taxAmount = in.readDouble();
        deliveryName = in.readString();
        subjectCode = in.readString();
        adjustmentAmount = in.readDouble();
        sourceTemplate = in.readString();
        actionTime = in.readString();
        totalPrice = in.readDouble();
        pretaxAmount = in.readDouble();
        deliveryAmount = in.readDouble();
        isBatch = in.readString();
        allotID = in.readLong();
        referPrice = in.readInt();
        billCreateTime = in.readString();
        demandName = in.readString();
        productionDate = in.readString();
        orgCode = in.readString();
        billID = in.readLong();
        // readValue returns the boxed object or null, and the cast keeps null intact. If 3 was
        // written, the read gives Integer 3; if null was written, billStatus is null again.
        billStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        orderUnit = in.readString();
        inspectionAuxiliaryNum = in.readDouble();
        goodsNum = in.readDouble();
        subjectName = in.readString();
        supplierName = in.readString();
        goodsCategoryCode = in.readString();
        transNum = in.readDouble();
        // Same null-keeping read as billStatus. It must stay between transNum and pretaxPrice to
        // match the write side.
        billType = (Integer) in.readValue(Integer.class.getClassLoader());
        pretaxPrice = in.readDouble();
        deliveryPrice = in.readDouble();
        isShelfLife = in.readString();
        standardUnit = in.readString();
        adjustmentPrice = in.readDouble();
        adjustmentNum = in.readDouble();
        demandID = in.readLong();
        goodsCategoryID = in.readLong();
        deliveryNum = in.readDouble();
        inspectionAmount = in.readDouble();
        supplierLinkTel = in.readString();
        unitper = in.readDouble();
        createTime = in.readString();
        goodsCategoryName = in.readString();
        taxPrice = in.readDouble();
        goodsCode = in.readString();
        supplyKey = in.readString();
        // Turns the stored byte back into a boolean. Any nonzero byte reads as true, and
        // writeToParcel stores true as 1 and false as 0.
        check = in.readByte() != 0;
        billOrVoucher = in.readString();
        purchaseNum = in.readDouble();
        // The final read must match the final write, dest.writeDouble(extfield4). Otherwise data
        // is left unread or read past the end.
        extfield4 = in.readDouble();
    }

    /**
     * The Parcelable framework looks up this static CREATOR to rebuild rows and typed arrays from
     * a Parcel.
     */
    public static final Creator<PurchaseCheckDetail> CREATOR = new Creator<PurchaseCheckDetail>() {
        @Override
        public PurchaseCheckDetail createFromParcel(Parcel in) {
            // Hands the Parcel to the protected constructor, which consumes the fields in write
            // order.
            return new PurchaseCheckDetail(in);
        }

        @Override
        public PurchaseCheckDetail[] newArray(int size) {
            // Returns an array of the requested size with every slot null. The framework fills the
            // slots itself.
            return new PurchaseCheckDetail[size];
        }
    };

    /**
     * Typed overload that checks only billDetailID. For example, rows with id 42 named "A" and "B"
     * are equal, while ids 42 and 43 are not. A null argument gives false.
     */
    public boolean equals(PurchaseCheckDetail purchaseCheckDetail) {
        return purchaseCheckDetail != null && purchaseCheckDetail.getBillDetailID() == getBillDetailID();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null and for other types, so those give false without a cast. A
        // matching object goes to the billDetailID comparison above.
        return obj instanceof PurchaseCheckDetail && equals((PurchaseCheckDetail) obj);
    }

    public String getDeliveryMobile() {
        return deliveryMobile;
    }

    public String getAuditBy() {
        return auditBy;
    }

    public String getAllotName() {
        return allotName;
    }

    public String getDemandType() {
        return demandType;
    }

    public double getRateValue() {
        return rateValue;
    }

    public String getAuxiliaryUnit() {
        return auxiliaryUnit;
    }

    public String getRelatedBillNo() {
        return relatedBillNo;
    }

    public String getBillExecuteDate() {
        return billExecuteDate;
    }

    public long getRelatedBillDetailID() {
        return relatedBillDetailID;
    }

    public String getBillRemark() {
        return billRemark;
    }

    public String getAction() {
        return action;
    }

    /**
     * This id decides equality, so collection lookups such as contains or indexOf find a row by
     * billDetailID alone.
     */
    public long getBillDetailID() {
        return billDetailID;
    }

    public String getGoodsMnemonicCode() {
        return goodsMnemonicCode;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getBillCreateBy() {
        return billCreateBy;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public double getInspectionNum() {
        return inspectionNum;
    }

    public String getAllotType() {
        return allotType;
    }

    public long getSupplierID() {
        return supplierID;
    }

    public double getAuxiliaryNum() {
        return auxiliaryNum;
    }

    public long getGoodsID() {
        return goodsID;
    }

    public String getAuditLevel() {
        return auditLevel;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getPurchaseUnit() {
        return purchaseUnit;
    }

    public String getDetailRemark() {
        return detailRemark;
    }

    public String getSupplierLinkMan() {
        return supplierLinkMan;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public double getAdjustmentPurchaseNum() {
        return adjustmentPurchaseNum;
    }

    public double getInspectionPrice() {
        return inspectionPrice;
    }

    public String getAuditStep() {
        return auditStep;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public double getAdjustmentAmount() {
        return adjustmentAmount;
    }

    public String getSourceTemplate() {
        return sourceTemplate;
    }

    public String getActionTime() {
        return actionTime;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getPretaxAmount() {
        return pretaxAmount;
    }

    public double getDeliveryAmount() {
        return deliveryAmount;
    }

    public String getIsBatch() {
        return isBatch;
    }

    public long getAllotID() {
        return allotID;
    }

    /**
     * Returns the int form of referPrice with no rounding or conversion.
     */
    public int getReferPrice() {
        return referPrice;
    }

    public String getBillCreateTime() {
        return billCreateTime;
    }

    public String getDemandName() {
        return demandName;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public long getBillID() {
        return billID;
    }

    /**
     * May return null, so unboxing it straight into an int would throw a NullPointerException.
     */
    public Integer getBillStatus() {
        return billStatus;
    }

    public String getOrderUnit() {
        return orderUnit;
    }

    public double getInspectionAuxiliaryNum() {
        return inspectionAuxiliaryNum;
    }

    public double getGoodsNum() {
        return goodsNum;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getGoodsCategoryCode() {
        return goodsCategoryCode;
    }

    public double getTransNum() {
        return transNum;
    }

    /**
     * May return null, like getBillStatus, so callers should check before unboxing.
     */
    public Integer getBillType() {
        return billType;
    }

    public double getPretaxPrice() {
        return pretaxPrice;
    }

    public double getDeliveryPrice() {
        return deliveryPrice;
    }

    public String getIsShelfLife() {
        return isShelfLife;
    }

    public String getStandardUnit() {
        return standardUnit;
    }

    public double getAdjustmentPrice() {
        return adjustmentPrice;
    }

    public double getAdjustmentNum() {
        return adjustmentNum;
    }

    public long getDemandID() {
        return demandID;
    }

    public long getGoodsCategoryID() {
        return goodsCategoryID;
    }

    public double getDeliveryNum() {
        return deliveryNum;
    }

    public double getInspectionAmount() {
        return inspectionAmount;
    }

    public String getSupplierLinkTel() {
        return supplierLinkTel;
    }

    public double getUnitper() {
        return unitper;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGoodsCategoryName() {
        return goodsCategoryName;
    }

    public double getTaxPrice() {
        return taxPrice;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getSupplyKey() {
        return supplyKey;
    }

    /**
     * Reflects only local state: JSON mapping never sets it, while setCheck and Parcel rebuilds
     * do.
     */
    public boolean isCheck() {
        return check;
    }

    public String getBillOrVoucher() {
        return billOrVoucher;
    }

    public double getPurchaseNum() {
        return purchaseNum;
    }

    /**
     * Plain assignment with no validation. Negative, NaN or infinite values are stored as given.
     */
    public void setPurchaseNum(double purchaseNum) {
        this.purchaseNum = purchaseNum;
    }

    public double getExtfield4() {
        return extfield4;
    }

    public void setExtfield4(double extfield4) {
        this.extfield4 = extfield4;
    }

    public void setDeliveryMobile(String deliveryMobile) {
        this.deliveryMobile = deliveryMobile;
    }

    public void setAuditBy(String auditBy) {
        this.auditBy = auditBy;
    }

    public void setAllotName(String allotName) {
        this.allotName = allotName;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    public void setRateValue(double rateValue) {
        this.rateValue = rateValue;
    }

    public void setAuxiliaryUnit(String auxiliaryUnit) {
        this.auxiliaryUnit = auxiliaryUnit;
    }

    public void setRelatedBillNo(String relatedBillNo) {
        this.relatedBillNo = relatedBillNo;
    }

    public void setBillExecuteDate(String billExecuteDate) {
        this.billExecuteDate = billExecuteDate;
    }

    public void setRelatedBillDetailID(long relatedBillDetailID) {
        this.relatedBillDetailID = relatedBillDetailID;
    }

    public void setBillRemark(String billRemark) {
        this.billRemark = billRemark;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Changing this id changes which rows this object counts as equal to. Changing it while the
     * row sits in a collection alters the results of lookups there.
     */
    public void setBillDetailID(long billDetailID) {
        this.billDetailID = billDetailID;
    }

    public void setGoodsMnemonicCode(String goodsMnemonicCode) {
        this.goodsMnemonicCode = goodsMnemonicCode;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setBillCreateBy(String billCreateBy) {
        this.billCreateBy = billCreateBy;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public void setInspectionNum(double inspectionNum) {
        this.inspectionNum = inspectionNum;
    }

    public void setAllotType(String allotType) {
        this.allotType = allotType;
    }

    public void setSupplierID(long supplierID) {
        this.supplierID = supplierID;
    }

    public void setAuxiliaryNum(double auxiliaryNum) {
        this.auxiliaryNum = auxiliaryNum;
    }

    public void setGoodsID(long goodsID) {
        this.goodsID = goodsID;
    }

    public void setAuditLevel(String auditLevel) {
        this.auditLevel = auditLevel;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setPurchaseUnit(String purchaseUnit) {
        this.purchaseUnit = purchaseUnit;
    }

    public void setDetailRemark(String detailRemark) {
        this.detailRemark = detailRemark;
    }

    public void setSupplierLinkMan(String supplierLinkMan) {
        this.supplierLinkMan = supplierLinkMan;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public void setAdjustmentPurchaseNum(double adjustmentPurchaseNum) {
        this.adjustmentPurchaseNum = adjustmentPurchaseNum;
    }

    public void setInspectionPrice(double inspectionPrice) {
        this.inspectionPrice = inspectionPrice;
    }

    public void setAuditStep(String auditStep) {
        this.auditStep = auditStep;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setAdjustmentAmount(double adjustmentAmount) {
        this.adjustmentAmount = adjustmentAmount;
    }

    public void setSourceTemplate(String sourceTemplate) {
        this.sourceTemplate = sourceTemplate;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setPretaxAmount(double pretaxAmount) {
        this.pretaxAmount = pretaxAmount;
    }

    public void setDeliveryAmount(double deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public void setIsBatch(String isBatch) {
        this.isBatch = isBatch;
    }

    public void setAllotID(long allotID) {
        this.allotID = allotID;
    }

    public void setReferPrice(int referPrice) {
        this.referPrice = referPrice;
    }

    public void setBillCreateTime(String billCreateTime) {
        this.billCreateTime = billCreateTime;
    }

    public void setDemandName(String demandName) {
        this.demandName = demandName;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setBillID(long billID) {
        this.billID = billID;
    }

    /**
     * Accepts null. writeValue and readValue keep that null through a Parcel round trip.
     */
    public void setBillStatus(Integer billStatus) {
        this.billStatus = billStatus;
    }

    public void setOrderUnit(String orderUnit) {
        this.orderUnit = orderUnit;
    }

    public void setInspectionAuxiliaryNum(double inspectionAuxiliaryNum) {
        this.inspectionAuxiliaryNum = inspectionAuxiliaryNum;
    }

    public void setGoodsNum(double goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setGoodsCategoryCode(String goodsCategoryCode) {
        this.goodsCategoryCode = goodsCategoryCode;
    }

    public void setTransNum(double transNum) {
        this.transNum = transNum;
    }

    /**
     * Accepts null as well, kept by the writeValue and readValue pair.
     */
    public void setBillType(Integer billType) {
        this.billType = billType;
    }

    public void setPretaxPrice(double pretaxPrice) {
        this.pretaxPrice = pretaxPrice;
    }

    public void setDeliveryPrice(double deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public void setIsShelfLife(String isShelfLife) {
        this.isShelfLife = isShelfLife;
    }

    public void setStandardUnit(String standardUnit) {
        this.standardUnit = standardUnit;
    }

    public void setAdjustmentPrice(double adjustmentPrice) {
        this.adjustmentPrice = adjustmentPrice;
    }

    public void setAdjustmentNum(double adjustmentNum) {
        this.adjustmentNum = adjustmentNum;
    }

    public void setDemandID(long demandID) {
        this.demandID = demandID;
    }

    public void setGoodsCategoryID(long goodsCategoryID) {
        this.goodsCategoryID = goodsCategoryID;
    }

    public void setDeliveryNum(double deliveryNum) {
        this.deliveryNum = deliveryNum;
    }

    public void setInspectionAmount(double inspectionAmount) {
        this.inspectionAmount = inspectionAmount;
    }

    public void setSupplierLinkTel(String supplierLinkTel) {
        this.supplierLinkTel = supplierLinkTel;
    }

    public void setUnitper(double unitper) {
        this.unitper = unitper;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGoodsCategoryName(String goodsCategoryName) {
        this.goodsCategoryName = goodsCategoryName;
    }

    public void setTaxPrice(double taxPrice) {
        this.taxPrice = taxPrice;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setSupplyKey(String supplyKey) {
        this.supplyKey = supplyKey;
    }

    /**
     * The only setter for the flag that Jackson ignores. Its value survives parceling through the
     * byte written in writeToParcel.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setBillOrVoucher(String billOrVoucher) {
        this.billOrVoucher = billOrVoucher;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor. Every value is a primitive, a String
        // or a boxed Integer.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in a fixed sequence that the Parcel constructor mirrors read for read.
        // Reordering, adding or removing a line here needs the same change there.
        dest.writeString(deliveryMobile);
        dest.writeString(auditBy);
        dest.writeString(allotName);
        dest.writeString(demandType);
        dest.writeDouble(rateValue);
        dest.writeString(auxiliaryUnit);
        dest.writeString(relatedBillNo);
        dest.writeString(billExecuteDate);
        dest.writeLong(relatedBillDetailID);
        dest.writeString(billRemark);
        dest.writeString(action);
        dest.writeLong(billDetailID);
        dest.writeString(goodsMnemonicCode);
        dest.writeString(billNo);
        dest.writeString(goodsName);
        dest.writeString(billCreateBy);
        dest.writeString(goodsDesc);
        dest.writeString(batchNumber);
        dest.writeDouble(inspectionNum);
        dest.writeString(allotType);
        dest.writeLong(supplierID);
        dest.writeDouble(auxiliaryNum);
        dest.writeLong(goodsID);
        dest.writeString(auditLevel);
        dest.writeLong(groupID);
        dest.writeString(billDate);
        dest.writeString(purchaseUnit);
        dest.writeString(detailRemark);
        dest.writeString(supplierLinkMan);
        dest.writeString(auditTime);
        dest.writeDouble(adjustmentPurchaseNum);
        dest.writeDouble(inspectionPrice);
        dest.writeString(auditStep);
        dest.writeDouble(taxAmount);
        dest.writeString(deliveryName);
        dest.writeString(subjectCode);
        dest.writeDouble(adjustmentAmount);
        dest.writeString(sourceTemplate);
        dest.writeString(actionTime);
        dest.writeDouble(totalPrice);
        dest.writeDouble(pretaxAmount);
        dest.writeDouble(deliveryAmount);
        dest.writeString(isBatch);
        dest.writeLong(allotID);
        // Uses writeInt because referPrice is an int. Writing it as a double would misalign every
        // value read after it.
        dest.writeInt(referPrice);
        dest.writeString(billCreateTime);
        dest.writeString(demandName);
        dest.writeString(productionDate);
        dest.writeString(orgCode);
        dest.writeLong(billID);
        // writeValue stores a type tag with the value, so a null billStatus can be told apart from
        // a number. The constructor reads it back with readValue at the same position.
        dest.writeValue(billStatus);
        dest.writeString(orderUnit);
        dest.writeDouble(inspectionAuxiliaryNum);
        dest.writeDouble(goodsNum);
        dest.writeString(subjectName);
        dest.writeString(supplierName);
        dest.writeString(goodsCategoryCode);
        dest.writeDouble(transNum);
        // Same tagged write as billStatus, between transNum and pretaxPrice, matching the read
        // side.
        dest.writeValue(billType);
        dest.writeDouble(pretaxPrice);
        dest.writeDouble(deliveryPrice);
        dest.writeString(isShelfLife);
        dest.writeString(standardUnit);
        dest.writeDouble(adjustmentPrice);
        dest.writeDouble(adjustmentNum);
        dest.writeLong(demandID);
        dest.writeLong(goodsCategoryID);
        dest.writeDouble(deliveryNum);
        dest.writeDouble(inspectionAmount);
        dest.writeString(supplierLinkTel);
        dest.writeDouble(unitper);
        dest.writeString(createTime);
        dest.writeString(goodsCategoryName);
        dest.writeDouble(taxPrice);
        dest.writeString(goodsCode);
        dest.writeString(supplyKey);
        // A Parcel has no boolean write here, so the flag is stored as one byte: 1 for true, 0 for
        // false.
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeString(billOrVoucher);
        dest.writeDouble(purchaseNum);
        // Last value written. The constructor reads purchaseNum and then extfield4 in this same
        // order at its end.
        dest.writeDouble(extfield4);
    }
}
