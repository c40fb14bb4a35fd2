/*
 * Fetches the goods a store ordered recently and hands them to the view as non-editable bill
 * details. start loads once, the first time the user config check passes; later reloads come from
 * the fragment calling loadGoods. When delivery scheduling is on, no request is made and the view
 * gets an empty list with the text empty layout.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.recent;

import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.shopmall.QueryGoodsReq;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

public class DRecentFragmentPresenter implements DRecentFragmentContract.IRecentPresenter {
    private DRecentFragmentContract.IRecentView view;

    /**
     * Cleared only when start actually loads, so start keeps retrying on each call until
     * UserConfig.isRight() holds.
     */
    private boolean firstLoad = true;

    private void convertToDetails(List<Goods> records) {
        List<BillDetail> details = new ArrayList<>();
        for (Goods goods : records) {
            BillDetail detail = BillDetail.createBillDetail(goods);
            detail.setEdit(false);
            detail.setGoodsImgPath(goods.getGoodsImgPath());
            // Without delivery scheduling each detail is set to execute tomorrow; Calendar.add
            // carries over month and year ends, so the last day of a month yields the first day of
            // the next.
            if (!UserConfig.isDeliverySchedule()) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 1);
                detail.setBillExecuteDate(CalendarUtils.formatDate(calendar.getTime()));
            }
            details.add(detail);
        }
        view.showGoods(details);
    }

    public static DRecentFragmentPresenter create() {
        return new DRecentFragmentPresenter();
    }

    @Override
    public void loadGoods() {
        view.showEmptyView(UserConfig.isDeliverySchedule());
        // Delivery-schedule stores skip the request: the list is emptied and the text empty layout
        // shown.
        if (UserConfig.isDeliverySchedule()) {
            view.showGoods(null);
            view.showEmptyView(true);
            return;
        }
        view.showEmptyView(false);
        QueryGoodsReq req = new QueryGoodsReq();
        req.setGroupID(String.valueOf(UserConfig.getGroupID()));
        req.setDemandID(UserConfig.getOrgID());
        // Weak-chain shops send their own org ID as the distribution ID; other shops send the
        // demand org ID.
        req.setDistributionID(UserConfig.isWeakChainShop() ? UserConfig.getOrgID() : UserConfig.getDemandOrgID());
        Call<HttpResult<HttpRecords<Goods>>> call = RetrofitServiceFactory.create(APIService.class).queryLatelyStoreOrderGoods(req, UserConfig.accessToken());
        view.showLoading();
        call.enqueue(new ScmCallback<HttpRecords<Goods>>() {
            @Override
            public void onError(UseCaseException e) {
                // Callbacks do nothing once the view reports itself inactive, so a late response
                // never touches a closed screen.
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }

            @Override
            public void onSuccess(HttpResult<HttpRecords<Goods>> o) {
                if (view.isActive()) {
                    view.hideLoading();
                    // A null result or an empty record list shows an empty list rather than
                    // leaving earlier rows in place.
                    if (o == null || CommonUitls.isCollectionEmpty(o.getData().getRecords())) {
                        view.showGoods(new ArrayList<>());
                        return;
                    }
                    convertToDetails(o.getData().getRecords());
                }
            }
        });
    }

    public void setView(DRecentFragmentContract.IRecentView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void register(IView view) {
        // The cast throws ClassCastException for a view that doesn't implement the recent-view
        // contract.
        setView((DRecentFragmentContract.IRecentView) view);
    }

    @Override
    public void start() {
        if (firstLoad) {
            if (UserConfig.isRight()) {
                firstLoad = false;
                loadGoods();
            }
        }
    }
}
