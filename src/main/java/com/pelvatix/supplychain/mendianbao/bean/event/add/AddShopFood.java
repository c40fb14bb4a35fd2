/*
 * Carries a list of dishes together with an int type, both fixed at construction.
 */
package com.pelvatix.supplychain.mendianbao.bean.event.add;

import com.pelvatix.supplychain.mendianbao.model.FoodMenuResp;

import java.util.List;

/**
 * Dishes picked on the dish select screen; type is the INT_TYPE the screen was opened with.
 */
public class AddShopFood {
    /**
     * No setters, so receivers cannot change the type or swap the list.
     */
    private int type;
    private List<FoodMenuResp> foods;

    public AddShopFood(int type, List<FoodMenuResp> foods) {
        this.type = type;
        this.foods = foods;
    }

    public int getType() {
        return type;
    }

    public List<FoodMenuResp> getFoods() {
        return foods;
    }
}
