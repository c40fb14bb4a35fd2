package com.pelvatix.supplychain.mendianbao.bean.event.refresh;

/**
 * A stock voucher was saved; its detail reloads.
 */
public class RefreshVoucherListDetail {
}
