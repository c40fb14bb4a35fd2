/*
 * Holds one goods record as a mutable bean with getters and setters, and lets Android pass it
 * between components as a Parcelable. writeToParcel writes every field, including the nested
 * GoodsUnit list, in a fixed sequence, and the protected Parcel constructor reads them back in
 * that same sequence when CREATOR rebuilds an instance. Equality and hashing depend on goodsID
 * alone, so two records with the same ID match in sets and maps whatever their other fields hold.
 * Several unit factors and flags start with non-zero defaults, which the no-argument constructor
 * keeps and the Parcel constructor overwrites.
 */
package com.pelvatix.supplychain.base.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

/**
 * Most fields are package-private, so other classes in this package can read or write them
 * directly and bypass the accessors; a change to a field's meaning has to account for both routes.
 */
public class Goods implements Parcelable {

    /**
     * The only value that equals and hashCode look at. The no-argument constructor leaves it at 0,
     * so any two records whose ID was never set compare equal.
     */
    long goodsID;

    long groupID;

    String goodsCode;

    long categoryID;

    long goodsCategoryID;

    String categoryCode;

    String goodsCategoryCode;

    String categoryName;

    String goodsName;

    String goodsDesc;

    String barcode;

    int subjectCode;

    String goodsMnemonicCode;

    String isActive;

    String isBatch;

    String isShelfLife;

    long shelfDays;

    String isCosted;

    String isProcesed;

    int checkedWay;

    String isAllowReturned;

    int isValidChecked;

    int isNecessary;

    long warnDays;

    double orderedMultiple;

    double singleMinOrdered;

    double singleMaxOrdered;

    double inspectionRatioMax;

    double inspectionRatioMin;

    double ulLimitStockMin;

    double ulLimitStockMax;

    long foodID;

    String foodName;

    long defaultGoodsID;

    String isReturnReverse;

    String createby;

    String actionBy;

    String orderUnit;

    String standardUnit;

    String remark;

    /**
     * Starts at 1 rather than the double default of 0. Only a record from the no-argument
     * constructor keeps this default; the Parcel constructor replaces it with the written value.
     */
    double unitper = 1;

    /**
     * Like unitper, it starts at 1 and keeps that value only until a setter or the Parcel
     * constructor replaces it.
     */
    double orderUnitper = 1;

    /**
     * Held as the String "0", not as a number, and parcelled with writeString in the same slot it
     * is read from.
     */
    String auditLevel = "0";

    String purchaseUnit;

    /**
     * Has no initializer, so it starts at 0, unlike unitper, orderUnitper and standardUnitper,
     * which start at 1.
     */
    double purchaseUnitper;

    String assistUnit;

    String productionDate;

    String arrivalDate;

    String templateName;

    /**
     * Jackson skips this property, so JSON mapping never sets it and it stays false unless code
     * calls setEnable. It still travels through the parcel as a single byte.
     */
    @JsonIgnore
    boolean enable;

    int demandType;

    long demandID;

    String demandName;

    long distributionID;

    String distributionName;

    private String costUnit;

    private double costUnitper;

    private double costNum;

    /**
     * Starts at 1 while costUnitper above starts at 0. Both are parcelled next to each other,
     * costUnitper first.
     */
    private double standardUnitper = 1;

    private String batchNumber;

    private String auxiliaryNum;

    /**
     * Written to the parcel as one byte, 1 for true and 0 for false, and read back by comparing
     * that byte with 0.
     */
    private boolean isSelect = false;
    /**
     * Held as a String that starts as "1". Its accessors are getIsCombination and
     * setIsCombination.
     */
    private String isCombination = "1";

    /**
     * setUnits stores the caller's list reference and getUnits returns the same reference. A
     * caller that changes the returned list therefore changes this record. The list crosses a
     * parcel through GoodsUnit.CREATOR.
     */
    private List<GoodsUnit> units;

    private double goodsNum;

    public String getGoodsImgPath() {
        return goodsImgPath;
    }

    public void setGoodsImgPath(String goodsImgPath) {
        this.goodsImgPath = goodsImgPath;
    }

    /**
     * 商品图片路径
     */
    private String goodsImgPath;

    public String getTemplateID() {
        return templateID;
    }

    public void setTemplateID(String templateID) {
        this.templateID = templateID;
    }

    /**
     * Held as a String, unlike the long IDs above. It is the last value written to and read from
     * the parcel, so it is the natural place to append new fields.
     */
    private String templateID;



    public double getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(double goodsNum) {
        this.goodsNum = goodsNum;
    }

    public List<GoodsUnit> getUnits() {
        return units;
    }

    public void setUnits(List<GoodsUnit> units) {
        this.units = units;
    }

    /**
     * Declared here, but it is parcelled between isValidChecked and isNecessary. Both
     * writeToParcel and the Parcel constructor use that slot. It starts at 1.
     */
    int isOrdered = 1;

    public double getPurchaseUnitper() {
        return purchaseUnitper;
    }

    public void setPurchaseUnitper(double purchaseUnitper) {
        this.purchaseUnitper = purchaseUnitper;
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

    public double getUnitper() {
        return unitper;
    }

    public void setUnitper(double unitper) {
        this.unitper = unitper;
    }

    public double getOrderUnitper() {
        return orderUnitper;
    }

    public void setOrderUnitper(double orderUnitper) {
        this.orderUnitper = orderUnitper;
    }

    public String getAuditLevel() {
        return auditLevel;
    }

    public void setAuditLevel(String auditLevel) {
        this.auditLevel = auditLevel;
    }

    /**
     * An overload of equals, not an override. Java picks it at compile time only when the
     * argument's static type is Goods; other callers reach it through equals(Object). Only the IDs
     * are compared: goodsID 7 against goodsID 7 gives true even if the names differ.
     */
    public boolean equals(Goods other) {
        // If the passed object is null
        if(other == null) return false;

        return other.getGoodsID() == getGoodsID();
    }
    /**
     * Returns false for null or for any object that is not a Goods. A Goods argument is passed
     * on to the typed overload.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Goods && this.equals((Goods)obj);
    }

    /**
     * When Android reads a Goods out of a Parcel, it looks up this public static field by name.
     * createFromParcel hands the parcel to the protected constructor, which must consume exactly
     * what writeToParcel produced.
     */
    public static final Creator<Goods> CREATOR = new Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel in) {
            return new Goods(in);
        }

        @Override
        public Goods[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the platform to
            // fill when it unparcels a Goods array.
            return new Goods[size];
        }
    };

    /**
     * Keeps all the field initializers: unitper, orderUnitper and standardUnitper at 1, auditLevel
     * "0", isCombination "1", isOrdered 1 and isSelect false. Every other field takes its Java
     * default, 0 or null.
     */
    public Goods() {
    }

    @Override
    public int hashCode() {
        // Consistent with equals because it uses goodsID alone. For goodsID 5, Long.hashCode gives
        // (int)(5 ^ (5 >>> 32)) = 5, and adding 31 returns 36. The int addition wraps on overflow,
        // which still yields a valid hash.
        return Long.valueOf(goodsID).hashCode() + 31 ;
    }

    /**
     * Each read must match writeToParcel in type and position. One missing, extra or reordered
     * read shifts every later value, because the parcel holds raw values with no field names. It
     * is protected, so subclasses can build on the same read sequence.
     */
    protected Goods(Parcel in) {
        goodsID = in.readLong();
        groupID = in.readLong();
        goodsCode = in.readString();
        categoryID = in.readLong();
        goodsCategoryID = in.readLong();
        categoryCode = in.readString();
        goodsCategoryCode = in.readString();
        categoryName = in.readString();
        goodsName = in.readString();
        goodsDesc = in.readString();
        barcode = in.readString();
        subjectCode = in.readInt();
        goodsMnemonicCode = in.readString();
        isActive = in.readString();
        isBatch = in.readString();
        isShelfLife = in.readString();
        shelfDays = in.readLong();
        isCosted = in.readString();
        isProcesed = in.readString();
        checkedWay = in.readInt();
        isAllowReturned = in.readString();
        isValidChecked = in.readInt();
        // isOrdered is read here, after isValidChecked, because writeToParcel writes it in this
        // position and not where the field is declared.
        isOrdered = in.readInt();
        isNecessary = in.readInt();
        warnDays = in.readLong();
        orderedMultiple = in.readDouble();
        singleMinOrdered = in.readDouble();
        singleMaxOrdered = in.readDouble();
        inspectionRatioMax = in.readDouble();
        inspectionRatioMin = in.readDouble();
        ulLimitStockMin = in.readDouble();
        ulLimitStockMax = in.readDouble();
        foodID = in.readLong();
        foodName = in.readString();
        defaultGoodsID = in.readLong();
        isReturnReverse = in.readString();
        createby = in.readString();
        actionBy = in.readString();
        orderUnit = in.readString();
        standardUnit = in.readString();
        remark = in.readString();
        // The three unit factors are read back in the order unitper, orderUnitper and then
        // auditLevel's string, matching the writes. Their declared default of 1 is overwritten
        // here.
        unitper = in.readDouble();
        orderUnitper = in.readDouble();
        auditLevel = in.readString();
        purchaseUnit = in.readString();
        purchaseUnitper = in.readDouble();
        assistUnit = in.readString();
        productionDate = in.readString();
        arrivalDate = in.readString();
        templateName = in.readString();
        // Any non-zero byte becomes true, mirroring the 1 or 0 that writeToParcel writes.
        enable = in.readByte() != 0;
        demandType = in.readInt();
        demandID = in.readLong();
        demandName = in.readString();
        distributionID = in.readLong();
        distributionName = in.readString();
        costUnit = in.readString();
        costUnitper = in.readDouble();
        costNum = in.readDouble();
        standardUnitper = in.readDouble();
        batchNumber = in.readString();
        auxiliaryNum = in.readString();
        isSelect = in.readByte() != 0;
        isCombination = in.readString();
        // Rebuilds the unit list by calling GoodsUnit.CREATOR once per element. This only works
        // because writeToParcel wrote the list with writeTypedList in this same slot.
        units = in.createTypedArrayList(GoodsUnit.CREATOR);
        goodsNum = in.readDouble();
        goodsImgPath = in.readString();
        templateID = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parcelled values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes run in the order the Parcel constructor reads them. Adding a field means
        // adding a write here and a read there at the same relative position, preferably both at
        // the end.
        dest.writeLong(goodsID);
        dest.writeLong(groupID);
        dest.writeString(goodsCode);
        dest.writeLong(categoryID);
        dest.writeLong(goodsCategoryID);
        dest.writeString(categoryCode);
        dest.writeString(goodsCategoryCode);
        dest.writeString(categoryName);
        dest.writeString(goodsName);
        dest.writeString(goodsDesc);
        dest.writeString(barcode);
        dest.writeInt(subjectCode);
        dest.writeString(goodsMnemonicCode);
        dest.writeString(isActive);
        dest.writeString(isBatch);
        dest.writeString(isShelfLife);
        dest.writeLong(shelfDays);
        dest.writeString(isCosted);
        dest.writeString(isProcesed);
        dest.writeInt(checkedWay);
        dest.writeString(isAllowReturned);
        dest.writeInt(isValidChecked);
        // isOrdered is written here, between isValidChecked and isNecessary, so the Parcel
        // constructor reads it at the same point.
        dest.writeInt(isOrdered);
        dest.writeInt(isNecessary);
        dest.writeLong(warnDays);
        dest.writeDouble(orderedMultiple);
        dest.writeDouble(singleMinOrdered);
        dest.writeDouble(singleMaxOrdered);
        dest.writeDouble(inspectionRatioMax);
        dest.writeDouble(inspectionRatioMin);
        dest.writeDouble(ulLimitStockMin);
        dest.writeDouble(ulLimitStockMax);
        dest.writeLong(foodID);
        dest.writeString(foodName);
        dest.writeLong(defaultGoodsID);
        dest.writeString(isReturnReverse);
        dest.writeString(createby);
        dest.writeString(actionBy);
        dest.writeString(orderUnit);
        dest.writeString(standardUnit);
        dest.writeString(remark);
        dest.writeDouble(unitper);
        dest.writeDouble(orderUnitper);
        dest.writeString(auditLevel);
        dest.writeString(purchaseUnit);
        dest.writeDouble(purchaseUnitper);
        dest.writeString(assistUnit);
        dest.writeString(productionDate);
        dest.writeString(arrivalDate);
        dest.writeString(templateName);
        // The boolean is stored as a byte, 1 or 0, because the Parcel constructor reads it back
        // with readByte.
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeInt(demandType);
        dest.writeLong(demandID);
        dest.writeString(demandName);
        dest.writeLong(distributionID);
        dest.writeString(distributionName);
        dest.writeString(costUnit);
        dest.writeDouble(costUnitper);
        dest.writeDouble(costNum);
        dest.writeDouble(standardUnitper);
        dest.writeString(batchNumber);
        dest.writeString(auxiliaryNum);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(isCombination);
        // Writes each GoodsUnit through its own writeToParcel. GoodsUnit's write and read orders
        // therefore matter here too.
        dest.writeTypedList(units);
        dest.writeDouble(goodsNum);
        dest.writeString(goodsImgPath);
        dest.writeString(templateID);
    }

    public long getGoodsID() {
        return goodsID;
    }

    /**
     * Changing the ID changes both equals and hashCode. If the object is already in a HashSet or
     * used as a HashMap key, it stays in its old bucket and lookups by the new ID miss it.
     */
    public void setGoodsID(long goodsID) {
        this.goodsID = goodsID;
    }

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public long getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(long categoryID) {
        this.categoryID = categoryID;
    }

    public long getGoodsCategoryID() {
        return goodsCategoryID;
    }

    public void setGoodsCategoryID(long goodsCategoryID) {
        this.goodsCategoryID = goodsCategoryID;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getGoodsCategoryCode() {
        return goodsCategoryCode;
    }

    public void setGoodsCategoryCode(String goodsCategoryCode) {
        this.goodsCategoryCode = goodsCategoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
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

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public int getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(int subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getGoodsMnemonicCode() {
        return goodsMnemonicCode;
    }

    public void setGoodsMnemonicCode(String goodsMnemonicCode) {
        this.goodsMnemonicCode = goodsMnemonicCode;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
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

    public long getShelfDays() {
        return shelfDays;
    }

    public void setShelfDays(long shelfDays) {
        this.shelfDays = shelfDays;
    }

    public String getIsCosted() {
        return isCosted;
    }

    public void setIsCosted(String isCosted) {
        this.isCosted = isCosted;
    }

    public String getIsProcesed() {
        return isProcesed;
    }

    public void setIsProcesed(String isProcesed) {
        this.isProcesed = isProcesed;
    }

    public int getCheckedWay() {
        return checkedWay;
    }

    public void setCheckedWay(int checkedWay) {
        this.checkedWay = checkedWay;
    }

    public String getIsAllowReturned() {
        return isAllowReturned;
    }

    public void setIsAllowReturned(String isAllowReturned) {
        this.isAllowReturned = isAllowReturned;
    }

    public int getIsValidChecked() {
        return isValidChecked;
    }

    public void setIsValidChecked(int isValidChecked) {
        this.isValidChecked = isValidChecked;
    }

    /**
     * Returns 1 for a record from the no-argument constructor, and the parcelled value for one
     * rebuilt from a Parcel.
     */
    public int getIsOrdered() {
        return isOrdered;
    }

    public void setIsOrdered(int isOrdered) {
        this.isOrdered = isOrdered;
    }

    public int getIsNecessary() {
        return isNecessary;
    }

    public void setIsNecessary(int isNecessary) {
        this.isNecessary = isNecessary;
    }

    public long getWarnDays() {
        return warnDays;
    }

    public void setWarnDays(long warnDays) {
        this.warnDays = warnDays;
    }

    public double getOrderedMultiple() {
        return orderedMultiple;
    }

    public void setOrderedMultiple(double orderedMultiple) {
        this.orderedMultiple = orderedMultiple;
    }

    public double getSingleMinOrdered() {
        return singleMinOrdered;
    }

    public void setSingleMinOrdered(double singleMinOrdered) {
        this.singleMinOrdered = singleMinOrdered;
    }

    public double getSingleMaxOrdered() {
        return singleMaxOrdered;
    }

    public void setSingleMaxOrdered(double singleMaxOrdered) {
        this.singleMaxOrdered = singleMaxOrdered;
    }

    public double getInspectionRatioMax() {
        return inspectionRatioMax;
    }

    public void setInspectionRatioMax(double inspectionRatioMax) {
        this.inspectionRatioMax = inspectionRatioMax;
    }

    public double getInspectionRatioMin() {
        return inspectionRatioMin;
    }

    public void setInspectionRatioMin(double inspectionRatioMin) {
        this.inspectionRatioMin = inspectionRatioMin;
    }

    public double getUlLimitStockMin() {
        return ulLimitStockMin;
    }

    public void setUlLimitStockMin(double ulLimitStockMin) {
        this.ulLimitStockMin = ulLimitStockMin;
    }

    public double getUlLimitStockMax() {
        return ulLimitStockMax;
    }

    public void setUlLimitStockMax(double ulLimitStockMax) {
        this.ulLimitStockMax = ulLimitStockMax;
    }

    public long getFoodID() {
        return foodID;
    }

    public void setFoodID(long foodID) {
        this.foodID = foodID;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public long getDefaultGoodsID() {
        return defaultGoodsID;
    }

    public void setDefaultGoodsID(long defaultGoodsID) {
        this.defaultGoodsID = defaultGoodsID;
    }

    public String getIsReturnReverse() {
        return isReturnReverse;
    }

    public void setIsReturnReverse(String isReturnReverse) {
        this.isReturnReverse = isReturnReverse;
    }

    public String getCreateby() {
        return createby;
    }

    public void setCreateby(String createby) {
        this.createby = createby;
    }

    public String getActionBy() {
        return actionBy;
    }

    public void setActionBy(String actionBy) {
        this.actionBy = actionBy;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPurchaseUnit() {
        return purchaseUnit;
    }

    public void setPurchaseUnit(String purchaseUnit) {
        this.purchaseUnit = purchaseUnit;
    }

    public String getAssistUnit() {
        return assistUnit;
    }

    public void setAssistUnit(String assistUnit) {
        this.assistUnit = assistUnit;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * This accessor pair is also under Jackson's ignore rule for the enable property, so neither
     * takes part in JSON mapping.
     */
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    public long getDemandID() {
        return demandID;
    }

    public void setDemandID(long demandID) {
        this.demandID = demandID;
    }

    public String getDemandName() {
        return demandName;
    }

    public void setDemandName(String demandName) {
        this.demandName = demandName;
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

    public String getCostUnit() {
        return costUnit;
    }

    public void setCostUnit(String costUnit) {
        this.costUnit = costUnit;
    }

    public double getCostUnitper() {
        return costUnitper;
    }

    public void setCostUnitper(double costUnitper) {
        this.costUnitper = costUnitper;
    }

    public double getCostNum() {
        return costNum;
    }

    public void setCostNum(double costNum) {
        this.costNum = costNum;
    }

    /**
     * Returns 1 until set, unlike getCostUnitper, which returns 0 until set.
     */
    public double getStandardUnitper() {
        return standardUnitper;
    }

    public void setStandardUnitper(double standardUnitper) {
        this.standardUnitper = standardUnitper;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public String getAuxiliaryNum() {
        return auxiliaryNum;
    }

    public void setAuxiliaryNum(String auxiliaryNum) {
        this.auxiliaryNum = auxiliaryNum;
    }

    /**
     * The accessors are named isSelect and setSelect, while the private field is isSelect, so
     * bean-style tools see a property called select.
     */
    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Stores the flag that writeToParcel sends as one byte.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getIsCombination() {
        return isCombination;
    }

    /**
     * Accepts any String, including null; writeString and readString carry null across the parcel
     * unchanged.
     */
    public void setIsCombination(String isCombination) {
        this.isCombination = isCombination;
    }
}
