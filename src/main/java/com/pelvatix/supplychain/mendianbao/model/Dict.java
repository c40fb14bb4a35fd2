package com.pelvatix.supplychain.mendianbao.model;

/**
 * An entry of the shop event dictionary (/shopinfo/querySeventDict); no caller reads it yet.
 */
public class Dict {
}
