/*
 * Holds a week of estimates for one food: name and unit on the outer object and one
 * FoodEstimateByDay per day in the list, each with an estimate and a foodDdjust value. Both
 * classes implement Serializable so that Java serialization can write the whole structure. The
 * numbers are kept as strings and are never parsed here.
 */
package com.pelvatix.supplychain.mendianbao.model.foodestimate;

import java.io.Serializable;
import java.util.List;

/**
 * The estimates of one food for the seven days of a week.
 */
public class FoodEstimate implements Serializable {

    private String foodName;
    private String unit;
    // Monday first
    private List<FoodEstimateByDay> foodEstimateByDayList;

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Nothing enforces seven entries or their order, and the list is returned as held, not copied.
     */
    public List<FoodEstimateByDay> getFoodEstimateByDayList() {
        return foodEstimateByDayList;
    }

    public void setFoodEstimateByDayList(List<FoodEstimateByDay> foodEstimateByDayList) {
        this.foodEstimateByDayList = foodEstimateByDayList;
    }

    /**
     * Estimate and adjusted estimate of one day.
     */
    public static class FoodEstimateByDay implements Serializable {

        private String foodEstimate;
        // adjusted estimate
        private String foodDdjust;

        public String getFoodEstimate() {
            return foodEstimate;
        }

        public void setFoodEstimate(String foodEstimate) {
            this.foodEstimate = foodEstimate;
        }

        public String getFoodDdjust() {
            return foodDdjust;
        }

        public void setFoodDdjust(String foodDdjust) {
            this.foodDdjust = foodDdjust;
        }
    }
}
