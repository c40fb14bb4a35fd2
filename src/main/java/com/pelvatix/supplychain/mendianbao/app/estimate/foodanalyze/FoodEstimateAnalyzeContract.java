/*
 * Pairs the analysis screen's view and presenter interfaces. The presenter formats the date range,
 * week-day labels and category keys and sends them through the show methods. It passes paged rows
 * to showData, where isAppend tells the view whether to add to its list or replace it. After a
 * failed or exhausted load, onLoadError follows a toast.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.foodanalyze;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryResp;
import com.pelvatix.supplychain.mendianbao.model.foodestimate.FoodEstimateAnalyze;

import java.util.Date;
import java.util.List;

/**
 * 菜品预估分析
 */

public class FoodEstimateAnalyzeContract {

    interface IFoodEstimateAnalyze extends ILoadView{
        void showDateRange(String startDate, String endDate);
        void showWeekDays(List<String> list);
        void showCategories(String keys);
        void showData(List<FoodEstimateAnalyze> list, boolean isAppend);
        @Override
        void showToast(String msg);
        void onLoadError();
    }

    interface IFoodEstimateAnalyzePresenter extends IPresenter<IFoodEstimateAnalyze> {
        void onDateChanged(Date date);
        void setCategories(List<FoodCategoryResp> categories);
        String getStartDate();
        String getCategoryKeys();
        List<FoodCategoryResp> getCategories();
        void loadMore();
        void refresh();
        boolean hasMore();

    }
}
