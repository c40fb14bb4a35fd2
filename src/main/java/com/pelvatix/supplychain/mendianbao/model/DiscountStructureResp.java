/*
 * Carries a list of promotion rows, each holding payName, amount and orderNum as strings, kept in
 * the order they are set.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.List;

public class DiscountStructureResp {
    /**
     * Null until set; no empty list is substituted for a missing one.
     */
    private List<PromotionInfoListBean> promotionInfoList;

    public List<PromotionInfoListBean> getPromotionInfoList() {
        return promotionInfoList;
    }

    public void setPromotionInfoList(List<PromotionInfoListBean> promotionInfoList) {
        this.promotionInfoList = promotionInfoList;
    }

    public static class PromotionInfoListBean {
        private String payName;
        /**
         * Amount and orderNum are text, so any sum or sort must parse them first; nothing here
         * checks that they are numeric.
         */
        private String amount;
        private String orderNum;

        public String getAmount() {
            return amount;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getPayName() {
            return payName;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }
    }
}
