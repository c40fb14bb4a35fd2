/*
 * Carries the data of one goods line as a mutable bean that travels two ways: Jackson maps it to
 * and from JSON, and Android's Parcelable machinery copies it between components. A line usually
 * starts in createByGoods, which copies the catalogue attributes of one Goods and leaves
 * quantities and prices at their defaults; callers then fill the rest through setters. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order. Equality and
 * hashing both read goodsID alone, so lines for the same goods collapse in hash sets and match
 * each other in list lookups.
 */
package com.pelvatix.supplychain.base.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelvatix.supplychain.base.model.goods.Goods;

/**
 * Every field is mutable and most are package-private, so classes in the same package can read or
 * write them without going through the setters. Field initializers apply only when the no-argument
 * constructor runs, which createByGoods uses and Jackson can use. The Parcel constructor
 * overwrites every field, defaults included, with the parceled values.
 */
public class PurchaseDetail implements Parcelable {

    String templateID;
    /**
     * The only field that equals and hashCode read; it is 0 when never set, so two lines that
     * never received a goods id compare equal to each other.
     */
    long goodsID;
    String goodsCode;
    String goodsName;
    String goodsDesc;
    String allotID;
    String allotName;
    /**
     * Starts at 0.0, and createByGoods leaves it there, so a new line carries no quantity until a
     * setter, JSON or a Parcel supplies one.
     */
    double goodsNum = 0.0;
    /**
     * Kept apart from goodsNum; nothing in this class copies one into the other, so any syncing
     * between the two happens in callers.
     */
    double goodsNumCopy = 0.0;
    /**
     * A third quantity-style double beside goodsNum and goodsNumCopy; like them it starts at 0.0
     * and has no link to the others here.
     */
    double transNum = 0.0;
    String purchaseUnit;
    /**
     * Starts at 0.0 and is not set by createByGoods, so pricing comes only from setters, JSON or a
     * Parcel.
     */
    double taxPrice = 0.0;
    double taxAmount = 0.0;
    String detailRemark;
    /**
     * Defaults to 1.0 rather than 0.0, so a bean built without goods data still carries a ratio of
     * one; createByGoods overwrites both this and unitper with the same Goods value.
     */
    double purchaseUnitper = 1.0;
    double unitper = 1.0;
    String goodsCategoryCode;
    long goodsCategoryID;
    String goodsCategoryName;
    String auditLevel;
    String goodsMnemonicCode;
    String subjectName;
    /**
     * Primitive int, so an absent value reads as 0 and cannot be told apart from a real 0.
     */
    int subjectCode;
    /**
     * Held as an int, so fractional values cannot be stored here, unlike referPremiumPrice, which
     * is a string.
     */
    int referPrice;
    String referPremiumPrice;
    String orgCode;
    /**
     * Pins the JSON key to isBatch so the field and its getIsBatch and setIsBatch accessors map to
     * one property; the value is a string flag, not a boolean.
     */
    @JsonProperty("isBatch")
    String isBatch;
    @JsonProperty("isShelfLife")
    String isShelfLife;
    /**
     * Boxed Boolean, so it has three states: true, false and null when nothing supplied it.
     * writeValue and readValue keep the null through a Parcel, which a single byte could not.
     */
    Boolean existRules;
    String agentRules;
    /**
     * Plays no part in equals or hashCode; two lines with different keys but the same goodsID
     * still compare equal.
     */
    String key;
    /**
     * Excluded from JSON in both directions but still parceled as a byte; starts true, so a fresh
     * line is editable until a caller clears it.
     */
    @JsonIgnore
    boolean edit = true;
    /**
     * Same handling as edit: starts true, skipped by JSON, kept through a Parcel.
     */
    @JsonIgnore
    boolean enable = true;
    /**
     * From here to toDemandID every field is a String, including the ones named for amounts,
     * counts, prices and dates; this class never parses them, so any conversion and its handling
     * of null or malformed text happens in callers.
     */
    String deliveryMobile;
    String auditBy;
    String settleState;
    String demandType;
    String rateValue;
    String relatedBillNo;
    String billExecuteDate;
    String relatedBillDetailID;
    String billRemark;
    String action;
    String billDetailID;
    String paymentState;
    String billNo;
    String billCreateBy;
    String batchNumber;
    String inspectionNum;
    String supplierID;
    String houseID;
    String auxiliaryNum;
    String groupID;
    String billDate;
    String supplierLinkMan;
    String auditTime;
    String adjustmentPurchaseNum;
    String inspectionPrice;
    String auditStep;
    String deliveryName;
    String adjustmentAmount;
    String sourceTemplate;
    String actionTime;
    String totalPrice;
    String pretaxAmount;
    String deliveryAmount;
    String billCreateTime;
    String demandName;
    String houseName;
    String productionDate;
    String billID;
    String billStatus;
    String supplyKey;
    String orderUnit;
    String inspectionAuxiliaryNum;
    String supplierName;
    String billType;
    String pretaxPrice;
    String deliveryPrice;
    String standardUnit;
    String adjustmentPrice;
    String adjustmentNum;
    String demandID;
    String deliveryNum;
    String inspectionAmount;
    String supplierLinkTel;
    String createTime;
    String toDemandID;
    /**
     * Unlike purchaseUnitper and unitper it has no initializer, so it stays 0.0 unless
     * createByGoods or a setter fills it; a caller that divides by it must check for zero first.
     */
    double orderUnitper;
    /**
     * Defaults to the string "1" and keeps its JSON key through the annotation; createByGoods
     * replaces the default with whatever the Goods returns.
     */
    @JsonProperty("isCombination")
    private String isCombination = "1";
    /**
     * Starts at 0 and changes only through setAllotType, JSON or a Parcel.
     */
    private int allotType = 0;
    private String auxiliaryUnit;
    /**
     * Starts false, the opposite default of edit and enable, and unlike them carries no
     * JsonIgnore, so Jackson exposes it through isEditNum.
     */
    private boolean editNum = false;
    private String goodsImgPath;
    private double extfield4;
    private String extfield1;

    /**
     * Leaves every field at its declared default; createByGoods starts from this state.
     */
    public PurchaseDetail() {

    }

    /**
     * Builds a fresh line from one catalogue Goods, copying identity, units, category, flags and a
     * few descriptive strings; quantities, prices, bill, supplier and warehouse fields stay at
     * their defaults for the caller to set. A null goods throws NullPointerException at the first
     * getter call. Each setter here writes one field, so the order of these calls does not change
     * the result.
     */
    public static PurchaseDetail createByGoods(Goods goods) {
        PurchaseDetail detail = new PurchaseDetail();
        detail.setGoodsID(goods.getGoodsID());
        detail.setGoodsCode(goods.getGoodsCode());
        detail.setGoodsName(goods.getGoodsName());
        detail.setGoodsDesc(goods.getGoodsDesc());
        detail.setPurchaseUnit(goods.getPurchaseUnit());
        detail.setStandardUnit(goods.getStandardUnit());
        // Both unitper and purchaseUnitper take goods.getPurchaseUnitper(), so right after
        // creation the two ratios are equal even though the class stores them apart.
        detail.setUnitper(goods.getPurchaseUnitper());
        detail.setPurchaseUnitper(goods.getPurchaseUnitper());
        // Prefers getCategoryCode and falls back to getGoodsCategoryCode when it is null or empty,
        // which TextUtils.isEmpty treats alike; for example categoryCode "" with goodsCategoryCode
        // "A01" yields "A01".
        detail.setGoodsCategoryCode(
                TextUtils.isEmpty(goods.getCategoryCode()) ? goods.getGoodsCategoryCode() : goods.getCategoryCode());
        // Same fallback for the id, with 0 meaning absent: categoryID 0 and goodsCategoryID 15
        // give 15, while categoryID 7 wins over any goodsCategoryID.
        detail.setGoodsCategoryID(goods.getCategoryID() == 0 ? goods.getGoodsCategoryID() : goods.getCategoryID());
        // The name has no fallback, so a line whose code and id came from the goods-level fields
        // still takes its name from getCategoryName.
        detail.setGoodsCategoryName(goods.getCategoryName());
        detail.setAuditLevel(goods.getAuditLevel());
        detail.setGoodsMnemonicCode(goods.getGoodsMnemonicCode());
        detail.setSubjectCode(goods.getSubjectCode());
        detail.setProductionDate(goods.getProductionDate());
        detail.setIsBatch(goods.getIsBatch());
        detail.setIsShelfLife(goods.getIsShelfLife());
        // Overwrites the "1" default with the Goods value as returned, null included.
        detail.setIsCombination(goods.getIsCombination());
        // Field names differ between the two types here and below: templateName lands in
        // sourceTemplate, remark in detailRemark, arrivalDate in billExecuteDate and assistUnit in
        // auxiliaryUnit.
        detail.setSourceTemplate(goods.getTemplateName());
        detail.setDetailRemark(goods.getRemark());
        detail.setGoodsImgPath(goods.getGoodsImgPath());
        detail.setOrderUnitper(goods.getOrderUnitper());
        detail.setOrderUnit(goods.getOrderUnit());
        detail.setBillExecuteDate(goods.getArrivalDate());
        detail.setAuxiliaryUnit(goods.getAssistUnit());
        return detail;
    }

    /**
     * Rebuilds a line from a Parcel written by writeToParcel, reading each field with the matching
     * typed call in exactly the write order. A Parcel stores values by position, so adding,
     * removing or reordering a field on one side without the other shifts every later read onto
     * the wrong bytes.
     */
    protected PurchaseDetail(Parcel in) {
        templateID = in.readString();
        goodsID = in.readLong();
        goodsCode = in.readString();
        goodsName = in.readString();
        goodsDesc = in.readString();
        allotID = in.readString();
        allotName = in.readString();
        // goodsNum, goodsNumCopy and transNum come next as three doubles in this order, mirroring
        // the three writeDouble calls.
        goodsNum = in.readDouble();
        goodsNumCopy = in.readDouble();
        transNum = in.readDouble();
        purchaseUnit = in.readString();
        taxPrice = in.readDouble();
        taxAmount = in.readDouble();
        detailRemark = in.readString();
        purchaseUnitper = in.readDouble();
        unitper = in.readDouble();
        goodsCategoryCode = in.readString();
        goodsCategoryID = in.readLong();
        goodsCategoryName = in.readString();
        auditLevel = in.readString();
        goodsMnemonicCode = in.readString();
        subjectName = in.readString();
        // subjectCode and referPrice are ints and must be read with readInt; reading another type
        // here would misalign everything after.
        subjectCode = in.readInt();
        referPrice = in.readInt();
        referPremiumPrice = in.readString();
        orgCode = in.readString();
        isBatch = in.readString();
        isShelfLife = in.readString();
        // readValue with the Boolean class loader mirrors writeValue and returns null when null
        // was written, keeping the three-state flag intact.
        existRules = (Boolean) in.readValue(Boolean.class.getClassLoader());
        agentRules = in.readString();
        key = in.readString();
        // Booleans travel as one byte each; any non-zero byte reads as true, matching the 1 or 0
        // that writeToParcel writes.
        edit = in.readByte() != 0;
        enable = in.readByte() != 0;
        deliveryMobile = in.readString();
        auditBy = in.readString();
        settleState = in.readString();
        demandType = in.readString();
        rateValue = in.readString();
        relatedBillNo = in.readString();
        billExecuteDate = in.readString();
        relatedBillDetailID = in.readString();
        billRemark = in.readString();
        action = in.readString();
        billDetailID = in.readString();
        paymentState = in.readString();
        billNo = in.readString();
        billCreateBy = in.readString();
        batchNumber = in.readString();
        inspectionNum = in.readString();
        supplierID = in.readString();
        houseID = in.readString();
        auxiliaryNum = in.readString();
        groupID = in.readString();
        billDate = in.readString();
        supplierLinkMan = in.readString();
        auditTime = in.readString();
        adjustmentPurchaseNum = in.readString();
        inspectionPrice = in.readString();
        auditStep = in.readString();
        deliveryName = in.readString();
        adjustmentAmount = in.readString();
        sourceTemplate = in.readString();
        actionTime = in.readString();
        totalPrice = in.readString();
        pretaxAmount = in.readString();
        deliveryAmount = in.readString();
        billCreateTime = in.readString();
        demandName = in.readString();
        houseName = in.readString();
        productionDate = in.readString();
        billID = in.readString();
        billStatus = in.readString();
        supplyKey = in.readString();
        orderUnit = in.readString();
        inspectionAuxiliaryNum = in.readString();
        supplierName = in.readString();
        billType = in.readString();
        pretaxPrice = in.readString();
        deliveryPrice = in.readString();
        standardUnit = in.readString();
        adjustmentPrice = in.readString();
        adjustmentNum = in.readString();
        demandID = in.readString();
        deliveryNum = in.readString();
        inspectionAmount = in.readString();
        supplierLinkTel = in.readString();
        createTime = in.readString();
        toDemandID = in.readString();
        // The tail of the stream mixes types again (double, string, int, string, byte, string,
        // double, string), so a type mismatch here misreads the remaining fields.
        orderUnitper = in.readDouble();
        isCombination = in.readString();
        allotType = in.readInt();
        auxiliaryUnit = in.readString();
        editNum = in.readByte() != 0;
        goodsImgPath = in.readString();
        extfield4 = in.readDouble();
        extfield1 = in.readString();
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor reads back; flags is not
     * consulted. writeString records null strings so they come back as null, while primitives
     * always write their current value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(templateID);
        dest.writeLong(goodsID);
        dest.writeString(goodsCode);
        dest.writeString(goodsName);
        dest.writeString(goodsDesc);
        dest.writeString(allotID);
        dest.writeString(allotName);
        dest.writeDouble(goodsNum);
        dest.writeDouble(goodsNumCopy);
        dest.writeDouble(transNum);
        dest.writeString(purchaseUnit);
        dest.writeDouble(taxPrice);
        dest.writeDouble(taxAmount);
        dest.writeString(detailRemark);
        dest.writeDouble(purchaseUnitper);
        dest.writeDouble(unitper);
        dest.writeString(goodsCategoryCode);
        dest.writeLong(goodsCategoryID);
        dest.writeString(goodsCategoryName);
        dest.writeString(auditLevel);
        dest.writeString(goodsMnemonicCode);
        dest.writeString(subjectName);
        dest.writeInt(subjectCode);
        dest.writeInt(referPrice);
        dest.writeString(referPremiumPrice);
        dest.writeString(orgCode);
        dest.writeString(isBatch);
        dest.writeString(isShelfLife);
        // writeValue tags the value with its type, so both null and a Boolean round-trip.
        dest.writeValue(existRules);
        dest.writeString(agentRules);
        dest.writeString(key);
        // Encoded as 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte((byte) (edit ? 1 : 0));
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeString(deliveryMobile);
        dest.writeString(auditBy);
        dest.writeString(settleState);
        dest.writeString(demandType);
        dest.writeString(rateValue);
        dest.writeString(relatedBillNo);
        dest.writeString(billExecuteDate);
        dest.writeString(relatedBillDetailID);
        dest.writeString(billRemark);
        dest.writeString(action);
        dest.writeString(billDetailID);
        dest.writeString(paymentState);
        dest.writeString(billNo);
        dest.writeString(billCreateBy);
        dest.writeString(batchNumber);
        dest.writeString(inspectionNum);
        dest.writeString(supplierID);
        dest.writeString(houseID);
        dest.writeString(auxiliaryNum);
        dest.writeString(groupID);
        dest.writeString(billDate);
        dest.writeString(supplierLinkMan);
        dest.writeString(auditTime);
        dest.writeString(adjustmentPurchaseNum);
        dest.writeString(inspectionPrice);
        dest.writeString(auditStep);
        dest.writeString(deliveryName);
        dest.writeString(adjustmentAmount);
        dest.writeString(sourceTemplate);
        dest.writeString(actionTime);
        dest.writeString(totalPrice);
        dest.writeString(pretaxAmount);
        dest.writeString(deliveryAmount);
        dest.writeString(billCreateTime);
        dest.writeString(demandName);
        dest.writeString(houseName);
        dest.writeString(productionDate);
        dest.writeString(billID);
        dest.writeString(billStatus);
        dest.writeString(supplyKey);
        dest.writeString(orderUnit);
        dest.writeString(inspectionAuxiliaryNum);
        dest.writeString(supplierName);
        dest.writeString(billType);
        dest.writeString(pretaxPrice);
        dest.writeString(deliveryPrice);
        dest.writeString(standardUnit);
        dest.writeString(adjustmentPrice);
        dest.writeString(adjustmentNum);
        dest.writeString(demandID);
        dest.writeString(deliveryNum);
        dest.writeString(inspectionAmount);
        dest.writeString(supplierLinkTel);
        dest.writeString(createTime);
        dest.writeString(toDemandID);
        // Start of the trailing fields declared after the string block; keep this order in step
        // with the Parcel constructor.
        dest.writeDouble(orderUnitper);
        dest.writeString(isCombination);
        dest.writeInt(allotType);
        dest.writeString(auxiliaryUnit);
        dest.writeByte((byte) (editNum ? 1 : 0));
        dest.writeString(goodsImgPath);
        dest.writeDouble(extfield4);
        dest.writeString(extfield1);
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only content this bitmask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild instances; without it,
     * unparceling this class fails.
     */
    public static final Creator<PurchaseDetail> CREATOR = new Creator<PurchaseDetail>() {
        @Override
        public PurchaseDetail createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes exactly the fields writeToParcel
            // produced.
            return new PurchaseDetail(in);
        }

        @Override
        public PurchaseDetail[] newArray(int size) {
            // Returns an array of nulls that the framework fills when it unparcels an array of
            // lines.
            return new PurchaseDetail[size];
        }
    };

    public String getTemplateID() {
        return templateID;
    }

    public void setTemplateID(String templateID) {
        this.templateID = templateID;
    }

    public long getGoodsID() {
        return goodsID;
    }

    /**
     * Changes the value that equals and hashCode use; changing it while the line sits in a HashSet
     * or serves as a HashMap key leaves it in the wrong bucket, so remove, update and re-add
     * instead.
     */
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

    public double getGoodsNum() {
        return goodsNum;
    }

    /**
     * Stores the quantity only; goodsNumCopy, transNum and taxAmount are not touched or
     * recomputed.
     */
    public void setGoodsNum(double goodsNum) {
        this.goodsNum = goodsNum;
    }

    public double getGoodsNumCopy() {
        return goodsNumCopy;
    }

    public void setGoodsNumCopy(double goodsNumCopy) {
        this.goodsNumCopy = goodsNumCopy;
    }

    public double getTransNum() {
        return transNum;
    }

    public void setTransNum(double transNum) {
        this.transNum = transNum;
    }

    public String getPurchaseUnit() {
        return purchaseUnit;
    }

    public void setPurchaseUnit(String purchaseUnit) {
        this.purchaseUnit = purchaseUnit;
    }

    public double getTaxPrice() {
        return taxPrice;
    }

    /**
     * taxAmount is not derived from taxPrice and goodsNum anywhere in this class, so callers must
     * keep the three consistent.
     */
    public void setTaxPrice(double taxPrice) {
        this.taxPrice = taxPrice;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getDetailRemark() {
        return detailRemark;
    }

    public void setDetailRemark(String detailRemark) {
        this.detailRemark = detailRemark;
    }

    public double getPurchaseUnitper() {
        return purchaseUnitper;
    }

    public void setPurchaseUnitper(double purchaseUnitper) {
        this.purchaseUnitper = purchaseUnitper;
    }

    public double getUnitper() {
        return unitper;
    }

    /**
     * Independent of purchaseUnitper after creation; setting one leaves the other as it is.
     */
    public void setUnitper(double unitper) {
        this.unitper = unitper;
    }

    public String getGoodsCategoryCode() {
        return goodsCategoryCode;
    }

    public void setGoodsCategoryCode(String goodsCategoryCode) {
        this.goodsCategoryCode = goodsCategoryCode;
    }

    public long getGoodsCategoryID() {
        return goodsCategoryID;
    }

    public void setGoodsCategoryID(long goodsCategoryID) {
        this.goodsCategoryID = goodsCategoryID;
    }

    public String getGoodsCategoryName() {
        return goodsCategoryName;
    }

    public void setGoodsCategoryName(String goodsCategoryName) {
        this.goodsCategoryName = goodsCategoryName;
    }

    public String getAuditLevel() {
        return auditLevel;
    }

    public void setAuditLevel(String auditLevel) {
        this.auditLevel = auditLevel;
    }

    public String getGoodsMnemonicCode() {
        return goodsMnemonicCode;
    }

    public void setGoodsMnemonicCode(String goodsMnemonicCode) {
        this.goodsMnemonicCode = goodsMnemonicCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(int subjectCode) {
        this.subjectCode = subjectCode;
    }

    public int getReferPrice() {
        return referPrice;
    }

    public void setReferPrice(int referPrice) {
        this.referPrice = referPrice;
    }

    public String getReferPremiumPrice() {
        return referPremiumPrice;
    }

    public void setReferPremiumPrice(String referPremiumPrice) {
        this.referPremiumPrice = referPremiumPrice;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getIsShelfLife() {
        return isShelfLife;
    }

    public void setIsShelfLife(String isShelfLife) {
        this.isShelfLife = isShelfLife;
    }

    public Boolean getExistRules() {
        return existRules;
    }

    /**
     * Accepts null, which survives a Parcel round trip as the third state.
     */
    public void setExistRules(Boolean existRules) {
        this.existRules = existRules;
    }

    public String getAgentRules() {
        return agentRules;
    }

    public void setAgentRules(String agentRules) {
        this.agentRules = agentRules;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Because the field is marked JsonIgnore, Jackson also skips this getter and setEdit, so the
     * flag survives a Parcel but not JSON.
     */
    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    /**
     * Same as isEdit: the value is not written to or read from JSON.
     */
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getDeliveryMobile() {
        return deliveryMobile;
    }

    public void setDeliveryMobile(String deliveryMobile) {
        this.deliveryMobile = deliveryMobile;
    }

    public String getAuditBy() {
        return auditBy;
    }

    public void setAuditBy(String auditBy) {
        this.auditBy = auditBy;
    }

    public String getSettleState() {
        return settleState;
    }

    public void setSettleState(String settleState) {
        this.settleState = settleState;
    }

    public String getDemandType() {
        return demandType;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    public String getRateValue() {
        return rateValue;
    }

    public void setRateValue(String rateValue) {
        this.rateValue = rateValue;
    }

    public String getRelatedBillNo() {
        return relatedBillNo;
    }

    public void setRelatedBillNo(String relatedBillNo) {
        this.relatedBillNo = relatedBillNo;
    }

    public String getBillExecuteDate() {
        return billExecuteDate;
    }

    public void setBillExecuteDate(String billExecuteDate) {
        this.billExecuteDate = billExecuteDate;
    }

    public String getRelatedBillDetailID() {
        return relatedBillDetailID;
    }

    public void setRelatedBillDetailID(String relatedBillDetailID) {
        this.relatedBillDetailID = relatedBillDetailID;
    }

    public String getBillRemark() {
        return billRemark;
    }

    public void setBillRemark(String billRemark) {
        this.billRemark = billRemark;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getBillDetailID() {
        return billDetailID;
    }

    public void setBillDetailID(String billDetailID) {
        this.billDetailID = billDetailID;
    }

    public String getPaymentState() {
        return paymentState;
    }

    public void setPaymentState(String paymentState) {
        this.paymentState = paymentState;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getBillCreateBy() {
        return billCreateBy;
    }

    public void setBillCreateBy(String billCreateBy) {
        this.billCreateBy = billCreateBy;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public String getInspectionNum() {
        return inspectionNum;
    }

    public void setInspectionNum(String inspectionNum) {
        this.inspectionNum = inspectionNum;
    }

    public String getSupplierID() {
        return supplierID;
    }

    public void setSupplierID(String supplierID) {
        this.supplierID = supplierID;
    }

    public String getHouseID() {
        return houseID;
    }

    public void setHouseID(String houseID) {
        this.houseID = houseID;
    }

    public String getAuxiliaryNum() {
        return auxiliaryNum;
    }

    public void setAuxiliaryNum(String auxiliaryNum) {
        this.auxiliaryNum = auxiliaryNum;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getSupplierLinkMan() {
        return supplierLinkMan;
    }

    public void setSupplierLinkMan(String supplierLinkMan) {
        this.supplierLinkMan = supplierLinkMan;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getAdjustmentPurchaseNum() {
        return adjustmentPurchaseNum;
    }

    public void setAdjustmentPurchaseNum(String adjustmentPurchaseNum) {
        this.adjustmentPurchaseNum = adjustmentPurchaseNum;
    }

    public String getInspectionPrice() {
        return inspectionPrice;
    }

    public void setInspectionPrice(String inspectionPrice) {
        this.inspectionPrice = inspectionPrice;
    }

    public String getAuditStep() {
        return auditStep;
    }

    public void setAuditStep(String auditStep) {
        this.auditStep = auditStep;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getAdjustmentAmount() {
        return adjustmentAmount;
    }

    public void setAdjustmentAmount(String adjustmentAmount) {
        this.adjustmentAmount = adjustmentAmount;
    }

    public String getSourceTemplate() {
        return sourceTemplate;
    }

    public void setSourceTemplate(String sourceTemplate) {
        this.sourceTemplate = sourceTemplate;
    }

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPretaxAmount() {
        return pretaxAmount;
    }

    public void setPretaxAmount(String pretaxAmount) {
        this.pretaxAmount = pretaxAmount;
    }

    public String getDeliveryAmount() {
        return deliveryAmount;
    }

    public void setDeliveryAmount(String deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public String getBillCreateTime() {
        return billCreateTime;
    }

    public void setBillCreateTime(String billCreateTime) {
        this.billCreateTime = billCreateTime;
    }

    public String getDemandName() {
        return demandName;
    }

    public void setDemandName(String demandName) {
        this.demandName = demandName;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public String getBillID() {
        return billID;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public String getSupplyKey() {
        return supplyKey;
    }

    public void setSupplyKey(String supplyKey) {
        this.supplyKey = supplyKey;
    }

    public String getOrderUnit() {
        return orderUnit;
    }

    public void setOrderUnit(String orderUnit) {
        this.orderUnit = orderUnit;
    }

    public String getInspectionAuxiliaryNum() {
        return inspectionAuxiliaryNum;
    }

    public void setInspectionAuxiliaryNum(String inspectionAuxiliaryNum) {
        this.inspectionAuxiliaryNum = inspectionAuxiliaryNum;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getPretaxPrice() {
        return pretaxPrice;
    }

    public void setPretaxPrice(String pretaxPrice) {
        this.pretaxPrice = pretaxPrice;
    }

    public String getDeliveryPrice() {
        return deliveryPrice;
    }

    public void setDeliveryPrice(String deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public String getStandardUnit() {
        return standardUnit;
    }

    public void setStandardUnit(String standardUnit) {
        this.standardUnit = standardUnit;
    }

    public String getAdjustmentPrice() {
        return adjustmentPrice;
    }

    public void setAdjustmentPrice(String adjustmentPrice) {
        this.adjustmentPrice = adjustmentPrice;
    }

    public String getAdjustmentNum() {
        return adjustmentNum;
    }

    public void setAdjustmentNum(String adjustmentNum) {
        this.adjustmentNum = adjustmentNum;
    }

    public String getDemandID() {
        return demandID;
    }

    public void setDemandID(String demandID) {
        this.demandID = demandID;
    }

    public String getDeliveryNum() {
        return deliveryNum;
    }

    public void setDeliveryNum(String deliveryNum) {
        this.deliveryNum = deliveryNum;
    }

    public String getInspectionAmount() {
        return inspectionAmount;
    }

    public void setInspectionAmount(String inspectionAmount) {
        this.inspectionAmount = inspectionAmount;
    }

    public String getSupplierLinkTel() {
        return supplierLinkTel;
    }

    public void setSupplierLinkTel(String supplierLinkTel) {
        this.supplierLinkTel = supplierLinkTel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getToDemandID() {
        return toDemandID;
    }

    public void setToDemandID(String toDemandID) {
        this.toDemandID = toDemandID;
    }

    /**
     * Returns 0.0 for a line that neither came from createByGoods nor had this set.
     */
    public double getOrderUnitper() {
        return orderUnitper;
    }

    public void setOrderUnitper(double orderUnitper) {
        this.orderUnitper = orderUnitper;
    }

    public String getIsBatch() {
        return isBatch;
    }

    /**
     * Any string is accepted; no check limits it to particular flag values.
     */
    public void setIsBatch(String isBatch) {
        this.isBatch = isBatch;
    }

    public String getIsCombination() {
        return isCombination;
    }

    /**
     * Replacing the value discards the "1" default for good; nothing in this class restores it.
     */
    public void setIsCombination(String isCombination) {
        this.isCombination = isCombination;
    }

    public int getAllotType() {
        return allotType;
    }

    /**
     * No range check; any int is stored and parceled.
     */
    public void setAllotType(int allotType) {
        this.allotType = allotType;
    }

    public String getAuxiliaryUnit() {
        return auxiliaryUnit;
    }

    public void setAuxiliaryUnit(String auxiliaryUnit) {
        this.auxiliaryUnit = auxiliaryUnit;
    }

    public boolean isEditNum() {
        return editNum;
    }

    /**
     * Unlike edit and enable, this flag also travels through JSON.
     */
    public void setEditNum(boolean editNum) {
        this.editNum = editNum;
    }

    public String getGoodsImgPath() {
        return goodsImgPath;
    }

    public void setGoodsImgPath(String goodsImgPath) {
        this.goodsImgPath = goodsImgPath;
    }

    public double getExtfield4() {
        return extfield4;
    }

    public void setExtfield4(double extfield4) {
        this.extfield4 = extfield4;
    }

    public String getExtfield1() {
        return extfield1;
    }

    public void setExtfield1(String extfield1) {
        this.extfield1 = extfield1;
    }

    /**
     * Lists every field through its getter, including edit and enable that JSON omits; null
     * strings appear as the text null, and doubles print in Java's default form, for example 2.0
     * rather than 2.
     */
    @Override
    public String toString() {
        return "PurchaseDetail(" +
                "templateID=" + getTemplateID() +
                ", goodsID=" + getGoodsID() +
                ", goodsCode=" + getGoodsCode() +
                ", goodsName=" + getGoodsName() +
                ", goodsDesc=" + getGoodsDesc() +
                ", allotID=" + getAllotID() +
                ", allotName=" + getAllotName() +
                ", goodsNum=" + getGoodsNum() +
                ", goodsNumCopy=" + getGoodsNumCopy() +
                ", transNum=" + getTransNum() +
                ", purchaseUnit=" + getPurchaseUnit() +
                ", taxPrice=" + getTaxPrice() +
                ", taxAmount=" + getTaxAmount() +
                ", detailRemark=" + getDetailRemark() +
                ", purchaseUnitper=" + getPurchaseUnitper() +
                ", unitper=" + getUnitper() +
                ", goodsCategoryCode=" + getGoodsCategoryCode() +
                ", goodsCategoryID=" + getGoodsCategoryID() +
                ", goodsCategoryName=" + getGoodsCategoryName() +
                ", auditLevel=" + getAuditLevel() +
                ", goodsMnemonicCode=" + getGoodsMnemonicCode() +
                ", subjectName=" + getSubjectName() +
                ", subjectCode=" + getSubjectCode() +
                ", referPrice=" + getReferPrice() +
                ", referPremiumPrice=" + getReferPremiumPrice() +
                ", orgCode=" + getOrgCode() +
                ", isBatch=" + getIsBatch() +
                ", isShelfLife=" + getIsShelfLife() +
                ", existRules=" + getExistRules() +
                ", agentRules=" + getAgentRules() +
                ", key=" + getKey() +
                ", edit=" + isEdit() +
                ", enable=" + isEnable() +
                ", deliveryMobile=" + getDeliveryMobile() +
                ", auditBy=" + getAuditBy() +
                ", settleState=" + getSettleState() +
                ", demandType=" + getDemandType() +
                ", rateValue=" + getRateValue() +
                ", relatedBillNo=" + getRelatedBillNo() +
                ", billExecuteDate=" + getBillExecuteDate() +
                ", relatedBillDetailID=" + getRelatedBillDetailID() +
                ", billRemark=" + getBillRemark() +
                ", action=" + getAction() +
                ", billDetailID=" + getBillDetailID() +
                ", paymentState=" + getPaymentState() +
                ", billNo=" + getBillNo() +
                ", billCreateBy=" + getBillCreateBy() +
                ", batchNumber=" + getBatchNumber() +
                ", inspectionNum=" + getInspectionNum() +
                ", supplierID=" + getSupplierID() +
                ", houseID=" + getHouseID() +
                ", auxiliaryNum=" + getAuxiliaryNum() +
                ", groupID=" + getGroupID() +
                ", billDate=" + getBillDate() +
                ", supplierLinkMan=" + getSupplierLinkMan() +
                ", auditTime=" + getAuditTime() +
                ", adjustmentPurchaseNum=" + getAdjustmentPurchaseNum() +
                ", inspectionPrice=" + getInspectionPrice() +
                ", auditStep=" + getAuditStep() +
                ", deliveryName=" + getDeliveryName() +
                ", adjustmentAmount=" + getAdjustmentAmount() +
                ", sourceTemplate=" + getSourceTemplate() +
                ", actionTime=" + getActionTime() +
                ", totalPrice=" + getTotalPrice() +
                ", pretaxAmount=" + getPretaxAmount() +
                ", deliveryAmount=" + getDeliveryAmount() +
                ", billCreateTime=" + getBillCreateTime() +
                ", demandName=" + getDemandName() +
                ", houseName=" + getHouseName() +
                ", productionDate=" + getProductionDate() +
                ", billID=" + getBillID() +
                ", billStatus=" + getBillStatus() +
                ", supplyKey=" + getSupplyKey() +
                ", orderUnit=" + getOrderUnit() +
                ", inspectionAuxiliaryNum=" + getInspectionAuxiliaryNum() +
                ", supplierName=" + getSupplierName() +
                ", billType=" + getBillType() +
                ", pretaxPrice=" + getPretaxPrice() +
                ", deliveryPrice=" + getDeliveryPrice() +
                ", standardUnit=" + getStandardUnit() +
                ", adjustmentPrice=" + getAdjustmentPrice() +
                ", adjustmentNum=" + getAdjustmentNum() +
                ", demandID=" + getDemandID() +
                ", deliveryNum=" + getDeliveryNum() +
                ", inspectionAmount=" + getInspectionAmount() +
                ", supplierLinkTel=" + getSupplierLinkTel() +
                ", createTime=" + getCreateTime() +
                ", toDemandID=" + getToDemandID() +
                ", orderUnitper=" + getOrderUnitper() +
                ", isCombination=" + getIsCombination() +
                ", allotType=" + getAllotType() +
                ", auxiliaryUnit=" + getAuxiliaryUnit() +
                ", editNum=" + isEditNum() +
                ", goodsImgPath=" + getGoodsImgPath() +
                ", extfield4=" + getExtfield4() +
                ", extfield1=" + getExtfield1() +
                ")";
    }

    /**
     * Rejects null and other types through instanceof, then hands off to the typed overload.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PurchaseDetail)) {
            return false;
        }
        PurchaseDetail other = (PurchaseDetail) obj;
        // Resolves to equals(PurchaseDetail) because the static type of other is PurchaseDetail,
        // so this does not recurse into equals(Object).
        return this.equals(other);
    }

    // Two details are equal when they refer to the same goods.
    public boolean equals(PurchaseDetail other) {
        // Quantity, prices, bill data and every other field are ignored, so a line with goodsNum 5
        // equals one with goodsNum 0 when both have goodsID 42; List.contains, indexOf and remove
        // therefore match the first line for that goods.
        return other != null && other.getGoodsID() == this.getGoodsID();
    }

    /**
     * Hashes the string "PurchaseDetail" followed by goodsID, for example "PurchaseDetail42" for
     * goods 42, so it depends only on goodsID, just as equals does, and equal lines always share a
     * hash.
     */
    @Override
    public int hashCode() {
        String base = "PurchaseDetail" + goodsID;
        // String.hashCode is defined by the characters alone, so the same goodsID gives the same
        // hash on every call and in every process.
        return base.hashCode();
    }
}
