/*
 * Event wrapping one PurchaseDetail to be deleted. createByDetail builds it in a single call by
 * running the no-argument constructor and then setDetail.
 */
package com.pelvatix.supplychain.mendianbao.bean.event.update;

import com.pelvatix.supplychain.base.bean.PurchaseDetail;

public class DeletePurchaseDetail {

    PurchaseDetail detail;

    /**
     * A null detail is accepted and stored as is. The reference is kept without copying.
     */
    public static DeletePurchaseDetail createByDetail(PurchaseDetail detail) {
        DeletePurchaseDetail updatePurchaseDetail = new DeletePurchaseDetail();
        updatePurchaseDetail.setDetail(detail);
        return updatePurchaseDetail;
    }

    public PurchaseDetail getDetail() {
        return detail;
    }

    public void setDetail(PurchaseDetail detail) {
        this.detail = detail;
    }
}
