/*
 * Loads sale detail for one food over a date range, date type and unit, scoped to the current
 * group and shop from the user config, and shows it on the registered view. A successful response
 * is also kept in a field so getDetail can return it later. A view must be registered before
 * loadDetail, since the view is used without a check. Callbacks reach the view, and update the
 * kept response, only while the view reports itself active.
 */
package com.pelvatix.supplychain.mendianbao.app.analysis.foodsummary.detail;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.model.FoodSaleDetailReq;
import com.pelvatix.supplychain.mendianbao.model.FoodSaleDetailResp;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

class FoodSaleDetailPresenter implements FoodSaleDetailContract.IBusinessCompositionPresenter {

    private FoodSaleDetailPresenter() {
    }

    public static FoodSaleDetailPresenter create() {
        return new FoodSaleDetailPresenter();
    }

    /**
     * Stays null until a load succeeds while the view is active; an error leaves the previously
     * kept value in place.
     */
    private FoodSaleDetailResp detail;
    private IHomeSource                         homeSource = HomeRepository.getInstance();
    private FoodSaleDetailContract.IBusinessCompositionView view;

    @Override
    public void start() {

    }

    @Override
    public FoodSaleDetailResp getDetail() {
        return detail;
    }

    public void setView(FoodSaleDetailContract.IBusinessCompositionView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void register(IView view) {
        // Throws ClassCastException if the view is not an IBusinessCompositionView.
        setView((FoodSaleDetailContract.IBusinessCompositionView) view);
    }

    @Override
    public void loadDetail(String beginDate, String endDate,String dateType,String foodName,String unit) {
        FoodSaleDetailReq req = new FoodSaleDetailReq();
        req.setBeginDate(beginDate);
        req.setEndDate(endDate);
        req.setDateType(dateType);
        req.setFoodName(foodName);
        req.setGroupID(Long.toString(UserConfig.getGroupID()));
        req.setShopIDs(Long.toString(UserConfig.getShopID()));
        req.setUnit(unit);
        // The spinner started here is hidden only in the callbacks' active branch, so an inactive
        // view never gets hideLoading.
        view.showLoading();
        homeSource.getFoodSaleDetail(req, new Callback<FoodSaleDetailResp>() {
            @Override
            public void onLoaded(FoodSaleDetailResp foodSaleDetailResp) {
                if (view.isActive()) {
                    view.hideLoading();
                    // The response is stored only inside the active check, so one arriving after
                    // the view goes inactive is discarded and getDetail keeps returning the
                    // earlier value.
                    detail = foodSaleDetailResp;
                    view.showDetail(foodSaleDetailResp);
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
