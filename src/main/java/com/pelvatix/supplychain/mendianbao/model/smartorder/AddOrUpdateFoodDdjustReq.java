package com.pelvatix.supplychain.mendianbao.model.smartorder;

/**
 * Saves adjusted food estimates. Body of POST /estimate/addOrUpdateFoodDdjust. No caller reads or
 * sets a field yet.
 */
public class AddOrUpdateFoodDdjustReq {
}
