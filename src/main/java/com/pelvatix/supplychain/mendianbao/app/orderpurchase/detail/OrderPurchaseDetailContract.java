/*
 * Declares what the purchase bill detail screen and its presenter ask of each other. The presenter
 * loads, edits, saves, checks, audits, reverse-audits and shares one PurchaseBill, and pushes bill
 * info, lines, refused lines, check-out results and share requests back to the view. The view also
 * answers getSelectedDetail, so the presenter can read the line last tapped when goods are added.
 */
package com.pelvatix.supplychain.mendianbao.app.orderpurchase.detail;

import android.os.Bundle;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.mendianbao.model.BillCheckOutResult;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.Collection;
import java.util.List;

/**
 * Contract between the purchase bill detail screen and its presenter.
 */
interface OrderPurchaseDetailContract {

    /**
     * Implemented by the screen; loading and error display come from ILoadView.
     */
    interface IOrderPurchaseDetailView extends ILoadView {

        void showBillInfo(PurchaseBill bill);

        /**
         * Lines and the delivery cost amount arrive in one call, so the screen shows both
         * together.
         */
        void showDetails(List<PurchaseDetail> details, double deliveryCostAmount);

        /**
         * Lines the server refused, with the reason.
         */
        void showInvalidDetails(List<PurchaseDetail> details, String msg);

        /**
         * The line last tapped, or null; goods added later take its org.
         */
        PurchaseDetail getSelectedDetail();

        /**
         * Some lines have no quantity; they are marked not editable.
         */
        void showGoodsNumInvalid();

        void onBillUpdated();

        void onCheckSuccess();

        void onAuditSuccess();

        void showCheckOutResult(List<BillCheckOutResult> results);

        void onBillPriceRefreshed(PurchaseBill bill);

        void sendQQShare(Bundle params);

        void sendWechatReq(SendMessageToWX.Req req);
    }

    /**
     * Bound to its view through IPresenter; the bill it works on is returned by getPurchaseBill.
     */
    interface IOrderPurchaseDetailPresenter extends IPresenter<IOrderPurchaseDetailView> {

        void loadBillDetail();

        /**
         * shareType is ShareWindow.SHATE_TO_WECHAT or ShareWindow.SHATE_TO_QQ.
         */
        void shareBill(int shareType);

        void updateDetail(PurchaseDetail detail);

        /**
         * sourceType travels with the chosen goods; both go to the presenter in one call.
         */
        void addGoodsDetails(String sourceType, Collection<Goods> goodsList);

        void saveBill();

        void checkBill();

        /**
         * Audits directly, or for distribution bills checks the order time and stock first.
         */
        void submitAudit();

        void auditPurchase();

        PurchaseBill getPurchaseBill();

        void removeEmptyDetails();

        void reverseAudit();
    }
}
