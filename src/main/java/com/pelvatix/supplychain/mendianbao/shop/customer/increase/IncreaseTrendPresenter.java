/*
 * Fetches customer-growth trend data for the current shop through a business service that ARouter
 * injects, then routes it to the view's month or day chart. start checks the month button and
 * loads type 2. A result arriving while the view is inactive is dropped, and failures are ignored.
 */
package com.pelvatix.supplychain.mendianbao.shop.customer.increase;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.CustomerDetailData;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.provider.IBusinessService;

import java.util.List;

public class IncreaseTrendPresenter implements IncreaseTrendContract.ICustomerIncreaseTrendPresenter {
    private IncreaseTrendContract.ICustomerIncreaseTrendView view;
    @Autowired(name = "/main/business")
    IBusinessService mBusinessService;
    public IncreaseTrendPresenter(IncreaseTrendContract.ICustomerIncreaseTrendView view) {
        this.view = view;
        this.view.setPresenter(this);
        // mBusinessService is filled by ARouter from the "/main/business" path and stays null
        // until this runs, so loadTrend must come after construction.
        ARouter.getInstance().inject(this);
    }


    @Override
    public void loadTrend(final int type) {
        mBusinessService.getCustomerTrendData(UserConfig.getShopID(),String.valueOf(type))
                .compose(ApiScheduler.getObservableScheduler())
                .subscribe(new DefaultObserver() {
                    @Override
                    protected void onSuccess(Object data) {
                        // Unchecked cast of the payload. The requested type is carried along so
                        // handleTrendData knows which chart to fill.
                        handleTrendData(type, (List<CustomerDetailData>) data);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {

                    }
                });


    }

    private void handleTrendData(int type, List<CustomerDetailData> data) {
        if(!view.isActive()){
            return;
        }
        // Types other than 1 and 2 reach neither chart.
        if(type==2){
            view.showMonthData(data);
        }else if(type==1){
            view.showDayData(data);
        }
    }


    @Override
    public void start() {
        if(view!=null){
            // Checking the month button keeps the toggle in step with the monthly data loaded
            // next.
            view.selectMonth();
            loadTrend(2);
        }
    }
}
