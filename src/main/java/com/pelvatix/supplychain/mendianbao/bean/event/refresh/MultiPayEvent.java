package com.pelvatix.supplychain.mendianbao.bean.event.refresh;

/**
 * A multi-bill payment finished; the order list reloads.
 */
public class MultiPayEvent {
}
