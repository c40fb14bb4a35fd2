/*
 * Loads, caches and hands out the data for the all-goods tab: a two-level category tree and, for
 * each category, its goods turned into bill detail rows. loadData fetches the category tree
 * through an injected goods service and flattens it before calling showCategories.
 * loadGoodsByCategory answers each category pick from a map keyed by category ID, or queries the
 * home repository and stores the result. The categories and that map persist across calls and are
 * rebuilt only when loadData runs with forceRefresh set or before any categories exist. register
 * has to run before the load methods, since all of them talk to the attached view.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.all;

import android.annotation.SuppressLint;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.provider.IGoodsService;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.shopmall.QueryGoodsReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DAllFragmentPresenter implements DAllFragmentContract.IAllPresenter {

    private DAllFragmentContract.IAllView view;
    /**
     * A one-shot flag: setForceRefresh sets it, and the next loadData that passes the cache check
     * clears it.
     */
    private boolean forceRefresh;
    private boolean firstStart = true;

    private List<GoodsCategory> categories;
    private List<GoodsCategory> subCategories;
    /**
     * Holds goods rows per category ID and is emptied on each full reload in loadData. Only
     * non-empty results are stored, so a category that came back empty is queried again the next
     * time it is selected.
     */
    private Map<Long, List<BillDetail>> detailCache;


    /**
     * ARouter fills this from the /basic/goods provider when inject runs in the constructor; the
     * field is not private so the generated injector can assign it.
     */
    @Autowired(name = "/basic/goods")
    IGoodsService mGoodsService;
    private IHomeSource repository;

    /**
     * Suppresses lint's suggestion to use a sparse array for the Long-keyed map.
     */
    @SuppressLint("UseSparseArrays")
    private DAllFragmentPresenter() {
        // Injection runs first, so mGoodsService is set before any load.
        ARouter.getInstance().inject(this);
        detailCache = new HashMap<>();
        repository = HomeRepository.getInstance();
    }

    public static DAllFragmentPresenter create() {
        return new DAllFragmentPresenter();
    }

    @Override
    public void loadData() {
        // Reuse path: when categories are already flattened and no refresh is forced, the view
        // gets the same lists again and no request is made.
        if (!CommonUitls.isEmpty(categories) && !forceRefresh) {
            view.showCategories(categories, subCategories);
            return;
        }

        forceRefresh = false;
        detailCache.clear();
        view.showEmptyView(UserConfig.isDeliverySchedule());
        // In delivery-schedule mode no categories are fetched: the list is cleared and the text
        // empty view is shown.
        if (UserConfig.isDeliverySchedule()) {
            view.showDetails(null);
            view.showEmptyView(true);
        } else {
            view.showEmptyView(false);
            mGoodsService.queryCategoryAndGoods(UserConfig.getDemandOrgID(), UserConfig.getOrgID(), "", "", "0")
                    .compose(ApiScheduler.getObservableScheduler())
                    .doOnSubscribe(this::showLoadingOnSubscribe)
                    .doFinally(view::hideLoading)
                    .subscribe(new DefaultObserver<BaseData<GoodsCategory>>() {
                        @Override
                        protected void onSuccess(BaseData<GoodsCategory> data) {
                            onCategoriesLoaded(data);
                        }

                        @Override
                        protected void onFailure(UseCaseException error) {
                            view.showDialog(error);
                        }
                    });

        }

    }

    private void showLoadingOnSubscribe(Disposable disposable) throws Exception {
        view.showLoading();
    }

    @Override
    public void loadGoodsByCategory(GoodsCategory category) {
        // Cache hit: the stored list is shown again unchanged, including the execute dates set
        // when it was first loaded.
        if (detailCache.containsKey(category.getCategoryID())) {
            view.showDetails(detailCache.get(category.getCategoryID()));
        } else {
            QueryGoodsReq req = new QueryGoodsReq();
            req.setCategoryIDs(category.getCategoryID().toString());
            req.setCategoryLevel(category.getCategoryLevel());
            req.setSearchKey("");
            // Requests page 1 with a page size of 9999, so a single page covers up to 9999 goods
            // of the category.
            req.setPageNo(String.valueOf(1));
            req.setPageSize(String.valueOf(9999));
            req.setGroupID(String.valueOf(UserConfig.getGroupID()));
            req.setDemandID(UserConfig.getOrgID());
            // Weak-chain shops use their own org ID as distributor; other shops use the demand org
            // ID.
            req.setDistributionID(UserConfig.isWeakChainShop() ? UserConfig.getOrgID() : UserConfig.getDemandOrgID());
            req.setDemandType(UserConfig.getOrgTypeID());
            req.setIsActive("1");
            req.setIsNeedImage("1");
            req.setIsOrdered("1");
            view.showLoading();
            repository.queryGoodsPage(req, new Callback<HttpRecords<Goods>>() {

                @Override
                public void onLoaded(HttpRecords<Goods> records) {
                    onRecordsLoaded(records);

                }

                public void onRecordsLoaded(HttpRecords<Goods> records) {
                    // A reply that arrives after the view became inactive is dropped; nothing is
                    // cached, shown or hidden.
                    if (view.isActive()) {
                        view.hideLoading();
                        // Only non-empty results go through cacheDetails, which stores them and
                        // shows them; an empty or null reply shows an empty list without caching
                        // it.
                        if (null != records && !CommonUitls.isEmpty(records.getRecords())) {
                            cacheDetails(category.getCategoryID(), records.getRecords());
                        } else {
                            view.showDetails(new ArrayList<>());
                        }
                    }
                }

                @Override
                public void onError(UseCaseException e) {
                    if (view.isActive()) {
                        view.hideLoading();
                        view.showDialog(e);
                    }
                }
            });

        }
    }

    /**
     * Converts each goods item into a bill detail row outside edit mode, stores the rows under the
     * category ID and shows them.
     */
    private void cacheDetails(Long id, List<Goods> goods) {
        List<BillDetail> details = new ArrayList<>();
        for (Goods good : goods) {
            BillDetail billDetail = BillDetail.createBillDetail(good);
            billDetail.setEdit(false);
            billDetail.setGoodsImgPath(good.getGoodsImgPath());
            // Outside delivery-schedule mode, each row's execute date is set to the day after
            // loading time; Calendar.add rolls over month and year ends.
            if (!UserConfig.isDeliverySchedule()) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                billDetail.setBillExecuteDate(CalendarUtils.formatDate(calendar.getTime()));
            }
            details.add(billDetail);
        }

        detailCache.put(id, details);
        view.showDetails(details);
    }

    /**
     * Flattens the tree two levels down: the children of each top-level record become categories,
     * and their children become subCategories. For a root R with children A and B, where A holds
     * A1 and A2, categories is [A, B] and subCategories is [A1, A2], each pointing back at A. The
     * roots themselves are not kept.
     */
    private void onCategoriesLoaded(BaseData<GoodsCategory> result) {
        List<GoodsCategory> records = result.getRecords();
        // New lists are built on every load, so a result never mixes with a previous tree; with no
        // records both lists stay empty, and the fragment answers with a toast.
        this.categories = new ArrayList<>();
        this.subCategories = new ArrayList<>();
        if (!CommonUitls.isEmpty(records)) {
            for (GoodsCategory record : records) {
                if (record.getChilds() != null) {
                    categories.addAll(record.getChilds());
                    for (GoodsCategory item : record.getChilds()) {
                        if (item.getChilds() != null) {
                            subCategories.addAll(item.getChilds());
                            for (GoodsCategory subItem : item.getChilds()) {
                                // Each sub-category is stamped with the ID, code and name of its
                                // second-level parent.
                                subItem.setParentID(item.getCategoryID());
                                subItem.setParentCode(item.getCategoryCode());
                                subItem.setParentName(item.getCategoryName());
                            }
                        }


                    }
                }
            }
        }
        view.showCategories(categories, subCategories);
    }

    public void attachView(DAllFragmentContract.IAllView view) {
        this.view = CommonUitls.checkNotNull(view);
    }

    @Override
    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void register(IView iView) {
        // The cast throws a ClassCastException if the registered view is not an IAllView.
        attachView((DAllFragmentContract.IAllView) iView);
    }

    @Override
    public void start() {
        // Only flips firstStart, on the first call made while UserConfig.isRight holds; it starts
        // no loading.
        if (firstStart && UserConfig.isRight()) {
            firstStart = false;
        }
    }
}
