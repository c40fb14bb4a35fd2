/*
 * Holds one day's figures for a food as strings: the estimate, the foodDdjust value, the real
 * value and two percent deviations. The deviations are stored, not computed, so nothing here keeps
 * foodEstimateDiff consistent with foodEstimate and foodReal.
 */
package com.pelvatix.supplychain.mendianbao.model.foodestimate;

/**
 * Estimated, adjusted and real sales of one day, with the deviations in percent.
 */
public class FoodEstimateAnalyzeByDay {

    private String foodEstimate;
    private String foodDdjust;
    private String foodReal;
    // percent
    private String foodEstimateDiff;
    // percent
    private String foodDdjustDiff;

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

    public String getFoodReal() {
        return foodReal;
    }

    public void setFoodReal(String foodReal) {
        this.foodReal = foodReal;
    }

    /**
     * Kept as the text received, so a caller that needs a number must parse it and handle a null
     * or non-numeric value.
     */
    public String getFoodEstimateDiff() {
        return foodEstimateDiff;
    }

    public void setFoodEstimateDiff(String foodEstimateDiff) {
        this.foodEstimateDiff = foodEstimateDiff;
    }

    public String getFoodDdjustDiff() {
        return foodDdjustDiff;
    }

    public void setFoodDdjustDiff(String foodDdjustDiff) {
        this.foodDdjustDiff = foodDdjustDiff;
    }
}
