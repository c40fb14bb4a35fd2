/*
 * Carries two long ids, demandID and distributionID; as primitives both are 0 until set, never
 * null.
 */
package com.pelvatix.supplychain.mendianbao.model.procurement;

/**
 * Query of the goods suggested for purchase. Body of POST
 * /basic/distributionGoods/queryIntellectPurchaseGoods.
 */
public class ChooseGoodsInData {

    private long demandID;
    private long distributionID;

    public long getDemandID() {
        return demandID;
    }

    public void setDemandID(long demandID) {
        this.demandID = demandID;
    }

    public long getDistributionID() {
        return distributionID;
    }

    public void setDistributionID(long distributionID) {
        this.distributionID = distributionID;
    }
}
