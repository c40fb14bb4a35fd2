/*
 * Wraps a list of FoodEstimateTopN rows, each naming a dish with its unit and its estimated sales
 * as text; the class keeps them in the order given and ranks nothing itself.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.List;

/**
 * The dishes with the highest estimated sales.
 */
public class FoodEstimateTopNList {
    /**
     * Null until set, so an empty ranking and a missing one look different to callers.
     */
    private List<FoodEstimateTopN> foodEstimateTopList;

    public List<FoodEstimateTopN> getFoodEstimateTopList() {
        return foodEstimateTopList;
    }

    public void setFoodEstimateTopList(List<FoodEstimateTopN> foodEstimateTopList) {
        this.foodEstimateTopList = foodEstimateTopList;
    }

    public static class FoodEstimateTopN {
        private String foodName;
        /**
         * The estimate stays a string, so comparing or sorting rows needs parsing first; unit is
         * kept separately and not folded into it.
         */
        private String unit;
        private String foodEstimate; // 预估销量

        public String getFoodEstimate() {
            return foodEstimate;
        }

        public String getFoodName() {
            return foodName;
        }

        public String getUnit() {
            return unit;
        }

        public void setFoodEstimate(String foodEstimate) {
            this.foodEstimate = foodEstimate;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
