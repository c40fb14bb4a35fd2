/*
 * Event that returns an edited voucher line together with its index in the voucher list.
 */
package com.pelvatix.supplychain.mendianbao.bean.event.update;

import com.pelvatix.supplychain.mendianbao.model.AddVoucherDetail;

/**
 * An edited voucher line and its position in the voucher list.
 */
public class UpdateHouseGoodsEvent {
    /**
     * Index in the sender's list, so a receiver can replace that entry directly instead of
     * searching for it.
     */
    public int mPosition;
    public AddVoucherDetail mCurrentDetail;

    public UpdateHouseGoodsEvent(int position, AddVoucherDetail currentDetail) {
        this.mPosition = position;
        this.mCurrentDetail = currentDetail;
    }
}
