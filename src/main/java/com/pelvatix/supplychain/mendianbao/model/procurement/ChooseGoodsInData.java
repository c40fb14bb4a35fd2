package com.pelvatix.supplychain.mendianbao.model.procurement;

/**
 * Query of the goods suggested for purchase. Body of POST
 * /basic/distributionGoods/queryIntellectPurchaseGoods. No caller reads or sets a field yet.
 */
public class ChooseGoodsInData {
}
