/*
 * Loads a shop's full food menu once and filters it in memory as the search key changes. start
 * triggers loadFoods, which posts the shop and group IDs from UserConfig, caches the returned
 * records in the foods field and shows them. Each later search call reads only that cache, so
 * searching makes no further requests.
 */
package com.pelvatix.supplychain.mendianbao.app.shopfood.search;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.mendianbao.model.FoodMenuResp;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

class FoodSearchPresenter implements FoodSearchContract.IShopFoodSearchPresenter {

    private IHomeSource homeSource;
    private FoodSearchContract.IShopFoodSearchView view;
    /**
     * Cached menu from the last successful load; it is replaced by each response with non-null
     * data, even an empty one.
     */
    private List<FoodMenuResp> foods;

    private FoodSearchPresenter() {
        homeSource = HomeRepository.getInstance();
    }

    public static FoodSearchPresenter create() {
        return new FoodSearchPresenter();
    }

    public void attachView(FoodSearchContract.IShopFoodSearchView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void search(String key) {
        // An empty key shows the full list; otherwise match by name or mnemonic code
        List<FoodMenuResp> foods;
        // With no cached foods there is nothing to filter, so the cache itself is shown as is,
        // whatever the key.
        if (TextUtils.isEmpty(key) || CommonUitls.isCollectionEmpty(this.foods)) {
            foods = this.foods;
            view.showFoods(foods);
        } else {
            foods = new ArrayList<>();
            for (FoodMenuResp food : this.foods) {
                String name = food.getFoodName();
                String code = food.getFoodMnemonicCode();
                // Matching is a case-sensitive substring test on either field, so key "SC" keeps a
                // food with code "SCY" but not one with code "scy"; a food with both fields empty
                // never matches.
                if ((!TextUtils.isEmpty(name) && name.contains(key))
                        || (!TextUtils.isEmpty(code) && code.contains(key))) {
                    foods.add(food);
                }
            }
            view.showFoods(foods);
        }
    }

    public void loadFoods() {
        FormBody body = new FormBody.Builder()
                .add("shopID", String.valueOf(UserConfig.getShopID()))
                .add("groupID", String.valueOf(UserConfig.getGroupID()))
                .add("pageNo", "-1")
                .add("pageSize", "-1")
                .build();
        view.showLoading();
        homeSource.getFoodMenus(body, new Callback<HttpResult<HttpRecords<FoodMenuResp>>>() {

            @Override
            public void onError(UseCaseException e) {
                // Both callbacks skip all view work once the view reports inactive, so a late
                // response does not touch a closed screen.
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(HttpResult<HttpRecords<FoodMenuResp>> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                if (result != null && result.getData() != null) {
                    List<FoodMenuResp> records = result.getData().getRecords();
                    foods = records;
                    // An empty record list still replaces the cache but is not shown, so the list
                    // keeps its earlier contents.
                    if (!CommonUitls.isCollectionEmpty(records)) {
                        view.showFoods(records);
                    }
                }
            }
        });
    }

    @Override
    public void register(IView view) {
        // Because of this cast, registering any other IView type throws ClassCastException.
        attachView((FoodSearchContract.IShopFoodSearchView) view);
    }

    @Override
    public void start() {
        loadFoods();
    }
}
