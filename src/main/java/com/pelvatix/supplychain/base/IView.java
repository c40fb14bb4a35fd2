package com.pelvatix.supplychain.base;

/**
 * A screen a presenter talks to.
 */
public interface IView {

    /**
     * False once the screen is gone, so late callbacks can skip touching it.
     */
    boolean isActive();
}
