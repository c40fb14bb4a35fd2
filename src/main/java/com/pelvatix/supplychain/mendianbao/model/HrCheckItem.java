package com.pelvatix.supplychain.mendianbao.model;

/**
 * An HR check item (/hr/check/work/query); no caller reads it yet.
 */
public class HrCheckItem {
}
