/*
 * Two-way hook that keeps a set of chosen goods in step with quantity edits.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order;

/**
 * Keeps the chosen goods: a goods with a quantity is added, one set back to zero is removed.
 */
public interface GoodsInter<T> {

    void add(T goods);

    void remove(T goods);
}
