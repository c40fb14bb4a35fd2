package com.pelvatix.supplychain.mendianbao.model;

/**
 * A goods line that blocks checking out a purchase bill; the bill screen shows the list.
 */
public class BillCheckOutResult {
}
