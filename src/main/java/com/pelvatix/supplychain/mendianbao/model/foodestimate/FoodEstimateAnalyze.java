/*
 * Holds a week of analysis for one food: name and unit, plus one FoodEstimateAnalyzeByDay per day
 * in the list. Unlike FoodEstimate it is not Serializable, and nothing checks that the list has
 * seven entries.
 */
package com.pelvatix.supplychain.mendianbao.model.foodestimate;

import java.util.List;

/**
 * Estimated, adjusted and real sales of one food over a week.
 */
public class FoodEstimateAnalyze {

    private String foodName;
    private String unit;
    // Monday first
    private List<FoodEstimateAnalyzeByDay> foodEstimateAnalyzeByDayList;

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
     * Returned as held, so callers see and change the same list.
     */
    public List<FoodEstimateAnalyzeByDay> getFoodEstimateAnalyzeByDayList() {
        return foodEstimateAnalyzeByDayList;
    }

    public void setFoodEstimateAnalyzeByDayList(List<FoodEstimateAnalyzeByDay> foodEstimateAnalyzeByDayList) {
        this.foodEstimateAnalyzeByDayList = foodEstimateAnalyzeByDayList;
    }
}
