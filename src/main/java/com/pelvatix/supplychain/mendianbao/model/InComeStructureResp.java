/*
 * Holds the rows of an income structure report, each row pairing a name with its food amount.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.List;

public class InComeStructureResp {
    private List<InfoListBean> infoList;

    public List<InfoListBean> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<InfoListBean> infoList) {
        this.infoList = infoList;
    }

    public static class InfoListBean {
        private String name;
        /**
         * The amount is kept as the string it arrived as, so no number format or range is checked
         * here.
         */
        private String foodAmount;

        public String getFoodAmount() {
            return foodAmount;
        }

        public String getName() {
            return name;
        }

        public void setFoodAmount(String foodAmount) {
            this.foodAmount = foodAmount;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
