/*
 * Carries one page of the expiring goods report as a list of rows, where each nested item holds
 * one goods in one house. Every value in a row, including the quantity, the date and the day
 * count, is kept as text exactly as it was set.
 */
package com.pelvatix.supplychain.report.model;

import java.util.List;

/**
 * One page of the expiring goods report.
 */
public class ExpirationDateResp {
    /**
     * Rows of this page. The list stays null until setDataSource is called, so readers must allow
     * for a null list.
     */
    private List<ExpirationDateItem> dataSource;

    public List<ExpirationDateItem> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<ExpirationDateItem> dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * A static nested class, so a row can be created without an outer ExpirationDateResp instance.
     */
    public static class ExpirationDateItem {
        private String goodsName;
        private String unit;
        private String houseName;
        /**
         * The quantity is a string, and nothing here parses it or checks it against the unit.
         */
        private String num;
        private String expirationDate;
        private String days;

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

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getExpirationDate() {
            return expirationDate;
        }

        public void setExpirationDate(String expirationDate) {
            this.expirationDate = expirationDate;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }
    }
}
