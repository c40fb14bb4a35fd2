/*
 * Holds one balance record for a distributor and shop. Every value, amounts included, is kept as a
 * String exactly as received, so callers parse numbers themselves and get null for fields that
 * were never set. The getters and setters do no checking, and toString lists all ten fields in
 * declaration order.
 */
package com.pelvatix.supplychain.mendianbao.model;

public class AccountBalance {

    /**
     * Stored as text with no fixed set of values enforced here.
     */
    private String avalid;          // 账户有效
    private String distributionID;  // 代表分销商id
    private String lineofCredit;    // 授信额度
    /**
     * The amount fields are text, so an amount such as 12.50 stays the string "12.50" until a
     * caller converts it.
     */
    private String balance;         // 可用余额
    private String moneyID;
    private String distributionName;// 分销商名称
    private String groupID;         // 企业ID
    private String shopName;        // 门店名称
    private String shopID;          // 门店id
    private String frozenAmount;    // 授信期间内已消费额度

    public String getAvalid() {
        return avalid;
    }

    public String getBalance() {
        return balance;
    }

    public String getDistributionID() {
        return distributionID;
    }

    public String getDistributionName() {
        return distributionName;
    }

    public String getFrozenAmount() {
        return frozenAmount;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getLineofCredit() {
        return lineofCredit;
    }

    public String getMoneyID() {
        return moneyID;
    }

    public String getShopID() {
        return shopID;
    }

    public String getShopName() {
        return shopName;
    }

    /**
     * No validation: empty, null or non-numeric strings are stored as given.
     */
    public void setAvalid(String avalid) {
        this.avalid = avalid;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setDistributionID(String distributionID) {
        this.distributionID = distributionID;
    }

    public void setDistributionName(String distributionName) {
        this.distributionName = distributionName;
    }

    public void setFrozenAmount(String frozenAmount) {
        this.frozenAmount = frozenAmount;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setLineofCredit(String lineofCredit) {
        this.lineofCredit = lineofCredit;
    }

    public void setMoneyID(String moneyID) {
        this.moneyID = moneyID;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    @Override
    public String toString() {
        // Builds its text through the getters. A fresh instance prints as
        // AccountBalance(avalid=null, distributionID=null, …, frozenAmount=null).
        return "AccountBalance(avalid=" + getAvalid() +
                ", distributionID=" + getDistributionID() +
                ", lineofCredit=" + getLineofCredit() +
                ", balance=" + getBalance() +
                ", moneyID=" + getMoneyID() +
                ", distributionName=" + getDistributionName() +
                ", groupID=" + getGroupID() +
                ", shopName=" + getShopName() +
                ", shopID=" + getShopID() +
                ", frozenAmount=" + getFrozenAmount() +
                ")";
    }
}
