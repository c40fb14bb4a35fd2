/*
 * The presenter loads a mode, and the matching view method draws it: mode 1 ends in showDayTrend
 * and mode 2 in showWeekTrend.
 */
package com.pelvatix.supplychain.mendianbao.shop.customer.consume;

import com.pelvatix.supplychain.base.BaseContract;
import com.pelvatix.supplychain.base.bean.CustomerDetailData;

import java.util.List;

/**
 * Contract of the member consumption trend card: mode 1 is the daily series, mode 2 the weekly one.
 */
public interface ConsumeTrendContract {

    /**
     * Unlike ContentContract's view, this view is typed with its own presenter interface, so it
     * can call loadTrend directly.
     */
    interface ICustomerConsumeTrendView extends BaseContract.IView<ICustomerConsumeTrendPresenter> {
        /**
         * Checks the week tab so the radio group matches the week data loaded in start.
         */
        void selectWeekTab();

        void showWeekTrend(List<CustomerDetailData> datas);

        void showDayTrend(List<CustomerDetailData> datas);
    }

    /**
     * mode takes only the two values named above, 1 or 2.
     */
    interface ICustomerConsumeTrendPresenter extends BaseContract.IPresenter {
        void loadTrend(int mode);
    }
}
