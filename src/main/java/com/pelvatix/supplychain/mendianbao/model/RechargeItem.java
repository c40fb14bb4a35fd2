/*
 * Describes one recharge or payment record for a distribution: who paid, how and when, the amounts
 * involved, the settlement state, and audit fields. Every field is a String with a matching getter
 * and setter and no logic, so amounts, dates and identifiers arrive and leave as text exactly as
 * given. Parsing, number formatting and validation all happen in callers.
 */
package com.pelvatix.supplychain.mendianbao.model;

public class RechargeItem {

    /**
     * Identifies the payment; payRefundKey is stored separately, and nothing here links the two.
     */
    private String paymentID;
    private String payRefundKey;
    private String groupID;
    /**
     * demandID is kept apart from paydemandID and paydemandName further down; this class does not
     * require them to match.
     */
    private String demandID;
    private String distributionID;
    private String distributionName;
    private String paymentWay;
    private String paymentDate;
    /**
     * Amounts are text, so comparing or summing them needs conversion first. An empty or
     * non-numeric string is stored as is and fails only where a caller parses it.
     */
    private String paymentAmount;
    /**
     * paymentState and settleState are free strings with no allowed set enforced here;
     * settleMessage carries any accompanying text.
     */
    private String paymentState;
    private String availableAmount;
    private String frozenAmount;
    private String freight;
    private String poundage;
    /**
     * Held as text like the amounts; its unit and scale are not defined in this class.
     */
    private String tariffRate;
    /**
     * Spelled with a lowercase b, and the accessors getCreateby and setCreateby follow that
     * spelling, so the bean property name is createby rather than createBy. Renaming the field or
     * its accessors changes that name.
     */
    private String createby;
    private String createTime;
    private String actionBy;
    private String actionTime;
    private String remark;
    private String settleState;
    private String settleMessage;
    private String paydemandID;
    private String paydemandName;

    public String getPaymentID() {
        return paymentID;
    }

    public void setPaymentID(String paymentID) {
        this.paymentID = paymentID;
    }

    public String getPayRefundKey() {
        return payRefundKey;
    }

    public void setPayRefundKey(String payRefundKey) {
        this.payRefundKey = payRefundKey;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getDemandID() {
        return demandID;
    }

    public void setDemandID(String demandID) {
        this.demandID = demandID;
    }

    public String getDistributionID() {
        return distributionID;
    }

    public void setDistributionID(String distributionID) {
        this.distributionID = distributionID;
    }

    public String getDistributionName() {
        return distributionName;
    }

    public void setDistributionName(String distributionName) {
        this.distributionName = distributionName;
    }

    public String getPaymentWay() {
        return paymentWay;
    }

    public void setPaymentWay(String paymentWay) {
        this.paymentWay = paymentWay;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getPaymentState() {
        return paymentState;
    }

    public void setPaymentState(String paymentState) {
        this.paymentState = paymentState;
    }

    public String getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getFrozenAmount() {
        return frozenAmount;
    }

    public void setFrozenAmount(String frozenAmount) {
        this.frozenAmount = frozenAmount;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getPoundage() {
        return poundage;
    }

    public void setPoundage(String poundage) {
        this.poundage = poundage;
    }

    public String getTariffRate() {
        return tariffRate;
    }

    public void setTariffRate(String tariffRate) {
        this.tariffRate = tariffRate;
    }

    public String getCreateby() {
        return createby;
    }

    public void setCreateby(String createby) {
        this.createby = createby;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getActionBy() {
        return actionBy;
    }

    public void setActionBy(String actionBy) {
        this.actionBy = actionBy;
    }

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSettleState() {
        return settleState;
    }

    public void setSettleState(String settleState) {
        this.settleState = settleState;
    }

    public String getSettleMessage() {
        return settleMessage;
    }

    public void setSettleMessage(String settleMessage) {
        this.settleMessage = settleMessage;
    }

    public String getPaydemandID() {
        return paydemandID;
    }

    public void setPaydemandID(String paydemandID) {
        this.paydemandID = paydemandID;
    }

    public String getPaydemandName() {
        return paydemandName;
    }

    public void setPaydemandName(String paydemandName) {
        this.paydemandName = paydemandName;
    }
}
