/*
 * Loads two separate results for one shop and merges them into a single amounts display.
 * loadAmount gets a day index through a home repository callback. loadAmountTrend gets a trend
 * list as an RxJava stream from the router-injected business service, shows that list at once, and
 * takes the last two incomeAmt values from it. Both paths write to shared fields, and
 * notifyIfReady calls showAmounts only after both results have arrived, in either order. bindView
 * or register must run before any load, because every path dereferences view.
 */
package com.pelvatix.supplychain.mendianbao.app.analysis;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.BusinessSumResp;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.provider.IBusinessService;
import com.pelvatix.supplychain.mendianbao.model.BusinessData;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

import io.reactivex.disposables.Disposable;

import java.util.List;

class BusinessDataPresenter implements BusinessDataContract.IAmountPresenter {

    private BusinessDataContract.IAmountView view;

    private IHomeSource homeSource;

    @Autowired(name = "/main/business")
    IBusinessService mBusinessService;

    /**
     * Each flag is set by its setter and cleared by notifyIfReady. A value kept from one load
     * stays here until the other load succeeds, even across later calls.
     */
    private boolean hasIndex;
    private boolean hasAmounts;

    private float indexValue;
    private float currentAmount;
    private float previousAmount;

    private BusinessDataPresenter() {
        homeSource = HomeRepository.getInstance();
        // Fills mBusinessService from the "/main/business" route; loadAmountTrend depends on it
        // being set.
        ARouter.getInstance().inject(this);
    }

    public static BusinessDataPresenter create() {
        return new BusinessDataPresenter();
    }

    private void setIndexValue(float indexValue) {
        hasIndex = true;
        this.indexValue = indexValue;
    }

    private void setAmounts(float currentAmount, float previousAmount) {
        hasAmounts = true;
        this.currentAmount = currentAmount;
        this.previousAmount = previousAmount;
    }

    /**
     * Runs as the doOnSubscribe action, so the loading indicator appears when the trend stream is
     * subscribed. The disposable is not kept.
     */
    private void onSubscribe(Disposable disposable) throws Exception {
        view.showLoading();
    }

    /**
     * Only the second of the two results to arrive reaches the view. Clearing the flags first
     * means both loads must succeed again before showAmounts fires next time. The index value is
     * passed as the ratio parameter.
     */
    private void notifyIfReady() {
        if (hasAmounts && hasIndex) {
            hasIndex = false;
            hasAmounts = false;
            view.showAmounts(indexValue, currentAmount, previousAmount);
            indexValue = 0.0f;
            currentAmount = 0.0f;
            previousAmount = 0.0f;
        }
    }

    public void bindView(BusinessDataContract.IAmountView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void loadAmount(String startDate, String endDate) {
        view.showLoading();
        homeSource.getBusinessData(startDate, endDate, new Callback<BusinessData>() {
            @Override public void onLoaded(BusinessData businessData) {
                if (view.isActive()) {
                    view.hideLoading();
                    // A null result sets no index, so the amounts stay hidden until a later
                    // loadAmount returns data.
                    if (businessData!=null) {
                        setIndexValue(businessData.getDayIndex());
                        notifyIfReady();
                    }
                }
            }

            @Override public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }

        });
    }

    @Override
    public void loadAmountTrend(String dateType, String startDate, String endDate) {
        mBusinessService.businessTendency(
                UserConfig.getShopID(),
                startDate, endDate, dateType)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::onSubscribe)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<List<BusinessSumResp>>() {
                    @Override protected void onSuccess(List<BusinessSumResp> o) {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.showTrend(o);
                            // The trend is shown even when empty. An empty list sets no amounts,
                            // though, so it never completes the pair.
                            if (CommonUitls.isCollectionEmpty(o)) return;

                            // The last row is the current period and the row before it the
                            // previous one. For example, incomeAmt rows ending "100", "120" give
                            // current 120 and previous 100, and a single row gives previous 0.
                            float currentAmount = CommonUitls.parseFloatSafe(o.get(o.size() - 1).getIncomeAmt());
                            float previousAmount = o.size() >= 2
                                    ? CommonUitls.parseFloatSafe(o.get(o.size() - 2).getIncomeAmt())
                                    : 0.0f;
                            setAmounts(currentAmount, previousAmount);
                            notifyIfReady();
                        }
                    }

                    @Override protected void onFailure(UseCaseException e) {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.showDialog(e);
                        }
                    }
                });
    }

    @Override public void register(IView view) {
        bindView((BusinessDataContract.IAmountView) view);
    }

    @Override public void start() {
        /* no-op */
    }

}
