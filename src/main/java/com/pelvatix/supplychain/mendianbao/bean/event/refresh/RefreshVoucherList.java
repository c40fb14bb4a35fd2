/*
 * Carries a voucher type that defaults to -1.
 */
package com.pelvatix.supplychain.mendianbao.bean.event.refresh;

/**
 * Stock vouchers changed; voucherType is the type to show, -1 when unknown.
 */
public class RefreshVoucherList {
    private int voucherType = -1;

    /**
     * Keeps the -1 default, for an event that names no type.
     */
    public RefreshVoucherList() {
    }

    public RefreshVoucherList(int voucherType) {
        this.voucherType = voucherType;
    }

    public int getVoucherType() {
        return voucherType;
    }
}
