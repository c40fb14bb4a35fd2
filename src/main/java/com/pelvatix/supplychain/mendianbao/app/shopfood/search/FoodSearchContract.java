/*
 * Pairs the search presenter, which filters foods by a key, with the view that displays the
 * resulting list, on top of the shared presenter and loading-view interfaces.
 */
package com.pelvatix.supplychain.mendianbao.app.shopfood.search;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.FoodMenuResp;

import java.util.List;

public interface FoodSearchContract {

    interface IShopFoodSearchPresenter extends IPresenter<IShopFoodSearchView> {

        void search(String key);
    }

    interface IShopFoodSearchView extends ILoadView {

        void showFoods(List<FoodMenuResp> foods);
    }
}
