package com.pelvatix.supplychain.mendianbao.bean.event.refresh;

/**
 * The return-sign task list must reload.
 */
public class RefreshTmsReturnSignEvent {
}
