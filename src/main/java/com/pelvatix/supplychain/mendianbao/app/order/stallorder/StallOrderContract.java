/*
 * Declares two view and presenter pairs for stall bills. The list pair covers paging through
 * bills, auditing one bill, and checking the selected bills before a store order is made. The
 * detail pair covers a view that receives one bill and the results of checking, submitting or
 * deleting it.
 */
package com.pelvatix.supplychain.mendianbao.app.order.stallorder;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.mendianbao.model.Bill;

import java.util.List;

/**
 * Contracts of the stall order (档口订货单) list and of one stall order's detail.
 */
public interface StallOrderContract {

    interface IStallOrderView extends ILoadView {

        /**
         * Ends the refresh indicator after a page request succeeds or fails.
         */
        void finishRefresh();

        /**
         * Opens the confirmation of the store order made from the checked bills.
         */
        void openOrderConfirm(String billIds, String billCategory);

        /**
         * isRefresh: the bills replace the list; otherwise they are appended.
         */
        void showBills(List<Bill> bills, boolean isRefresh);

        /**
         * The presenter calls this with true after a filter change or an audit, so the reload goes
         * through the list's own refresh.
         */
        void setRefreshing(boolean isRefresh);

        /**
         * The checked bills.
         */
        List<Bill> getBills();
    }

    interface IStallOrderPresenter extends IPresenter<IStallOrderView> {

        /**
         * The status name the list is filtered by (e.g. 未审核); empty for all.
         */
        void setBillStatus(String billStatus);

        /**
         * Reloads with these conditions (dates, status); null keeps the current ones.
         */
        void refresh(UserInfo userInfo);

        /**
         * The total the server reported for the current conditions. It is 0 until the first answer
         * that carries page info.
         */
        int getTotalCount();

        /**
         * Audits an unaudited bill, submits an audited one.
         */
        void auditBill(Bill bill);

        /**
         * True when a checked bill has already been made into a store order.
         */
        boolean hasMainBill();

        /**
         * Checks the checked bills on the server, then opens the store order confirmation.
         */
        void checkBills();

        void loadFirstPage(boolean showLoading);

        /**
         * Asks for the page after the last one that loaded successfully. Page 1 always replaces
         * the list.
         */
        void loadNextPage(boolean showLoading);
    }

    interface IDetailView extends ILoadView {

        void showBill(Bill bill);

        void onCheckSuccess(String billId);

        void onSubmitSuccess();

        void onDeleteSuccess();
    }

    interface IDetailPresenter extends IPresenter<IDetailView> {
    }
}
