/*
 * Loads the food categories and the food menu for the current shop and group, keeps a filtered
 * list of foods and answers the activity's filter requests. start() runs both requests once per
 * presenter instance. Each callback returns early when the view is no longer active; otherwise it
 * hides the loading state. A loaded food is kept only if it is active, not a set, not temporary
 * and not already among the view's preselected items. The activity then reads the kept foods
 * through getFoods, filterByCategory and collectMatchingFood.
 */
package com.pelvatix.supplychain.mendianbao.app.shopfood.detail.set;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.mendianbao.model.AddFoodResp;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryResp;
import com.pelvatix.supplychain.mendianbao.model.FoodListBean;
import com.pelvatix.supplychain.mendianbao.model.FoodMenuResp;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

class ShopFoodSelectPresenter implements ShopFoodSelectContract.IShopFoodPresenter {
    private IHomeSource repository;
    private ShopFoodSelectContract.IShopFoodView view;
    /**
     * Set to false on the first start(), so calling start() again on the same presenter does not
     * reload.
     */
    private boolean needsLoad = true;
    /**
     * Null until a food response with records arrives; getFoods hides that null from callers.
     */
    private List<FoodMenuResp> foods;

    private ShopFoodSelectPresenter() {
        repository = HomeRepository.getInstance();
    }

    public static ShopFoodSelectPresenter newInstance() {
        return new ShopFoodSelectPresenter();
    }

    public void loadCategories() {
        view.showLoading();
        repository.getFoodCategories(new Callback<HttpResult<HttpRecords<FoodCategoryResp>>>() {
            @Override
            public void onError(UseCaseException error) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(error);
            }


            @Override
            public void onLoaded(HttpResult<HttpRecords<FoodCategoryResp>> result) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                // A null result or empty records leave the category column untouched; only
                // hideLoading has run.
                if (result != null && result.getData() != null) {
                    List<FoodCategoryResp> resultList = result.getData().getRecords();
                    if (!CommonUitls.isCollectionEmpty(resultList)) {
                        view.showCategories(resultList);
                    }
                }
            }
        });
    }


    public void loadFoods() {
        view.showLoading();
        // The shop and group IDs come from UserConfig and are sent as strings, together with
        // pageNo and pageSize of "-1".
        String shopID = String.valueOf(UserConfig.getShopID());
        String groupID = String.valueOf(UserConfig.getGroupID());
        FormBody body = new FormBody.Builder()
                .add("shopID", shopID)
                .add("groupID", groupID)
                .add("pageNo", "-1")
                .add("pageSize", "-1")
                .build();

        repository.getFoodMenus(body, new Callback<HttpResult<HttpRecords<FoodMenuResp>>>() {
            @Override
            public void onError(UseCaseException error) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(error);
            }


            @Override
            public void onLoaded(HttpResult<HttpRecords<FoodMenuResp>> result) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                handleFoodResult(result);
            }
        });
    }

    @Override
    public List<FoodMenuResp> getFoods() {
        // Returns a fresh empty list instead of null, so callers can loop without checks. A loaded
        // list is returned itself, not copied.
        return foods == null ? new ArrayList<>() : foods;
    }

    private void handleFoodResult(HttpResult<HttpRecords<FoodMenuResp>> result) {
        // A null result or empty records leave foods as it was; foods is rebuilt only from a
        // response that has records.
        if (result != null && result.getData() != null) {
            List<FoodMenuResp> resultList = result.getData().getRecords();
            if (!CommonUitls.isCollectionEmpty(resultList)) {
                this.foods = new ArrayList<>();
                for (FoodMenuResp foodMenuResp : resultList) {
                    // 未停售
                    if (AddFoodResp.isFoodIsActive(foodMenuResp.getFoodIsActive())

                            // 非套餐
                            && !AddFoodResp.isSetFood(foodMenuResp.getIsSetFood())

                            // 非临时菜品
                            && !AddFoodResp.isTempFood(foodMenuResp.getIsTempFood())

                            // 原套餐列表中不存在
                            && isNotAlreadySelected(foodMenuResp)) {
                        foods.add(foodMenuResp);
                    }
                }
            }
            // The view refreshes only when at least one food passed. If every food was excluded,
            // nothing is shown and filterByCategory stays a no-op.
            if (!CommonUitls.isCollectionEmpty(foods)) {
                view.refreshFoodList();
            }
        }
    }

    private boolean isNotAlreadySelected(FoodMenuResp foodMenuResp) {
        // Matches on item ID against every preselected item and returns true when the view has
        // none. For example, preselected IDs "7" and "9" exclude a food whose item ID is "9".
        boolean result = true;
        if (!CommonUitls.isCollectionEmpty(view.getPreselectedItems())) {
            for (FoodListBean.FoodLstBean.ItemsBean itemsBean : view.getPreselectedItems()) {
                if (TextUtils.equals(foodMenuResp.getItemID(), itemsBean.getItemID())) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    public void attachView(ShopFoodSelectContract.IShopFoodView view) {
        // requireNonNull makes a null view fail here rather than later inside a request callback.
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void collectMatchingFood(FoodMenuResp query, FoodMenuResp foodMenuResp, List<FoodMenuResp> result) {
        // 外卖
        if (!TextUtils.equals("1", query.getTakeawayTag())
                && !TextUtils.equals("1", foodMenuResp.getTakeawayTag())
                && !TextUtils.equals(query.getTakeawayTag(), foodMenuResp.getTakeawayTag())) {
            // A food is rejected on takeaway only when neither tag is "1" and the two tags differ.
            // For example, query "2" with food "0" is rejected, while query "1" or food "1" always
            // passes.
            return;
        }
        // 特色
        if (!TextUtils.equals("-1", query.getIsSpecialty())
                && !TextUtils.equals(query.getIsSpecialty(), foodMenuResp.getIsSpecialty())) {
            // For each remaining flag, a query value of "-1" means no constraint; any other value
            // must equal the food's value exactly. The first mismatch returns without adding the
            // food.
            return;
        }
        // 推荐
        if (!TextUtils.equals("-1", query.getIsRecommend()) &&
                !TextUtils.equals(query.getIsRecommend(), foodMenuResp.getIsRecommend())) {
            return;
        }
        // 新品
        if (!TextUtils.equals("-1", query.getIsNew()) &&
                !TextUtils.equals(query.getIsNew(), foodMenuResp.getIsNew())) {
            return;
        }
        // 套餐
        if (!TextUtils.equals("-1", query.getIsSetFood()) &&
                !TextUtils.equals(query.getIsSetFood(), foodMenuResp.getIsSetFood())) {
            return;
        }
        // 打折
        if (!TextUtils.equals("-1", query.getIsDiscount()) &&
                !TextUtils.equals(query.getIsDiscount(), foodMenuResp.getIsDiscount())) {
            return;
        }
        // 停售
        if (!TextUtils.equals("-1", query.getFoodIsActive()) &&
                !TextUtils.equals(query.getFoodIsActive(), foodMenuResp.getFoodIsActive())) {
            return;
        }
        // 图片
        if (!TextUtils.equals("-1", query.getIsHasImage()) &&
                !TextUtils.equals(query.getIsHasImage(), foodMenuResp.getIsHasImage())) {
            return;
        }
        // Adds to the caller's list, which gathers matches over the caller's loop.
        result.add(foodMenuResp);
    }

    @Override
    public void filterByCategory(String category) {
        // Nothing on screen changes while no foods are loaded.
        if (CommonUitls.isCollectionEmpty(this.foods)) {
            return;
        }
        if (TextUtils.equals(category, "全部")) {
            // For "全部" the view gets the stored list itself, so the adapter shares it. Any other
            // category gets a new list holding only exact name matches.
            view.showFoods(this.foods);
        } else {
            List<FoodMenuResp> tmpResult = new ArrayList<>();
            for (FoodMenuResp foodMenuResp : this.foods) {
                if (TextUtils.equals(foodMenuResp.getFoodCategoryName(), category)) {
                    tmpResult.add(foodMenuResp);
                }
            }
            view.showFoods(tmpResult);
        }
    }


    @Override
    public void register(IView iView) {
        // The cast needs an IShopFoodView; any other IView throws ClassCastException.
        this.attachView((ShopFoodSelectContract.IShopFoodView) iView);
    }

    @Override
    public void start() {
        if (needsLoad) {
            needsLoad = false;
            loadCategories();
            loadFoods();
        }
    }
}
