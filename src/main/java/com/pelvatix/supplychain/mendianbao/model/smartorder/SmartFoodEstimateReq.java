package com.pelvatix.supplychain.mendianbao.model.smartorder;

/**
 * Query of the smart food estimate. Body of POST /estimate/getFoodEstimate. No caller reads or sets
 * a field yet.
 */
public class SmartFoodEstimateReq {
}
