/*
 * MVP contract for the estimate screen. The presenter owns the selected date, the category filter
 * and the paging, and the view only renders what it is given.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.food.foodestimate;

import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryResp;
import com.pelvatix.supplychain.mendianbao.model.foodestimate.FoodEstimate;

import java.util.Date;
import java.util.List;

public class FoodEstimateActivityContract {
  interface IFoodEstimateView extends IView {

    void showCategory(String showType);

    void showDateRange(String start, String end);

    void showWeekDates(List<String> weekDates);

    /**
     * append true adds a further page to the rows already shown; false replaces them all.
     */
    void showEstimates(List<FoodEstimate> foodEstimates, boolean append);

    void finishRefresh();

    void showToast(String msg);
  }

  interface IFoodEstimatePresenter extends IPresenter<IFoodEstimateView> {
    String getSelectedDate();

    void setDate(Date date);

    void setCategories(List<FoodCategoryResp> categories);

    void loadMore();

    void refresh();

    List<FoodCategoryResp> getCategories();

    String getCategoryKeys();

    /**
     * The view uses this to decide whether pull-up loading is enabled.
     */
    boolean hasMore();
  }
}
