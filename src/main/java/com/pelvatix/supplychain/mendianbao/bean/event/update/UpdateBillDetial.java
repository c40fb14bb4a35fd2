/*
 * Event that names one bill line whose values changed. Receivers locate the matching line in their
 * own list and refresh it.
 */
package com.pelvatix.supplychain.mendianbao.bean.event.update;

import com.pelvatix.supplychain.mendianbao.model.BillDetail;

/**
 * Names one BillDetail to update.
 */
public class UpdateBillDetial {
    private BillDetail detail;

    /**
     * Builds and fills the event in one expression. The public setter still lets a sender refill
     * the same instance.
     */
    public static UpdateBillDetial createByDetail(BillDetail detail) {
        UpdateBillDetial event = new UpdateBillDetial();
        event.setDetail(detail);
        return event;
    }

    public BillDetail getDetail() {
        return detail;
    }

    public void setDetail(BillDetail detail) {
        this.detail = detail;
    }
}
