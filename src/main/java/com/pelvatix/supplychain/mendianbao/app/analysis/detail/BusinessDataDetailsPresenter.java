/*
 * Loads a shop's business trend rows for a date range and hands them to the registered detail
 * view. register must run first, because it stores the view that loadTendency's callbacks and its
 * bound hideLoading reference use. A request shows loading on subscribe and hides it on finish. On
 * success it caches the rows for getData, but only while the view is active.
 */
package com.pelvatix.supplychain.mendianbao.app.analysis.detail;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.BusinessSumResp;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.provider.IBusinessService;
import com.pelvatix.supplychain.util.CommonUitls;

import io.reactivex.disposables.Disposable;

import java.util.List;

class BusinessDataDetailsPresenter implements BusinessDataDetailsContract.IAmountDetailPresenter {

    private BusinessDataDetailsContract.IAmountDetailView view;
    private List<BusinessSumResp> data;
    /**
     * Filled by ARouter injection in the constructor from the service registered at this path.
     */
    @Autowired(name = "/main/business")
    IBusinessService mBusinessService;

    private BusinessDataDetailsPresenter() {
        ARouter.getInstance().inject(this);
    }

    public static BusinessDataDetailsPresenter newInstance() {
        return new BusinessDataDetailsPresenter();
    }

    public void attachView(BusinessDataDetailsContract.IAmountDetailView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void loadTendency(String dateType, String startDate, String endDate) {
        // view::hideLoading is bound when this line runs, so a null view throws
        // NullPointerException before any request starts.
        mBusinessService.businessTendency(UserConfig.getShopID(), startDate, endDate, dateType)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::onSubscribe)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<List<BusinessSumResp>>() {
                    @Override
                    protected void onSuccess(List<BusinessSumResp> data) {
                        handleData(data);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.showDialog(e);
                        }
                    }
                });
    }

    @Override
    public void start() {

    }

    @Override
    public List<BusinessSumResp> getData() {
        return data;
    }

    /**
     * Rows are cached only while the view is active. Otherwise they are dropped and getData keeps
     * its previous value, which is null before the first stored result.
     */
    private void handleData(List<BusinessSumResp> data) {

        if (view.isActive()) {
            view.hideLoading();
            this.data = data;
            view.showData(data);
        }
    }

    @Override
    public void register(IView iView) {
        // Any view that is not an IAmountDetailView fails this cast with ClassCastException, and a
        // null one is rejected by requireNonNull.
        attachView((BusinessDataDetailsContract.IAmountDetailView) iView);
    }

    private void onSubscribe(Disposable disposable) throws Exception {
        view.showLoading();
    }
}
