/*
 * Loads the goods of one category for ordering and lets the user filter them by keyword. The first
 * call to start sends one query through the routed goods service. In voucher flow the results
 * become PurchaseDetail rows, which may be swapped for supplier-related goods and are then priced
 * by the inherited price loaders; otherwise they become BillDetail rows. The built rows are kept
 * in purchaseDetails or billDetails, and searchGoods filters those lists on a background AsyncTask
 * before passing the matches to the view. A category and a view must be set before start, since
 * the query reads the category and every callback calls the view.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.categorygoods;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.bean.QueryGoodsReq;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.provider.IGoodsService;
import com.pelvatix.supplychain.base.util.PinyinUtils;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.PurchaseCartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.VPurchasePricePresenter;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

/**
 * Extends VPurchasePricePresenter to reuse its supplier and distribution price loading for
 * voucher-flow rows.
 */
public class CategoryGoodsPresenter extends VPurchasePricePresenter implements CategoryGoodsContract.ICategoryGoodsPresenter {
    private CategoryGoodsContract.ICategoryGoodsView view;

    /**
     * At most one search of each kind is kept; searchGoods cancels the held task before replacing
     * it.
     */
    private SearchGoodsTask<PurchaseDetail> purchaseSearchTask;
    private SearchGoodsTask<BillDetail> billSearchTask;

    private GoodsCategory category;
    /**
     * Lets start query the category only on its first call; later calls do nothing.
     */
    private boolean firstLoad = true;

    /**
     * Search sources, written only when a load finishes; until then they are null and a search
     * returns an empty list.
     */
    private List<PurchaseDetail> purchaseDetails;
    private List<BillDetail> billDetails;

    /**
     * Assigned during construction by the router inject call, which looks up the provider at this
     * path.
     */
    @Autowired(name = "/basic/goods")
    IGoodsService mGoodsService;

    /**
     * Builds the presenter and binds the view in one step; the no-argument constructor leaves view
     * null until setView or register is called.
     */
    public static CategoryGoodsPresenter create(CategoryGoodsContract.ICategoryGoodsView view) {
        CategoryGoodsPresenter presenter = new CategoryGoodsPresenter();
        presenter.setView(view);
        return presenter;
    }

    public CategoryGoodsPresenter() {
        // Must run before any load, because this call is what assigns mGoodsService.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void setGoodsCategory(GoodsCategory goodsCategory) {
        this.category = goodsCategory;
    }

    @Override
    public void searchGoods(String keyword) {
        // The flag picks which list is searched and which view method gets the result, the same
        // split used in handleGoodsList.
        if (UserConfig.isVoucherFlow()) {

            // Cancelling stops an older search from delivering late: AsyncTask calls onCancelled
            // instead of onPostExecute for a cancelled task, so only the latest keyword's result
            // reaches the view.
            if (purchaseSearchTask != null) {
                purchaseSearchTask.cancel(true);
            }
            purchaseSearchTask = new SearchGoodsTask<>(purchaseDetails, new SearchGoodsListener<PurchaseDetail>() {
                @Override
                public boolean matchName(PurchaseDetail item, String keyword) {
                    // A null name never matches, and an empty keyword matches everything.
                    return TextUtils.isEmpty(keyword) || (item.getGoodsName() != null && PinyinUtils.find(item.getGoodsName(), keyword));
                }

                @Override
                public boolean matchCode(PurchaseDetail item, String keyword) {
                    if (TextUtils.isEmpty(keyword)) {
                        return true;
                    }
                    // Purchase rows match on either the mnemonic code or the goods code, while
                    // bill rows below check only the goods code.
                    return (item.getGoodsMnemonicCode() != null && PinyinUtils.find(item.getGoodsMnemonicCode(), keyword)) ||
                            (item.getGoodsCode() != null && PinyinUtils.find(item.getGoodsCode(), keyword));
                }

                @Override
                public void onResult(List<PurchaseDetail> result) {
                    view.showPurchaseDetails(result);
                }
            });
            purchaseSearchTask.execute(keyword);
        } else {
            if (billSearchTask != null) {
                billSearchTask.cancel(true);
            }
            billSearchTask = new SearchGoodsTask<>(billDetails, new SearchGoodsListener<BillDetail>() {
                @Override
                public boolean matchName(BillDetail item, String keyword) {
                    return TextUtils.isEmpty(keyword) || (item.getGoodsName() != null && PinyinUtils.find(item.getGoodsName(), keyword));
                }

                @Override
                public boolean matchCode(BillDetail item, String keyword) {
                    if (TextUtils.isEmpty(keyword)) {
                        return true;
                    }
                    return (item.getGoodsCode() != null && PinyinUtils.find(item.getGoodsCode(), keyword));
                }

                @Override
                public void onResult(List<BillDetail> result) {
                    view.showBillDetails(result);
                }
            });
            billSearchTask.execute(keyword);
        }
    }

    public void setView(CategoryGoodsContract.ICategoryGoodsView view) {
        this.view = view;
    }

    @Override
    public void register(IView view) {
        setView((CategoryGoodsContract.ICategoryGoodsView) view);
    }

    @Override
    public void start() {
        if (firstLoad) {
            firstLoad = false;
            loadCategoryGoods();
        }
    }

    public void loadCategoryGoods() {
        QueryGoodsReq req = new QueryGoodsReq();
        // Needs setGoodsCategory first; a null category throws NullPointerException here.
        req.setCategoryID(category.getCategoryID().toString());
        req.setCategoryLevel(category.getCategoryLevel().toString());
        // Asks for page 1 with a page size of 9999 so the whole category arrives in one response,
        // with no further paging.
        req.setPageNo(String.valueOf(1));
        req.setPageSize(String.valueOf(9999));
        req.setGroupID(UserConfig.getGroupID());
        req.setDemandID(UserConfig.getOrgID());
        // A weak-chain shop sends its own org ID as the distributor; other shops send their demand
        // org ID.
        req.setDistributionID(UserConfig.isWeakChainShop() ? UserConfig.getOrgID() : UserConfig.getDemandOrgID());
        req.setDemandType(String.valueOf(UserConfig.getOrgTypeID()));
        req.setIsActive("1");
        req.setIsNeedImage("1");
        req.setIsOrdered("1");
        // Loading is shown on subscribe and hidden in doFinally, which runs after either success
        // or failure.
        mGoodsService.queryShopGoodsList(req).compose(ApiScheduler.<BaseData<Goods>>getObservableScheduler())
                .doOnSubscribe(this::showLoadingShop)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseData<Goods>>() {
                    @Override
                    protected void onSuccess(BaseData<Goods> data) {
                        handleShopGoods(data);
                    }

                    protected void handleShopGoods(BaseData<Goods> data) {
                        handleGoodsList(data.getRecords());
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.showDialog(e);
                    }
                });
    }

    private void showLoadingShop(Disposable disposable) throws Exception {
        view.showLoading();
    }

    private void handleGoodsList(List<Goods> records) {
        if (UserConfig.isVoucherFlow()) {
            if (CommonUitls.isCollectionEmpty(records)) {
                billDetails = new ArrayList<>();
                view.showPurchaseDetails(new ArrayList<>());
            } else {
                addRelatedGoods(records);
            }
        } else {
            // Empty or null records show an empty list and reset billDetails, so a later search
            // also returns nothing.
            if (CommonUitls.isCollectionEmpty(records)) {
                billDetails = new ArrayList<>();
                view.showBillDetails(new ArrayList<>());
            } else {
                List<BillDetail> billDetails = new ArrayList<>();
                for (Goods goods : records) {
                    BillDetail billDetail = BillDetail.createBillDetail(goods);
                    billDetail.setEdit(false);
                    billDetail.setGoodsImgPath(goods.getGoodsImgPath());
                    // Without delivery scheduling, each row's execute date defaults to tomorrow; a
                    // load on the last day of a month stamps the first of the next, because
                    // Calendar.add rolls the month over.
                    if (!UserConfig.isDeliverySchedule()) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.DATE, 1);
                        billDetail.setBillExecuteDate(CalendarUtils.formatDate(calendar.getTime()));
                    }
                    billDetails.add(billDetail);
                }
                // The field is replaced only after the list is complete, so a background search
                // never reads a half-built list.
                this.billDetails = billDetails;
                view.showBillDetails(billDetails);
            }
        }
    }

    private void addRelatedGoods(List<Goods> records) {

        // Related goods are fetched only for non-distribution carts when supplier-goods relations
        // are enabled, and the returned list fully replaces records.
        if (!PurchaseCartManager.INSTANCE.isDistribution() && UserConfig.isUseSupGoodsRelation()) {
            mGoodsService.queryRelationGoodsBySupplier(records, PurchaseCartManager.INSTANCE.getSupplier().getSupplierID())
                    .compose(ApiScheduler.getObservableScheduler())
                    .doOnSubscribe(this::showLoadingRelation)
                    .doFinally(view::hideLoading)
                    .subscribe(new DefaultObserver<List<Goods>>() {
                        @Override
                        protected void onSuccess(List<Goods> goods) {
                            handleGoods(goods);
                        }

                        protected void handleGoods(List<Goods> records) {
                            addGoodsToPurchase(records);
                        }

                        @Override
                        protected void onFailure(UseCaseException e) {
                            // Skips the UI when the view is no longer active; doFinally also calls
                            // hideLoading.
                            if (view.isActive()) {
                                view.hideLoading();
                                view.showDialog(e);
                            }
                        }
                    });
        } else {
            addGoodsToPurchase(records);
        }
    }

    private void addGoodsToPurchase(Collection<Goods> goodsList) {
        // An empty list returns here, so nothing is shown and purchaseDetails keeps its previous
        // value.
        if (CommonUitls.isCollectionEmpty(goodsList)) {
            return;
        }
        List<PurchaseDetail> records = new ArrayList<>();
        StringJoiner goodsIDList = new StringJoiner(",");
        for (Goods goods : goodsList) {
            PurchaseDetail purchaseDetail = PurchaseDetail.createByGoods(goods);
            purchaseDetail.setEdit(false);
            // Every row is stamped with the cart's current supplier and with the user's own org as
            // the allot side.
            purchaseDetail.setSupplierID(String.valueOf(PurchaseCartManager.INSTANCE.getSupplier().getSupplierID()));
            purchaseDetail.setSupplierName(PurchaseCartManager.INSTANCE.getSupplier().getSupplierName());
            purchaseDetail.setAllotName(UserConfig.getOrgName());
            purchaseDetail.setAllotID(String.valueOf(UserConfig.getOrgID()));
            purchaseDetail.setOrgCode(String.valueOf(UserConfig.getOrgCode()));
            records.add(purchaseDetail);
            goodsIDList.add(String.valueOf(goods.getGoodsID()));
        }
        // Distribution carts are priced through the distribution loader and the others through the
        // supplier loader; both report to PriceCallback.
        if (PurchaseCartManager.INSTANCE.isDistribution()) {
            loadPriceByDistribution(records, view, new PriceCallback());
        } else {
            loadPriceBySupply(records, view, new PriceCallback());
        }
    }

    private void showLoadingRelation(Disposable disposable) throws Exception {
        view.showLoading();
    }

    /**
     * Keeps SearchGoodsTask generic: the presenter supplies how rows match and where results go.
     */
    interface SearchGoodsListener<T> {
        boolean matchName(T data, String keyword);

        boolean matchCode(T data, String keyword);

        void onResult(List<T> result);
    }

    /**
     * Static, so the task holds no hidden reference to the presenter; the data list is held only
     * weakly.
     */
    static class SearchGoodsTask<T> extends AsyncTask<String, Object, List<T>> {
        private WeakReference<List<T>> dataRef;
        private SearchGoodsListener<T> listener;

        SearchGoodsTask(List<T> data, SearchGoodsListener<T> listener) {
            dataRef = new WeakReference<>(data);
            this.listener = listener;
        }

        @Override
        protected List<T> doInBackground(String... keywords) {
            List<T> temp1 = new ArrayList<>();
            List<T> temp2 = new ArrayList<>();
            // A cleared reference or an empty list gives an empty result.
            if (CommonUitls.isCollectionEmpty(dataRef.get())) {
                return temp2;
            }
            // Example: keyword "ab" over rows A (name hit), B (code hit only) and C (name hit)
            // gives temp1 [A, C] and temp2 [B], returned as [A, C, B]; a row that matches both
            // counts once, as a name hit.
            if (!TextUtils.isEmpty(keywords[0])) {
                for (T data : dataRef.get()) {
                    // Cancellation stops the scan early, and the partial list is dropped because
                    // onPostExecute does not run for a cancelled task.
                    if (isCancelled()) {
                        break;
                    }
                    if (listener.matchName(data, keywords[0])) {
                        temp1.add(data);
                    } else if (listener.matchCode(data, keywords[0])) {
                        temp2.add(data);
                    }
                }
            } else {
                // An empty keyword returns every row in its loaded order.
                temp2.addAll(dataRef.get());
            }
            // Name matches come first, followed by code matches
            temp1.addAll(temp2);

            return temp1;
        }

        @Override
        protected void onPostExecute(List<T> result) {
            deliverResult(result);
        }

        protected void deliverResult(List<T> result) {
            listener.onResult(result);
        }
    }

    /**
     * An inner class, so it writes the outer presenter's purchaseDetails.
     */
    private class PriceCallback implements Callback<List<PurchaseDetail>> {

        @Override
        public void onLoaded(List<PurchaseDetail> purchaseDetails) {
            handlePriceResult(purchaseDetails);
        }

        @Override
        public void onError(UseCaseException failure) {
            view.showDialog(failure);
        }

        public void handlePriceResult(List<PurchaseDetail> purchaseDetails) {
            // Storing the priced rows makes them the source list for later searches.
            CategoryGoodsPresenter.this.purchaseDetails = purchaseDetails;
            view.showPurchaseDetails(purchaseDetails);
        }
    }
}
