/*
 * Runs the one-time app update check for the splash screen and reports the result to its view.
 * start triggers fetchUpdateInfo only on its first call. The request's Disposable is captured
 * through doOnSubscribe, and the response goes to view.checkUpdate while the view is active. A
 * failed request, an inactive view or a disposed subscription leads to view.navigateNext instead,
 * so none of these cases leaves the view waiting.
 */
package com.pelvatix.supplychain.mendianbao.splash;

import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.domain.Precondition;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.base.http.BaseResp;
import com.pelvatix.supplychain.base.http.RetrofitFactory;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.http.NewAPIService;
import com.pelvatix.supplychain.mendianbao.model.UpdateInfo;
import com.pelvatix.supplychain.util.Utils;

import io.reactivex.disposables.Disposable;

public class SplashPresenter implements SplashContract.ISplashPresenter {

    private SplashContract.ISplashView view;
    /**
     * Starts true and is cleared on the first start call, limiting the update request to one per
     * presenter.
     */
    private boolean pendingStart = true;
    /**
     * Set when the request is subscribed; handleUpdateResponse reads it, so it has to be set
     * before any response arrives, which doOnSubscribe provides.
     */
    private Disposable disposable;

    /**
     * Creates the presenter and attaches the view in one step, so the view is in place before
     * start can be called.
     */
    public static SplashPresenter create(SplashContract.ISplashView view) {
        SplashPresenter presenter = new SplashPresenter();
        presenter.attachView(view);
        return presenter;
    }

    private void fetchUpdateInfo() {
        // The request body holds only appKey, read from the upgrade_app_key string resource
        // through the application context.
        RetrofitFactory.newInstance(HttpConfig.getHost(), 5)
                .create(NewAPIService.class)
                .checkUpdate(BaseReq.newBuilder().put("appKey", Utils.getContext().getResources().getString(R.string.upgrade_app_key)).create())
                .map(Precondition::checkSuccess)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::setDisposable)
                .subscribe(new DefaultObserver<BaseResp<UpdateInfo>>() {
                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.navigateNext();
                    }

                    @Override
                    protected void onSuccess(BaseResp<UpdateInfo> data) {
                        handleUpdateResponse(data);
                    }

                    // Shows update info only if the view is still active and the subscription was
                    // not disposed; otherwise the response is dropped and the view just navigates
                    // on.
                    protected void handleUpdateResponse(BaseResp<UpdateInfo> response) {
                        if (!view.isActive() || disposable.isDisposed())    //当前界面已不可见
                            view.navigateNext();
                        else
                            view.checkUpdate(response.getData());
                    }
                });
    }

    private void setDisposable(Disposable disposable) throws Exception {
        this.disposable = disposable;
    }

    public void attachView(SplashContract.ISplashView iView) {
        this.view = iView;
    }

    /**
     * Casts to ISplashView, so registering any other IView type throws ClassCastException.
     */
    @Override
    public void register(IView view) {
        attachView((SplashContract.ISplashView) view);
    }

    @Override
    public void start() {
        // Guarding on pendingStart keeps repeated onResume calls from sending repeat requests.
        if (pendingStart) {
            pendingStart = false;
            fetchUpdateInfo();
        }
    }
}
