/*
 * Drives the shop information screen: start queries the shop record, business and operation models
 * are built locally, and cities, areas and cuisines come from the shop host and are kept in fields
 * after their first non-empty result. The fetch methods show the view's loading state and, in
 * their callbacks, return early when the view is no longer active; otherwise they hide the loading
 * state and pass on the records or an error dialog. The view must be attached through register or
 * setView before any request, since the request paths call it directly. Image uploads and shop
 * updates post to the same host with the user's access token.
 */
package com.pelvatix.supplychain.mendianbao.app.shopinfo;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.HttpCallBack;
import com.pelvatix.supplychain.mendianbao.http.ShopCallback;
import com.pelvatix.supplychain.mendianbao.model.AreaInfoResp;
import com.pelvatix.supplychain.mendianbao.model.BusinessModelResp;
import com.pelvatix.supplychain.mendianbao.model.CityInfoResp;
import com.pelvatix.supplychain.mendianbao.model.CuisineInfoResp;
import com.pelvatix.supplychain.mendianbao.model.ImageUploadResp;
import com.pelvatix.supplychain.mendianbao.model.OperationModelResp;
import com.pelvatix.supplychain.mendianbao.model.ShopInfoResp;
import com.pelvatix.supplychain.mendianbao.model.ShopResult;
import com.pelvatix.supplychain.mendianbao.util.HttpUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ShopInfoPresenter implements ShopInfoContract.IShopInfoPresenter {

    /**
     * Read directly in every callback, so it must be set before any request starts.
     */
    private ShopInfoContract.IShopInfoView view;
    /**
     * These lists are kept after their first non-empty load and reused by the load methods;
     * nothing here clears them.
     */
    private List<BusinessModelResp> businessModels;
    private List<OperationModelResp> operationModels;
    private List<CityInfoResp> cities;
    private List<AreaInfoResp> areas;
    private List<CuisineInfoResp> cuisines;
    /**
     * Null until loadShopInfo gets at least one record.
     */
    private ShopInfoResp shopInfo;

    public static ShopInfoPresenter create() {
        return new ShopInfoPresenter();
    }

    @Override
    public void register(IView iView) {
        // The cast throws ClassCastException if the registered view does not implement
        // IShopInfoView.
        this.setView((ShopInfoContract.IShopInfoView) iView);
    }

    @Override
    public ShopInfoResp getShopInfo() {
        return shopInfo;
    }

    @Override
    public void start() {
        // Only the shop record is queried here; lookup lists load when the screen asks for them.
        loadShopInfo();
    }

    public void setView(ShopInfoContract.IShopInfoView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void uploadImage(File file) {
        // Wraps the file as a JPEG body; OkHttp reads the file when the call is written, not at
        // this point.
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("image/JPEG"), file);
// MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("myFile", file.getName(), requestBody);
        // The token goes as a separate argument next to the multipart part.
        Call<ImageUploadResp> call = RetrofitServiceFactory.create(APIService.class, HttpConfig.getShopHost())
                .uploadImage(body, UserConfig.accessToken());
        view.showLoading();
        call.enqueue(new Callback<ImageUploadResp>() {
                    @Override
                    public void onResponse(Call<ImageUploadResp> call, Response<ImageUploadResp> response) {
                        // Loading is hidden on any HTTP response, but the result is shown only
                        // when the call succeeded and the body status is "success"; otherwise
                        // nothing further is shown.
                        if (view != null) view.hideLoading();
                        if (view != null && response.isSuccessful() && TextUtils.equals(response.body().getStatus(), "success")) {
                            view.showUploadedImage(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ImageUploadResp> call, Throwable t) {
                        // On a transport failure the throwable's message becomes the toast text.
                        if (view != null) {
                            view.hideLoading();
                            view.showToast(t.getMessage());
                        }
                    }
                });
    }

    @Override
    public void updateShop(String param) {
        // A null or empty parameter string sends nothing and shows no loading state.
        if (TextUtils.isEmpty(param)) return;
        // The caller supplies the already-encoded form string, and it is sent as-is.
        RequestBody body = FormBody.create(MediaType.parse("application/x-www-form-urlencoded"),
                param);
        Call call = RetrofitServiceFactory.create(APIService.class,
                HttpConfig.getShopHost()).updateShopBaseInfo(body, UserConfig.accessToken());

        // HttpUtils runs the call, and its outcome comes back through ShopInfoUpdateHttpCallBack.
        HttpUtils.requestShop(view, call, true, new ShopInfoUpdateHttpCallBack());
    }

    @Override
    public void loadAreas(String cityID, int mode) {
        // A cached list is shown through showAreas whatever the cityID or mode, so areas cached
        // for one city are reused for any other, and mode 0 does not pick a single area here.
        if (!CommonUitls.isCollectionEmpty(areas)) {
            view.showAreas(areas);
            return;
        }
        fetchAreas(cityID, mode);
    }

    @Override
    public void loadBusinessModels() {
        // Built once in memory with ids 1 to 3; no request is made.
        if (CommonUitls.isCollectionEmpty(businessModels)) {
            businessModels = new ArrayList<>();
            businessModels.add(new BusinessModelResp("1", "直营"));
            businessModels.add(new BusinessModelResp("2", "加盟"));
            businessModels.add(new BusinessModelResp("3", "托管"));
        }
        view.showBusinessModels(businessModels);
    }

    @Override
    public void loadCuisines(String cityID, int mode) {
        // With a cache, only modes 1 and 2 reach the view; mode 0 or any other value returns with
        // nothing shown, whereas fetchCuisines in mode 0 selects the first entry.
        if (!CommonUitls.isCollectionEmpty(cuisines)) {
            if (mode == 1) {
                view.showCuisines(cuisines);
            } else if (mode == 2) {
                view.showCuisineSelection(cuisines);
            }
            return;
        }
        fetchCuisines(cityID, mode);
    }

    @Override
    public void loadOperationModels() {
        // Built once in memory with ids 0 and 1; no request is made.
        if (CommonUitls.isCollectionEmpty(operationModels)) {
            operationModels = new ArrayList<>();
            operationModels.add(new OperationModelResp("0", "正餐"));
            operationModels.add(new OperationModelResp("1", "快餐"));
        }
        view.showOperationModels(operationModels);
    }

    @Override
    public void fetchAreas(String cityID, int mode) {
        // The area query is scoped by the given city and the user's group ID.
        FormBody formBody = new FormBody.Builder()
                .add("cityID", cityID)
                .add("groupID", String.valueOf(UserConfig.getGroupID()))
                .build();
        Call<ShopResult<AreaInfoResp>> call = RetrofitServiceFactory.create(APIService.class,
                HttpConfig.getShopHost()).queryArea(formBody, UserConfig.accessToken());

        this.view.showLoading();
        call.enqueue(new ShopCallback<AreaInfoResp>() {
            @Override
            public void onError(UseCaseException ex) {
                // When the view is inactive the callback stops before touching it, loading
                // indicator included.
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(ex);
            }

            @Override
            public void onSuccess(ShopResult<AreaInfoResp> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                if (result == null || result.getData() == null) return;
                List<AreaInfoResp> areas = result.getData().getRecords();
                // mode -1 shows the whole list, mode 0 picks the first area
                if (!CommonUitls.isCollectionEmpty(areas) && mode == -1) {
                    // Both branches cache the list, so a later loadAreas shows an area list
                    // fetched in mode 0 through showAreas. An empty list or any other mode caches
                    // nothing and shows nothing.
                    ShopInfoPresenter.this.areas = areas;
                    view.showAreas(areas);
                } else if (!CommonUitls.isCollectionEmpty(areas) && mode == 0) {
                    ShopInfoPresenter.this.areas = areas;
                    view.showSelectedArea(areas.get(0));
                }
            }
        });
    }

    @Override
    public void loadCities() {
        // A non-empty cache skips the request and the loading state entirely.
        if (!CommonUitls.isCollectionEmpty(cities)) {
            view.showCities(cities);
            return;
        }
        FormBody formBody = new FormBody.Builder()
                .add("isActive", String.valueOf(1))
                .add("groupID", String.valueOf(UserConfig.getGroupID()))
                .build();
        Call<ShopResult<CityInfoResp>> call = RetrofitServiceFactory.create(APIService.class,
                HttpConfig.getShopHost()).queryCity(formBody, UserConfig.accessToken());

        this.view.showLoading();
        call.enqueue(new ShopCallback<CityInfoResp>() {
            @Override
            public void onError(UseCaseException ex) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(ex);
            }

            @Override
            public void onSuccess(ShopResult<CityInfoResp> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                if (result == null || result.getData() == null) return;
                List<CityInfoResp> cities = result.getData().getRecords();
                // An empty result leaves the cache as it was, so the next loadCities queries
                // again.
                if (!CommonUitls.isCollectionEmpty(cities)) {
                    ShopInfoPresenter.this.cities = cities;
                    view.showCities(cities);
                }
            }
        });
    }

    @Override
    public void fetchCuisines(String cityID, int mode) {
        FormBody formBody = new FormBody.Builder()
                .add("cityID", cityID)
                .add("groupID", String.valueOf(UserConfig.getGroupID()))
                .build();
        Call<ShopResult<CuisineInfoResp>> call = RetrofitServiceFactory.create(APIService.class,
                HttpConfig.getShopHost()).queryCuisine(formBody, UserConfig.accessToken());

        this.view.showLoading();
        call.enqueue(new ShopCallback<CuisineInfoResp>() {
            @Override
            public void onError(UseCaseException ex) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(ex);
            }

            @Override
            public void onSuccess(ShopResult<CuisineInfoResp> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                if (result == null || result.getData() == null) return;
                List<CuisineInfoResp> cuisines = result.getData().getRecords();
                if (!CommonUitls.isCollectionEmpty(cuisines)) {
                    // The list is cached before the mode check, so a mode that shows nothing still
                    // fills the cache for loadCuisines.
                    ShopInfoPresenter.this.cuisines = cuisines;
                    // mode 1 and 2 show the list in different places, mode 0 picks the first cuisine
                    if (mode == 1) {
                        view.showCuisines(ShopInfoPresenter.this.cuisines);
                    } else if (mode == 2) {
                        view.showCuisineSelection(ShopInfoPresenter.this.cuisines);
                    } else if (mode == 0) {
                        // Mode 0 passes only the first cuisine, for example the first of three
                        // returned records.
                        view.showSelectedCuisine(ShopInfoPresenter.this.cuisines.get(0));
                    }
                }
            }
        });
    }

    /**
     * Queries by the stored shop and group IDs; it is public and can be called again to refresh
     * shopInfo.
     */
    public void loadShopInfo() {
        FormBody formBody = new FormBody.Builder()
                .add("shopID", String.valueOf(UserConfig.getShopID()))
                .add("groupID", String.valueOf(UserConfig.getGroupID()))
                .build();
        Call<ShopResult<ShopInfoResp>> call = RetrofitServiceFactory.create(APIService.class,
                HttpConfig.getShopHost()).queryShopInfo(formBody, UserConfig.accessToken());

        view.showLoading();
        call.enqueue(new ShopCallback<ShopInfoResp>() {
            @Override
            public void onError(UseCaseException ex) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(ex);
            }

            @Override
            public void onSuccess(ShopResult<ShopInfoResp> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                if (result == null || result.getData() == null) return;
                List<ShopInfoResp> shopInfos = result.getData().getRecords();
                if (!CommonUitls.isCollectionEmpty(shopInfos)) {
                    // Only the first record is kept; getShopInfo hands it to callers.
                    ShopInfoPresenter.this.shopInfo = shopInfos.get(0);
                    view.showShopInfo(ShopInfoPresenter.this.shopInfo);
                }
            }
        });
    }

    /**
     * Casts the untyped results from HttpUtils to ShopResult; a result of another type throws
     * ClassCastException.
     */
    private class ShopInfoUpdateHttpCallBack extends HttpCallBack {

        @Override
        public void onFailed(Object result) {
            handleUpdateFailed(((ShopResult<Object>) result));
        }

        @Override
        public void onSuccess(Object result) {
            handleUpdateSucceeded(((ShopResult<Object>) result));
        }

        public void handleUpdateSucceeded(ShopResult<Object> result) {
            // Success only notifies the view; no loading state is touched here.
            if (!view.isActive()) return;
            view.onUpdateSucceeded();
        }

        public void handleUpdateFailed(ShopResult<Object> result) {
            // The base failure handling runs before the active check, so it happens even when the
            // view is gone; the toast shows the server's result message.
            super.onFailed(result);
            if (!view.isActive()) return;
            view.showToast(result.getResultmsg());
        }

    }
}
