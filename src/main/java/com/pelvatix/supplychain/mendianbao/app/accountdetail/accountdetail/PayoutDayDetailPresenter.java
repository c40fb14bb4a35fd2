/*
 * Fetches one day's payout entries for the current group and shop and hands them to the registered
 * view. loadDayDetail splits the day string into year, month and day form fields and asks
 * HomeRepository for the data. The callback then calls showDetails or refreshDetails, depending on
 * the firstLoad flag saved at call time. A view must be registered through register or setView
 * before loadDayDetail runs, because the request path calls view.showLoading directly.
 */
package com.pelvatix.supplychain.mendianbao.app.accountdetail.accountdetail;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.model.payout.HttpPayoutResult;
import com.pelvatix.supplychain.mendianbao.model.payout.PayOutByDayBean;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

import okhttp3.FormBody;

public class PayoutDayDetailPresenter implements PayoutDayDetailContract.IPayoutDayDetailPresenter {

    private PayoutDayDetailContract.IPayoutDayDetailView view;
    private final IHomeSource homeSource;
    /**
     * Written by loadDayDetail and read later in the async callback, so a second call made before
     * the first reply arrives decides how both replies are shown.
     */
    private boolean firstLoad;


    private PayoutDayDetailPresenter() {
        homeSource = HomeRepository.getInstance();
    }

    public static PayoutDayDetailContract.IPayoutDayDetailPresenter create() {
        return new PayoutDayDetailPresenter();
    }

    public void setView(PayoutDayDetailContract.IPayoutDayDetailView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void loadDayDetail(String day, boolean firstLoad) {
        this.firstLoad = firstLoad;
        // The day string is read by position: characters 0–3 give makeYear, 4–5 give makeMonth and
        // 6–7 give makeDay, so an eight-digit string like yyyyMMdd is required and a shorter one
        // throws from substring before any request is sent.
        FormBody body = new FormBody.Builder()
                .add("groupID", String.valueOf(UserConfig.getGroupID()))
                .add("shopID", String.valueOf(UserConfig.getShopID()))
                .add("makeDay", day.substring(6, 8))
                .add("makeMonth", day.substring(4, 6))
                .add("makeYear", day.substring(0, 4))
                .add("costType", "1")
                .build();
        view.showLoading();
        homeSource.getPayOutByDay(body, new Callback<HttpPayoutResult<PayOutByDayBean>>() {
            public void handleResult(HttpPayoutResult<PayOutByDayBean> result) {
                // A reply that arrives after the view is inactive is dropped before hideLoading,
                // leaving that view untouched.
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                // A null result or null data only hides the spinner; the list shown before stays
                // as it was.
                if (result != null && result.getData() != null) {
                    if (PayoutDayDetailPresenter.this.firstLoad) {
                        view.showDetails(result.getData().getPayOutList());
                    } else {
                        view.refreshDetails(result.getData().getPayOutList());
                    }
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

            @Override
            public void onLoaded(HttpPayoutResult<PayOutByDayBean> httpPayoutResult) {
                handleResult(httpPayoutResult);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void register(IView iView) {
        setView((PayoutDayDetailContract.IPayoutDayDetailView) iView);
    }
}
