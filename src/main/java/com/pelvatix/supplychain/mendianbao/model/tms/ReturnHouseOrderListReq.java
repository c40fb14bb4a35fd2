package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Query of returns to the warehouse. Body of POST /taskPackage/tms/waitToConfirmRejection,
 * /package/tms/alreadyConfirmRejection. No caller reads or sets a field yet.
 */
public class ReturnHouseOrderListReq {
}
