/*
 * Loads today's gain/loss figures for the current shop and group and hands them to the view. start
 * does its work once per instance. When the user is not yet registered with the shop host, it
 * first sends a registration call, stores a registration flag on success, and only then loads;
 * otherwise it loads straight away. Results and errors come back through callbacks that check the
 * view before touching it.
 */
package com.pelvatix.supplychain.mendianbao.app.analyze;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.GlobalPreference;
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
import com.pelvatix.supplychain.util.CalendarUtils;

import java.util.Date;

public class GainLossPresenter implements GainLossContract.IGainLossPresenter {

    /**
     * True until the first start call; setting it to false makes every later start return at once,
     * so resuming the screen does not reload.
     */
    private boolean started = true;
    private GainLossContract.IGainLossView view;
    private IHomeSource homeSource;

    public GainLossPresenter(GainLossContract.IGainLossView view) {
        this.view = view;
        // Registers this presenter with the view during construction, so the two are linked before
        // start can run.
        view.setPresenter(this);
        homeSource = HomeRepository.getInstance();
    }

    @Override
    public void start() {
        if (!started) {
            return;
        }
        started = false;
        if (!UserConfig.isRegister()) {
            RetrofitServiceFactory.create(APIService.class, HttpConfig.getShopHost())
                    .registerUserInfo(UserConfig.accessToken())
                    .enqueue(new ShopCallback<Object>() {
                        @Override
                        public void onSuccess(ShopResult<Object> result) {
                            if (view.isActive()) {
                                GlobalPreference.putParam("REGISTER_SHOP", true);
                                loadGainLoss();
                            }
                        }

                        @Override
                        public void onError(UseCaseException e) {

                        }
                    });
        } else {
            loadGainLoss();
        }
    }

    public void loadGainLoss() {
        GainLossReq req = new GainLossReq();
        req.setShopID(String.valueOf(UserConfig.getShopID()));
        req.setGroupID(String.valueOf(UserConfig.getGroupID()));
        req.setIsDay("1");
        // Start and end are both today's date in yyyyMMdd form, so the request covers a single
        // day.
        req.setStartDate(CalendarUtils.formatDate(new Date(), "yyyyMMdd"));
        req.setEndDate(CalendarUtils.formatDate(new Date(), "yyyyMMdd"));
        homeSource.getGainLoss(req, new Callback<GainLossResp>() {
            @Override
            public void onLoaded(GainLossResp model) {
                if (view != null) {
                    view.showGainLoss(model);
                }
            }

            @Override
            public void onError(UseCaseException e) {
                // Only errors whose code equals this one fixed code are shown; any other failure
                // leaves the view as it is.
                if (view.isActive() && TextUtils.equals("0011212501202029", e.getCode())) {
                    view.showError(e.getMessage());
                }
            }
        });
    }
}
