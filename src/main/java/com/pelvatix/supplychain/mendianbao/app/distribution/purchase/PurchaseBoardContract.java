/*
 * Declares what the purchase board screen and its presenter offer each other: the view shows
 * lists, stock results and outcomes, and the presenter loads, submits and quick-handles bills and
 * supplies the filter's lookup lists.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.purchase;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.distribution.CheckStockNumResultBean;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryBillListForBoardRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryLineListRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryShopGroupRes;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * View and presenter of the purchase board (采购看板).
 */
public class PurchaseBoardContract {

    /**
     * Implemented by PurchaseBoardActivity, where both success callbacks reload the list.
     */
    interface IPurchaseBoardView extends ILoadView {

        void showBillList(List<QueryBillListForBoardRes> bills);

        void showNoUncheckedBills();

        void onSubmitSuccess();

        /**
         * Stock short for some bills: the lines per bill ID (entries may be null).
         */
        void showCheckStockResult(Map<String, List<CheckStockNumResultBean>> result);

        void onQuickHandleFinished();
    }

    interface IPurchaseBoardPresenter extends IPresenter<IPurchaseBoardView> {

        /**
         * Dates are yyyyMMddHHmmss; empty strings put no filter.
         */
        void loadBillList(String allotId, String billStartDate, String billEndDate, String isChecked, String sourceBillNo);

        /**
         * Turns the bills not yet handled into stock vouchers.
         */
        void submitUncheckedBills(List<QueryBillListForBoardRes> billList);

        /**
         * Checks the stock of the bills, then quick-handles each one on voucherDate.
         */
        void checkStockAndQuickHandle(List<QueryBillListForBoardRes> billList, Date voucherDate);

        /**
         * Gives the row text for a bill's isChecked value.
         */
        String getDeliveryStatusText(String status);

        /**
         * Read once, when the board first builds its filter window; the board treats null as an
         * empty list.
         */
        List<QueryLineListRes> getLineList();

        List<QueryShopGroupRes> getShopGroupList();
    }
}
