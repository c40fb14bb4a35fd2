/*
 * Generic callback that receives the data item of a tapped row.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order;

/**
 * Told which goods row the user tapped.
 */
public interface OnItemClick<T> {
    void onItemClick(T item);
}
