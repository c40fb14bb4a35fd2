/*
 * Event for an edited quantity on a scanned line. The quantity stays text, so receivers must parse
 * it.
 */
package com.pelvatix.supplychain.mendianbao.bean.event.update;

/**
 * The quantity of a scanned line (ShopCheckIn or AddVoucherDetail) was edited; num is the text
 * entered, "0" when empty.
 */
public class UpdateNumEvent {
    /**
     * Declared as Object, so receivers must check whether it is a ShopCheckIn or an
     * AddVoucherDetail before casting it.
     */
    private Object goods;
    private String num;

    public UpdateNumEvent(Object goods, String num) {
        this.goods = goods;
        this.num = num;
    }

    public Object getGoods() {
        return goods;
    }

    public String getNum() {
        return num;
    }
}
