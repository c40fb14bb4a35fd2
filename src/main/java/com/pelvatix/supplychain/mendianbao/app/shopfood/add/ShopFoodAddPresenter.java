/*
 * Presenter for the add-food screen that loads reference lists, uploads an image and submits a
 * food form to the bound view. register or attachView must come first, because every method
 * dereferences view. start fires the initial loads once with showList false. Each load shows
 * loading, and its callback hides it and shows the list only when asked and non-empty. Tag lists
 * are built locally, and getFood lazily holds the AddFoodResp being assembled.
 */
package com.pelvatix.supplychain.mendianbao.app.shopfood.add;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshFoodMenu;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.model.AddFoodResp;
import com.pelvatix.supplychain.mendianbao.model.DepartmentQueryResp;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryResp;
import com.pelvatix.supplychain.mendianbao.model.HotTagResp;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.ImageUploadResp;
import com.pelvatix.supplychain.mendianbao.model.ShopResult;
import com.pelvatix.supplychain.mendianbao.model.SubjectQueryResp;
import com.pelvatix.supplychain.mendianbao.model.TakeAwayTagResp;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ShopFoodAddPresenter implements ShopFoodAddContract.IShopFoodAddPresenter {

    private ShopFoodAddContract.IShopFoodAddView view;
    private IHomeSource homeSource;
    /**
     * Makes start perform the initial loads only on its first call; later calls, for example on
     * resume, do nothing.
     */
    private boolean firstStart = true;
    /**
     * Created lazily by getFood and then kept, so every caller edits the same object and its units
     * list.
     */
    private AddFoodResp foodResp;
    private List<TakeAwayTagResp> takeAwayTags;
    private List<HotTagResp> hotTags;

    private ShopFoodAddPresenter() {
        homeSource = HomeRepository.getInstance();
    }

    public static ShopFoodAddPresenter newInstance() {
        return new ShopFoodAddPresenter();
    }

    @Override
    public void register(IView i) {
        attachView((ShopFoodAddContract.IShopFoodAddView) i);
    }

    @Override
    public void start() {
        if (firstStart) {
            firstStart = false;
            // These calls pass showList false, so they only fetch and dismiss loading; nothing is
            // pushed to the view. The two tag loads only build their local lists.
            loadCategories(false, false);
            loadDepartments(false, false);
            loadSubjects(false);
            loadTakeAwayTags(false);
            loadHotTags(false);
        }
    }

    public void attachView(ShopFoodAddContract.IShopFoodAddView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    /**
     * Uploads the file as a multipart JPEG part named "myFile" through a Retrofit service for the
     * shop host, sending the access token. Results are delivered only while view is non-null.
     */
    public void uploadImage(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/JPEG"),
                file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("myFile", file.getName(), requestBody);
        Call<ImageUploadResp> call = RetrofitServiceFactory.create(APIService.class, HttpConfig.getShopHost())
                .uploadImage(part, UserConfig.accessToken());
        view.showLoading();
        call.enqueue(new Callback<ImageUploadResp>() {
            @Override
            public void onFailure(@NonNull Call<ImageUploadResp> call, Throwable t) {
                if (view != null) {
                    view.hideLoading();
                    view.showToast(t.getMessage());
                }
            }

            @Override
            public void onResponse(@NonNull Call<ImageUploadResp> call, @NonNull Response<ImageUploadResp> response) {
                if (view != null) {
                    view.hideLoading();
                }
                // Only an HTTP success whose body status equals "success" is shown as uploaded;
                // other responses just hide loading.
                if (view != null && response.isSuccessful() && TextUtils.equals(response.body().getStatus(), "success")) {
                    view.showImageUploaded(response.body());
                }
            }
        });
    }

    /**
     * A null map does nothing. Otherwise every entry becomes a form field, and the form is sent
     * through the home source.
     */
    public void submitFood(HashMap<String, String> food) {
        if (food != null) {
            FormBody.Builder builder = new FormBody.Builder();
            for (String k : food.keySet()) {
                builder.add(k, food.get(k));
            }
            view.showLoading();
            homeSource.addFood(builder.build(), new com.pelvatix.supplychain.base.Callback() {
                public void onResult(HttpResult<AddFoodResp> addFoodRespHttpResult) {
                    if (view.isActive()) {
                        view.hideLoading();
                        // The sticky RefreshFoodMenu is posted before onSaveSuccess, so the menu
                        // screen can pick it up even if it registers afterwards.
                        EventBus.getDefault().postSticky(new RefreshFoodMenu());
                        view.onSaveSuccess();
                    }
                }

                @Override
                public void onError(UseCaseException e) {
                    if (view.isActive()) {
                        view.hideLoading();
                        view.showDialog(e);
                    }
                }

                @Override
                public void onLoaded(Object o) {
                    // The source delivers results through onLoaded, which casts them and forwards
                    // them to the typed onResult.
                    onResult((HttpResult) o);
                }
            });
        }
    }

    public void loadSubjects(boolean showList) {
        view.showLoading();
        // The key passed to querySubject combines a fixed prefix with the current group ID, so it
        // differs per group.
        String key = "querySubject11" + UserConfig.getGroupID();
        homeSource.querySubject(key, new SubjectShopResultCallback(showList));
    }

    public void loadCategories(boolean showList, boolean showTwoCat) {
        view.showLoading();
        homeSource.queryFoodCategory(new CategoryResultCallback(showList, showTwoCat));
    }

    /**
     * Starts with an empty, non-null units list, so callers can add specs without a null check.
     */
    public AddFoodResp getFood() {
        if (foodResp == null) {
            foodResp = new AddFoodResp();
            ArrayList<AddFoodResp.UnitsBean> unitsBeans = new ArrayList<>();
            foodResp.setUnits(unitsBeans);
        }
        return foodResp;
    }

    /**
     * The three dine-in and takeaway options, coded "0" to "2", are built only while the list is
     * null or empty. Repeated calls reuse the same list.
     */
    public void loadTakeAwayTags(boolean showList) {
        if (CommonUitls.isCollectionEmpty(takeAwayTags)) {
            takeAwayTags = new ArrayList<>();
            takeAwayTags.add(new TakeAwayTagResp("0", "仅堂食"));
            takeAwayTags.add(new TakeAwayTagResp("1", "堂食外送均可"));
            takeAwayTags.add(new TakeAwayTagResp("2", "仅外送"));
        }
        if (showList) {
            view.showTakeAwayTags(takeAwayTags);
        }
    }

    /**
     * trueToAdd is passed through unchanged to view.showDepartments.
     */
    public void loadDepartments(boolean showList, boolean trueToAdd) {
        view.showLoading();
        String key = "QUERY_DEPARTMENT2" + UserConfig.getGroupID();
        homeSource.queryDepartment(key, new DepartmentResultCallback(showList, trueToAdd));
    }

    /**
     * Like the takeaway tags, the four spice levels coded "0" to "3" are built once and then
     * reused.
     */
    public void loadHotTags(boolean showList) {
        if (CommonUitls.isCollectionEmpty(hotTags)) {
            hotTags = new ArrayList<>();
            hotTags.add(new HotTagResp("0", "不辣"));
            hotTags.add(new HotTagResp("1", "微辣"));
            hotTags.add(new HotTagResp("2", "中辣"));
            hotTags.add(new HotTagResp("3", "重辣"));
        }
        if (showList) {
            view.showHotTags(hotTags);
        }
    }

    /**
     * Carries the load flags to the asynchronous result. All three callbacks here return early
     * when the view is inactive, so loading stays shown on a screen that is no longer active.
     */
    private class DepartmentResultCallback implements com.pelvatix.supplychain.base.Callback {

        private final boolean showList;
        private final boolean trueToAdd;

        DepartmentResultCallback(boolean showList, boolean trueToAdd) {
            this.showList = showList;
            this.trueToAdd = trueToAdd;
        }

        public void onResult(HttpResult<DepartmentQueryResp> departmentQueryRespHttpResult) {
            if (!view.isActive()) {
                return;
            }
            view.hideLoading();
            // A missing response or payload, an empty list, or showList false all end after
            // hideLoading without showing anything.
            if (departmentQueryRespHttpResult != null && departmentQueryRespHttpResult.getData() != null) {
                List<DepartmentQueryResp.DepartmentListBean> records = departmentQueryRespHttpResult.getData().getDepartmentList();
                if (!CommonUitls.isCollectionEmpty(records) && showList) {
                    view.showDepartments(records, trueToAdd);
                }
            }
        }

        @Override
        public void onError(UseCaseException e) {
            if (view.isActive()) {
                view.hideLoading();
                view.showDialog(e);
            }
        }

        @Override
        public void onLoaded(Object o) {
            onResult((HttpResult) o);
        }
    }

    private class CategoryResultCallback implements com.pelvatix.supplychain.base.Callback {

        private final boolean showList;
        private final boolean showTwoCat;

        CategoryResultCallback(boolean showList, boolean showTwoCat) {
            this.showList = showList;
            this.showTwoCat = showTwoCat;
        }

        /**
         * showTwoCat picks the second-level callback over the top-level one; both receive the same
         * records.
         */
        public void onResult(HttpResult<HttpRecords<FoodCategoryResp>> cate) {
            if (!view.isActive()) {
                return;
            }
            view.hideLoading();
            if (cate == null || cate.getData() == null) {
                return;
            }
            // The view gets the list returned by CommonUitls.deepCopy rather than the response's
            // own list.
            List<FoodCategoryResp> records = CommonUitls.deepCopy(cate.getData().getRecords());
            if (!CommonUitls.isCollectionEmpty(records) && showList) {
                if (showTwoCat) {
                    view.showSecondaryCategories(records);
                } else {
                    view.showCategories(records);
                }
            }
        }

        @Override
        public void onError(UseCaseException e) {
            if (view.isActive()) {
                view.hideLoading();
                view.showDialog(e);
            }
        }

        @Override
        public void onLoaded(Object o) {
            onResult((HttpResult) o);
        }
    }

    private class SubjectShopResultCallback implements com.pelvatix.supplychain.base.Callback {

        private final boolean showList;

        SubjectShopResultCallback(boolean showList) {
            this.showList = showList;
        }

        /**
         * Subject results come as a ShopResult, not an HttpResult, and are unwrapped through
         * getData().getRecords().
         */
        public void onResult(ShopResult<SubjectQueryResp> result) {
            if (!view.isActive()) {
                return;
            }
            view.hideLoading();
            if (result != null && result.getData() != null) {
                List<SubjectQueryResp> records = result.getData().getRecords();
                if (!CommonUitls.isCollectionEmpty(records) && showList) {
                    view.showSubjects(records);
                }
            }
        }

        @Override
        public void onError(UseCaseException e) {
            if (view.isActive()) {
                view.hideLoading();
                view.showDialog(e);
            }
        }

        @Override
        public void onLoaded(Object o) {
            // Casts to ShopResult, matching the type this callback's onResult expects.
            onResult((ShopResult) o);
        }
    }
}
