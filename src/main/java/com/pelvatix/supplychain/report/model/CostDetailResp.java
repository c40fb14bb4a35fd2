/*
 * Holds the audit report's cost detail as a list of cost items, each a name with an amount.
 */
package com.pelvatix.supplychain.report.model;

import java.util.List;

/**
 * Audit report: cost detail, one amount per cost item.
 */
public class CostDetailResp {
    /**
     * May be null when the server sends no list.
     */
    private List<CostItem> costList;

    public List<CostItem> getCostList() {
        return costList;
    }

    public void setCostList(List<CostItem> costList) {
        this.costList = costList;
    }

    /**
     * One cost item and its amount.
     */
    public static class CostItem {
        /**
         * The amount is text and is not parsed here.
         */
        private String costName;
        private String amount;

        public String getCostName() {
            return costName;
        }

        public void setCostName(String costName) {
            this.costName = costName;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
