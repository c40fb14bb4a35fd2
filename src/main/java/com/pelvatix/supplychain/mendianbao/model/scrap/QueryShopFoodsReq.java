package com.pelvatix.supplychain.mendianbao.model.scrap;

/**
 * Query of the foods of a shop. Body of POST /basic/costcard/queryShopFoods,
 * /basic/brandCostcard/queryShopFoodByBrand. No caller reads or sets a field yet.
 */
public class QueryShopFoodsReq {
}
