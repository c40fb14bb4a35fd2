/*
 * Holds the settings of one shop and its organisation as a mutable bean of 30 fields, with a
 * getter and a setter for each, a no-argument constructor, a full constructor and a toString.
 * Several int fields start at -1, paymentMethod starts at 2 and serviceFeatures starts at "". The
 * no-argument constructor keeps those initial values, while the full constructor overwrites every
 * field with whatever it is passed. No accessor validates or converts its value. Many flag-like
 * settings are held as Strings and are passed through unchanged.
 */
package com.pelvatix.supplychain.base.greendao;

public class ShopBean {

    /**
     * Reference fields without an initializer start as null, and the primitive long IDs below
     * start at 0.
     */
    private String orgCode;
    private long shopID;
    private long orgID;
    private long userID;
    private long demandOrgID;
    /**
     * The -1 here and on the int fields below is only the value present until a setter or the full
     * constructor replaces it.
     */
    private int orgTypeID = -1;
    private String writeInStorageOrder;
    private String showPrice;
    private String settleUnitID;
    private String isProductRemark;
    /**
     * This field is separate from inventoryunit further down, which differs only in letter case.
     * Each has its own accessors and constructor parameter, so writing one never updates the
     * other.
     */
    private String inventoryUnit;
    private String isBookInventory;
    private String shopAuditReserveOrder;
    /**
     * Starts as an empty string rather than null, so a bean built with the no-argument constructor
     * returns "" from getServiceFeatures.
     */
    private String serviceFeatures = "";
    /**
     * This and the next five int fields all start at -1, as orgTypeID does.
     */
    private int deliverySchedule = -1;
    private int unitsInventory = -1;
    private int auditReserveOrder = -1;
    private int isExistStall = -1;
    private int limitOrderSubmission = -1;
    private int purchaseAudit = -1;
    /**
     * This is the only int field with a non-negative default, so a default bean reports
     * paymentMethod=2.
     */
    private int paymentMethod = 2;
    /**
     * This field is distinct from inventoryUnit above; the full constructor takes it as its 22nd
     * parameter.
     */
    private String inventoryunit;
    private String demandOrgName;
    private String orgName;
    private String alias;
    private String isOpeningBalance;
    /**
     * Held as a single String; nothing in this class splits or parses it.
     */
    private String houseIDs;
    private String orgMnemonicCode;
    private String shopCustomOrg;
    private String useSupGoodsRelation;

    /**
     * Leaves every field at its initializer: -1 for the six int flags and orgTypeID, 2 for
     * paymentMethod, "" for serviceFeatures, 0 for the long IDs and null for the other Strings.
     */
    public ShopBean() {
    }

    /**
     * Assigns all 30 parameters in declaration order, replacing the field defaults. Passing null
     * for serviceFeatures therefore yields null, not "". Neighbouring parameters of the same type,
     * such as the four long IDs, compile even if swapped, so argument order must match this list
     * exactly.
     */
    public ShopBean(String orgCode, long shopID, long orgID, long userID, long demandOrgID, int orgTypeID,
            String writeInStorageOrder, String showPrice, String settleUnitID, String isProductRemark,
            String inventoryUnit, String isBookInventory, String shopAuditReserveOrder, String serviceFeatures,
            int deliverySchedule, int unitsInventory, int auditReserveOrder, int isExistStall, int limitOrderSubmission,
            int purchaseAudit, int paymentMethod, String inventoryunit, String demandOrgName, String orgName,
            String alias, String isOpeningBalance, String houseIDs, String orgMnemonicCode, String shopCustomOrg,
            String useSupGoodsRelation) {
        this.orgCode = orgCode;
        this.shopID = shopID;
        this.orgID = orgID;
        this.userID = userID;
        this.demandOrgID = demandOrgID;
        this.orgTypeID = orgTypeID;
        this.writeInStorageOrder = writeInStorageOrder;
        this.showPrice = showPrice;
        this.settleUnitID = settleUnitID;
        this.isProductRemark = isProductRemark;
        this.inventoryUnit = inventoryUnit;
        this.isBookInventory = isBookInventory;
        this.shopAuditReserveOrder = shopAuditReserveOrder;
        this.serviceFeatures = serviceFeatures;
        this.deliverySchedule = deliverySchedule;
        this.unitsInventory = unitsInventory;
        this.auditReserveOrder = auditReserveOrder;
        this.isExistStall = isExistStall;
        this.limitOrderSubmission = limitOrderSubmission;
        this.purchaseAudit = purchaseAudit;
        this.paymentMethod = paymentMethod;
        this.inventoryunit = inventoryunit;
        this.demandOrgName = demandOrgName;
        this.orgName = orgName;
        this.alias = alias;
        this.isOpeningBalance = isOpeningBalance;
        this.houseIDs = houseIDs;
        this.orgMnemonicCode = orgMnemonicCode;
        this.shopCustomOrg = shopCustomOrg;
        this.useSupGoodsRelation = useSupGoodsRelation;
    }

    public String getOrgCode() {
        return orgCode;
    }

    /**
     * Setters store the argument as given, including null, with no checks.
     */
    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public long getShopID() {
        return shopID;
    }

    public void setShopID(long shopID) {
        this.shopID = shopID;
    }

    public long getOrgID() {
        return orgID;
    }

    public void setOrgID(long orgID) {
        this.orgID = orgID;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public long getDemandOrgID() {
        return demandOrgID;
    }

    public void setDemandOrgID(long demandOrgID) {
        this.demandOrgID = demandOrgID;
    }

    public int getOrgTypeID() {
        return orgTypeID;
    }

    public void setOrgTypeID(int orgTypeID) {
        this.orgTypeID = orgTypeID;
    }

    public String getWriteInStorageOrder() {
        return writeInStorageOrder;
    }

    public void setWriteInStorageOrder(String writeInStorageOrder) {
        this.writeInStorageOrder = writeInStorageOrder;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public String getSettleUnitID() {
        return settleUnitID;
    }

    public void setSettleUnitID(String settleUnitID) {
        this.settleUnitID = settleUnitID;
    }

    public String getIsProductRemark() {
        return isProductRemark;
    }

    public void setIsProductRemark(String isProductRemark) {
        this.isProductRemark = isProductRemark;
    }

    public String getInventoryUnit() {
        return inventoryUnit;
    }

    public void setInventoryUnit(String inventoryUnit) {
        this.inventoryUnit = inventoryUnit;
    }

    public String getIsBookInventory() {
        return isBookInventory;
    }

    public void setIsBookInventory(String isBookInventory) {
        this.isBookInventory = isBookInventory;
    }

    public String getShopAuditReserveOrder() {
        return shopAuditReserveOrder;
    }

    public void setShopAuditReserveOrder(String shopAuditReserveOrder) {
        this.shopAuditReserveOrder = shopAuditReserveOrder;
    }

    /**
     * Returns "" on a default bean, but can return null after setServiceFeatures(null) or the full
     * constructor.
     */
    public String getServiceFeatures() {
        return serviceFeatures;
    }

    public void setServiceFeatures(String serviceFeatures) {
        this.serviceFeatures = serviceFeatures;
    }

    public int getDeliverySchedule() {
        return deliverySchedule;
    }

    public void setDeliverySchedule(int deliverySchedule) {
        this.deliverySchedule = deliverySchedule;
    }

    public int getUnitsInventory() {
        return unitsInventory;
    }

    public void setUnitsInventory(int unitsInventory) {
        this.unitsInventory = unitsInventory;
    }

    public int getAuditReserveOrder() {
        return auditReserveOrder;
    }

    public void setAuditReserveOrder(int auditReserveOrder) {
        this.auditReserveOrder = auditReserveOrder;
    }

    public int getIsExistStall() {
        return isExistStall;
    }

    public void setIsExistStall(int isExistStall) {
        this.isExistStall = isExistStall;
    }

    public int getLimitOrderSubmission() {
        return limitOrderSubmission;
    }

    public void setLimitOrderSubmission(int limitOrderSubmission) {
        this.limitOrderSubmission = limitOrderSubmission;
    }

    public int getPurchaseAudit() {
        return purchaseAudit;
    }

    public void setPurchaseAudit(int purchaseAudit) {
        this.purchaseAudit = purchaseAudit;
    }

    /**
     * Returns 2 unless changed, for example on a bean made with the no-argument constructor.
     */
    public int getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * Reads the lower-case field, not the one returned by getInventoryUnit.
     */
    public String getInventoryunit() {
        return inventoryunit;
    }

    public void setInventoryunit(String inventoryunit) {
        this.inventoryunit = inventoryunit;
    }

    public String getDemandOrgName() {
        return demandOrgName;
    }

    public void setDemandOrgName(String demandOrgName) {
        this.demandOrgName = demandOrgName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getIsOpeningBalance() {
        return isOpeningBalance;
    }

    public void setIsOpeningBalance(String isOpeningBalance) {
        this.isOpeningBalance = isOpeningBalance;
    }

    public String getHouseIDs() {
        return houseIDs;
    }

    public void setHouseIDs(String houseIDs) {
        this.houseIDs = houseIDs;
    }

    public String getOrgMnemonicCode() {
        return orgMnemonicCode;
    }

    public void setOrgMnemonicCode(String orgMnemonicCode) {
        this.orgMnemonicCode = orgMnemonicCode;
    }

    public String getShopCustomOrg() {
        return shopCustomOrg;
    }

    public void setShopCustomOrg(String shopCustomOrg) {
        this.shopCustomOrg = shopCustomOrg;
    }

    public String getUseSupGoodsRelation() {
        return useSupGoodsRelation;
    }

    public void setUseSupGoodsRelation(String useSupGoodsRelation) {
        this.useSupGoodsRelation = useSupGoodsRelation;
    }

    @Override
    public String toString() {
        // Builds the text from the getters for all 30 fields in declaration order, so null Strings
        // appear as "null". For example, a default bean shows orgTypeID=-1, serviceFeatures= and
        // paymentMethod=2.
        return "ShopBean(orgCode=" + this.getOrgCode() + ", shopID=" + this.getShopID() + ", orgID=" + this.getOrgID() + ", userID=" + this.getUserID() + ", demandOrgID=" + this.getDemandOrgID() + ", orgTypeID=" + this.getOrgTypeID() + ", writeInStorageOrder=" + this.getWriteInStorageOrder() + ", showPrice=" + this.getShowPrice() + ", settleUnitID=" + this.getSettleUnitID() + ", isProductRemark=" + this.getIsProductRemark() + ", inventoryUnit=" + this.getInventoryUnit() + ", isBookInventory=" + this.getIsBookInventory() + ", shopAuditReserveOrder=" + this.getShopAuditReserveOrder() + ", serviceFeatures=" + this.getServiceFeatures() + ", deliverySchedule=" + this.getDeliverySchedule() + ", unitsInventory=" + this.getUnitsInventory() + ", auditReserveOrder=" + this.getAuditReserveOrder() + ", isExistStall=" + this.getIsExistStall() + ", limitOrderSubmission=" + this.getLimitOrderSubmission() + ", purchaseAudit=" + this.getPurchaseAudit() + ", paymentMethod=" + this.getPaymentMethod() + ", inventoryunit=" + this.getInventoryunit() + ", demandOrgName=" + this.getDemandOrgName() + ", orgName=" + this.getOrgName() + ", alias=" + this.getAlias() + ", isOpeningBalance=" + this.getIsOpeningBalance() + ", houseIDs=" + this.getHouseIDs() + ", orgMnemonicCode=" + this.getOrgMnemonicCode() + ", shopCustomOrg=" + this.getShopCustomOrg() + ", useSupGoodsRelation=" + this.getUseSupGoodsRelation() + ")";
    }
}
