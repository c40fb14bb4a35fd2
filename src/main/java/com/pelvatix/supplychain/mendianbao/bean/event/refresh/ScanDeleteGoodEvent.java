/*
 * Carries the deleted line typed as Object.
 */
package com.pelvatix.supplychain.mendianbao.bean.event.refresh;

/**
 * A scanned line (ShopCheckIn or AddVoucherDetail) was deleted from the scan list.
 */
public class ScanDeleteGoodEvent {
    /**
     * Typed as Object, so receivers check the runtime class before casting.
     */
    private Object goods;

    public ScanDeleteGoodEvent(Object goods) {
        this.goods = goods;
    }

    public Object getGoods() {
        return goods;
    }
}
