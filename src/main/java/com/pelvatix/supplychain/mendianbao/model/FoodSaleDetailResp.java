/*
 * Wraps the per-period rows of one dish's sales detail, each row a date string with saleNum and
 * foodAmount kept as text.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.List;

/**
 * Sales detail of one dish over the chosen dates: one row per day (or week / month) of the range.
 */
public class FoodSaleDetailResp {
    /**
     * Rows keep the order they arrive in; nothing here sorts them by date or fills in missing
     * periods.
     */
    private List<SaleDetailBean> saleDetailList;

    public List<SaleDetailBean> getSaleDetailList() {
        return saleDetailList;
    }

    public void setSaleDetailList(List<SaleDetailBean> saleDetailList) {
        this.saleDetailList = saleDetailList;
    }

    public static class SaleDetailBean {
        // yyyyMMdd
        private String date;
        /**
         * Counts and amounts stay strings, so a total across rows needs each value parsed first; a
         * null or blank entry would fail that parse.
         */
        private String saleNum;
        private String foodAmount;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(String saleNum) {
            this.saleNum = saleNum;
        }

        public String getFoodAmount() {
            return foodAmount;
        }

        public void setFoodAmount(String foodAmount) {
            this.foodAmount = foodAmount;
        }
    }
}
