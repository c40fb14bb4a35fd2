/*
 * Links the food summary screen and its presenter: the presenter loads a summary for a date range
 * and a category name, and the view receives it.
 */
package com.pelvatix.supplychain.mendianbao.app.analysis.foodsummary;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.FoodSummaryResp;

interface FoodSummaryContract {

  interface IAmountView extends ILoadView {

    void showFoodSummary(FoodSummaryResp resp);
  }

  interface IAmountPresenter extends IPresenter<IAmountView> {

    void loadFoodSummary(String beginTime, String endTime, String categoryName);
  }
}
