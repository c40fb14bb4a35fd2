/*
 * Wraps a category list in an event object; the constructor stores the list as given.
 */
package com.pelvatix.supplychain.mendianbao.bean;

import com.pelvatix.supplychain.mendianbao.model.FoodCategoryResp;

import java.util.List;

/**
 * Posted (sticky) by the category picker with the categories and their ticks; the estimate screen
 * reads the list straight from the field.
 */
public class FoodCategoryEvent {
    /**
     * The same list instance the poster holds, not a copy, so a later change to it is seen through
     * this field.
     */
    public List<FoodCategoryResp> foodCategoryRespList;

    public FoodCategoryEvent(List<FoodCategoryResp> foodCategoryRespList) {
        this.foodCategoryRespList = foodCategoryRespList;
    }
}
