/*
 * Pairs the voucher list view, which takes rows and ends the refresh state, with a presenter that
 * keeps the date range and paging.
 */
package com.pelvatix.supplychain.mendianbao.app.voucherlist;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.VoucherItem;

import java.util.Date;
import java.util.List;

/**
 * Contract between the stock voucher list and its presenter.
 */
interface AllVoucherContract {

    interface IAllVoucherView extends ILoadView {

        /**
         * append is true for a next page, false when the rows replace the list.
         */
        void showVouchers(List<VoucherItem> vouchers, boolean append);

        /**
         * Ends the refreshing state after a load succeeds or fails.
         */
        void finishRefresh();
    }

    interface IAllVoucherPresenter extends IPresenter<IAllVoucherView> {

        void setDateRange(Date start, Date end);

        Date getStartDate();

        Date getEndDate();

        void refresh();

        void loadMore();

        /**
         * Whether the rows loaded so far are fewer than the reported total.
         */
        boolean hasMore();
    }
}
