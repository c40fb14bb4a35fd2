/*
 * Drives the "all" tab of the purchase flow through one fixed path. clearGoods shows the category
 * tree, fetching it only when none is held or a reload is forced. onCategorySelected serves a
 * cached category or queries its goods page, then loadRelation optionally narrows the goods to the
 * supplier, and loadPrices turns them into priced PurchaseDetail lines that are cached per
 * category. loadGoodsByCategory and loadGoods never fetch anything themselves; they only set
 * forceRefresh and empty the cache for the next clearGoods and selection. register must be called
 * first, since every path dereferences view.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.all;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.shopmall.QueryGoodsReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.PurchaseCartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.VPurchasePricePresenter;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter of the "all" tab of the purchase flow: loads the category tree, then the goods of the
 * chosen category with the current supplier's prices, caching each category's lines until the
 * supplier or price mode changes.
 */
public class VAllFragmentPresenter extends VPurchasePricePresenter implements VAllFragmentContract.IAllPresenter {

    /**
     * Set only by register, and used without a null check in every method and callback.
     */
    private VAllFragmentContract.IAllView view;
    private final IHomeSource repository = HomeRepository.getInstance();

    /**
     * "0" when prices come from distribution, "" otherwise (sent as shopCustom).
     */
    private String shopCustom = "";
    /**
     * Raised by loadGoodsByCategory and loadGoods(true), and lowered when clearGoods starts a new
     * category request.
     */
    private boolean forceRefresh;
    /**
     * Second-level categories, flattened from the last successful tree; null until then and kept
     * unchanged when a reload fails.
     */
    private List<GoodsCategory> categories;
    /**
     * Third-level categories from the same tree, each stamped with the ID, code and name of its
     * parent.
     */
    private List<GoodsCategory> subCategories;
    /**
     * Priced lines keyed by category ID. A category is stored only after pricing succeeds while
     * the view is active, so an empty or failed category is queried again on its next selection.
     */
    private final Map<Long, List<PurchaseDetail>> detailCache = new HashMap<>();

    /**
     * Instances come only from newInstance.
     */
    private VAllFragmentPresenter() {
    }

    public static VAllFragmentPresenter newInstance() {
        return new VAllFragmentPresenter();
    }

    /**
     * The supplier or its price mode changed: the next category choice loads categories and goods
     * again with this shopCustom.
     */
    @Override
    public void loadGoodsByCategory(String shopCustom) {
        // Nothing is loaded here. The new shopCustom is used by the next tree request and by every
        // goods request after it.
        this.shopCustom = shopCustom;
        forceRefresh = true;
        // Lines priced under the old supplier or price mode must not be served again.
        detailCache.clear();
    }

    /**
     * refresh: the category tree and the cached goods are loaded again on the next choice.
     */
    @Override
    public void loadGoods(boolean refresh) {
        // With refresh false this is a no-op.
        if (refresh) {
            forceRefresh = true;
            detailCache.clear();
        }
    }

    /**
     * Clears the shown goods and offers the categories to choose from. With a supply org under a
     * delivery schedule or template-only purchasing, goods are only ordered by template.
     */
    @Override
    public void clearGoods() {
        // The previous category's lines are cleared first, so they never sit under the empty or
        // category view.
        view.showGoods(null);
        // Template-only applies only when the cart's supplier is a distribution and one of the two
        // settings is on. Otherwise the categories are offered as usual.
        boolean templateOnly = (UserConfig.isDeliverySchedule() || UserConfig.isPurchaseTemplateOnly())
                && PurchaseCartManager.INSTANCE.isDistribution();
        view.showEmptyView(templateOnly);
        if (templateOnly) {
            return;
        }
        // An empty tree counts as not loaded, so a server answer with no categories is requested
        // again on every call.
        if (!CommonUitls.isCollectionEmpty(categories) && !forceRefresh) {
            view.showCategories(categories, subCategories);
            return;
        }
        // The flag drops before the request returns. A failed reload therefore leaves the old
        // tree, which the next call shows again without fetching.
        forceRefresh = false;
        detailCache.clear();
        // shopCustom carries the price mode set by loadGoodsByCategory. Loading is shown while
        // subscribed and hidden in doFinally on success or failure.
        goodsService.queryCategoryAndGoods(UserConfig.getDemandOrgID(), UserConfig.getOrgID(), "", shopCustom, "0")
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(disposable -> view.showLoading())
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseData<GoodsCategory>>() {
                    @Override
                    protected void onSuccess(BaseData<GoodsCategory> data) {
                        onCategoriesLoaded(data.getRecords());
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        if (view.isActive()) {
                            view.showDialog(e);
                        }
                    }
                });
    }

    /**
     * Same flattening as the order bill flow: the roots' children are the groups, their children
     * the categories, stamped with their group.
     */
    private void onCategoriesLoaded(List<GoodsCategory> records) {
        // New lists on every load, so lists already handed to the view are never changed here. The
        // roots themselves are never shown.
        categories = new ArrayList<>();
        subCategories = new ArrayList<>();
        if (!CommonUitls.isCollectionEmpty(records)) {
            for (GoodsCategory record : records) {
                if (record.getChilds() == null) {
                    continue;
                }
                // Example: a root R with children A (children a1, a2) and B (no children) gives
                // categories [A, B] and subCategories [a1, a2]. Both a1 and a2 get A's ID, code
                // and name as parent.
                categories.addAll(record.getChilds());
                for (GoodsCategory item : record.getChilds()) {
                    if (item.getChilds() == null) {
                        continue;
                    }
                    subCategories.addAll(item.getChilds());
                    for (GoodsCategory subItem : item.getChilds()) {
                        subItem.setParentID(item.getCategoryID());
                        subItem.setParentCode(item.getCategoryCode());
                        subItem.setParentName(item.getCategoryName());
                    }
                }
            }
        }
        // The reply may arrive after the view has gone; the lists are kept either way.
        if (view.isActive()) {
            view.showCategories(categories, subCategories);
        }
    }

    @Override
    public void onCategorySelected(GoodsCategory category) {
        // A hit shows the same list instance as before, with no request and no loading indicator.
        if (detailCache.containsKey(category.getCategoryID())) {
            view.showGoods(detailCache.get(category.getCategoryID()));
            return;
        }
        QueryGoodsReq req = new QueryGoodsReq();
        req.setCategoryIDs(category.getCategoryID().toString());
        req.setCategoryLevel(category.getCategoryLevel());
        req.setSearchKey("");
        req.setPageNo(String.valueOf(1));
        // One page holds the whole category.
        req.setPageSize(String.valueOf(9999));
        req.setGroupID(String.valueOf(UserConfig.getGroupID()));
        req.setDemandID(UserConfig.getOrgID());
        // A weak-chain shop is its own distribution org; every other shop uses its demand org.
        req.setDistributionID(UserConfig.isWeakChainShop() ? UserConfig.getOrgID() : UserConfig.getDemandOrgID());
        req.setDemandType(UserConfig.getOrgTypeID());
        req.setShopCustom(shopCustom);
        req.setIsActive("1");
        req.setIsNeedImage("1");
        req.setIsOrdered("1");
        // Loading is hidden in the callbacks only while the view is active.
        view.showLoading();
        repository.queryGoodsPage(req, new Callback<HttpRecords<Goods>>() {
            @Override
            public void onLoaded(HttpRecords<Goods> records) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                // A null reply or an empty page shows an empty list and is not cached.
                if (records == null || CommonUitls.isCollectionEmpty(records.getRecords())) {
                    view.showGoods(new ArrayList<>());
                } else {
                    loadRelation(category.getCategoryID(), records.getRecords());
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

    /**
     * A plain supplier only offers the goods related to it, when the shop uses such relations.
     */
    private void loadRelation(Long categoryID, List<Goods> goods) {
        // Only a plain supplier, and only when the shop uses supplier relations, narrows the goods
        // to those related to it. Every other case prices the whole page.
        if (!PurchaseCartManager.INSTANCE.isDistribution() && UserConfig.isUseSupGoodsRelation()) {
            goodsService.queryRelationGoodsBySupplier(goods, PurchaseCartManager.INSTANCE.getSupplier().getSupplierID())
                    .compose(ApiScheduler.getObservableScheduler())
                    .doOnSubscribe(disposable -> view.showLoading())
                    .doFinally(view::hideLoading)
                    .subscribe(new DefaultObserver<List<Goods>>() {
                        @Override
                        protected void onSuccess(List<Goods> related) {
                            // An empty related list reaches loadPrices, which shows an empty list.
                            loadPrices(categoryID, related);
                        }

                        @Override
                        protected void onFailure(UseCaseException e) {
                            if (view.isActive()) {
                                view.showDialog(e);
                            }
                        }
                    });
        } else {
            loadPrices(categoryID, goods);
        }
    }

    private void loadPrices(Long categoryID, List<Goods> goods) {
        if (CommonUitls.isCollectionEmpty(goods)) {
            view.showGoods(new ArrayList<>());
            return;
        }
        // Every line is stamped with the cart's supplier as it stands at pricing time, and with
        // this org as the allot org.
        ShopSupply supplier = PurchaseCartManager.INSTANCE.getSupplier();
        List<PurchaseDetail> details = new ArrayList<>();
        for (Goods good : goods) {
            PurchaseDetail detail = PurchaseDetail.createByGoods(good);
            detail.setEdit(false);
            detail.setSupplierID(String.valueOf(supplier.getSupplierID()));
            detail.setSupplierName(supplier.getSupplierName());
            detail.setAllotName(UserConfig.getOrgName());
            detail.setAllotID(String.valueOf(UserConfig.getOrgID()));
            detail.setOrgCode(String.valueOf(UserConfig.getOrgCode()));
            details.add(detail);
        }
        Callback<List<PurchaseDetail>> callback = new Callback<List<PurchaseDetail>>() {
            @Override
            public void onLoaded(List<PurchaseDetail> priced) {
                if (view.isActive()) {
                    // Cached under the category the request was made for, even if the user has
                    // moved to another category since.
                    detailCache.put(categoryID, priced);
                    view.showGoods(priced);
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.showDialog(e);
                }
            }
        };
        // The cart's price flag chooses the inherited pricing helper; both report through the same
        // callback.
        if (PurchaseCartManager.INSTANCE.isDistributionPrice()) {
            loadPriceByDistribution(details, view, callback);
        } else {
            loadPriceBySupply(details, view, callback);
        }
    }

    @Override
    public void register(IView view) {
        // A view of another type throws ClassCastException here.
        this.view = CommonUitls.requireNonNull((VAllFragmentContract.IAllView) view);
    }

    @Override
    public void start() {
        // Categories load when the all tab is chosen (clearGoods).
    }
}
