package com.pelvatix.supplychain.mendianbao.model.shopmall;

/**
 * Query of the goods related to shop-mall goods. Body of POST /chainShop/selectRelationGoodsList,
 * /chainShop/deleteGoodsRelation. No caller reads or sets a field yet.
 */
public class CorrelateGoodsInData {
}
