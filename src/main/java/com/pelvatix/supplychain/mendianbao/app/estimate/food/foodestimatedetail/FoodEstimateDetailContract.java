/*
 * Declares the calls between the single-food estimate detail screen and its presenter. The view
 * only displays the date range, the seven day labels and the food's daily values. The presenter
 * keeps the food, the filter and the chosen week, and it uses them both to load and to save.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.food.foodestimatedetail;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.foodestimate.FoodEstimate;

import java.util.Date;
import java.util.List;

/**
 * Contract between the estimate detail of one food and its presenter.
 */
interface FoodEstimateDetailContract {

    interface IFoodEstimateDetailView extends ILoadView {

        void showDateRange(String start, String end);

        /**
         * Seven labels, one per day from the start date.
         */
        void showWeekDates(List<String> weekDates);

        /**
         * The food's estimates of the seven days; null when the week has none.
         */
        void showEstimate(FoodEstimate foodEstimate);
    }

    interface IFoodEstimateDetailPresenter extends IPresenter<IFoodEstimateDetailView> {

        /**
         * The name and the unit together identify the food's row in the query result; the category
         * keys are passed on as the query filter.
         */
        void setFood(String foodName, String unit, String categoryKeys);

        /**
         * Sets the first day of the week shown; the data is then reloaded.
         */
        void setDate(Date date);

        /**
         * Returns the date last given to setDate; the screen's date picker opens on it.
         */
        Date getSelectedDate();

        /**
         * Reloads with the food and the week already set; setFood and setDate must have been
         * called first.
         */
        void loadEstimate();

        /**
         * Saves the adjusted values of the seven days, in day order from the start date.
         */
        void saveAdjust(List<String> ddjusts);
    }
}
