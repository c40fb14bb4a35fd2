package com.pelvatix.supplychain.mendianbao.bean.event.refresh;

/**
 * Home totals changed (a bill was saved or changed).
 */
public class RefreshHomeSum {
}
