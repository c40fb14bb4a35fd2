/*
 * Holds one page of the goods balance analysis: the rows of that page, the total row count across
 * all pages, and footer counts of goods over the maximum or under the minimum stock. Each row
 * keeps its quantities as text.
 */
package com.pelvatix.supplychain.report.model;

import java.util.List;

/**
 * Goods balance analysis: rows of this page, total row count and the footer totals.
 */
public class BoundResp {
    private List<RecordsBean> records;
    /**
     * The total across all pages, not the size of records; a caller can compare it with the rows
     * loaded so far to decide whether to ask for another page.
     */
    private int cnt;
    private FootBean foot;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public FootBean getFoot() {
        return foot;
    }

    public void setFoot(FootBean foot) {
        this.foot = foot;
    }

    public static class RecordsBean {
        private String goodsName;
        private String unit;
        private String houseName;
        /**
         * Closing quantity and the stock limits arrive as text; nothing here parses or compares
         * them.
         */
        private String endNum;
        private String stockMin;
        private String stockMax;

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

        public String getHouseName() {
            return houseName;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }

        public String getEndNum() {
            return endNum;
        }

        public void setEndNum(String endNum) {
            this.endNum = endNum;
        }

        public String getStockMin() {
            return stockMin;
        }

        public void setStockMin(String stockMin) {
            this.stockMin = stockMin;
        }

        public String getStockMax() {
            return stockMax;
        }

        public void setStockMax(String stockMax) {
            this.stockMax = stockMax;
        }
    }

    public static class FootBean {
        /**
         * Footer counts of goods above their maximum and below their minimum stock, filled by the
         * server.
         */
        private int overMaxCount;
        private int underMinCount;

        public int getOverMaxCount() {
            return overMaxCount;
        }

        public void setOverMaxCount(int overMaxCount) {
            this.overMaxCount = overMaxCount;
        }

        public int getUnderMinCount() {
            return underMinCount;
        }

        public void setUnderMinCount(int underMinCount) {
            this.underMinCount = underMinCount;
        }
    }
}
