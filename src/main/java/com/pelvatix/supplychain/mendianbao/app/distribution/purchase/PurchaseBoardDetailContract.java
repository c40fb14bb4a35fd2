/*
 * Pairs the view and presenter interfaces of the purchase board detail screen: presenter methods
 * start remote actions on a bill, and the view methods are the callbacks that report each outcome
 * or show the loaded data.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.purchase;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.mendianbao.bean.event.update.UpdatePurchaseBoardGood;
import com.pelvatix.supplychain.mendianbao.model.distribution.CheckStockNumResultBean;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryBillDetailByBillIDRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryBillListForBoardRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryRejectPurchaseBillReasonRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.UpdateDeliveryCostAmountList;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class PurchaseBoardDetailContract {

    interface IPurchaseBoardDetailView extends ILoadView {
        void showBill(PurchaseBill bill);

        void onDetailsUpdated();

        void showBillDetails(List<QueryBillDetailByBillIDRes> records);

        void onBillRejected();

        void onDeliveryCostUpdated();

        void showNoRejectReason();

        void showRejectReason(QueryRejectPurchaseBillReasonRes reason);

        /**
         * Keys are the top-level keys of the stock check message, each with the entries parsed
         * from its array.
         */
        void showStockWarning(Map<String, List<CheckStockNumResultBean>> warnings);

        void onVoucherConverted();

        void onVoucherReverted();

        @Override
        void showToast(String msg);
    }

    interface IPurchaseBoardDetailPresenter extends IPresenter<IPurchaseBoardDetailView> {
        String formatBillDate(QueryBillListForBoardRes bill);

        /**
         * Sends every good collected through addUpdatedGood in one request.
         */
        void updateDetails();

        /**
         * Records an edited good to be sent by the next updateDetails.
         */
        void addUpdatedGood(UpdatePurchaseBoardGood updatedGood);

        void updateDeliveryCost(UpdateDeliveryCostAmountList updateBill);

        void loadBillDetail(String billId);

        void rejectBill(String billId, String reason);

        /**
         * Runs a stock check first and converts only when that check passes; the date becomes the
         * voucher date.
         */
        void convertToVoucher(String billIds, Date date);

        String getStatusText(String status);

        void loadRejectReason(String billId);

        void revertVoucher(String billIds);
    }
}
