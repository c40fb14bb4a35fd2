/*
 * Wraps a list of daily payout rows, each a DayPayOutListBean that holds every value as a String,
 * money and ids included. The outer bean stores the list reference it is given and hands that same
 * reference back, so edits made through either side are seen by the other. Rows carry no logic,
 * and reading a cost or id as a number is left to the caller.
 */
package com.pelvatix.supplychain.mendianbao.model.payout;

import java.util.List;

public class PayOutByDayBean {

    /**
     * Null until setPayOutList is called, so callers must handle both an empty list and an unset
     * one.
     */
    private List<DayPayOutListBean> payOutList;

    public List<DayPayOutListBean> getPayOutList() {
        return payOutList;
    }

    public void setPayOutList(List<DayPayOutListBean> payOutList) {
        this.payOutList = payOutList;
    }

    /**
     * Declared static, so rows can be created without an outer PayOutByDayBean instance. Its
     * costType is a String while Payout.costType is an int, so copying between the two needs a
     * conversion.
     */
    public static class DayPayOutListBean {

        private String categoryName;
        private String comments;
        /**
         * The amount is text: a value such as "12.50" stays exactly as set, with no rounding or
         * validation.
         */
        private String cost;
        private String costKey;
        private String costName;
        private String costType;
        private String createTime;
        private String createUser;
        private String groupID;
        private String itemID;
        /**
         * The date is held whole in makeDate and also split into makeYear, makeMonth and makeDay.
         * Each setter writes only its own field, so nothing keeps the four consistent.
         */
        private String makeDate;
        private String makeDay;
        private String makeMonth;
        private String makeYear;
        /**
         * Creation and modification times are plain strings with no format enforced here.
         */
        private String modTime;
        private String shopID;

        public String getCategoryName() {
            return categoryName;
        }

        public String getComments() {
            return comments;
        }

        public String getCost() {
            return cost;
        }

        public String getCostKey() {
            return costKey;
        }

        public String getCostName() {
            return costName;
        }

        public String getCostType() {
            return costType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getGroupID() {
            return groupID;
        }

        public String getItemID() {
            return itemID;
        }

        public String getMakeDate() {
            return makeDate;
        }

        public String getMakeDay() {
            return makeDay;
        }

        public String getMakeMonth() {
            return makeMonth;
        }

        public String getMakeYear() {
            return makeYear;
        }

        public String getModTime() {
            return modTime;
        }

        public String getShopID() {
            return shopID;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public void setCostKey(String costKey) {
            this.costKey = costKey;
        }

        public void setCostName(String costName) {
            this.costName = costName;
        }

        public void setCostType(String costType) {
            this.costType = costType;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public void setGroupID(String groupID) {
            this.groupID = groupID;
        }

        public void setItemID(String itemID) {
            this.itemID = itemID;
        }

        public void setMakeDate(String makeDate) {
            this.makeDate = makeDate;
        }

        public void setMakeDay(String makeDay) {
            this.makeDay = makeDay;
        }

        public void setMakeMonth(String makeMonth) {
            this.makeMonth = makeMonth;
        }

        public void setMakeYear(String makeYear) {
            this.makeYear = makeYear;
        }

        public void setModTime(String modTime) {
            this.modTime = modTime;
        }

        public void setShopID(String shopID) {
            this.shopID = shopID;
        }
    }
}
