/*
 * Declares the two sides of the single-food week analysis. The view shows a date range and an
 * analysis result. The presenter takes the food, the chosen date and the received days, then hands
 * back chart points for each line title.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.foodanalyze.detail;

import com.github.mikephil.charting.data.Entry;
import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.foodestimate.FoodEstimateAnalyze;
import com.pelvatix.supplychain.mendianbao.model.foodestimate.FoodEstimateAnalyzeByDay;

import java.util.Date;
import java.util.List;

/**
 * Contract between the analysis of one food for a week and its presenter.
 */
public class FoodEstimateAnalyzeDetailContract {

    interface IFoodEstimateAnalyzeDetailPresenter extends IPresenter<IFoodEstimateAnalyzeDetailView> {

        /**
         * The food and the category filter of the list; set before the first date.
         */
        void loadAnalyze(String foodCategoryKeys, String unit, String foodName);

        /**
         * Sets the seven days starting on the date.
         */
        void loadByDate(Date date);

        /**
         * Sets the days, shows them and loads the food's analysis.
         */
        void onDateSelected(Date date);

        /**
         * Keeps the chart points of the days shown.
         */
        void saveDays(List<FoodEstimateAnalyzeByDay> items);

        /**
         * Points of one line: "预估值", "调整值" or "实际值".
         */
        List<Entry> getChartEntries(String title);
    }

    interface IFoodEstimateAnalyzeDetailView extends ILoadView {

        /**
         * Both bounds arrive as display text; the activity joins them with "~".
         */
        void showDateRange(String startDate, String endDate);

        /**
         * Receives the whole analysis; the view takes the day list out of it and passes that list
         * back through saveDays.
         */
        void showAnalyze(FoodEstimateAnalyze analyze);
    }
}
