package com.pelvatix.supplychain.mendianbao.bean.event.update;

/**
 * Personal data changed; the personal page reloads.
 */
public class PersonUpdate {
}
