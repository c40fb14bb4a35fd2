package com.pelvatix.supplychain.mendianbao.model;

/**
 * A unit of the group's goods unit dictionary, offered when adding a shop goods.
 */
public class GoodsUnitDict {
}
