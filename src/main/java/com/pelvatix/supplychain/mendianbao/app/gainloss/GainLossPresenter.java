/*
 * Loads gain-and-loss analysis for the current shop and passes it to the bound view. load first
 * checks whether the shop is registered. If it is not, load calls the shop host's registration
 * endpoint with the access token, records success in preferences, and only then calls
 * requestGainLoss, which builds a GainLossReq and asks HomeRepository. Each callback returns early
 * once the view is inactive; otherwise it hides loading before showing data, an error dialog or
 * the empty state. The analysis bean from the last successful reply is cached for getGainLossBean.
 */
package com.pelvatix.supplychain.mendianbao.app.gainloss;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.GlobalPreference;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ShopCallback;
import com.pelvatix.supplychain.mendianbao.model.GainLossReq;
import com.pelvatix.supplychain.mendianbao.model.GainLossResp;
import com.pelvatix.supplychain.mendianbao.model.ShopResult;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

class GainLossPresenter implements GainLossContract.IMonitorPresenter {
    private GainLossContract.IMonitorView view;
    private IHomeSource repository;
    /**
     * Analysis part of the last non-null reply; it is null until one arrives.
     */
    private GainLossResp.GainLossBean gainLossBean;


    private GainLossPresenter() {
        this.repository = HomeRepository.getInstance();
    }

    public static GainLossPresenter create() {
        return new GainLossPresenter();
    }

    /**
     * Shop and group IDs come from UserConfig, and the flag and dates are passed through
     * unchanged.
     */
    private void requestGainLoss(String isDay, String startDate, String endDate) {
        GainLossReq requestBody = new GainLossReq();
        requestBody.setShopID(String.valueOf(UserConfig.getShopID()));
        requestBody.setGroupID(String.valueOf(UserConfig.getGroupID()));
        requestBody.setIsDay(isDay);
        requestBody.setStartDate(startDate);
        requestBody.setEndDate(endDate);

        view.showLoading();
        repository.getGainLoss(requestBody, new Callback<GainLossResp>() {
            @Override
            public void onLoaded(GainLossResp gainLossResp) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                // A null reply only hides loading: no data or empty state is shown and the cached
                // bean is kept.
                if (gainLossResp != null) {
                    gainLossBean = gainLossResp.getGainLossAnalysis();
                    view.showData(gainLossResp);
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                // On failure both the error dialog and the empty state are shown.
                view.showDialog(e);
                view.showEmpty();
            }
        });
    }
    /**
     * Returns the cached bean, which may be null or left over from an earlier load.
     */
    @Override
    public GainLossResp.GainLossBean getGainLossBean() {
        return gainLossBean;
    }

    /**
     * bindView or register must run before load, since every path calls the view.
     */
    public void bindView(GainLossContract.IMonitorView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void load(String isDay, String startDate, String endDate) {
        // The shop has to be registered once before the data can be requested
        if (!UserConfig.isRegister()) {
            view.showLoading();
            RetrofitServiceFactory.create(APIService.class, HttpConfig.getShopHost())
                    .registerUserInfo(UserConfig.accessToken())
                    .enqueue(new ShopCallback<Object>(){
                        @Override
                        public void onSuccess(ShopResult<Object> result) {
                            if (!view.isActive()) {
                                return;
                            }
                            view.hideLoading();
                            // The flag is stored under REGISTER_SHOP before the data request.
                            // Loading is hidden here and shown again by requestGainLoss.
                            GlobalPreference.putParam("REGISTER_SHOP", true);
                            requestGainLoss(isDay, startDate, endDate);
                        }

                        @Override
                        public void onError(UseCaseException e) {
                            if (!view.isActive()) {
                                return;
                            }
                            // A failed registration hides loading, shows the error and the empty
                            // state, and makes no data request.
                            view.hideLoading();
                            view.showDialog(e);
                            view.showEmpty();
                        }
                    });
        } else {
            requestGainLoss(isDay, startDate, endDate);
        }
    }

    @Override
    public void register(IView view) {
        bindView((GainLossContract.IMonitorView) view);
    }
}
