/*
 * Holds the stock in/out summary as a list of SumItem rows, one per supplier and goods, each
 * carrying its quantity and amount as text.
 */
package com.pelvatix.supplychain.report.model;

import java.util.List;

/**
 * Stock in/out summary: one row per supplier and goods.
 */
public class InStockSumResp {
    /**
     * Null until setRecords runs; the getter returns the stored list itself.
     */
    private List<SumItem> records;

    public List<SumItem> getRecords() {
        return records;
    }

    public void setRecords(List<SumItem> records) {
        this.records = records;
    }

    /**
     * One supplier and goods with its summed quantity and amount.
     */
    public static class SumItem {
        /**
         * All fields are Strings with no parsing, so grouping by supplier or goods matches names
         * exactly as written, including case and spaces.
         */
        private String supplierName;
        private String goodsName;
        private String unit;
        /**
         * num and amount arrive as text, so adding rows together needs each value parsed first.
         */
        private String num;
        private String amount;

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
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
