package com.pelvatix.supplychain.mendianbao.model.procurement;

/**
 * Query or update of the dosage per thousand of goods. Body of POST
 * /intellectPurchase/queryPurchaseThousandAmount, /basic/thousandAmout/updateThousandAmount. No
 * caller reads or sets a field yet.
 */
public class GoodsDosageInData {
}
