/*
 * Fetches goods the store ordered recently and turns them into priced PurchaseDetail rows for the
 * recent-goods view. loadGoods either short-circuits to an empty template-only screen or queries
 * the recent-order endpoint. Non-empty results go to loadGoodsRelation, which may replace them
 * with supplier-related goods, and then to buildPurchaseDetails, which fills supplier and allot
 * fields and asks the inherited price loaders to price them. PriceCallback delivers the final
 * list. register must run before start or loadGoods, since every step calls view.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.recent;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.shopmall.QueryGoodsReq;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.PurchaseCartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.VPurchasePricePresenter;
import com.pelvatix.supplychain.util.CommonUitls;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VRecentFragmentPresenter extends VPurchasePricePresenter implements VRecentFragmentContract.IAllPresenter {

    /**
     * Set only through register or setView and never cleared.
     */
    private VRecentFragmentContract.IAllView view;

    private boolean firstStart = true;

    public static VRecentFragmentPresenter create() {
        VRecentFragmentPresenter presenter = new VRecentFragmentPresenter();
        return presenter;
    }

    @Override
    public void loadGoods() {

        // In distribution mode with delivery scheduling or template-only purchasing, recent goods
        // are not offered: the view gets the template-only empty layout and a null list, and no
        // request is made.
        boolean recentCheck = (UserConfig.isDeliverySchedule()
                || UserConfig.isPurchaseTemplateOnly())
                && PurchaseCartManager.INSTANCE.isDistribution();

        if (recentCheck) {
            view.showEmptyView(true);
            view.showList(null);
            return;
        }

        view.showEmptyView(false);

        QueryGoodsReq condition = new QueryGoodsReq();
        condition.setGroupID(String.valueOf(UserConfig.getGroupID()));
        condition.setDemandID(UserConfig.getOrgID());
        // A weak-chain shop uses its own org as distribution id; other shops use their demand org.
        condition.setDistributionID(UserConfig.isWeakChainShop() ? UserConfig.getOrgID() : UserConfig.getDemandOrgID());

        view.showLoading();

        RetrofitServiceFactory.create(APIService.class)
                .queryLatelyStoreOrderGoods(condition, UserConfig.accessToken())
                .enqueue(new ScmCallback<HttpRecords<Goods>>() {
                    @Override
                    public void onError(UseCaseException e) {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.showDialog(e);
                        }
                    }

                    @Override
                    public void onSuccess(HttpResult<HttpRecords<Goods>> result) {
                        if (view.isActive()) {
                            view.hideLoading();

                            // An empty or missing record list shows an empty list directly,
                            // skipping the relation and price lookups.
                            if (result != null && !CommonUitls.isCollectionEmpty(result.getData().getRecords())) {
                                loadGoodsRelation(result.getData().getRecords());
                            } else {
                                view.showList(new ArrayList<>());
                            }
                        }
                    }
                });
    }

    private void loadGoodsRelation(List<Goods> list) {
        // The supplier relation lookup runs only outside distribution mode and when the
        // supplier-goods relation setting is on; it uses the cart's current supplier id.
        if (!PurchaseCartManager.INSTANCE.isDistribution() && UserConfig.isUseSupGoodsRelation()) {
            // Loading is shown on subscribe and hidden by doFinally once the stream ends either
            // way.
            goodsService.queryRelationGoodsBySupplier(list, PurchaseCartManager.INSTANCE.getShopSupply().getSupplierID())
                    .compose(ApiScheduler.getObservableScheduler())
                    .doOnSubscribe(disposable -> showLoadingOnSubscribe(disposable))
                    .doFinally(view::hideLoading)
                    .subscribe(new DefaultObserver<List<Goods>>() {
                        @Override
                        protected void onSuccess(List<Goods> list) {
                            buildPurchaseDetails(list);

                        }

                        @Override
                        protected void onFailure(UseCaseException e) {
                            if (view.isActive()) {
                                view.hideLoading();
                                view.showDialog(e);
                            }
                        }
                    });

        } else {
            buildPurchaseDetails(list);
        }
    }

    private void showLoadingOnSubscribe(Disposable disposable) throws Exception {
        view.showLoading();
    }

    private void buildPurchaseDetails(Collection<Goods> list) {
        // With no goods the method returns without calling showList, so the view keeps whatever it
        // showed before.
        if (CommonUitls.isCollectionEmpty(list)) {
            return;
        }

        List<PurchaseDetail> purchaseDetails = new ArrayList<>();

        // Every row gets the cart's current supplier and the user's own org as allot target.
        ShopSupply shopSupply = PurchaseCartManager.INSTANCE.getShopSupply();
        for (Goods g : list) {
            PurchaseDetail purchaseDetail = PurchaseDetail.createByGoods(g);
            purchaseDetail.setEdit(false);

            //供应商信息
            purchaseDetail.setSupplierID(String.valueOf(shopSupply.getSupplierID()));
            purchaseDetail.setSupplierName(shopSupply.getSupplierName());

            //调拨信息
            purchaseDetail.setAllotName(UserConfig.getOrgName());
            purchaseDetail.setAllotID(String.valueOf(UserConfig.getOrgID()));
            purchaseDetail.setOrgCode(String.valueOf(UserConfig.getOrgCode()));

            purchaseDetails.add(purchaseDetail);
        }
        //价格
        if (PurchaseCartManager.INSTANCE.isDistribution()) {
            loadPriceByDistribution(purchaseDetails, view, new PriceCallback());
        } else {
            loadPriceBySupply(purchaseDetails, view, new PriceCallback());
        }
    }

    public void setView(VRecentFragmentContract.IAllView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    /**
     * Delivers priced rows or the pricing error, but only while the view is active; it does not
     * touch the loading indicator.
     */
    private class PriceCallback implements Callback<List<PurchaseDetail>> {

        @Override
        public void onLoaded(List<PurchaseDetail> data) {
            if (view.isActive()) {
                view.showList(data);
            }
        }

        @Override
        public void onError(UseCaseException e) {
            if (view.isActive()) {
                view.showDialog(e);
            }
        }
    }

    @Override
    public void register(IView view) {
        setView((VRecentFragmentContract.IAllView) view);
    }

    @Override
    public void start() {
        if (firstStart) {
            // Loading waits until UserConfig.isRight() is true; until then firstStart stays true,
            // so each start call checks again and the first passing call loads once.
            if (UserConfig.isRight()) {
                firstStart = false;
                loadGoods();
            }
        }
    }
}
