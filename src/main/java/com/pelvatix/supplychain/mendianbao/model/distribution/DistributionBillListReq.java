package com.pelvatix.supplychain.mendianbao.model.distribution;

/**
 * Query of the distribution bills to verify. Body of POST /bill/queryBillList. No caller reads or
 * sets a field yet.
 */
public class DistributionBillListReq {
}
