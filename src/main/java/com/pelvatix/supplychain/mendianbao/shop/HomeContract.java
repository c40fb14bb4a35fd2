/*
 * Contract between HomeActivity, which implements IHomeView, and its IHomePresenter: the activity
 * calls register, start, onSceneChanged, loadData, refreshHomeData, requestWxQrcode and release.
 */
package com.pelvatix.supplychain.mendianbao.shop;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.greendao.SceneModel;
import com.pelvatix.supplychain.mendianbao.model.XinZhiResult;

import java.util.List;

interface HomeContract {
    interface IHomePresenter extends IPresenter<IHomeView> {
        void onSceneChanged(SceneModel sceneModel);

        /**
         * The activity passes true when reloading after an error and false when refreshing by
         * pull-down.
         */
        void loadData(boolean showLoading);

        void refreshHomeData(boolean showLoading);

        int getWeatherIcon(XinZhiResult.Weather weather);

        void requestWxQrcode ();

        void release();
    }

    interface IHomeView extends ILoadView {
        void clearFragments();

        void showScene(SceneModel sceneModel);

        void showWeather(XinZhiResult.Weather weather);

        void showWxQrcode (String codeUrl);

        void showScenes(List<SceneModel> sceneList);

        void showShopInfo();

        void openStandardMain();
    }
}
