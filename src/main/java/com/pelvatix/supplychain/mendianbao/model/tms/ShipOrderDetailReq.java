package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Query of one ship order. Body of POST /taskPackage/tms/selectDetailById. No caller reads or sets
 * a field yet.
 */
public class ShipOrderDetailReq {
}
