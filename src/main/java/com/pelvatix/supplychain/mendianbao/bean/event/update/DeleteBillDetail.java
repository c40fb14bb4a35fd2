/*
 * Event that names one bill line to remove. Receivers find their own copy of the line by comparing
 * it with the detail carried here.
 */
package com.pelvatix.supplychain.mendianbao.bean.event.update;

import com.pelvatix.supplychain.mendianbao.model.BillDetail;

/**
 * Names one BillDetail to delete.
 */
public class DeleteBillDetail {
    private BillDetail detail;

    /**
     * Builds and fills the event in one expression. The public setter still lets a sender refill
     * the same instance.
     */
    public static DeleteBillDetail createByDetail(BillDetail detail) {
        DeleteBillDetail event = new DeleteBillDetail();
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
