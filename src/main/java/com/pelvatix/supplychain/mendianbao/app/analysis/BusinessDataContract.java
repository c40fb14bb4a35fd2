/*
 * Declares the contract between the business-data screen and its presenter: the view shows
 * loading, a trend list and three amounts, and the presenter runs two date-range loads.
 */
package com.pelvatix.supplychain.mendianbao.app.analysis;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.bean.BusinessSumResp;

import java.util.List;

interface BusinessDataContract {

    interface IAmountView extends ILoadView {

        void showTrend(List<BusinessSumResp> sumRespList);

        void showAmounts(float ratio, float current, float previous);
    }

    interface IAmountPresenter extends IPresenter<IAmountView> {

        void loadAmount(String startDate, String endDate);

        void loadAmountTrend(String type, String startDate, String endDate);
    }
}
