/*
 * Drives an image-style purchase screen. Goods are loaded by category, by purchase template, or
 * from template detail responses, then turned into PurchaseDetail rows and shown through the view.
 * Every load path ends in bindGoodsDetails, which caches the rows in detailsByKey under the
 * category or template ID, stamps supplier and organisation data from the inherited bill and
 * UserConfig, and starts a price query. When the bill's supplier type is not "1" and
 * supplier-goods relations are enabled, results first pass through mGoodsService to keep only
 * goods related to the supplier. The three entry points loadCategories, createBill and
 * checkGoodsNums clear the cache and then load the first category or template automatically.
 */
package com.pelvatix.supplychain.mendianbao.app.purchase.img;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.model.user.Demand;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.provider.IGoodsService;
import com.pelvatix.supplychain.mendianbao.app.purchase.BasePurchasePresenter;
import com.pelvatix.supplychain.mendianbao.app.purchase.PurchaseContract;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplateResp;
import com.pelvatix.supplychain.mendianbao.model.TemplateGoodsReq;
import com.pelvatix.supplychain.mendianbao.model.shopmall.QueryGoodsReq;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ImgPurchasePresenter
        extends BasePurchasePresenter
        implements PurchaseContract.IImgPurPresenter  {

    /**
     * Filled by ARouter.getInstance().inject at the end of the constructor; the supplier-relation
     * filters in loadGoodsByCategory and loadGoodsByTemplate call it, so it must be set before
     * those requests run.
     */
    @Autowired(name = "/basic/goods")
    IGoodsService mGoodsService;

    /**
     * Holds the same view passed to the superclass, typed as IImgPurView so the image-specific
     * calls (showDetails, showCategories, showTemplates) can be made without casting.
     */
    private PurchaseContract.IImgPurView view2;

    /**
     * Cache of built detail rows keyed by category ID or template ID; both kinds of key share this
     * one map. A hit skips the network request and shows the cached list again, and the entry
     * points clear it so a new session refetches.
     */
    private Map<Long, List<PurchaseDetail>> detailsByKey;

    /**
     * Private so instances come only from newInstance; the view is stored before injection so it
     * is ready when any later callback runs.
     */
    private ImgPurchasePresenter(PurchaseContract.IImgPurView view) {
        super(view);
        view2 = view;
        this.detailsByKey = new HashMap<>();

        ARouter.getInstance().inject(this);

    }

    public static ImgPurchasePresenter newInstance(PurchaseContract.IImgPurView view) {
        return new ImgPurchasePresenter(view);
    }

    /**
     * Turns goods into non-editable PurchaseDetail rows, shows them, and starts a price lookup for
     * them. An empty or null collection only shows an empty list and caches nothing, so the next
     * request for that key goes back to the network.
     */
    private void bindGoodsDetails(Long tid, Collection<Goods> goods) {
        if (CommonUitls.isEmpty(goods)) {
            view2.showDetails(new ArrayList<>());
        } else {
            List<PurchaseDetail> details = new ArrayList<>();
            for (Goods good : goods) {
                PurchaseDetail detail = PurchaseDetail.createByGoods(good);
                detail.setEdit(false);
                // Supplier fields come from the current bill and allot/org fields from the
                // logged-in organisation, so every row built in one call carries the same supplier
                // and organisation.
                detail.setSupplierID(String.valueOf(bill.getSupplierID()));
                detail.setSupplierName(bill.getSupplierName());
                detail.setAllotName(UserConfig.getOrgName());
                detail.setAllotID(String.valueOf(UserConfig.getOrgID()));
                detail.setOrgCode(String.valueOf(UserConfig.getOrgCode()));
                details.add(detail);
            }

            // Caching happens before showing, so switching back to this category or template
            // reuses these same row objects, including any prices filled in later.
            detailsByKey.put(tid, details);
            view2.showDetails(details);
            // Supplier type "1" selects the distribution price query; any other value, including
            // null, selects the supply price query.
            if(TextUtils.equals(bill.getPurchaseSupplierType(), "1")){
                queryDistributionPrice(details);
            }else {
                querySupplyPrice(details);
            }
        }
    }

    /**
     * Re-fetches full shop goods data for the goods returned by a template, keeping each template
     * goods' templateName and remark. For goods with IDs 12 and 34 the request carries goodsIDs
     * "12,34", and the responses for 12 and 34 get the matching names and remarks copied back
     * before being bound under templateID.
     */
    private void loadTemplateGoods(Long templateID, List<Goods> goodIds) {
        if (CommonUitls.isEmpty(goodIds)) {
            view2.showDetails(new ArrayList<>());
        } else {
            // LinkedHashMap keeps the request order, and a duplicate goods ID overwrites the
            // earlier entry, so the last template goods with that ID supplies the name and remark.
            StringJoiner ids = new StringJoiner(",");
            Map<Long, Goods> oldGoodsMaps = new LinkedHashMap<>();
            for (Goods goodId : goodIds) {
                ids.add(String.valueOf(goodId.getGoodsID()));
                oldGoodsMaps.put(goodId.getGoodsID(), goodId);
            }
            TemplateGoodsReq req = new TemplateGoodsReq();
            req.setDemandID(UserConfig.getOrgID());
            // A page size of "-1" is sent so the request is not split into pages.
            req.setPageSize("-1");
            req.setGoodsIDs(ids.toString());
            req.setIsActive("1");
            // A demand org ID of 0 means none is configured, so the shop's own org ID is used as
            // the distribution ID.
            req.setDistributionID(UserConfig.getDemandOrgID() == 0 ? UserConfig.getOrgID() : UserConfig.getDemandOrgID());
            Call<HttpResult<HttpRecords<Goods>>> listCall = RetrofitServiceFactory.create(APIService.class)
                    .searchShopGoods(req, UserConfig.accessToken());
            listCall.enqueue(new ScmCallback<HttpRecords<Goods>>() {
                @Override
                public void onError(UseCaseException e) {
                    if (view2.isActive()) {
                        view2.hideLoading();
                        view2.showDialog(e);
                    }
                }

                @Override
                public void onSuccess(HttpResult<HttpRecords<Goods>> o) {
                    // An inactive view means the screen is gone; the callback returns before
                    // touching any view method.
                    if (!view2.isActive()) return;
                    view2.hideLoading();
                    // A null body or data just stops after hiding the loading state, so nothing is
                    // shown or cached.
                    if (o == null || o.getData() == null) return;
                    List<Goods> goods = o.getData().getRecords();
                    if (CommonUitls.isEmpty(goods)) {
                        view2.showDetails(new ArrayList<>());
                    } else {
                        // Goods in the response with no match in the request map keep their own
                        // templateName and remark.
                        for (Goods g : goods) {
                            Goods old = oldGoodsMaps.get(g.getGoodsID());
                            if (old != null) {
                                g.setTemplateName(old.getTemplateName());
                                g.setRemark(old.getRemark());
                            }
                        }
                        bindGoodsDetails(templateID, goods);
                    }
                }
            });
        }
    }


    // Collects the third-level categories and loads goods of the first one.
    private List<GoodsCategory> onOrgsLoaded(List<GoodsCategory> organizations) {
        // Only the third level of the tree is collected. For two organisations each with one child
        // holding three categories, tall holds six categories in tree order. Organisations or
        // children with no childs are skipped.
        List<GoodsCategory> tall = new ArrayList<>();
        if (CommonUitls.isEmpty(organizations)) {
            return tall;
        }
        for (GoodsCategory organization : organizations) {
            List<GoodsCategory> childs = organization.getChilds();
            if (CommonUitls.isEmpty(childs)) {
                continue;
            }
            for (GoodsCategory child : childs) {
                List<GoodsCategory> categories = child.getChilds();
                if (CommonUitls.isEmpty(categories)) {
                    continue;
                }
                tall.addAll(categories);
            }
        }
        // The first collected category is loaded right away, so the screen opens with goods
        // already showing.
        if (!CommonUitls.isEmpty(tall)) {
            loadGoodsByCategory(tall.get(0));
        }
        return tall;
    }

    @Override
    public void addDetail(PurchaseDetail valueAt) {
        // The contains check relies on PurchaseDetail equality and stops the same row from being
        // added twice.
        if (!details.contains(valueAt)) {
            // Unless a delivery schedule is in use, a newly added row takes the bill's execute
            // date.
            if (!isDeliverySchedule()) valueAt.setBillExecuteDate(bill.getBillExecuteDate());
            details.add(valueAt);
        }
    }

    @Override
    public void loadGoodsByCategory(GoodsCategory category) {
        // A cached category is shown immediately with no loading indicator and no request.
        if (detailsByKey.containsKey(category.getCategoryID())) {
            view2.showDetails(detailsByKey.get(category.getCategoryID()));
        } else {
            QueryGoodsReq req = new QueryGoodsReq();
            req.setCategoryIDs(String.valueOf(category.getCategoryID()));
            req.setCategoryLevel(category.getCategoryLevel());
            req.setSearchKey("");
            req.setPageNo(String.valueOf(1));
            // Page 1 with size 9999 asks for the whole category in a single response.
            req.setPageSize(String.valueOf(9999));
            req.setGroupID(String.valueOf(UserConfig.getGroupID()));
            req.setDemandID(UserConfig.getOrgID());
            req.setIsSuppositionalGoods(1);
            // Weak-chain shops use their own org ID as the distribution ID; all other shops use
            // the demand org ID.
            req.setDistributionID(UserConfig.isWeakChainShop()
                    ? UserConfig.getOrgID()
                    : UserConfig.getDemandOrgID());
            req.setDemandType(UserConfig.getOrgTypeID());
            req.setIsActive("1");
            req.setIsNeedImage("1");
            req.setIsOrdered("1");
            // shopCustom is "0" only when the shop is custom and the supplier type is "1"; in
            // every other case it is sent empty.
            String shopCustom = UserConfig.isShopCustom() && "1".equals(bill.getPurchaseSupplierType()) ? "0" : "";
            req.setShopCustom(shopCustom);

            view2.showLoading();
            repository.queryGoods(req, new Callback() {
                // Bound as the doOnSubscribe action of the relation query, so the loading
                // indicator comes back while that second request runs.
                private void showSubscribeLoading(Disposable disposable) throws Exception {
                    view2.showLoading();
                }

                @Override
                public void onLoaded(Object o) {
                    // The repository hands back an untyped Object, which is cast to the goods page
                    // this query returns.
                    onRecordsLoaded((HttpRecords<Goods>) o);
                }

                public void onRecordsLoaded(HttpRecords<Goods> o) {
                    if (!view2.isActive()) return;
                    view2.hideLoading();
                    if (o != null && !CommonUitls.isEmpty(o.getRecords())) {
                        // For non-"1" supplier types with relations enabled, the records go
                        // through the relation query on the API scheduler first. The loading
                        // indicator shows on subscribe and hides in doFinally, and the filtered
                        // list is what gets bound and cached.
                        if(!TextUtils.equals(bill.getPurchaseSupplierType(), "1") && UserConfig.isUseSupGoodsRelation()){
                            mGoodsService.queryRelationGoodsBySupplier(o.getRecords(),bill.getSupplierID())
                                    .compose(ApiScheduler.getObservableScheduler())
                                    .doOnSubscribe(this::showSubscribeLoading)
                                    .doFinally(view2::hideLoading)
                                    .subscribe(new DefaultObserver<List<Goods>>() {
                                        @Override
                                        protected void onSuccess(List<Goods> goods) {
                                            bindGoodsDetails(category.getCategoryID(), goods);
                                        }

                                        @Override
                                        protected void onFailure(UseCaseException e) {
                                            if (view2.isActive()) {
                                                view2.hideLoading();
                                                view2.showDialog(e);
                                            }
                                        }
                                    });
                        }else {
                            // Without relation filtering the raw records are bound directly under
                            // the category ID.
                            bindGoodsDetails(category.getCategoryID(), o.getRecords());
                        }
                    } else {
                        // A null page or an empty record list shows an empty list and leaves the
                        // cache untouched.
                        view2.showDetails(new ArrayList<>());
                    }
                }

                @Override
                public void onError(UseCaseException error) {
                    if (!view2.isActive()) return;
                    view2.hideLoading();
                    view2.showDialog(error);
                }

            });
        }
    }

    @Override
    public void loadGoodsByTemplate(PurchaseTemplate template) {
        // The cache is checked with the template ID, the same key bindGoodsDetails later uses via
        // loadTemplateGoods.
        if (detailsByKey.containsKey(template.getTemplateID())) {
            view2.showDetails(detailsByKey.get(template.getTemplateID()));
        } else {
            PurchaseTemplate req = new PurchaseTemplate();
            req.setTemplateIDs(template.getTemplateID().toString());
            // Chain shops send isSingle 0 and all other shops send 1.
            req.setIsSingle(UserConfig.isChainShop() ? 0 : 1);
            Call<HttpResult<HttpRecords<Goods>>> call = RetrofitServiceFactory.create(APIService.class)
                    .queryPurchaseTemplatesByIds(req,
                            UserConfig.accessToken());
            view2.showLoading();
            call.enqueue(new ScmCallback<HttpRecords<Goods>>() {
                private void showSubscribeLoading(Disposable disposable) throws Exception {
                    view2.showLoading();
                }

                @Override
                public void onError(UseCaseException e) {
                    if (view2.isActive()) {
                        view2.hideLoading();
                        view2.showDialog(e);
                    }
                }

                @Override
                public void onSuccess(HttpResult<HttpRecords<Goods>> records) {
                    if (!view2.isActive()) return;
                    view2.hideLoading();
                    if (records != null && records.getData() != null) {
                        List<Goods> goods = records.getData().getRecords();
                        if (CommonUitls.isEmpty(goods)) {
                            // An empty template result shows a dialog instead of an empty list, so
                            // the previous rows stay on screen.
                            view2.showDialog(new UseCaseException("提示", "所选模板没有此门店可用品项"));
                        } else {
                            // Template goods get the same supplier relation filtering as category
                            // goods before their full data is re-fetched in loadTemplateGoods.
                            if(!TextUtils.equals(bill.getPurchaseSupplierType(), "1") && UserConfig.isUseSupGoodsRelation()) {
                                mGoodsService.queryRelationGoodsBySupplier(goods, bill.getSupplierID())
                                        .compose(ApiScheduler.getObservableScheduler())
                                        .doOnSubscribe(this::showSubscribeLoading)
                                        .doFinally(view2::hideLoading)
                                        .subscribe(new DefaultObserver<List<Goods>>() {
                                            @Override
                                            protected void onSuccess(List<Goods> goods) {
                                                loadTemplateGoods(template.getTemplateID(), goods);
                                            }

                                            @Override
                                            protected void onFailure(UseCaseException e) {
                                                if (view2.isActive()) {
                                                    view2.hideLoading();
                                                    view2.showDialog(e);
                                                }
                                            }
                                        });
                            }else {
                                loadTemplateGoods(template.getTemplateID(), goods);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the inherited list itself rather than a copy, so callers see and affect the same
     * rows that addDetail and removeDetail change.
     */
    @Override
    public List<PurchaseDetail> getPurchaseDetails() {
        return details;
    }

    /**
     * Removes the first equal row; nothing happens if the row is absent.
     */
    @Override
    public void removeDetail(PurchaseDetail valueAt) {
        if (details.contains(valueAt)) {
            details.remove(valueAt);
        }
    }

    @Override
    public void loadTemplateResponses(PurchaseTemplate template) {
        // Shares the cache with loadGoodsByTemplate, so a template already loaded by either path
        // is shown from the cache.
        if (detailsByKey.containsKey(template.getTemplateID())) {
            view2.showDetails(detailsByKey.get(template.getTemplateID()));
        } else {
            PurchaseTemplate req = new PurchaseTemplate();
            req.setTemplateIDs(template.getTemplateID().toString());
            // The template's start and arrival dates are sent as the bill date and bill execute
            // date of the request.
            req.setBillDate(template.getStartDate());
            req.setBillExecuteDate(template.getArrivalDate());
            req.setDemandID(UserConfig.getOrgID());
            req.setDistributionID(UserConfig.getDemandOrgID());
            req.setDemandName(UserConfig.getOrgName());
            req.setDistributionName(UserConfig.getDemandOrgName());
            view2.showLoading();
            Call<HttpResult<List<PurchaseTemplateResp>>> call = RetrofitServiceFactory.create(APIService.class)
                    .queryPurchaseTemplateDetails(req, UserConfig.accessToken());
            call.enqueue(new ScmCallback<List<PurchaseTemplateResp>>() {
                @Override
                public void onError(UseCaseException e) {
                    if (!view2.isActive()) return;
                    view2.hideLoading();
                    view2.showDialog(e);
                }

                @Override
                public void onSuccess(HttpResult<List<PurchaseTemplateResp>> records) {
                    if (!view2.isActive()) return;
                    view2.hideLoading();
                    List<Goods> goods = new ArrayList<>();
                    // The goods of all responses are merged into one list, and each goods is
                    // stamped with the template's arrival date and name before binding.
                    for (PurchaseTemplateResp resp : records.getData()) {
                        for (Goods g : resp.getRecords()) {
                            g.setArrivalDate(template.getArrivalDate());
                            g.setTemplateName(template.getTemplateName());
                        }
                        goods.addAll(resp.getRecords());
                    }
                    // The merged goods are cached under the template ID; if no response has
                    // records, an empty list is shown and nothing is cached.
                    bindGoodsDetails(template.getTemplateID(), goods);
                }
            });
        }
    }


    @Override
    public void loadCategories() {
        // Clearing first makes the category load fetch fresh rows instead of reusing rows from an
        // earlier session.
        detailsByKey.clear();
        UserInfo userInfo = new UserInfo();
        // The request carries a single Demand entry: the shop's own org ID with demand type 1.
        userInfo.setFlag("0");
        userInfo.setDistributionID(UserConfig.getDemandOrgID());
        userInfo.setDemandID(UserConfig.getOrgID());
        List<Demand> demandInfo = new ArrayList<>();

        Demand chain = new Demand();
        chain.setDemandID(UserConfig.getOrgID());
        chain.setDemandType(1);
        demandInfo.add(chain);
        userInfo.setDemandInfo(demandInfo);
        view2.showLoading();
        repository.queryCategories(userInfo, new Callback() {
            @Override
            public void onLoaded(Object o) {
                onCategoriesLoaded((List<GoodsCategory>) o);
            }

            public void onCategoriesLoaded(List<GoodsCategory> categories) {
                if (!view2.isActive()) return;
                view2.hideLoading();
                // onOrgsLoaded flattens the tree to third-level categories and also starts loading
                // the first one's goods.
                view2.showCategories(onOrgsLoaded(categories));
            }

            @Override
            public void onError(UseCaseException error) {
                if (view2.isActive()) {
                    view2.hideLoading();
                    view2.showDialog(error);
                }

            }
        });
    }

    @Override
    public void removeEmptyDetails() {
        // The iterator's remove is used so rows can be dropped while the list is being walked.
        Iterator<PurchaseDetail> iterator = details.iterator();
        while (iterator.hasNext()) {
            PurchaseDetail next = iterator.next();
            // Rows whose goods number CommonUitls.isZero treats as zero are removed; all others
            // keep their order.
            if (CommonUitls.isZero(next.getGoodsNum())) {
                iterator.remove();
            }
        }
        // The view is refreshed with the same list object, now without the removed rows.
        view2.showDetails(details);
    }

    @Override
    public void createBill() {
        // Cached rows are dropped so templates from this request are fetched fresh.
        detailsByKey.clear();
        PurchaseTemplate template = new PurchaseTemplate();
        // Queries templates of type 3 for this shop and the bill's supplier.
        template.setTemplateType(3);
        template.setDemandID(UserConfig.getOrgID());
        template.setSupplierName(bill.getSupplierName());
        template.setSupplierIDs(String.valueOf(bill.getSupplierID()));
        view2.showLoading();
        Call<HttpResult<HttpRecords<PurchaseTemplate>>> call =
                RetrofitServiceFactory.create(APIService.class).queryPurchaseTemplateByDemand(template, UserConfig.accessToken());
        call.enqueue(new ScmCallback<HttpRecords<PurchaseTemplate>>() {
            @Override
            public void onError(UseCaseException e) {
                if (view2.isActive()) {
                    view2.hideLoading();
                    view2.showDialog(e);
                }
            }

            @Override
            public void onSuccess(HttpResult<HttpRecords<PurchaseTemplate>> records) {
                if (view2.isActive()) {
                    view2.hideLoading();
                    if (records != null && records.getData() != null) {
                        List<PurchaseTemplate> templates = records.getData().getRecords();
                        if (CommonUitls.isEmpty(templates)) {
                            view2.showTemplates(new ArrayList<>());
                        } else {
                            view2.showTemplates(templates);
                            // The full template list is shown first, then the first template's
                            // goods are loaded.
                            loadGoodsByTemplate(templates.get(0));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void checkGoodsNums() {
        // Clearing the cache forces loadTemplateResponses to request the first template's details
        // again.
        detailsByKey.clear();
        PurchaseTemplate request = new PurchaseTemplate();
        request.setDemandID(UserConfig.getOrgID());
        // Today's date is sent as the order date, so the query covers templates for the current
        // day.
        request.setOrderDate(CalendarUtils.formatDate(new Date()));
        request.setTemplateType(3);
        request.setSupplierID(bill.getSupplierID());
        view2.showLoading();
        repository.queryPurchaseTemplates(request, new Callback() {
            @Override
            public void onLoaded(Object o) {
                onTemplatesLoaded((List<PurchaseTemplate>) o);
            }

            public void onTemplatesLoaded(List<PurchaseTemplate> templates) {
                if (!view2.isActive()) return;
                view2.hideLoading();
                if (CommonUitls.isEmpty(templates)) {
                    // An empty template result shows a dialog asking the user to check that
                    // templates were added, and no details are loaded.
                    view2.showDialog(new UseCaseException("", "没有获取到品项模板，请检查是否添加"));
                } else {
                    // Details of the first template are requested before the template list is
                    // shown; both results reach the view independently.
                    loadTemplateResponses(templates.get(0));
                    view2.showTemplates(templates);
                }
            }

            @Override
            public void onError(UseCaseException error) {
                if (!view2.isActive()) return;
                view2.hideLoading();
                view2.showDialog(error);
            }
        });
    }
}
