/*
 * Holds a list of per-goods price entries, each giving a goods id, price, rate id and value,
 * reference price and an exist flag. It uses plain accessors only and, unlike the voucher models
 * beside it, does not implement Parcelable.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.List;

public class VoucherPriceListBean {

    /**
     * Null until setRecords is called. The getter returns this same list, not a copy.
     */
    private List<VoucherPriceBean> records;

    public List<VoucherPriceBean> getRecords() {
        return records;
    }

    public void setRecords(List<VoucherPriceBean> records) {
        this.records = records;
    }

    /**
     * Prices and the rate value are raw Strings that nothing here parses, so callers must convert
     * them and handle null or non-numeric text.
     */
    public static class VoucherPriceBean {

        private String goodsID;
        private String price;
        private String rateID;
        private String rateValue;
        private String referPrice;
        /**
         * A primitive boolean, so it reads false until setExist(true) is called.
         */
        private boolean exist;

        public String getGoodsID() {
            return goodsID;
        }

        public void setGoodsID(String goodsID) {
            this.goodsID = goodsID;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRateID() {
            return rateID;
        }

        public void setRateID(String rateID) {
            this.rateID = rateID;
        }

        public String getRateValue() {
            return rateValue;
        }

        public void setRateValue(String rateValue) {
            this.rateValue = rateValue;
        }

        public String getReferPrice() {
            return referPrice;
        }

        public void setReferPrice(String referPrice) {
            this.referPrice = referPrice;
        }

        public boolean isExist() {
            return exist;
        }

        public void setExist(boolean exist) {
            this.exist = exist;
        }
    }
}
