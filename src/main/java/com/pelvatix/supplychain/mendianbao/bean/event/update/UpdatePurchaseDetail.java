/*
 * Event wrapping one PurchaseDetail that has changed. createByDetail builds it by calling the
 * no-argument constructor and then setDetail with the given reference.
 */
package com.pelvatix.supplychain.mendianbao.bean.event.update;

import com.pelvatix.supplychain.base.bean.PurchaseDetail;

public class UpdatePurchaseDetail {

    PurchaseDetail detail;

    /**
     * The detail is stored without copying, so later changes to that PurchaseDetail object show
     * through getDetail.
     */
    public static UpdatePurchaseDetail createByDetail(PurchaseDetail detail) {
        UpdatePurchaseDetail updatePurchaseDetail = new UpdatePurchaseDetail();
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
