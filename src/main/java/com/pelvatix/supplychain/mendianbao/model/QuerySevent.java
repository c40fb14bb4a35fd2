package com.pelvatix.supplychain.mendianbao.model;

/**
 * The shop events returned by /shopinfo/querySevent; no caller reads it yet.
 */
public class QuerySevent {
}
