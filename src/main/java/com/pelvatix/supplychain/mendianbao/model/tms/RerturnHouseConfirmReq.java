package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Confirms packages sent back to the warehouse. Body of POST
 * /taskPackage/tms/confirmBackSendByDemand. No caller reads or sets a field yet.
 */
public class RerturnHouseConfirmReq {
}
