package com.pelvatix.supplychain.mendianbao.model;

/**
 * Event telling the visible income/payout page to save the entry; it carries no data.
 */
public class SaveDictBean {
}
