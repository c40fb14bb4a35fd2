/*
 * Holds a response split into two groups, one under vipInfo and one under notVipInfo, each with
 * the same four String figures: a food amount, an order count and a rate for each. The outer
 * object only keeps references to the two nested beans, and either stays null if never set.
 */
package com.pelvatix.supplychain.mendianbao.model;

public class PersonStructureResp {

    private NotVipInfoBean notVipInfo;
    private VipInfoBean vipInfo;

    public NotVipInfoBean getNotVipInfo() {
        return notVipInfo;
    }

    public VipInfoBean getVipInfo() {
        return vipInfo;
    }

    public void setNotVipInfo(NotVipInfoBean notVipInfo) {
        this.notVipInfo = notVipInfo;
    }

    public void setVipInfo(VipInfoBean vipInfo) {
        this.vipInfo = vipInfo;
    }

    /**
     * NotVipInfoBean and VipInfoBean declare identical fields but are unrelated types, so neither
     * can be assigned to the other. Shared handling must be written twice or copy values across
     * field by field.
     */
    public static class NotVipInfoBean {
        /**
         * Every figure here, rates included, is a String, so any numeric use requires parsing and
         * no format is imposed.
         */
        private String foodAmount;
        private String foodAmountRate;
        private String orderNum;
        private String orderNumRate;

        public String getFoodAmount() {
            return foodAmount;
        }

        public String getFoodAmountRate() {
            return foodAmountRate;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getOrderNumRate() {
            return orderNumRate;
        }

        public void setFoodAmount(String foodAmount) {
            this.foodAmount = foodAmount;
        }

        public void setFoodAmountRate(String foodAmountRate) {
            this.foodAmountRate = foodAmountRate;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public void setOrderNumRate(String orderNumRate) {
            this.orderNumRate = orderNumRate;
        }
    }

    public static class VipInfoBean {
        private String foodAmount;
        private String foodAmountRate;
        private String orderNum;
        private String orderNumRate;

        public String getFoodAmount() {
            return foodAmount;
        }

        public String getFoodAmountRate() {
            return foodAmountRate;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getOrderNumRate() {
            return orderNumRate;
        }

        public void setFoodAmount(String foodAmount) {
            this.foodAmount = foodAmount;
        }

        public void setFoodAmountRate(String foodAmountRate) {
            this.foodAmountRate = foodAmountRate;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public void setOrderNumRate(String orderNumRate) {
            this.orderNumRate = orderNumRate;
        }
    }


}
