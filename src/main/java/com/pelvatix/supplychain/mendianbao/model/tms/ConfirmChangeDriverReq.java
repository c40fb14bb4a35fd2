package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Moves a transport task to another driver. Body of POST deliveryOrder/confirmChangeDriver. No
 * caller reads or sets a field yet.
 */
public class ConfirmChangeDriverReq {
}
