/*
 * Shared contract of both carts: the kinds of change they send and the listener that receives
 * them.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager;

/**
 * A cart kept in memory across the ordering screens; it tells its listeners about every change.
 */
public interface ICartManager {

    /**
     * Kind of change: UPDATE only changes a quantity (or other values) of goods already in the
     * cart, so the number of goods stays the same.
     */
    enum TYPE {
        /**
         * ADD and DELETE change the number of lines, and CLEAR empties them all.
         */
        ADD, DELETE, UPDATE, CLEAR
    }

    interface OnChangeListener {
        void onCartChanged(TYPE type);
    }
}
