/*
 * Pairs the customer-growth trend view with its presenter, which loads trend data by type for
 * month or day display.
 */
package com.pelvatix.supplychain.mendianbao.shop.customer.increase;

import com.pelvatix.supplychain.base.BaseContract;
import com.pelvatix.supplychain.base.bean.CustomerDetailData;

import java.util.List;

public interface IncreaseTrendContract {
    interface ICustomerIncreaseTrendView extends BaseContract.IView<ICustomerIncreaseTrendPresenter>{
        void selectMonth();
        void showMonthData(List<CustomerDetailData> details);
        void showDayData(List<CustomerDetailData> details);
    }

    interface ICustomerIncreaseTrendPresenter extends BaseContract.IPresenter{
        /**
         * Type 2 is the monthly series and 1 the daily one.
         */
        void loadTrend(int type);
    }
}
