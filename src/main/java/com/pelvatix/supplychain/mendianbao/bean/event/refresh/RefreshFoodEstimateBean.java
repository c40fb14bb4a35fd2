package com.pelvatix.supplychain.mendianbao.bean.event.refresh;

/**
 * The food estimate must reload.
 */
public class RefreshFoodEstimateBean {
}
