/*
 * Wraps one GainLossBean of three money figures kept as text; the outer class only holds that
 * object, which stays null until set.
 */
package com.pelvatix.supplychain.mendianbao.model;

public class GainLossResp {
    private GainLossBean gainLossAnalysis;

    public GainLossBean getGainLossAnalysis() {
        return gainLossAnalysis;
    }

    public void setGainLossAnalysis(GainLossBean gainLossAnalysis) {
        this.gainLossAnalysis = gainLossAnalysis;
    }

    public static class GainLossBean {
        private String balancePoint; // 保本点
        private String realTimeTurnover; // 实时营业额
        /**
         * Supplied along with the others rather than computed here, so nothing guarantees it
         * equals balancePoint minus realTimeTurnover: 5000 and 3200 would suggest 1800, but the
         * class keeps whatever text it is given.
         */
        private String shortOfMakeMoney; // 距保本差额

        public String getBalancePoint() {
            return balancePoint;
        }

        public String getRealTimeTurnover() {
            return realTimeTurnover;
        }

        public String getShortOfMakeMoney() {
            return shortOfMakeMoney;
        }

        public void setBalancePoint(String balancePoint) {
            this.balancePoint = balancePoint;
        }

        public void setRealTimeTurnover(String realTimeTurnover) {
            this.realTimeTurnover = realTimeTurnover;
        }

        public void setShortOfMakeMoney(String shortOfMakeMoney) {
            this.shortOfMakeMoney = shortOfMakeMoney;
        }
    }
}
