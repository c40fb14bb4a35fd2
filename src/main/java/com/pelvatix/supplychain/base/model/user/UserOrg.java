/*
 * Holds one organisation record as a Jackson-mapped, Serializable bean. Almost every field is a
 * nullable String or boxed number, filled either by JSON binding (through the no-argument
 * constructor and the setters) or by createByShop from a ShopBean. Three extra fields (check,
 * statusName and billStatus) are excluded from JSON and are set locally through the three-argument
 * constructor or their setters. Getters and setters only read and write fields, with no validation
 * or conversion. Any field never supplied stays null, or false and 0 for check and billStatus.
 */
package com.pelvatix.supplychain.base.model.user;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelvatix.supplychain.base.greendao.ShopBean;

import java.io.Serializable;

public class UserOrg implements Serializable{
    private String action;
    private String actionTime;
    private String alias;
    private String auditReserveOrder;
    /**
     * beginDate, endDate and reportType have no access modifier, so classes in the same package
     * can read and write them directly without going through the setters.
     */
    String beginDate;
    private String charge;
    private String createBy;
    private String createTime;
    /**
     * demandOrgID, departmentID and parentID are held as text, while orgID, groupID, shopID and
     * distributionID are Long. Comparing ids across these fields therefore needs a conversion.
     */
    private String demandOrgID;
    private String demandOrgName;
    private String departmentID;
    private String depth;
    private Long distributionID;
    String endDate;
    private Long groupID;
    private String hasChildOrg;
    /**
     * Flag-named fields such as isActive, hasChildOrg and showPrice are stored as raw strings and
     * never parsed here, so callers compare the text themselves.
     */
    private String isActive;
    private String isExistStall;
    private String isOpeningBalance;
    private String limitOrderSubmission;
    private String linkTel;
    private String modifyBy;
    private String orgCode;
    private String orgDesc;
    private String orgDuty;
    private Long orgID;
    private String orgMnemonicCode;
    private String orgName;
    private String orgTag;
    /**
     * orgTypeID is boxed, so an absent value stays null rather than 0. Unboxing it into an int
     * without a null check throws NullPointerException.
     */
    private Integer orgTypeID;
    private String parentID;
    private String path;
    private String paymentMethod;
    private String purchaseAudit;
    String reportType;
    private String serviceFeatures;
    private String settleUnitID;
    private String shopAuditReserveOrder;
    private Long shopID;
    private String showPrice;
    private String supplyKey;
    private String writeInStorageOrder;
    private String iSBookinventory;
    private String iSProductRemark;

    /**
     * The explicit JSON name keeps the leading capital, so this field binds to the key
     * DeliverySchedule exactly as spelled. Inventoryunit and UnitsInventory below work the same
     * way.
     */
    @JsonProperty(value = "DeliverySchedule")
    private String DeliverySchedule;
    @JsonProperty(value = "Inventoryunit")
    private String Inventoryunit;
    @JsonProperty(value = "UnitsInventory")
    private String UnitsInventory;

    @JsonIgnore
    boolean check;
    @JsonIgnore
    String statusName;
    @JsonIgnore
    int billStatus;

    /**
     * Jackson needs this no-argument constructor to create the object before applying setters.
     * Every field starts null, false or 0.
     */
    public UserOrg() {
    }

    /**
     * Sets only the three local fields and leaves every JSON-mapped field null. For example, new
     * UserOrg(true, name, 2) gives isCheck() true, getBillStatus() 2 and getOrgID() null.
     */
    public UserOrg(boolean check, String statusName, int billStatus) {
        this.check = check;
        this.statusName = statusName;
        this.billStatus = billStatus;
    }

    /**
     * Builds a UserOrg by copying twelve values from a ShopBean; every other field stays null.
     * orgName, orgID, orgTypeID and isOpeningBalance pass through unchanged, while the other eight
     * go through String.valueOf. So a value 12 becomes "12", and a null from a reference-typed
     * getter becomes the four-letter text "null" rather than null. A null shop throws
     * NullPointerException on the first getter call.
     */
    public static UserOrg createByShop(ShopBean shop) {
        UserOrg userOrg = new UserOrg();
        userOrg.setOrgName(shop.getOrgName());
        userOrg.setOrgID(shop.getOrgID());
        userOrg.setOrgTypeID(shop.getOrgTypeID());
        // The shop's demand-org id is stored in departmentID; demandOrgID on the new object is not
        // set by this method.
        userOrg.setDepartmentID(String.valueOf(shop.getDemandOrgID()));
        userOrg.setDemandOrgName(String.valueOf(shop.getDemandOrgName()));
        userOrg.setDeliverySchedule(String.valueOf(shop.getDeliverySchedule()));
        userOrg.setInventoryunit(String.valueOf(shop.getInventoryunit()));
        userOrg.setUnitsInventory(String.valueOf(shop.getUnitsInventory()));
        userOrg.setIsExistStall(String.valueOf(shop.getIsExistStall()));
        userOrg.setPurchaseAudit(String.valueOf(shop.getPurchaseAudit()));
        userOrg.setPaymentMethod(String.valueOf(shop.getPaymentMethod()));
        userOrg.setIsOpeningBalance(shop.getIsOpeningBalance());
        return userOrg;
    }

    public String getAction() {
        return action;
    }

    public String getActionTime() {
        return actionTime;
    }

    public String getAlias() {
        return alias;
    }

    public String getAuditReserveOrder() {
        return auditReserveOrder;
    }

    public String getBeginDate() {
        return beginDate;
    }

    /**
     * billStatus is a primitive int, so it reads 0 when never set and is never null.
     */
    public int getBillStatus() {
        return billStatus;
    }

    public String getCharge() {
        return charge;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeliverySchedule() {
        return DeliverySchedule;
    }

    public String getDemandOrgID() {
        return demandOrgID;
    }

    public String getDemandOrgName() {
        return demandOrgName;
    }

    public String getDepartmentID() {
        return departmentID;
    }

    public String getDepth() {
        return depth;
    }

    public Long getDistributionID() {
        return distributionID;
    }

    public String getEndDate() {
        return endDate;
    }

    public Long getGroupID() {
        return groupID;
    }

    public String getHasChildOrg() {
        return hasChildOrg;
    }

    public String getInventoryunit() {
        return Inventoryunit;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getIsExistStall() {
        return isExistStall;
    }

    public String getIsOpeningBalance() {
        return isOpeningBalance;
    }

    public String getLimitOrderSubmission() {
        return limitOrderSubmission;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public String getModifyBy() {
        return modifyBy;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgDesc() {
        return orgDesc;
    }

    public String getOrgDuty() {
        return orgDuty;
    }

    public Long getOrgID() {
        return orgID;
    }

    public String getOrgMnemonicCode() {
        return orgMnemonicCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgTag() {
        return orgTag;
    }

    public Integer getOrgTypeID() {
        return orgTypeID;
    }

    public String getParentID() {
        return parentID;
    }

    public String getPath() {
        return path;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPurchaseAudit() {
        return purchaseAudit;
    }

    public String getReportType() {
        return reportType;
    }

    public String getServiceFeatures() {
        return serviceFeatures;
    }

    public String getSettleUnitID() {
        return settleUnitID;
    }

    public String getShopAuditReserveOrder() {
        return shopAuditReserveOrder;
    }

    public Long getShopID() {
        return shopID;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getSupplyKey() {
        return supplyKey;
    }

    public String getUnitsInventory() {
        return UnitsInventory;
    }

    public String getWriteInStorageOrder() {
        return writeInStorageOrder;
    }

    /**
     * The get prefix is followed directly by the field name with its lower-case i. Bean
     * introspection and Jackson therefore derive the property name iSBookinventory, matching the
     * field; getiSProductRemark follows the same pattern.
     */
    public String getiSBookinventory() {
        return iSBookinventory;
    }

    public String getiSProductRemark() {
        return iSProductRemark;
    }

    public boolean isCheck() {
        return check;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAuditReserveOrder(String auditReserveOrder) {
        this.auditReserveOrder = auditReserveOrder;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setBillStatus(int billStatus) {
        this.billStatus = billStatus;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The parameter differs from the field DeliverySchedule only in letter case, so this
     * unqualified assignment writes the field. setInventoryunit and setUnitsInventory rely on the
     * same case difference.
     */
    public void setDeliverySchedule(String deliverySchedule) {
        DeliverySchedule = deliverySchedule;
    }

    public void setDemandOrgID(String demandOrgID) {
        this.demandOrgID = demandOrgID;
    }

    public void setDemandOrgName(String demandOrgName) {
        this.demandOrgName = demandOrgName;
    }

    public void setDepartmentID(String departmentID) {
        this.departmentID = departmentID;
    }

    public void setDepth(String depth) {
        this.depth = depth;
    }

    public void setDistributionID(Long distributionID) {
        this.distributionID = distributionID;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }

    public void setHasChildOrg(String hasChildOrg) {
        this.hasChildOrg = hasChildOrg;
    }

    public void setInventoryunit(String inventoryunit) {
        Inventoryunit = inventoryunit;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setIsExistStall(String isExistStall) {
        this.isExistStall = isExistStall;
    }

    public void setIsOpeningBalance(String isOpeningBalance) {
        this.isOpeningBalance = isOpeningBalance;
    }

    public void setLimitOrderSubmission(String limitOrderSubmission) {
        this.limitOrderSubmission = limitOrderSubmission;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public void setModifyBy(String modifyBy) {
        this.modifyBy = modifyBy;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgDesc(String orgDesc) {
        this.orgDesc = orgDesc;
    }

    public void setOrgDuty(String orgDuty) {
        this.orgDuty = orgDuty;
    }

    /**
     * Takes a boxed Long, so passing null clears the id. createByShop passes the shop's value
     * straight through.
     */
    public void setOrgID(Long orgID) {
        this.orgID = orgID;
    }

    public void setOrgMnemonicCode(String orgMnemonicCode) {
        this.orgMnemonicCode = orgMnemonicCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgTag(String orgTag) {
        this.orgTag = orgTag;
    }

    public void setOrgTypeID(Integer orgTypeID) {
        this.orgTypeID = orgTypeID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPurchaseAudit(String purchaseAudit) {
        this.purchaseAudit = purchaseAudit;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setServiceFeatures(String serviceFeatures) {
        this.serviceFeatures = serviceFeatures;
    }

    public void setSettleUnitID(String settleUnitID) {
        this.settleUnitID = settleUnitID;
    }

    public void setShopAuditReserveOrder(String shopAuditReserveOrder) {
        this.shopAuditReserveOrder = shopAuditReserveOrder;
    }

    public void setShopID(Long shopID) {
        this.shopID = shopID;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setSupplyKey(String supplyKey) {
        this.supplyKey = supplyKey;
    }

    public void setUnitsInventory(String unitsInventory) {
        UnitsInventory = unitsInventory;
    }

    public void setWriteInStorageOrder(String writeInStorageOrder) {
        this.writeInStorageOrder = writeInStorageOrder;
    }

    public void setiSBookinventory(String iSBookinventory) {
        this.iSBookinventory = iSBookinventory;
    }

    public void setiSProductRemark(String iSProductRemark) {
        this.iSProductRemark = iSProductRemark;
    }
}
