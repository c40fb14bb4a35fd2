/*
 * Fetches member consumption trend data for the current shop and hands it to a view, as either a
 * day series (mode 1) or a week series (mode 2). The constructor links itself to the view first
 * and then lets ARouter fill the business service, so loadTrend works only after construction.
 * start selects the week tab and requests week data. Each response is drawn only if the view still
 * reports itself active.
 */
package com.pelvatix.supplychain.mendianbao.shop.customer.consume;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.CustomerDetailData;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.provider.IBusinessService;

import java.util.List;

public class ConsumeTrendPresenter implements ConsumeTrendContract.ICustomerConsumeTrendPresenter {
    /**
     * Filled by ARouter.inject in the constructor and null until then; loadTrend depends on it.
     */
    @Autowired(name = "/main/business")
    IBusinessService mBusinessService;

    private ConsumeTrendContract.ICustomerConsumeTrendView view;

    /**
     * 构造函数
     */
    public ConsumeTrendPresenter(ConsumeTrendContract.ICustomerConsumeTrendView view) {
        this.view = view;
        view.setPresenter(this);
        ARouter.getInstance().inject(this);
    }

    @Override
    public void loadTrend(final int mode) {

        // The mode is sent to the service as text, so 2 becomes "2". The captured mode later
        // decides which chart shows the list.
        mBusinessService.getConsumeTrendData(UserConfig.getShopID(), String.valueOf(mode))
                .compose(ApiScheduler.getObservableScheduler())
                .subscribe(new DefaultObserver<List<CustomerDetailData>>() {
                    @Override
                    protected void onFailure(UseCaseException e) {
                    }

                    @Override
                    protected void onSuccess(List<CustomerDetailData> t) {
                        handleTrendData(t);
                    }

                    protected void handleTrendData(List<CustomerDetailData> t) {
                        // Mode 2 goes to the week chart and mode 1 to the day chart; any other
                        // mode is dropped.
                        if (view.isActive()) {
                            if (mode == 2)
                                view.showWeekTrend(t);
                            else if (mode == 1)
                                view.showDayTrend(t);
                        }
                    }
                });
    }

    @Override
    public void start() {
        if (view == null)
            return;
        // Checking the week button can also reach loadTrend(2) through the view's group listener,
        // when the selection actually changes.
        view.selectWeekTab();
        loadTrend(2);
    }
}
