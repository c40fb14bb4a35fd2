package com.pelvatix.supplychain.mendianbao.bean.event.refresh;

/**
 * The return-to-house task list must reload.
 */
public class ReturnHouseTaskEvent {
}
