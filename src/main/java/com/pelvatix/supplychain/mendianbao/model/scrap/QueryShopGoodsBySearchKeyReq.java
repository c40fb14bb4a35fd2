package com.pelvatix.supplychain.mendianbao.model.scrap;

/**
 * Search of the goods of a shop by keyword. Body of POST
 * /basic/distributionGoods/queryShopGoodsBySearchKey. No caller reads or sets a field yet.
 */
public class QueryShopGoodsBySearchKeyReq {
}
