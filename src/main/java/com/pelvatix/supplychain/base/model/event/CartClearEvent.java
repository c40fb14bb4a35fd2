package com.pelvatix.supplychain.base.model.event;

/**
 * The cart was cleared.
 */
public class CartClearEvent {
}
