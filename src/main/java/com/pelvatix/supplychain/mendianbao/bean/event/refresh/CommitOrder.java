/*
 * Wraps one bill for an event.
 */
package com.pelvatix.supplychain.mendianbao.bean.event.refresh;

import com.pelvatix.supplychain.mendianbao.model.Bill;

/**
 * Asks the order list to check and submit this bill.
 */
public class CommitOrder {
    private Bill bill;

    /**
     * Leaves bill null; receivers get null from getBill.
     */
    public CommitOrder() {
    }

    public CommitOrder(Bill bill) {
        this.bill = bill;
    }

    public Bill getBill() {
        return bill;
    }
}
