/*
 * Builds a food summary request from the given date range and category names, adds the current
 * group and shop IDs from the user config, and asks the shared home repository for the data. The
 * view must be registered through register or setView before loadFoodSummary runs, because that
 * method calls the view directly. When the response or error arrives, it is passed to the view
 * only while the view reports itself active. Otherwise it is ignored, and hideLoading is not
 * called either.
 */
package com.pelvatix.supplychain.mendianbao.app.analysis.foodsummary;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.model.FoodSummaryReq;
import com.pelvatix.supplychain.mendianbao.model.FoodSummaryResp;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

class FoodSummaryPresenter implements FoodSummaryContract.IAmountPresenter {

    private FoodSummaryPresenter() {
    }

    public static FoodSummaryPresenter create() {
        return new FoodSummaryPresenter();
    }

    /**
     * The repository instance is fetched once, when the presenter is constructed, and is used for
     * every load.
     */
    private IHomeSource                         homeSource = HomeRepository.getInstance();
    private FoodSummaryContract.IAmountView view;

    @Override
    public void start() {

    }

    public void setView(FoodSummaryContract.IAmountView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void register(IView view) {
        // The cast throws ClassCastException if the registered view does not implement
        // IAmountView.
        setView((FoodSummaryContract.IAmountView) view);
    }

    @Override
    public void loadFoodSummary(String beginDate, String endDate, String foodCategoryNames) {
        FoodSummaryReq req = new FoodSummaryReq();
        req.setBeginDate(beginDate);
        req.setEndDate(endDate);
        req.setFoodCategoryNameLst(foodCategoryNames);
        // Group and shop are read from UserConfig on each call, so a change there applies to the
        // next load; the shop is sent as a single ID string.
        req.setGroupID(Long.toString(UserConfig.getGroupID()));
        req.setShopIDs(Long.toString(UserConfig.getShopID()));
        req.setIsFood("1");
        view.showLoading();
        homeSource.getFoodSummary(req, new Callback<FoodSummaryResp>() {
            @Override
            public void onLoaded(FoodSummaryResp foodSummaryResp) {
                // The active check keeps a late callback from updating a view that has gone away.
                if (view.isActive()) {
                    view.hideLoading();
                    view.showFoodSummary(foodSummaryResp);
                }

            }

            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }

            }
        });
    }
}
