package com.pelvatix.supplychain.mendianbao.model;

/**
 * Totals of cancelled/sent dishes (退菜/赠菜) for a date range; no screen reads its fields yet.
 */
public class CancelFoodResp {
}
