/*
 * Loads the current shop's purchase return bills from the reject service, 20 per page, and passes
 * them to the registered view. Both refresh and loadMore call loadPage; refresh asks for page 1,
 * and loadMore asks for the page after the last one that loaded. Each request runs through the
 * shared scheduler, is unwrapped by the success check, and is tied to the view's lifecycle.
 * register must be called before start or any load, because the view is used both in the request
 * and in its callbacks.
 */
package com.pelvatix.supplychain.mendianbao.app.purchasereject;

import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.domain.Precondition;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.base.model.purchasereject.PurchaseRejectBean;
import com.pelvatix.supplychain.mendianbao.http.PurchaseRejectService;
import com.pelvatix.supplychain.util.CommonUitls;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the purchase return bills of the current shop, 20 a page.
 */
class PurchaseRejectListPresenter implements PurchaseRejectListContract.IRejectListPresenter {

    private static final int PAGE_SIZE = 20;

    private PurchaseRejectListContract.IRejectListView view;
    /**
     * The last page number that loaded successfully. It changes only in onSuccess, so a failed
     * loadMore retries the same page next time.
     */
    private int pageNo = 1;

    static PurchaseRejectListPresenter newInstance() {
        return new PurchaseRejectListPresenter();
    }

    @Override
    public void register(IView view) {
        this.view = CommonUitls.requireNonNull((PurchaseRejectListContract.IRejectListView) view);
    }

    @Override
    public void start() {
        refresh(true);
    }

    @Override
    public void refresh(boolean showLoading) {
        loadPage(1, showLoading);
    }

    @Override
    public void loadMore() {
        loadPage(pageNo + 1, false);
    }

    private void loadPage(final int page, boolean showLoading) {
        // Group and shop IDs come from the logged-in user and are sent as strings; page numbers
        // start at 1.
        final BaseReq<String, Object> param = BaseReq.newBuilder()
                .put("groupID", String.valueOf(UserConfig.getGroupID()))
                .put("demandID", String.valueOf(UserConfig.getOrgID()))
                .put("pageNo", page)
                .put("pageSize", PAGE_SIZE)
                .create();
        PurchaseRejectService.getInstance().getRejectList(param)
                .compose(ApiScheduler.getObservableScheduler())
                .map(Precondition::checkSuccess)
                .map(Precondition::getRecords)
                .doOnSubscribe(d -> {
                    if (showLoading) {
                        view.showLoading();
                    }
                })
                .doFinally(view::hideLoading)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getOwner())))
                .subscribe(new DefaultObserver<BaseData<PurchaseRejectBean>>() {
                    @Override
                    protected void onSuccess(BaseData<PurchaseRejectBean> data) {
                        pageNo = page;
                        List<PurchaseRejectBean> bills = data == null || data.getRecords() == null
                                ? new ArrayList<>() : data.getRecords();
                        // A full page suggests more bills may follow. For example, 20 rows turns
                        // pull-up on, while 7 rows turns it off. When the total is an exact
                        // multiple of 20, one more pull returns an empty page.
                        view.showBills(bills, page > 1, bills.size() == PAGE_SIZE);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.showDialog(e);
                    }
                });
    }
}
