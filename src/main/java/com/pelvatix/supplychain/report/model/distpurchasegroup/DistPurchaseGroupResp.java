/*
 * Holds the purchase group report by shop as GroupItem rows, one per shop and goods, with quantity
 * and amount as text.
 */
package com.pelvatix.supplychain.report.model.distpurchasegroup;

import java.util.List;

/**
 * Purchase group report by shop: one row per shop and goods.
 */
public class DistPurchaseGroupResp {
    /**
     * Null until setRecords runs; the getter returns the stored list itself.
     */
    private List<GroupItem> records;

    public List<GroupItem> getRecords() {
        return records;
    }

    public void setRecords(List<GroupItem> records) {
        this.records = records;
    }

    /**
     * One shop and goods with its quantity and amount.
     */
    public static class GroupItem {
        /**
         * orgName is a display name only. The row carries no org ID, so rows from two shops with
         * the same name cannot be told apart.
         */
        private String orgName;
        private String goodsName;
        private String unit;
        /**
         * num and amount are text, so totals need each value parsed first.
         */
        private String num;
        private String amount;

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
