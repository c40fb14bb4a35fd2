/*
 * Groups what a user is permitted to see: the user holder, supplier and goods ID strings, shop and
 * distribution lists, check levels, an auth module and account rights. It is a passive bean whose
 * setters store the given objects by reference and whose getters hand the same references back.
 */
package com.pelvatix.supplychain.base.bean.user;

import com.pelvatix.supplychain.base.greendao.ShopBean;
import com.pelvatix.supplychain.base.model.RightRes;

import java.util.List;

public class UserRight {
    /**
     * Left null until setAccountRight is called; no field in this class has an initialiser.
     */
    List<RightRes> accountRight;
    GroupAuthModules authModule;
    String checkLevels;
    List<ShopBean> distributionList;
    String goodIDs;
    /**
     * Holds ShopBean entries, while LoginUser keeps its shops as UserOrg lists under the
     * "shopList" key, so the two are not interchangeable.
     */
    List<ShopBean> shopList;
    String supplierIDs;
    UserHolder userHolder;

    /**
     * Overrides Object.toString even without the annotation. It builds its text from the getters,
     * so the lists and nested objects appear through their own toString.
     */
    public String toString() {
        return "UserRight(userHolder=" + getUserHolder() + ", supplierIDs=" + getSupplierIDs() + ", goodIDs=" + getGoodIDs() + ", shopList=" + getShopList() + ", distributionList=" + getDistributionList() + ", checkLevels=" + getCheckLevels() + ", authModule=" + getAuthModule() + ", accountRight=" + getAccountRight() + ")";
    }

    public List<RightRes> getAccountRight() {
        return this.accountRight;
    }

    public GroupAuthModules getAuthModule() {
        return this.authModule;
    }

    public String getCheckLevels() {
        return this.checkLevels;
    }

    public List<ShopBean> getDistributionList() {
        return this.distributionList;
    }

    public String getGoodIDs() {
        return this.goodIDs;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<ShopBean> getShopList() {
        return this.shopList;
    }

    public String getSupplierIDs() {
        return this.supplierIDs;
    }

    public UserHolder getUserHolder() {
        return this.userHolder;
    }

    public void setAccountRight(List<RightRes> accountRight) {
        this.accountRight = accountRight;
    }

    public void setAuthModule(GroupAuthModules authModule) {
        this.authModule = authModule;
    }

    public void setCheckLevels(String checkLevels) {
        this.checkLevels = checkLevels;
    }

    /**
     * Keeps the caller's list reference, with no copy or null check.
     */
    public void setDistributionList(List<ShopBean> distributionList) {
        this.distributionList = distributionList;
    }

    public void setGoodIDs(String goodIDs) {
        this.goodIDs = goodIDs;
    }

    public void setShopList(List<ShopBean> shopList) {
        this.shopList = shopList;
    }

    /**
     * Plain string assignment; no parsing of the IDs happens here.
     */
    public void setSupplierIDs(String supplierIDs) {
        this.supplierIDs = supplierIDs;
    }

    public void setUserHolder(UserHolder userHolder) {
        this.userHolder = userHolder;
    }
}
