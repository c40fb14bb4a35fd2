/*
 * Defines the two sides of the set-meal food picker. The view shows categories and foods and
 * supplies the preselected items; the presenter owns the loaded food list and filters it.
 */
package com.pelvatix.supplychain.mendianbao.app.shopfood.detail.set;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryResp;
import com.pelvatix.supplychain.mendianbao.model.FoodListBean;
import com.pelvatix.supplychain.mendianbao.model.FoodMenuResp;

import java.util.List;

public interface ShopFoodSelectContract {

    interface IShopFoodView extends ILoadView {

        void showFoods(List<FoodMenuResp> foodList);

        void refreshFoodList();

        void showCategories(List<FoodCategoryResp> categoryList);

        List<FoodListBean.FoodLstBean.ItemsBean> getPreselectedItems();

    }

    interface IShopFoodPresenter extends IPresenter<IShopFoodView> {

        List<FoodMenuResp> getFoods();

        /**
         * Appends foodMenuResp to result when it meets query's criteria; the caller owns result
         * and fills it over repeated calls.
         */
        void collectMatchingFood(FoodMenuResp query, FoodMenuResp foodMenuResp, List<FoodMenuResp> result);

        void filterByCategory(String categoryName);

    }

}
