package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Query of the delivery lines by dock type and shop. Body of POST
 * /line/selectLineByDockTypeAndDemandId. No caller reads or sets a field yet.
 */
public class TmsLineReq {
}
