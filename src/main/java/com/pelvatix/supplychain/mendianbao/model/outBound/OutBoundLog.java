/*
 * Holds one outbound log entry as a plain mutable record: private fields with one getter and one
 * setter each, the implicit no-argument constructor, and no logic between them. Three ids are
 * long, logID and isSuccess are int, and every other value, including counts such as foodTotalNum,
 * is kept as text. The fields sit in three blocks between the accessors. Java lets fields be
 * declared anywhere in a class, so this layout has no effect on behaviour.
 */
package com.pelvatix.supplychain.mendianbao.model.outBound;

public class OutBoundLog {
    /**
     * Until a setter runs, every String field here is null and every numeric field is 0, so
     * callers cannot tell an unset id from an id of 0.
     */
    private String actionBy;
    private String actionTime;
    private String createTime;
    private String failureCause;
    /**
     * Counts are stored as strings, so totals or comparisons need parsing first; nothing here
     * checks that the text is numeric.
     */
    private String foodTotalNum;
    private long groupID;
    private String hasCardFoodMsg;
    private String hasCardFoodNum;

    public String getActionBy() {
        return actionBy;
    }

    public String getActionTime() {
        return actionTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFailureCause() {
        return failureCause;
    }

    public String getFoodTotalNum() {
        return foodTotalNum;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getHasCardFoodMsg() {
        return hasCardFoodMsg;
    }

    public String getHasCardFoodNum() {
        return hasCardFoodNum;
    }

    /**
     * Returns an int rather than a boolean. No range is enforced, so any value passed to
     * setIsSuccess comes back unchanged, and an unset record reads 0.
     */
    public int getIsSuccess() {
        return isSuccess;
    }

    public int getLogID() {
        return logID;
    }

    public String getNoCardFoodMsg() {
        return noCardFoodMsg;
    }

    public String getNoCardFoodNum() {
        return noCardFoodNum;
    }

    public String getNoEnoughGoods() {
        return noEnoughGoods;
    }

    public String getOperateBy() {
        return operateBy;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public String getOperateType() {
        return operateType;
    }

    public long getOrgID() {
        return orgID;
    }

    public String getSaleFoodsMsg() {
        return saleFoodsMsg;
    }

    public long getShopID() {
        return shopID;
    }

    public String getVoucherDate() {
        return voucherDate;
    }

    /**
     * Second block of fields, continuing the list started above the getters; the accessors refer
     * to these by name, so their position changes nothing.
     */
    private int isSuccess;
    private int logID;
    private String noCardFoodMsg;
    private String noCardFoodNum;
    private String noEnoughGoods;
    private String operateBy;
    private String operateTime;
    private String operateType;
    private long orgID;

    public void setActionBy(String actionBy) {
        this.actionBy = actionBy;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFailureCause(String failureCause) {
        this.failureCause = failureCause;
    }

    public void setFoodTotalNum(String foodTotalNum) {
        this.foodTotalNum = foodTotalNum;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public void setHasCardFoodMsg(String hasCardFoodMsg) {
        this.hasCardFoodMsg = hasCardFoodMsg;
    }

    public void setHasCardFoodNum(String hasCardFoodNum) {
        this.hasCardFoodNum = hasCardFoodNum;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setLogID(int logID) {
        this.logID = logID;
    }

    public void setNoCardFoodMsg(String noCardFoodMsg) {
        this.noCardFoodMsg = noCardFoodMsg;
    }

    public void setNoCardFoodNum(String noCardFoodNum) {
        this.noCardFoodNum = noCardFoodNum;
    }

    public void setNoEnoughGoods(String noEnoughGoods) {
        this.noEnoughGoods = noEnoughGoods;
    }

    public void setOperateBy(String operateBy) {
        this.operateBy = operateBy;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setOrgID(long orgID) {
        this.orgID = orgID;
    }

    public void setSaleFoodsMsg(String saleFoodsMsg) {
        this.saleFoodsMsg = saleFoodsMsg;
    }

    public void setShopID(long shopID) {
        this.shopID = shopID;
    }

    public void setVoucherDate(String voucherDate) {
        this.voucherDate = voucherDate;
    }

    /**
     * Last three fields, also declared after the methods that read and write them.
     */
    private String saleFoodsMsg;
    private long shopID;
    private String voucherDate;
}
