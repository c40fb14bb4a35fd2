package com.pelvatix.supplychain.mendianbao.model.outBound;

/**
 * Finished food sent out by cost card. Body of POST /shopcenter/shopCostCardOutbound. No caller
 * reads or sets a field yet.
 */
public class OutBoundRes {
}
