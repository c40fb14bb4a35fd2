/*
 * Event that carries the org chosen in the picker to the screen building the distribution bill.
 * The org is set once in the constructor and only read afterwards.
 */
package com.pelvatix.supplychain.mendianbao.bean.event.update;

import com.pelvatix.supplychain.mendianbao.model.distribution.QueryOrgAndDelShopOrShopOrgRes;

/**
 * The org picked as the allot side of a distribution bill.
 */
public class CheckDistributionStoreEvent {
    private QueryOrgAndDelShopOrShopOrgRes.BillOrg mBillOrg;

    public CheckDistributionStoreEvent(QueryOrgAndDelShopOrShopOrgRes.BillOrg billOrg) {
        this.mBillOrg = billOrg;
    }

    public QueryOrgAndDelShopOrShopOrgRes.BillOrg getmBillOrg() {
        return mBillOrg;
    }
}
