/*
 * Declares how the food list page and its presenter talk: the view receives category and menu
 * lists, and the presenter loads menus from a filter object and deletes a food.
 */
package com.pelvatix.supplychain.mendianbao.app.shopfood;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryResp;
import com.pelvatix.supplychain.mendianbao.model.FoodMenuResp;

import java.util.List;

public interface FoodListContract {

    interface IShopFoodView extends ILoadView {
        void showCategories(List<FoodCategoryResp> data);

        void showFoodMenu(List<FoodMenuResp> data);

        @Override
        void showToast(String msg);
    }

    interface IShopFoodPresenter extends IPresenter<IShopFoodView> {
        void loadFoodMenu(FoodMenuResp queryMenu);

        void deleteFood(FoodMenuResp data);
    }
}
