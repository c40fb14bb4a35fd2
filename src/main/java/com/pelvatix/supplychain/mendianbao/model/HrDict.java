package com.pelvatix.supplychain.mendianbao.model;

/**
 * The HR dictionary data (/hr/dicdata.htm); no caller reads it yet.
 */
public class HrDict {
}
