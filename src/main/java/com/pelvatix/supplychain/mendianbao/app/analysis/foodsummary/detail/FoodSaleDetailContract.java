/*
 * Pairs the food sale detail view, which receives the response through showDetail, with a
 * presenter that loads it by date range, date type, food name and unit and exposes a loaded
 * response through getDetail.
 */
package com.pelvatix.supplychain.mendianbao.app.analysis.foodsummary.detail;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.FoodSaleDetailResp;

interface FoodSaleDetailContract {
    interface IBusinessCompositionView extends ILoadView {

        void showDetail(FoodSaleDetailResp resp);
    }

    interface IBusinessCompositionPresenter extends IPresenter<IBusinessCompositionView> {
        FoodSaleDetailResp getDetail();

        void loadDetail(String beginDate, String endDate,String dateType,String foodName,String unit);
    }
}
