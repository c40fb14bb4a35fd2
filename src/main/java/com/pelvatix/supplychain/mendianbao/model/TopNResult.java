/*
 * Groups three lists of WarnItem into one result object. Each list is set only through its setter
 * and stays null until then, so readers should check for null before iterating.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.List;

/**
 * Stock warnings (/inventory/topN/json): goods over the upper limit, under the lower limit and
 * near expiry.
 */
public class TopNResult {
    /**
     * All three lists share the same item type. An item's kind of warning comes only from the list
     * it sits in.
     */
    private List<WarnItem> overMaxLimit;
    private List<WarnItem> overMinLimit;
    private List<WarnItem> expireWarn;

    public List<WarnItem> getExpireWarn() {
        return expireWarn;
    }

    public List<WarnItem> getOverMaxLimit() {
        return overMaxLimit;
    }

    public List<WarnItem> getOverMinLimit() {
        return overMinLimit;
    }

    public void setExpireWarn(List<WarnItem> expireWarn) {
        this.expireWarn = expireWarn;
    }

    public void setOverMaxLimit(List<WarnItem> overMaxLimit) {
        this.overMaxLimit = overMaxLimit;
    }

    public void setOverMinLimit(List<WarnItem> overMinLimit) {
        this.overMinLimit = overMinLimit;
    }

    /**
     * A warned goods: its name and its stock quantity with the unit.
     */
    public static class WarnItem {
        private String goodsName;
        /**
         * num is a String, not a number. It is kept as received and must be parsed before any
         * arithmetic. The unit is held separately and is not part of it.
         */
        private String num;
        private String unit;

        public String getGoodsName() {
            return goodsName;
        }

        public String getNum() {
            return num;
        }

        public String getUnit() {
            return unit;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
