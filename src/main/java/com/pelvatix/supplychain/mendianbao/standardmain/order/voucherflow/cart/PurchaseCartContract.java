/*
 * Declares two view–presenter pairs for the purchase cart. The host pair only reports a saved bill
 * by ID. The detail pair builds the purchase bill, prices its lines for a date range and reports
 * the bill, its ID, repriced lines and lines the server refused.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.cart;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.model.PurchaseBill;

import java.util.Date;
import java.util.List;

/**
 * Cart screen of the purchase flow: the host (cart, then success page) and the cart detail page
 * that builds and submits the purchase bill.
 */
interface PurchaseCartContract {

    interface IPurchaseCartView extends ILoadView {
        /**
         * The host parses billId as a long, so only numeric IDs can be passed.
         */
        void showSuccess(String billId);
    }

    interface IPurchaseCartPresenter extends IPresenter<IPurchaseCartView> {
        void submitBill(String billId);
    }

    interface IPurchaseCartDetailView extends ILoadView {

        /**
         * No supplier is chosen: the cart cannot be shown.
         */
        void showEmpty();

        void showBill(PurchaseBill purchaseBill);

        /**
         * The bill was saved under this ID.
         */
        void showBillId(String billId);

        /**
         * Lines with new prices.
         */
        void showDetails(List<PurchaseDetail> purchaseDetails);

        void showDetailsWithSupplier(List<PurchaseDetail> details, String message);

        /**
         * The server refused these lines: they are marked not enabled.
         */
        void showEditedDetails(List<PurchaseDetail> details);
    }

    interface IPurchaseCartDetailPresenter extends IPresenter<IPurchaseCartDetailView> {

        PurchaseBill getPurchaseBill();

        void loadBill(String remark);

        /**
         * Start of the date range used when refresh reloads the prices.
         */
        Date getStartDate();

        /**
         * End of the date range used when refresh reloads the prices.
         */
        Date getEndDate();

        /**
         * Loads the prices again for the current dates.
         */
        void refresh();
    }
}
