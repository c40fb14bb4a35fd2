/*
 * Loads the categories and food menu of the current shop, registering the shop first if needed,
 * and deletes foods, reporting every result to the bound view. register must come before any load,
 * because every request shows loading on the view. Every callback checks isActive before touching
 * the view. start runs the initial load once per presenter instance. A delete does not reload
 * directly: it posts a sticky RefreshFoodMenu, which the activity turns into a reload with its
 * current filter.
 */
package com.pelvatix.supplychain.mendianbao.app.shopfood;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.GlobalPreference;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshFoodMenu;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ShopCallback;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryResp;
import com.pelvatix.supplychain.mendianbao.model.FoodMenuResp;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.ShopResult;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

class FoodListPresenter implements FoodListContract.IShopFoodPresenter {

    /**
     * Source of the category, menu and delete requests.
     */
    private IHomeSource homeSource;
    /**
     * Cleared by the first start, so the initial load runs only once for this presenter instance.
     */
    private boolean needsLoad = true;
    private FoodListContract.IShopFoodView view;

    private FoodListPresenter() {
        homeSource = HomeRepository.getInstance();
    }

    public static FoodListPresenter newInstance() {
        return new FoodListPresenter();
    }

    /**
     * 首次加载本页需要加载的数据
     */
    private void loadData() {
        // When the shop is not registered yet, registration must succeed before anything is
        // loaded. On failure only the error dialog is shown, and because start has already cleared
        // needsLoad, later resumes do not retry.
        if (!UserConfig.isRegister()) {
            APIService service = RetrofitServiceFactory.create(APIService.class, HttpConfig.getShopHost());
            Call<ShopResult<Object>> call = service.registerShop(UserConfig.accessToken());
            view.showLoading();
            call.enqueue(new ShopCallback<Object>() {
                @Override
                public void onError(UseCaseException e) {
                    if (!view.isActive()) {
                        return;
                    }
                    view.hideLoading();
                    view.showDialog(e);
                }

                @Override
                public void onSuccess(ShopResult<Object> shopResult) {
                    if (!view.isActive()) {
                        return;
                    }
                    view.hideLoading();
                    // Records the registration, then makes the same calls as the registered
                    // branch.
                    GlobalPreference.putParam("REGISTER_SHOP", true);
                    loadCategories();
                    // An empty FoodMenuResp sends every filter as empty, so all foods of the shop
                    // are requested.
                    loadFoodMenu(new FoodMenuResp());
                }
            });
        } else {
            loadCategories();
            loadFoodMenu(new FoodMenuResp());
        }
    }

    public void bindView(FoodListContract.IShopFoodView v) {
        this.view = CommonUitls.requireNonNull(v);
    }

    @Override
    public void loadFoodMenu(FoodMenuResp menu) {
        // Each key is always sent, and flags that are not "1" go out as empty strings. The
        // takeaway tag fans out to two keys: "0" sets isTangShi only, "2" sets isWaiMai only, "1"
        // sets both and anything else sets neither. isHasImage is forwarded only when it is "0".
        FormBody requestBody = new FormBody.Builder()
                .add("shopID", String.valueOf(UserConfig.getShopID()))
                .add("groupID", String.valueOf(UserConfig.getGroupID()))
                .add("foodCategoryID", TextUtils.isEmpty(menu.getFoodCategoryID()) ? "" : menu.getFoodCategoryID())
                .add("pageNo", "-1")
                .add("pageSize", "-1")
                .add("isTangShi", TextUtils.equals(menu.getTakeawayTag(), "0") || TextUtils.equals(menu.getTakeawayTag(), "1") ? "1" : "")
                .add("isWaiMai", TextUtils.equals(menu.getTakeawayTag(), "2") || TextUtils.equals(menu.getTakeawayTag(), "1") ? "1" : "")
                .add("isSpecialty", TextUtils.equals(menu.getIsSpecialty(), "1") ? "1" : "")
                .add("isNew", TextUtils.equals(menu.getIsNew(), "1") ? "1" : "")
                .add("isRecommend", TextUtils.equals(menu.getIsRecommend(), "1") ? "1" : "")
                .add("isDiscount", TextUtils.equals(menu.getIsDiscount(), "1") ? "1" : "")
                .add("isActive", TextUtils.equals(menu.getFoodIsActive(), "1") ? "1" : "")
                .add("isSetFood", TextUtils.equals(menu.getIsSetFood(), "1") ? "1" : "")
                .add("isHasImage", TextUtils.equals(menu.getIsHasImage(), "0") ? "0" : "")
                .build();

        // Loading is shown per request, so during loadData the category and menu requests each
        // show and hide it.
        view.showLoading();
        homeSource.getFoodMenus(requestBody, new Callback<HttpResult<HttpRecords<FoodMenuResp>>>() {
            @Override
            public void onError(UseCaseException e) {
                // Responses arriving after the view is no longer active are dropped without
                // touching it.
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(HttpResult<HttpRecords<FoodMenuResp>> result) {
                if (!view.isActive()) {
                    return;
                }

                view.hideLoading();
                // A missing result or missing data only hides the loading; the displayed list
                // stays as it was.
                if (result == null || result.getData() == null) {
                    return;
                }

                view.showFoodMenu(result.getData().getRecords());
            }
        });
    }

    public void loadCategories() {
        view.showLoading();
        homeSource.getFoodCategories(new Callback<HttpResult<HttpRecords<FoodCategoryResp>>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(HttpResult<HttpRecords<FoodCategoryResp>> result) {
                if (!view.isActive()) {
                    return;
                }

                view.hideLoading();
                if (result == null || result.getData() == null) {
                    return;
                }

                // The records are deep-copied before reaching the view, so the activity's click
                // flags are set on the copy, not on the objects the source returned.
                List<FoodCategoryResp> categories = CommonUitls.deepCopy((Object) result.getData().getRecords());
                // An empty copy returns without calling the view, leaving any earlier categories
                // shown.
                if (CommonUitls.isCollectionEmpty(categories)) {
                    return;
                }

               view.showCategories(categories);
            }
        });
    }


    @Override
    public void deleteFood(FoodMenuResp data) {
        // Identifies the food by the row's bookID, foodName and foodID, plus the user's group and
        // shop.
        FormBody body = new FormBody.Builder()
                .add("groupID", String.valueOf(UserConfig.getGroupID()))
                .add("bookID", data.getBookID())
                .add("foodName", data.getFoodName())
                .add("foodID", data.getFoodID())
                .add("shopID", String.valueOf(UserConfig.getShopID()))
                .build();
        view.showLoading();
        homeSource.deleteFood(body, new Callback<HttpResult<Object>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(HttpResult<Object> result) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                // The list is not reloaded here: the sticky RefreshFoodMenu makes the activity
                // reload with its current query, either now or when it next starts.
                EventBus.getDefault().postSticky(new RefreshFoodMenu());
                view.showToast("菜品删除成功");
            }
        });
    }

    @Override
    public void register(IView v) {
        // The view must implement IShopFoodView, or the cast throws.
        bindView((FoodListContract.IShopFoodView)v);
    }

    @Override
    public void start() {
        // Calls after the first, one per resume, do nothing.
        if (needsLoad) {
            needsLoad = false;
            loadData();
        }
    }
}
