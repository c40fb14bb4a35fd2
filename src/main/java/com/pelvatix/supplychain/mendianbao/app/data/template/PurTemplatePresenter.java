/*
 * Loads purchase templates for one supplier and turns the selected templates into a goods list.
 * The list is posted as a sticky AddGoodsEvent, and then the view is closed. start() loads
 * templates once, either from the repository (delivery-schedule mode) or through the API.
 * onTemplatesSelected then goes one of two ways: queryDeliveryGoods, or queryGoodsByTemplates,
 * which may also pass through queryGoodsRelations. Both ways end in loadGoods. goodsMap is the
 * shared state: each path rebuilds it just before calling loadGoods, and loadGoods merges the
 * fresh goods into it. Every network callback checks view.isActive() before it touches the view.
 */
package com.pelvatix.supplychain.mendianbao.app.data.template;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.event.AddGoodsEvent;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.provider.IGoodsService;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplateResp;
import com.pelvatix.supplychain.mendianbao.model.TemplateGoodsReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class PurTemplatePresenter implements PurTemplateContract.IPurchaseTemplatePresenter {

    /**
     * Filled by the ARouter inject call in the constructor. Only the supplier-relation query uses
     * it.
     */
    @Autowired(name = "/basic/goods")
    IGoodsService mGoodsService;

    private PurTemplateContract.IPurchaseTemplateView view;
    /**
     * Goods keyed by goods ID in first-seen order. It is rebuilt by each selection path and then
     * read and updated by the loadGoods callback.
     */
    private HashMap<Long, Goods> goodsMap;
    private Long supplierId;
    private String supplierName;
    private String supplierTypeFlag;
    protected HomeRepository repository;
    /**
     * Cleared on the first start(), so later resumes do not reload the templates.
     */
    private boolean needsLoad = true;
    private String placeholder = "";
    /**
     * From the TYPE extra. Empty or null makes loadGoods use searchShopGoods; any other value
     * makes it use queryGoodsList.
     */
    private String templateType;

    private PurTemplatePresenter(String type) {
        templateType = type;
        repository = HomeRepository.getInstance();
        // Injection happens at construction, so mGoodsService is set before any selection can
        // reach queryGoodsRelations.
        ARouter.getInstance().inject(this);
    }

    public static PurTemplatePresenter newInstance(String type) {
        return new PurTemplatePresenter(type);
    }

    /**
     * Used as the doOnSubscribe hook so the loading indicator appears when the relation query
     * starts.
     */
    private void onSubscribe(Disposable disposable) throws Exception {
        view.showLoading();
    }

    private void loadGoods(String ids, String names) {
        // An empty ID string sends no request, so no event is posted and the view stays open.
        if (TextUtils.isEmpty(ids)) return;

        Call<HttpResult<HttpRecords<Goods>>> call;
        if (TextUtils.isEmpty(templateType)) {
            TemplateGoodsReq req = new TemplateGoodsReq();
            req.setDemandID(UserConfig.getOrgID());
            req.setPageSize("-1");
            req.setGoodsIDs(ids);
            req.setIsActive("1");
            // A demand org ID of 0 falls back to the org ID for the distribution ID.
            req.setDistributionID(UserConfig.getDemandOrgID() == 0 ? UserConfig.getOrgID() : UserConfig.getDemandOrgID());
            call = RetrofitServiceFactory.create(APIService.class).searchShopGoods(req, UserConfig.accessToken());
        } else {
            TemplateGoodsReq req = new TemplateGoodsReq();
            req.setIsActive("1");
            req.setIsInStorage("1");
            req.setIsSuppositionalGoods("1");
            req.setGoodsIDs(ids);
            call = RetrofitServiceFactory.create(APIService.class).queryGoodsList(req, UserConfig.accessToken());
        }

        call.enqueue(new ScmCallback<HttpRecords<Goods>>() {
            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }

            @Override
            public void onSuccess(HttpResult<HttpRecords<Goods>> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                if (result == null || result.getData() == null) return;

                List<Goods> goods = result.getData().getRecords();
                if (CommonUitls.isCollectionEmpty(goods)) return;

                // Entries are pruned only when fewer goods come back than are in the map. Example:
                // the map has 3 goods and the response has 2, so each entry whose value is not
                // contained in the response (by Goods equality) is removed.
                if (goods.size() < goodsMap.size()) {
                    Iterator<Map.Entry<Long, Goods>> iterator = goodsMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Long, Goods> next = iterator.next();
                        if (!goods.contains(next.getValue())) {
                            iterator.remove();
                        }
                    }
                }

                // Each returned goods replaces its map entry but keeps the earlier template name,
                // arrival date and remark. Putting to an existing key does not change a
                // LinkedHashMap's order, so first-seen order is kept.
                for (Goods g : goods) {
                    if (goodsMap.containsKey(g.getGoodsID())) {
                        Goods pre = goodsMap.get(g.getGoodsID());
                        g.setTemplateName(pre.getTemplateName());
                        g.setArrivalDate(pre.getArrivalDate());
                        g.setRemark(pre.getRemark());
                        goodsMap.put(g.getGoodsID(), g);
                    }
                }

                AddGoodsEvent event = new AddGoodsEvent();
                event.setTemplates(names);
                event.setGoodsList(new ArrayList<>(goodsMap.values()));
                // Posted sticky so a subscriber that registers after this screen closes still
                // receives it.
                EventBus.getDefault().postSticky(event);
                view.close();
            }
        });
    }

    private void queryGoodsRelations(List<Goods> goods, String templateNames) {
        // 类型为"1"或未启用供应商品项关联时，直接按所给品项查询
        if (TextUtils.equals("1", supplierTypeFlag) || !UserConfig.isUseSupGoodsRelation()) {
            StringJoiner joiner = new StringJoiner(",");
            // Every ID, duplicates included, goes into the joined string, but the map keeps only
            // the first goods per ID. Example: IDs 5, 7, 5 give "5,7,5" and a map of {5, 7}.
            goodsMap = new LinkedHashMap<>();
            for (Goods g : goods) {
                joiner.add(String.valueOf(g.getGoodsID()));
                if (!goodsMap.containsKey(g.getGoodsID())) {
                    goodsMap.put(g.getGoodsID(), g);
                }
            }
            loadGoods(joiner.toString(), templateNames);
        } else {
            // Asks the goods service for the goods related to this supplier. The loading indicator
            // shows on subscribe and is hidden in doFinally, whatever the outcome.
            mGoodsService
                    .queryRelationGoodsBySupplier(goods, supplierId)
                    .compose(ApiScheduler.getObservableScheduler())
                    .doOnSubscribe(this::onSubscribe)
                    .doFinally(view::hideLoading)
                    .subscribe(new DefaultObserver<List<Goods>>() {
                        @Override
                        protected void onSuccess(List<Goods> goodsList) {
                            // Same dedup as the direct branch, but over the related goods returned
                            // for the supplier.
                            StringJoiner joiner = new StringJoiner(",");
                            goodsMap = new LinkedHashMap<>();
                            for (Goods g : goodsList) {
                                joiner.add(String.valueOf(g.getGoodsID()));
                                if (!goodsMap.containsKey(g.getGoodsID())) {
                                    goodsMap.put(g.getGoodsID(), g);
                                }
                            }
                            loadGoods(joiner.toString(), templateNames);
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
    }


    public void attachView(PurTemplateContract.IPurchaseTemplateView view) {
        // Rejects a null view through requireNonNullSimple, since every callback later
        // dereferences it.
        this.view = CommonUitls.requireNonNullSimple(view);
    }

    @Override
    public void setParams(Long id, String name, String type) {
        supplierId = id;
        supplierName = name;
        supplierTypeFlag = type;
    }

    /**
     * Non-schedule template query: template type 3, the current org as demand, and the supplier ID
     * sent as a string.
     */
    public void fetchTemplates(String supplierName, long supplierId) {
        PurchaseTemplate purchaseTemplate = new PurchaseTemplate();
        purchaseTemplate.setTemplateType(3);
        purchaseTemplate.setDemandID(UserConfig.getOrgID());
        purchaseTemplate.setSupplierName(supplierName);
        purchaseTemplate.setSupplierIDs(String.valueOf(supplierId));

        view.showLoading();
        RetrofitServiceFactory.create(APIService.class)
                .queryPurchaseTemplateByDemand(purchaseTemplate, UserConfig.accessToken())
                .enqueue(new ScmCallback<HttpRecords<PurchaseTemplate>>() {
                    @Override
                    public void onError(UseCaseException e) {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.showDialog(e);
                        }
                    }

                    @Override
                    public void onSuccess(HttpResult<HttpRecords<PurchaseTemplate>> result) {
                        if (view.isActive()) {
                            view.hideLoading();
                            if (result != null && result.getData() != null) {
                                // Records are passed as they come, even when empty; only a null
                                // result or data skips the update.
                                view.showTemplates(result.getData().getRecords());
                            }
                        }
                    }
                });
    }

    @Override
    public void onTemplatesSelected(List<PurchaseTemplate> templates) {
        //启用配送排期且类型为"1"时按配送模板取品项
        if (UserConfig.isDeliverySchedule() && TextUtils.equals("1", supplierTypeFlag)) {
            queryDeliveryGoods(templates);
        } else {
            queryGoodsByTemplates(templates);
        }
    }

    /**
     * Schedule-mode template query, including today's date as the order date. An empty result
     * shows a dialog instead of an empty list.
     */
    public void loadTemplates(String supplierName, long supplierId) {
        PurchaseTemplate purchaseTemplate = new PurchaseTemplate();
        purchaseTemplate.setDemandID(UserConfig.getOrgID());
        purchaseTemplate.setOrderDate(CalendarUtils.format(new Date()));
        purchaseTemplate.setTemplateType(3);
        purchaseTemplate.setSupplierID(supplierId);

        view.showLoading();
        repository.getPurchaseTemplates(purchaseTemplate, new Callback<List<PurchaseTemplate>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(List<PurchaseTemplate> templateList) {
                if (!view.isActive()) return;
                view.hideLoading();
                if (CommonUitls.isCollectionEmpty(templateList)) {
                    view.showDialog(new UseCaseException("", "没有获取到品项模板，请检查是否添加"));
                    return;
                }

                view.showTemplates(templateList);
            }
        });
    }

    public void queryGoodsByTemplates(List<PurchaseTemplate> templates) {
        StringJoiner joiner = new StringJoiner(",");
        for (PurchaseTemplate p : templates) {
            joiner.add(p.getTemplateID().toString());
        }

        PurchaseTemplate request = new PurchaseTemplate();
        request.setTemplateIDs(joiner.toString());
        // isSingle is 1 for a shop that is not a chain and 0 for a chain shop.
        request.setIsSingle(!UserConfig.isChainShop() ? 1 : 0);

        Call<HttpResult<HttpRecords<Goods>>> call = RetrofitServiceFactory.create(APIService.class)
                .queryPurchaseTemplatesByIds(request, UserConfig.accessToken());
        view.showLoading();
        call.enqueue(new ScmCallback<HttpRecords<Goods>>() {
            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }

            @Override
            public void onSuccess(HttpResult<HttpRecords<Goods>> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                if (result == null || result.getData() == null) return;

                List<Goods> goodsList = result.getData().getRecords();
                if (CommonUitls.isCollectionEmpty(goodsList)) {
                    view.showDialog(new UseCaseException("提示", "所选模板没有此门店可用品项"));
                    return;
                }

                // Template names are joined with a comma, and the trailing comma is then cut:
                // "A,B," becomes "A,B". This string becomes the event's template names.
                StringBuilder builder = new StringBuilder();
                for (PurchaseTemplate template : templates) {
                    builder.append(template.getTemplateName()).append(",");
                }
                if (builder.length() - 1 > 0) {
                    builder.delete(builder.length() - 1, builder.length());
                }

                queryGoodsRelations(goodsList, builder.toString());
            }
        });
    }

    public void queryDeliveryGoods(List<PurchaseTemplate> templates) {
        PurchaseTemplate request = new PurchaseTemplate();
        request.setTemplateIDs(CommonUitls.joinMapped(templates, ",", PurchaseTemplate::getTemplateID));
        request.setDemandID(UserConfig.getOrgID());
        request.setDistributionID(UserConfig.getDemandOrgID());
        // The bill date is today and the execute date is tomorrow.
        request.setBillDate(CalendarUtils.format(new Date()));
        request.setBillExecuteDate(CalendarUtils.format(CalendarUtils.addDays(new Date(), 1)));
        request.setDemandName(UserConfig.getOrgName());
        request.setDistributionName(UserConfig.getDemandOrgName());

        view.showLoading();
        RetrofitServiceFactory.create(APIService.class)
                .queryPurchaseTemplateDetails(request, UserConfig.accessToken())
                .enqueue(new ScmCallback<List<PurchaseTemplateResp>>() {
                    @Override
                    public void onError(UseCaseException e) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        view.showDialog(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<List<PurchaseTemplateResp>> result) {
                        if (!view.isActive()) return;
                        view.hideLoading();

                        //按模板ID取所选模板的到货日期
                        Map<Long, String> map = new HashMap<>();
                        for (PurchaseTemplate template : templates) {
                            map.put(template.getTemplateID(), template.getArrivalDate());
                        }

                        List<Goods> goodsList = new ArrayList<>();

                        for (PurchaseTemplateResp resp : result.getData()) {
                            for (Goods goods : resp.getRecords()) {
                                goods.setArrivalDate(map.get(resp.getTemplateID()));
                            }
                            goodsList.addAll(resp.getRecords());
                        }

                        if (CommonUitls.isCollectionEmpty(goodsList)) {
                            view.showDialog(new UseCaseException("提示", "所选模板没有此门店可用品项"));
                        } else {
                            goodsMap = new LinkedHashMap<>();

                            // If two templates list the same goods ID, the first one wins, along
                            // with its arrival date; loadGoods later copies that date onto the
                            // fresh goods.
                            for (Goods g : goodsList) {
                                if (!goodsMap.containsKey(g.getGoodsID())) {
                                    goodsMap.put(g.getGoodsID(), g);
                                }
                            }
                            // Passes an empty template-name string, so the event from this path
                            // carries no template names.
                            loadGoods(CommonUitls.joinMapped(goodsList, ",", Goods::getGoodsID), "");
                        }
                    }
                });
    }

    @Override
    public void register(IView iView) {
        // Casts the generic view, so only an IPurchaseTemplateView can be registered.
        attachView((PurTemplateContract.IPurchaseTemplateView) iView);
    }

    @Override
    public void start() {
        if (!needsLoad) return;
        needsLoad = false;
        //启用配送排期且类型为"1"时按配送模板加载
        if (UserConfig.isDeliverySchedule() && TextUtils.equals("1", supplierTypeFlag)) {
            loadTemplates(supplierName, supplierId);
        } else {
            fetchTemplates(supplierName, supplierId);
        }
    }
}
