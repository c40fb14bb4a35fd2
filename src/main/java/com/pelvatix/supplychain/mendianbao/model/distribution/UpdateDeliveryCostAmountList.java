package com.pelvatix.supplychain.mendianbao.model.distribution;

/**
 * New delivery costs of board bills. Body of POST /purchaseBill/updateDeliveryCostAmountValue. No
 * caller reads or sets a field yet.
 */
public class UpdateDeliveryCostAmountList {
}
