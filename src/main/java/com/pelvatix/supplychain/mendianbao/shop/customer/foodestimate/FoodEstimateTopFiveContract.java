/*
 * The presenter loads the Top 5 for a start date and turns the rows into chart bar entries. The
 * view interface adds nothing to the base view.
 */
package com.pelvatix.supplychain.mendianbao.shop.customer.foodestimate;

import com.github.mikephil.charting.data.BarEntry;
import com.pelvatix.supplychain.base.BaseContract;
import com.pelvatix.supplychain.mendianbao.model.FoodEstimateTopNList;

import java.util.Date;
import java.util.List;

/**
 * Contract of the dish estimate Top 5 card, loaded for the seven days starting at a chosen date.
 */
public interface FoodEstimateTopFiveContract {

    interface IFoodEstimateTopFiveView extends BaseContract.IView<IFoodEstimateTopFivePresenter> {
    }

    interface IFoodEstimateTopFivePresenter extends BaseContract.IPresenter {
        /**
         * Converts FoodEstimateTopN rows into MPAndroidChart BarEntry values, one list to feed the
         * bar chart.
         */
        List<BarEntry> toBarEntries(List<FoodEstimateTopNList.FoodEstimateTopN> topNS);

        void loadTopFive(Date date);
    }
}
