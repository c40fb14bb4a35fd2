/*
 * Declares the pairing between the business detail screen, which shows trend rows and loading
 * state, and its presenter, which loads rows for a date type and range and exposes the last loaded
 * list.
 */
package com.pelvatix.supplychain.mendianbao.app.analysis.detail;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.bean.BusinessSumResp;

import java.util.List;

/**
 * 描述:营业数据详细信息
 */
interface BusinessDataDetailsContract {

    interface IAmountDetailView extends ILoadView {
        void showData(List<BusinessSumResp> data);
    }

    interface IAmountDetailPresenter extends IPresenter<IAmountDetailView> {
        /**
         * 加载营业数据详细趋势
         */
        void loadTendency(String dateType, String startDate, String endDate);

        List<BusinessSumResp> getData();
    }

}
