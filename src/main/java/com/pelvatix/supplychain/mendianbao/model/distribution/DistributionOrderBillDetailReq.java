package com.pelvatix.supplychain.mendianbao.model.distribution;

/**
 * Query of one distribution bill with its lines. Body of POST /bill/queryBillDetail. No caller
 * reads or sets a field yet.
 */
public class DistributionOrderBillDetailReq {
}
