/*
 * Carries an organization's parameter set as a mutable bean: identifiers, names and a mix of
 * string and integer settings, each with a getter and a setter and all printed by toString.
 * Nothing here checks or converts values; whatever a setter receives is stored and returned
 * unchanged.
 */
package com.pelvatix.supplychain.base.bean.user;

public class OrgParams {
    private String alias;
    /**
     * Every int setting starts at -1, so one that was never assigned reads as -1 rather than
     * Java's default 0.
     */
    private int auditReserveOrder = -1;
    private int deliverySchedule = -1;
    private String demandOrgName;
    private String groupID;
    /**
     * inventoryUnit and the next field differ only in the case of one letter. They are separate
     * fields with separate accessors, so writing one leaves the other unchanged.
     */
    private String inventoryUnit;
    private String inventoryunit;
    private String isBookInventory;
    private int isExistStall = -1;
    private String isOpeningBalance;
    private String isProductRemark;
    private int limitOrderSubmission = -1;
    private String orgID;
    private String orgName;
    private int paymentMethod = -1;
    private int purchaseAudit = -1;
    /**
     * Defaults to an empty string, unlike the other String fields, which start as null.
     */
    private String serviceFeatures = "";
    private String settleUnitID;
    private String shopAuditReserveOrder;
    private String shopCustomOrg;
    private String showPrice;
    private int unitsInventory = -1;
    private String useSupGoodsRelation;
    private String writeInStorageOrder;

    @Override
    public String toString() {
        // Lists the fields in an order different from their declaration and reads them through the
        // getters, so a getter that is changed later also changes this output. Null fields print
        // as "null".
        return "OrgParams(groupID=" + getGroupID() + ", orgID=" + getOrgID() + ", writeInStorageOrder=" + getWriteInStorageOrder() + ", showPrice=" + getShowPrice() + ", settleUnitID=" + getSettleUnitID() + ", isProductRemark=" + getIsProductRemark() + ", inventoryUnit=" + getInventoryUnit() + ", inventoryunit=" + getInventoryunit() + ", isBookInventory=" + getIsBookInventory() + ", shopAuditReserveOrder=" + getShopAuditReserveOrder() + ", serviceFeatures=" + getServiceFeatures() + ", deliverySchedule=" + getDeliverySchedule() + ", unitsInventory=" + getUnitsInventory() + ", auditReserveOrder=" + getAuditReserveOrder() + ", isExistStall=" + getIsExistStall() + ", limitOrderSubmission=" + getLimitOrderSubmission() + ", purchaseAudit=" + getPurchaseAudit() + ", paymentMethod=" + getPaymentMethod() + ", demandOrgName=" + getDemandOrgName() + ", orgName=" + getOrgName() + ", alias=" + getAlias() + ", isOpeningBalance=" + getIsOpeningBalance() + ", shopCustomOrg=" + getShopCustomOrg() + ", useSupGoodsRelation=" + getUseSupGoodsRelation() + ")";
    }

    public String getAlias() {
        return this.alias;
    }

    public int getAuditReserveOrder() {
        return this.auditReserveOrder;
    }

    public int getDeliverySchedule() {
        return this.deliverySchedule;
    }

    public String getDemandOrgName() {
        return this.demandOrgName;
    }

    public String getGroupID() {
        return this.groupID;
    }

    /**
     * Returns the camel-cased field only; getInventoryunit below reads the other one.
     */
    public String getInventoryUnit() {
        return this.inventoryUnit;
    }

    /**
     * Reads the all-lowercase field, which is independent of inventoryUnit.
     */
    public String getInventoryunit() {
        return this.inventoryunit;
    }

    public String getIsBookInventory() {
        return this.isBookInventory;
    }

    /**
     * Returns -1 if setIsExistStall was never called.
     */
    public int getIsExistStall() {
        return this.isExistStall;
    }

    public String getIsOpeningBalance() {
        return this.isOpeningBalance;
    }

    public String getIsProductRemark() {
        return this.isProductRemark;
    }

    /**
     * Yields -1 while unset, since the field is initialised that way.
     */
    public int getLimitOrderSubmission() {
        return this.limitOrderSubmission;
    }

    public String getOrgID() {
        return this.orgID;
    }

    public String getOrgName() {
        return this.orgName;
    }

    public int getPaymentMethod() {
        return this.paymentMethod;
    }

    public int getPurchaseAudit() {
        return this.purchaseAudit;
    }

    /**
     * Returns "" until a setter replaces it, and null if null was passed in.
     */
    public String getServiceFeatures() {
        return this.serviceFeatures;
    }

    public String getSettleUnitID() {
        return this.settleUnitID;
    }

    public String getShopAuditReserveOrder() {
        return this.shopAuditReserveOrder;
    }

    public String getShopCustomOrg() {
        return this.shopCustomOrg;
    }

    public String getShowPrice() {
        return this.showPrice;
    }

    /**
     * Like the other int getters here, it yields -1 when no value has been stored.
     */
    public int getUnitsInventory() {
        return this.unitsInventory;
    }

    public String getUseSupGoodsRelation() {
        return this.useSupGoodsRelation;
    }

    public String getWriteInStorageOrder() {
        return this.writeInStorageOrder;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAuditReserveOrder(int auditReserveOrder) {
        this.auditReserveOrder = auditReserveOrder;
    }

    public void setDeliverySchedule(int deliverySchedule) {
        this.deliverySchedule = deliverySchedule;
    }

    public void setDemandOrgName(String demandOrgName) {
        this.demandOrgName = demandOrgName;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    /**
     * Updates only the camel-cased field; code that reads getInventoryunit will not see this
     * value.
     */
    public void setInventoryUnit(String inventoryUnit) {
        this.inventoryUnit = inventoryUnit;
    }

    /**
     * Writes the lowercase-u field only, leaving inventoryUnit as it was.
     */
    public void setInventoryunit(String inventoryunit) {
        this.inventoryunit = inventoryunit;
    }

    public void setIsBookInventory(String isBookInventory) {
        this.isBookInventory = isBookInventory;
    }

    /**
     * Any int is accepted, including -1, so after a call the stored value cannot be told apart
     * from the unset default.
     */
    public void setIsExistStall(int isExistStall) {
        this.isExistStall = isExistStall;
    }

    public void setIsOpeningBalance(String isOpeningBalance) {
        this.isOpeningBalance = isOpeningBalance;
    }

    public void setIsProductRemark(String isProductRemark) {
        this.isProductRemark = isProductRemark;
    }

    public void setLimitOrderSubmission(int limitOrderSubmission) {
        this.limitOrderSubmission = limitOrderSubmission;
    }

    public void setOrgID(String orgID) {
        this.orgID = orgID;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPurchaseAudit(int purchaseAudit) {
        this.purchaseAudit = purchaseAudit;
    }

    /**
     * Passing null here replaces the empty-string default, after which getServiceFeatures returns
     * null.
     */
    public void setServiceFeatures(String serviceFeatures) {
        this.serviceFeatures = serviceFeatures;
    }

    public void setSettleUnitID(String settleUnitID) {
        this.settleUnitID = settleUnitID;
    }

    public void setShopAuditReserveOrder(String shopAuditReserveOrder) {
        this.shopAuditReserveOrder = shopAuditReserveOrder;
    }

    public void setShopCustomOrg(String shopCustomOrg) {
        this.shopCustomOrg = shopCustomOrg;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setUnitsInventory(int unitsInventory) {
        this.unitsInventory = unitsInventory;
    }

    public void setUseSupGoodsRelation(String useSupGoodsRelation) {
        this.useSupGoodsRelation = useSupGoodsRelation;
    }

    /**
     * Last of the plain setters; like the rest, it stores the reference with no validation.
     */
    public void setWriteInStorageOrder(String writeInStorageOrder) {
        this.writeInStorageOrder = writeInStorageOrder;
    }
}
