package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * A return to the warehouse. Reply of POST /taskPackage/tms/waitToConfirmRejection,
 * /package/tms/alreadyConfirmRejection. No caller reads or sets a field yet.
 */
public class ReturnHouseOrderListRes {
}
