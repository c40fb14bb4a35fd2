package com.pelvatix.supplychain.mendianbao.model.voucher;

/**
 * Query of the stalls of all shops. Body of POST /basic/organizationStall/queryAllShopStall. No
 * caller reads or sets a field yet.
 */
public class QueryAllShopStallReq {
}
