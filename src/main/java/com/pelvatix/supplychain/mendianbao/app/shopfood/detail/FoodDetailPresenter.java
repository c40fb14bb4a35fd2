/*
 * Drives the food detail screen. It loads one food record, rebuilds its unit list, then loads
 * subjects, categories, departments and two fixed tag lists, pushing each result to the attached
 * view. It also uploads a picked image as a multipart request and saves the edited form as a
 * URL-encoded body, posting a sticky refresh event on success. attachView or register must run
 * before any load, since every method calls into view. The loaded food stays in a field for
 * getFood, and the tag lists are built once and reused.
 */
package com.pelvatix.supplychain.mendianbao.app.shopfood.detail;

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

class FoodDetailPresenter implements FoodDetailContract.IFoodDetailPresenter {
    private IHomeSource homeSource;
    private FoodDetailContract.IFoodDetailView view;
    /**
     * First record of the last detail query that returned data, with its units replaced by
     * buildUnits; null until then.
     */
    private AddFoodResp food;

    /**
     * Built lazily by the load methods and kept for the presenter's lifetime, so later calls reuse
     * the same list instances.
     */
    private List<HotTagResp> hotTags;
    private List<TakeAwayTagResp> takeAwayTags;

    /**
     * Private so instances come only from newInstance; the data source is the shared
     * HomeRepository instance.
     */
    private FoodDetailPresenter() {
        homeSource = HomeRepository.getInstance();
    }

    public static FoodDetailPresenter newInstance() {
        return new FoodDetailPresenter();
    }

    /**
     * Turns each returned record into one unit row on the held food, so a query returning two
     * records gives two UnitsBean entries. Row key and item ID both come from the record's item
     * ID, and numeric IDs and the estimated cost are turned into strings. Must run after food is
     * assigned, since it writes into that object.
     */
    private void buildUnits(List<AddFoodResp> srcFoodList) {
        List<AddFoodResp.UnitsBean> unitsBeans = new ArrayList<>();
        for (AddFoodResp src : srcFoodList) {
            AddFoodResp.UnitsBean unitsBean = new AddFoodResp.UnitsBean();
            unitsBean.setRowKey(String.valueOf(src.getItemID()));
            unitsBean.setActionType("1");
            unitsBean.setItemID(String.valueOf(src.getItemID()));
            unitsBean.setUnit(src.getUnit());
            unitsBean.setFoodEstimateCost(String.valueOf(src.getFoodEstimateCost()));
            unitsBean.setWdPrice(src.getWdPrice());
            unitsBean.setOnlineTsPrice(src.getOnlineTsPrice());
            unitsBean.setOnlineWmPrice(src.getOnlineWmPrice());
            unitsBean.setOnlineZtPrice(src.getOnlineZtPrice());
            unitsBean.setSpecialPrice(src.getSpecialPrice());
            unitsBean.setSpecialPrice2(src.getSpecialPrice2());
            unitsBean.setSpecialPrice3(src.getSpecialPrice3());
            unitsBean.setSpecialPrice4(src.getSpecialPrice4());
            unitsBean.setSpecialPrice5(src.getSpecialPrice5());
            unitsBean.setSpecialPrice6(src.getSpecialPrice6());
            unitsBean.setPrice(src.getPrice());
            unitsBean.setPrePrice(src.getPrePrice());
            unitsBean.setFoodID(String.valueOf(src.getFoodID()));
            unitsBean.setVipPrice(src.getVipPrice());
            unitsBean.setFoodCode(src.getFoodCode());
            unitsBeans.add(unitsBean);
        }
        // Replaces whatever units the first record carried, so the held food lists the units of
        // all returned records.
        food.setUnits(unitsBeans);
    }

    public void attachView(FoodDetailContract.IFoodDetailView view) {
        // Every later method calls into view directly, so this must run before any upload, query
        // or load.
        this.view = CommonUitls.requireNonNull(view);
    }

    /**
     * Sends the file as a multipart part named "myFile" with an image/JPEG content type to the
     * shop host, along with the current access token. Only an HTTP success whose body status
     * equals "success" reaches showImageUploaded. A transport failure shows its message as a
     * toast.
     */
    public void uploadImage(File upload) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/JPEG"), upload);
        MultipartBody.Part photoFileBody = MultipartBody.Part.createFormData("myFile", upload.getName(),
                requestBody);
        APIService apiService = RetrofitServiceFactory.create(APIService.class, HttpConfig.getShopHost());
        Call<ImageUploadResp> call = apiService.uploadImage(photoFileBody, UserConfig.accessToken());
        view.showLoading();
        call.enqueue(new Callback<ImageUploadResp>() {
            @Override
            public void onResponse(@NonNull Call<ImageUploadResp> call, @NonNull Response<ImageUploadResp> response) {
                // These callbacks test view for null, where the other loads test isActive.
                if (view != null) {
                    view.hideLoading();
                }
                if (view != null && response.isSuccessful() && TextUtils.equals(response.body().getStatus(), "success")) {
                    view.showImageUploaded(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ImageUploadResp> call, Throwable t) {
                if (view != null) {
                    view.hideLoading();
                    view.showToast(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads one food by ID. If records come back, the first becomes the held food, its units are
     * rebuilt from all records, the view shows it, and the pickers are then loaded. An empty
     * record list only hides the loading indicator and triggers no further loads.
     */
    @SuppressWarnings("unchecked")
    public void queryFood(String foodId) {
        view.showLoading();
        homeSource.queryFoodDetail(foodId, new com.pelvatix.supplychain.base.Callback() {
            @Override
            public void onLoaded(Object data) {
                handleFood((HttpResult<HttpRecords<AddFoodResp>>) data);
            }

            private void handleFood(HttpResult<HttpRecords<AddFoodResp>> results) {
                // A response that arrives after the screen is inactive is dropped, without hiding
                // the loader.
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                List<AddFoodResp> foodList = results.getData().getRecords();
                if (!CommonUitls.isEmpty(foodList)) {
                    food = foodList.get(0);
                    buildUnits(foodList);
                    view.showFood(food);
                    // Each picker load passes true for isMain and false for the other flags. The
                    // results therefore go to showSubjects, showCategories, showDepartmentList,
                    // showTakeAwayTags and showHotTags.
                    loadSubjects(true);
                    loadCategories(true, false);
                    loadDepartments(true, false);
                    loadTakeAwayTags(true);
                    loadHotTags(true);
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }
        });

    }

    /**
     * Copies every form entry into a URL-encoded body and saves it. A null form does nothing, not
     * even show the loader. On success the result's content is not inspected: the loader is
     * hidden, a sticky RefreshFoodMenu event is posted so subscribers that register later still
     * get it, and the view is told the save succeeded.
     */
    @SuppressWarnings("unchecked")
    public void submitForm(HashMap<String, String> form) {
        if (form != null) {
            FormBody.Builder builder = new FormBody.Builder();
            for (String key : form.keySet()) {
                builder.add(key, form.get(key));
            }
            view.showLoading();
            homeSource.saveFood(builder.build(), new com.pelvatix.supplychain.base.Callback() {
                @Override
                public void onLoaded(Object data) {
                    handleSubmit((HttpResult<Object>) data);
                }

                private void handleSubmit(HttpResult<Object> result) {
                    if (view.isActive()) {
                        view.hideLoading();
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
            });
        }
    }

    public void loadSubjects(boolean isMain) {
        view.showLoading();
        // The key handed to the source includes the group ID, so each group gets its own key.
        String cacheKeyName = "querySubject11" + UserConfig.getGroupID();
        homeSource.querySubjects(cacheKeyName, new SubjectShopResultCallback(isMain));
    }

    /**
     * isMain takes precedence over isSub. For example, (true, true) goes to showCategories,
     * (false, true) to showSubCategories and (false, false) to showAllCategories.
     */
    public void loadCategories(boolean isMain, boolean isSub) {
        view.showLoading();
        homeSource.queryCategories(new CategoryResultCallback(isMain, isSub));
    }

    public AddFoodResp getFood() {
        return food;
    }

    /**
     * The three fixed options, coded "0" to "2", are built on first use or whenever the list is
     * empty. They then go to the main or other picker with no request and no loading indicator.
     */
    public void loadTakeAwayTags(boolean isMain) {
        if (CommonUitls.isEmpty(takeAwayTags)) {
            takeAwayTags = new ArrayList<>();
            takeAwayTags.add(new TakeAwayTagResp("0", "仅堂食"));
            takeAwayTags.add(new TakeAwayTagResp("1", "堂食外送均可"));
            takeAwayTags.add(new TakeAwayTagResp("2", "仅外送"));
        }
        if (isMain) {
            view.showTakeAwayTags(takeAwayTags);
        } else {
            view.showOtherTakeAwayTags(takeAwayTags);
        }
    }

    /**
     * With isMain the list goes to showDepartmentList; otherwise it goes to showDepartments with
     * flag passed as the second argument.
     */
    public void loadDepartments(boolean isMain, boolean flag) {
        view.showLoading();
        String cacheKeyName = "QUERY_DEPARTMENT2" + UserConfig.getGroupID();
        homeSource.queryDepartments(cacheKeyName, new DepartmentResultCallback(isMain, flag));
    }

    /**
     * Follows the take-away tag pattern with four fixed options coded "0" to "3".
     */
    public void loadHotTags(boolean isMain) {
        if (CommonUitls.isEmpty(hotTags)) {
            hotTags = new ArrayList<>();
            hotTags.add(new HotTagResp("0", "不辣"));
            hotTags.add(new HotTagResp("1", "微辣"));
            hotTags.add(new HotTagResp("2", "中辣"));
            hotTags.add(new HotTagResp("3", "重辣"));
        }
        if (isMain) {
            view.showHotTags(hotTags);
        } else {
            view.showOtherHotTags(hotTags);
        }
    }

    /**
     * Entry point from the generic IPresenter; the cast throws ClassCastException for a view that
     * is not an IFoodDetailView.
     */
    @Override
    public void register(IView view) {
        attachView((FoodDetailContract.IFoodDetailView) view);
    }

    /**
     * Nothing loads on start; the screen must call queryFood or the load methods itself.
     */
    @Override
    public void start() {

    }

    /**
     * Routes a subject query result to the main or other subject picker; the constructor argument
     * named isAll is stored as isMain.
     */
    private class SubjectShopResultCallback implements com.pelvatix.supplychain.base.Callback {
        private final boolean isMain;

        SubjectShopResultCallback(boolean isAll) {
            this.isMain = isAll;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onLoaded(Object data) {
            handleSubjects((ShopResult<SubjectQueryResp>) data);
        }

        private void handleSubjects(ShopResult<SubjectQueryResp> data) {
            if (!view.isActive()) {
                return;
            }
            view.hideLoading();
            // A null result or an empty record list is ignored once the loader is hidden, so the
            // view keeps what it showed before.
            if (data == null || data.getData() == null) {
                return;
            }
            List<SubjectQueryResp> subjectList = data.getData().getRecords();
            if (!CommonUitls.isEmpty(subjectList)) {
                if (isMain) {
                    view.showSubjects(subjectList);
                } else {
                    view.showOtherSubjects(subjectList);
                }
            }
        }

        @Override
        public void onError(UseCaseException e) {
            // Errors reach the view only while it is active; otherwise the loader is left as it
            // was.
            if (!view.isActive()) {
                return;
            }
            view.hideLoading();
            view.showDialog(e);
        }
    }

    /**
     * Holds the two routing flags of one department load until its result arrives.
     */
    private class DepartmentResultCallback implements com.pelvatix.supplychain.base.Callback {
        private final boolean isMain;
        private final boolean flag;

        DepartmentResultCallback(boolean isMain, boolean flag) {
            this.isMain = isMain;
            this.flag = flag;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onLoaded(Object data) {
            handleDepartments((HttpResult<DepartmentQueryResp>) data);
        }

        private void handleDepartments(HttpResult<DepartmentQueryResp> result) {
            if (!view.isActive()) {
                return;
            }
            view.hideLoading();
            // Unlike subjects and categories, the department list is forwarded even when it is
            // empty or null, so the view must accept both.
            if (result == null || result.getData() == null) {
                return;
            }
            List<DepartmentQueryResp.DepartmentListBean> departments = result.getData().getDepartmentList();
            if (isMain) {
                view.showDepartmentList(departments);
            } else {
                view.showDepartments(departments, flag);
            }
        }

        @Override
        public void onError(UseCaseException e) {
            if (view.isActive()) {
                view.hideLoading();
                view.showDialog(e);
            }
        }
    }

    /**
     * Holds the main and sub flags of one category load and picks one of three view methods when
     * the result arrives.
     */
    private class CategoryResultCallback implements com.pelvatix.supplychain.base.Callback {
        private final boolean isMain;
        private final boolean isSub;

        CategoryResultCallback(boolean isMain, boolean isSub) {
            this.isMain = isMain;
            this.isSub = isSub;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onLoaded(Object data) {
            handleCategories((HttpResult<HttpRecords<FoodCategoryResp>>) data);
        }

        @SuppressWarnings("unchecked")
        private void handleCategories(HttpResult<HttpRecords<FoodCategoryResp>> data) {
            if (!view.isActive()) {
                return;
            }
            view.hideLoading();
            if (data == null || data.getData() == null) {
                return;
            }
            List<FoodCategoryResp> categoryResps = CommonUitls.cast((Object) data.getData().getRecords());
            // An empty category list reaches none of the three view methods.
            if (!CommonUitls.isEmpty(categoryResps)) {
                if (isMain) {
                    view.showCategories(categoryResps);
                } else if (isSub) {
                    view.showSubCategories(categoryResps);
                } else {
                    view.showAllCategories(categoryResps);
                }
            }
        }

        @Override
        public void onError(UseCaseException e) {
            // Inactive views get neither the loader update nor the error dialog.
            if (view.isActive()) {
                view.hideLoading();
                view.showDialog(e);
            }
        }
    }
}
