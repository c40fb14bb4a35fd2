/*
 * Loads today's business figures through the home repository, then a seven-day trend from the
 * routed business service, and passes both to the view in one call. The first request's result is
 * kept in businessData so the trend callback can send it along. The trend request starts only
 * after the first request ends, whether it succeeded or failed. Every step checks view.isActive()
 * before going on. start() begins the chain.
 */
package com.pelvatix.supplychain.mendianbao.shop.sales;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.BusinessSumResp;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.provider.IBusinessService;
import com.pelvatix.supplychain.mendianbao.model.BusinessData;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SalesAmountPresenter implements SalesAmountContract.ISalesAmountPresenter {
    /**
     * Written by the first callback and read by the trend callback, so it carries today's data
     * across the two requests.
     */
    private BusinessData businessData;
    @Autowired(name = "/main/business")
    IBusinessService mBusinessService;
    private SalesAmountContract.ISalesAmountView view;
    private IHomeSource homeSource;

    public SalesAmountPresenter(SalesAmountContract.ISalesAmountView view) {
        this.view = view;
        view.setPresenter(this);
        // Must come before ARouter injection and before start(), since loadSalesData reads
        // homeSource.
        homeSource = HomeRepository.getInstance();
        // Fills the @Autowired mBusinessService field, which loadBusinessTendency calls, so this
        // has to run before any load.
        ARouter.getInstance().inject(this);
    }

    private void loadBusinessTendency() {
        Calendar calendar = Calendar.getInstance();
        // Going back six days and ending today gives seven days inclusive; for example, run on the
        // 10th, the range is the 4th to the 10th.
        calendar.add(Calendar.DATE, -6);
        String startDate = CalendarUtils.formatDate(calendar.getTime());
        String endDate = CalendarUtils.formatDate(new Date());
        mBusinessService.businessTendency(UserConfig.getShopID(), startDate, endDate, "1")
                .compose(ApiScheduler.getObservableScheduler())
                .subscribe(new DefaultObserver<List<BusinessSumResp>>() {

                    @Override
                    protected void onFailure(UseCaseException error) {

                    }

                    @Override
                    protected void onSuccess(List<BusinessSumResp> data) {
                        showTendency(data);
                    }

                    // Sends the stored businessData, which may still be null, with the trend list,
                    // but only while the view reports itself active.
                    protected void showTendency(List<BusinessSumResp> list) {
                        if (view.isActive()) {
                            view.showBusinessData(businessData, list);
                        }
                    }
                });
    }

    public void loadSalesData() {
        String startDate = CalendarUtils.formatDate(new Date());
        // Start and end are the same date, so only today's figures are requested.
        String endDate = startDate;
        homeSource.getBusinessData(startDate, endDate, new Callback<BusinessData>() {

            @Override
            public void onLoaded(BusinessData data) {
                onSalesLoaded(data);
            }

            @Override
            public void onError(UseCaseException e) {
                // A failed first request still loads the trend, and businessData keeps whatever it
                // held before (null on the first load).
                if (view.isActive()) {
                    loadBusinessTendency();
                }
            }

            public void onSalesLoaded(BusinessData data) {
                if (view.isActive()) {
                    // Stored before loadBusinessTendency so the trend callback has it when it
                    // calls the view.
                    businessData = data;
                    loadBusinessTendency();
                }
            }
        });
    }

    @Override
    public void start() {
        loadSalesData();
    }
}
