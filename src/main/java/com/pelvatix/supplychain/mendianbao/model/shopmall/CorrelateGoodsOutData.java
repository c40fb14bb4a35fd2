package com.pelvatix.supplychain.mendianbao.model.shopmall;

/**
 * A goods related to shop-mall goods. Reply of POST /chainShop/selectRelationGoodsList. No caller
 * reads or sets a field yet.
 */
public class CorrelateGoodsOutData {
}
