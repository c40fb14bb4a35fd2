/*
 * Event that carries one edited distribution line from the editing screen back to the list. The
 * list copies its quantities into whichever line matches it.
 */
package com.pelvatix.supplychain.mendianbao.bean.event.update;

import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionOrderBillDetailRes;

/**
 * An edited distribution bill line; matching lines take its quantities.
 */
public class UpdateDistributionGoodEvent {
    /**
     * Set once in the constructor. The receiver, not this event, decides which lines count as
     * matching.
     */
    private DistributionOrderBillDetailRes.BillDetail billDetail;

    public UpdateDistributionGoodEvent(DistributionOrderBillDetailRes.BillDetail billDetail) {
        this.billDetail = billDetail;
    }

    public DistributionOrderBillDetailRes.BillDetail getBillDetail() {
        return billDetail;
    }
}
