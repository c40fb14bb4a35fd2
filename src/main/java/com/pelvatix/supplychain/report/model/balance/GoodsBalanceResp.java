/*
 * Holds the stock balance report as a list of BalanceItem rows, one per goods, each with its
 * quantities for the month and its closing amount as text.
 */
package com.pelvatix.supplychain.report.model.balance;

import java.util.List;

/**
 * Stock balance report: opening, in, out and closing stock of each goods for the month.
 */
public class GoodsBalanceResp {
    /**
     * Null until setRecords runs; the getter returns the stored list itself.
     */
    private List<BalanceItem> records;

    public List<BalanceItem> getRecords() {
        return records;
    }

    public void setRecords(List<BalanceItem> records) {
        this.records = records;
    }

    /**
     * One goods of the balance report.
     */
    public static class BalanceItem {
        private String goodsName;
        private String unit;
        /**
         * Quantities are text and are not checked against each other. A row with beginNum "10",
         * inNum "5" and outNum "3" returns whatever endNum was set, and no 12 is ever computed
         * here.
         */
        private String beginNum;
        private String inNum;
        private String outNum;
        private String endNum;
        /**
         * endAmount is the only money field; this row has no opening or movement amount.
         */
        private String endAmount;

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

        public String getBeginNum() {
            return beginNum;
        }

        public void setBeginNum(String beginNum) {
            this.beginNum = beginNum;
        }

        public String getInNum() {
            return inNum;
        }

        public void setInNum(String inNum) {
            this.inNum = inNum;
        }

        public String getOutNum() {
            return outNum;
        }

        public void setOutNum(String outNum) {
            this.outNum = outNum;
        }

        public String getEndNum() {
            return endNum;
        }

        public void setEndNum(String endNum) {
            this.endNum = endNum;
        }

        public String getEndAmount() {
            return endAmount;
        }

        public void setEndAmount(String endAmount) {
            this.endAmount = endAmount;
        }
    }
}
