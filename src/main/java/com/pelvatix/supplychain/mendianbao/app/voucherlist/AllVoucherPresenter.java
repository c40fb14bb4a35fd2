/*
 * Builds paged VoucherListReq queries for the signed-in group and org over the chosen dates and
 * hands each result to the view. It tracks how many rows have arrived against the server's total.
 * The view must register before refresh or loadMore, since the callbacks read it.
 */
package com.pelvatix.supplychain.mendianbao.app.voucherlist;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.VoucherItem;
import com.pelvatix.supplychain.mendianbao.model.VoucherListReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.Date;

/**
 * Loads the stock vouchers of the current org in a date range, 20 a page. pageNo is the page last
 * loaded, so a failed next page is asked for again.
 */
class AllVoucherPresenter implements AllVoucherContract.IAllVoucherPresenter {
    private static final int PAGE_SIZE = 20;

    private AllVoucherContract.IAllVoucherView view;
    private IHomeSource repository;
    private Date startDate;
    private Date endDate;
    /**
     * Set only on success; loadMore asks for pageNo + 1, so after a failed page 3 the next pull
     * asks for 3 again.
     */
    private int pageNo;
    private int total;
    /**
     * Rows received so far across pages, compared with total by hasMore.
     */
    private int loaded;

    private AllVoucherPresenter() {
        repository = HomeRepository.getInstance();
        // From the first day of this month to today.
        endDate = new Date();
        startDate = CalendarUtils.getMonthStart(endDate);
    }

    public static AllVoucherPresenter create() {
        return new AllVoucherPresenter();
    }

    @Override
    public void register(IView view) {
        this.view = CommonUitls.requireNonNull((AllVoucherContract.IAllVoucherView) view);
    }

    @Override
    public void start() {
        refresh();
    }

    @Override
    public void setDateRange(Date start, Date end) {
        // Only stores the range; a load happens when the view next refreshes.
        startDate = start;
        endDate = end;
    }

    @Override
    public Date getStartDate() {
        return startDate;
    }

    @Override
    public Date getEndDate() {
        return endDate;
    }

    @Override
    public void refresh() {
        request(1);
    }

    @Override
    public void loadMore() {
        request(pageNo + 1);
    }

    @Override
    public boolean hasMore() {
        return loaded < total;
    }

    private void request(final int page) {
        VoucherListReq req = new VoucherListReq();
        req.setGroupID(String.valueOf(UserConfig.getGroupID()));
        req.setDemandID(String.valueOf(UserConfig.getOrgID()));
        req.setStartDate(CalendarUtils.format(startDate, "yyyyMMdd"));
        req.setEndDate(CalendarUtils.format(endDate, "yyyyMMdd"));
        req.setPageNum(String.valueOf(page));
        req.setPageSize(String.valueOf(PAGE_SIZE));
        repository.getVoucherList(req, new Callback<HttpRecords<VoucherItem>>() {
            @Override
            public void onLoaded(HttpRecords<VoucherItem> records) {
                // A result for a closed screen is dropped, and the paging state then stays as it
                // was.
                if (!view.isActive()) {
                    return;
                }
                pageNo = page;
                int count = records.getRecords() == null ? 0 : records.getRecords().size();
                // Page one resets the count. Example: total 45 with pages of 20, 20 and 5 gives
                // loaded 20, 40, 45, and hasMore turns false on the third page.
                loaded = page == 1 ? count : loaded + count;
                // Without page info, total equals loaded, so no further page is offered.
                total = records.getPageInfo() == null ? loaded : records.getPageInfo().getTotal();
                // Rows replace the list on page one and are appended otherwise; null rows pass
                // through to the adapter.
                view.showVouchers(records.getRecords(), page != 1);
                view.finishRefresh();
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.finishRefresh();
                view.showDialog(e);
            }
        });
    }
}
