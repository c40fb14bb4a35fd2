/*
 * Response holder for a list of promotion activities, each with a name, a count of executed events
 * and a consumed money amount.
 */
package com.pelvatix.supplychain.base.bean;

import java.util.List;

/**
 * Member card and promotion activities of the audit period.
 */
public class CrmResp {
    /**
     * Stays null when the response has no records, so callers that iterate it must check for null
     * first.
     */
    private List<ActivityBean> records;

    public List<ActivityBean> getRecords() {
        return records;
    }

    public void setRecords(List<ActivityBean> records) {
        this.records = records;
    }

    public static class ActivityBean {
        private String promotionName;
        /**
         * Primitive fields default to 0 when a value is missing.
         */
        private int executeEventCount;
        /**
         * Held as a double, unlike the text amounts in BusinessSumResp.
         */
        private double consumptionMoneyAmount;

        public String getPromotionName() {
            return promotionName;
        }

        public void setPromotionName(String promotionName) {
            this.promotionName = promotionName;
        }

        public int getExecuteEventCount() {
            return executeEventCount;
        }

        public void setExecuteEventCount(int executeEventCount) {
            this.executeEventCount = executeEventCount;
        }

        public double getConsumptionMoneyAmount() {
            return consumptionMoneyAmount;
        }

        public void setConsumptionMoneyAmount(double consumptionMoneyAmount) {
            this.consumptionMoneyAmount = consumptionMoneyAmount;
        }
    }
}
