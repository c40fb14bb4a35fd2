package com.pelvatix.supplychain.mendianbao.model.procurement;

/**
 * Dosage per thousand of a goods. Reply of POST /intellectPurchase/queryPurchaseThousandAmount. No
 * caller reads or sets a field yet.
 */
public class GoodsDosageData {
}
