/*
 * Mutable data holder for one demand organization record. It carries thirty String attributes and
 * a list of DeliverBean children, each reached through a plain getter and setter pair. Values are
 * kept exactly as set, with no parsing, validation or defaults, so every field is null until its
 * setter runs. DemandGroup reads orgTypeID from these objects to choose a group title, and checks
 * membership with List.contains. Since no equals or hashCode is declared here, that check matches
 * only the same instance, not an equal copy. toString prints every field through its getter.
 */
package com.pelvatix.supplychain.base.model.demand;

import com.pelvatix.supplychain.base.model.supply.DeliverBean;

import java.util.List;

/**
 * Description:需求组织模型
 */
public class Demand {

    /**
     * All thirty String fields start as null and hold whatever text is set on them. Fields such as
     * isActive, hasChildOrg or depth stay text and are never turned into a boolean or a number
     * here.
     */
    private String thirdCode2;
    private String actionTime;
    private String isOpeningBalance;
    private String isActive;
    private String linkTel;
    private String parentID;
    /**
     * DemandGroup.addData switches on this value to pick a group title. It must be non-null for
     * any Demand added to a group that has no title yet, or that string switch throws
     * NullPointerException.
     */
    private String orgTypeID;
    private String path;
    private String demandOrgID;
    private String orgCode;
    private String action;
    private String alias;
    private String hasChildOrg;
    private String thirdCode;
    private String modifyBy;
    private String charge;
    private String orgName;
    private String groupID;
    private String departmentID;
    private String parentOrgID;
    private String orgMnemonicCode;
    private String orgID;
    private String createBy;
    private String orgDuty;
    private String depth;
    private String createTime;
    private String orgTag;
    private String shopID;
    private String orgDesc;
    private String demandOrgName;
    /**
     * The children are DeliverBean objects, not Demand. The field stays null until setChilds is
     * called, because no empty list is created on read, unlike DemandGroup.getData.
     */
    private List<DeliverBean> childs;

    /**
     * Getters return the field directly, with no default and no copy. For childs the caller gets
     * the same list object this Demand holds, so changes made to it are seen here too.
     */
    public String getAction() {
        return action;
    }

    public String getActionTime() {
        return actionTime;
    }

    public String getAlias() {
        return alias;
    }

    public String getCharge() {
        return charge;
    }

    public List<DeliverBean> getChilds() {
        return childs;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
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

    public String getGroupID() {
        return groupID;
    }

    public String getHasChildOrg() {
        return hasChildOrg;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getIsOpeningBalance() {
        return isOpeningBalance;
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

    public String getOrgID() {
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

    public String getOrgTypeID() {
        return orgTypeID;
    }

    public String getParentID() {
        return parentID;
    }

    public String getParentOrgID() {
        return parentOrgID;
    }

    public String getPath() {
        return path;
    }

    public String getShopID() {
        return shopID;
    }

    public String getThirdCode() {
        return thirdCode;
    }

    public String getThirdCode2() {
        return thirdCode2;
    }

    /**
     * Setters assign the argument as given, with no trimming, null check or validation, so null
     * and an empty string stay distinct values.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    /**
     * Stores the caller's list reference itself. Later additions or removals made through that
     * list also show up in getChilds and toString.
     */
    public void setChilds(List<DeliverBean> childs) {
        this.childs = childs;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setHasChildOrg(String hasChildOrg) {
        this.hasChildOrg = hasChildOrg;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setIsOpeningBalance(String isOpeningBalance) {
        this.isOpeningBalance = isOpeningBalance;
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

    public void setOrgID(String orgID) {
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

    public void setOrgTypeID(String orgTypeID) {
        this.orgTypeID = orgTypeID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public void setParentOrgID(String parentOrgID) {
        this.parentOrgID = parentOrgID;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public void setThirdCode(String thirdCode) {
        this.thirdCode = thirdCode;
    }

    public void setThirdCode2(String thirdCode2) {
        this.thirdCode2 = thirdCode2;
    }

    /**
     * Builds the text through the getters in field declaration order. Unset fields print as null,
     * and childs is rendered by the list's own toString, which prints each DeliverBean through its
     * toString.
     */
    @Override
    public String toString() {
        return "Demand(" +
                "thirdCode2=" + getThirdCode2() +
                ", actionTime=" + getActionTime() +
                ", isOpeningBalance=" + getIsOpeningBalance() +
                ", isActive=" + getIsActive() +
                ", linkTel=" + getLinkTel() +
                ", parentID=" + getParentID() +
                ", orgTypeID=" + getOrgTypeID() +
                ", path=" + getPath() +
                ", demandOrgID=" + getDemandOrgID() +
                ", orgCode=" + getOrgCode() +
                ", action=" + getAction() +
                ", alias=" + getAlias() +
                ", hasChildOrg=" + getHasChildOrg() +
                ", thirdCode=" + getThirdCode() +
                ", modifyBy=" + getModifyBy() +
                ", charge=" + getCharge() +
                ", orgName=" + getOrgName() +
                ", groupID=" + getGroupID() +
                ", departmentID=" + getDepartmentID() +
                ", parentOrgID=" + getParentOrgID() +
                ", orgMnemonicCode=" + getOrgMnemonicCode() +
                ", orgID=" + getOrgID() +
                ", createBy=" + getCreateBy() +
                ", orgDuty=" + getOrgDuty() +
                ", depth=" + getDepth() +
                ", createTime=" + getCreateTime() +
                ", orgTag=" + getOrgTag() +
                ", shopID=" + getShopID() +
                ", orgDesc=" + getOrgDesc() +
                ", demandOrgName=" + getDemandOrgName() +
                ", childs=" + getChilds() +
                ")";
    }

}
