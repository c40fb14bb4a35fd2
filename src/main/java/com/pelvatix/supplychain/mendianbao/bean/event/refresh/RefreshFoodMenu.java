package com.pelvatix.supplychain.mendianbao.bean.event.refresh;

/**
 * The dish menu changed; lists reload it.
 */
public class RefreshFoodMenu {
}
