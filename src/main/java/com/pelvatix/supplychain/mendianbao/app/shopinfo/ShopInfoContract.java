/*
 * Defines the view and presenter pair for the shop information screen: the presenter loads the
 * shop record, lookup lists and image uploads, and answers by calling back into the view. The area
 * and cuisine methods take a city ID and an int mode, and the presenter uses the mode to pick
 * which view callback receives the list.
 */
package com.pelvatix.supplychain.mendianbao.app.shopinfo;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.AreaInfoResp;
import com.pelvatix.supplychain.mendianbao.model.BusinessModelResp;
import com.pelvatix.supplychain.mendianbao.model.CityInfoResp;
import com.pelvatix.supplychain.mendianbao.model.CuisineInfoResp;
import com.pelvatix.supplychain.mendianbao.model.ImageUploadResp;
import com.pelvatix.supplychain.mendianbao.model.OperationModelResp;
import com.pelvatix.supplychain.mendianbao.model.ShopInfoResp;

import java.io.File;
import java.util.List;

public interface ShopInfoContract {

    interface IShopInfoView extends ILoadView {
        void showUploadedImage(ImageUploadResp uploadResp);

        void showShopInfo(ShopInfoResp shopInfoResp);

        void showBusinessModels(List<BusinessModelResp> models);

        void showOperationModels(List<OperationModelResp> operationModels);

        void onUpdateSucceeded();

        void showCities(List<CityInfoResp> cities);

        void showAreas(List<AreaInfoResp> areas);

        void showCuisines(List<CuisineInfoResp> cuisines);

        /**
         * Receives cuisines for mode 2, while showCuisines receives them for mode 1.
         */
        void showCuisineSelection(List<CuisineInfoResp> cuisines);

        void showSelectedArea(AreaInfoResp areaInfoResp);

        void showSelectedCuisine(CuisineInfoResp cuisineInfoResp);

        @Override
        void showToast(String msg);
    }

    interface IShopInfoPresenter extends IPresenter<IShopInfoView> {

        /**
         * Returns the first record of the last successful shop query, or null before one succeeds.
         */
        ShopInfoResp getShopInfo();

        void loadBusinessModels();

        void loadOperationModels();

        void loadCities();

        /**
         * Serves a cached list when the presenter has one and calls fetchAreas otherwise.
         */
        void loadAreas(String cityID, int mode);

        void loadCuisines(String cityID, int mode);

        void uploadImage(File file);

        void updateShop(String params);

        /**
         * Always queries the network, without checking any cached list.
         */
        void fetchAreas(String cityID, int mode);

        void fetchCuisines(String cityID, int mode);

    }
}
