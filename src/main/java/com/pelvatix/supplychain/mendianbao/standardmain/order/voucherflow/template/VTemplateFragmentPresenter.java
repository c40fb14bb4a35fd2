/*
 * Loads purchase templates for the cart's current supplier, selects the first, and turns the
 * selected template's goods into priced purchase details shown by the view. The standard path goes
 * loadTemplates, selectTemplate, loadGoodsPrices, loadGoodsByIds, loadPricesForGoods and then
 * PriceCallback. The delivery path goes loadDeliveryTemplates, selectDeliveryTemplate and straight
 * to loadPricesForGoods. Both paths share templates, goodsMap and priceMap, which caches priced
 * details per template ID so that selecting a template again sends no new request. A view must be
 * attached through attachView or register before start or any load runs.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.template;

import android.annotation.SuppressLint;
import android.text.TextUtils;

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
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplateResp;
import com.pelvatix.supplychain.mendianbao.model.TemplateGoodsReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.PurchaseCartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.VPurchasePricePresenter;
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

public class VTemplateFragmentPresenter extends VPurchasePricePresenter implements VTemplateFragmentContract.ITemplatePresenter {

  private VTemplateFragmentContract.ITemplateView view;
  /**
   * Guards start so that templates load at most once per presenter instance.
   */
  private boolean needLoad = true;
  /**
   * Goods of the template being priced, keyed by goods ID, with the first occurrence of each ID
   * kept; it is rebuilt on each selection, and its insertion order becomes the order of the priced
   * details.
   */
  private Map<Long, Goods> goodsMap;
  private String pendingKey = "";
  /**
   * Template ID to its priced details; an entry is added only after prices load while the view is
   * active, so a failed or empty load leaves the template uncached.
   */
  private Map<Long, List<PurchaseDetail>> priceMap = new HashMap<>();
  /**
   * Replaced by the server's list on each successful load, so references captured before a reload
   * point to the old list.
   */
  private List<PurchaseTemplate> templates = new ArrayList<>();
  private IHomeSource homeSource = HomeRepository.getInstance();

  /**
   * The constructor is private; instances come from newInstance.
   */
  @SuppressLint("UseSparseArrays")
  private VTemplateFragmentPresenter() {

  }

  /**
   * Refreshes the goods of the selection from the shop-goods search and merges the
   * template-specific fields into the fresh copies. An empty id string skips the request and shows
   * the templates unpriced.
   */
  private void loadGoodsByIds(PurchaseTemplate template, String ids) {
    if (TextUtils.isEmpty(ids)) {
      view.showTemplates(templates);
      return;
    }

    // Captures the map current at request time, so a later selection that reassigns goodsMap does
    // not change what this response updates.
    final Map<Long, Goods> goodsMap = this.goodsMap;
    TemplateGoodsReq req = new TemplateGoodsReq();
    req.setDemandID(UserConfig.getOrgID());
    req.setPageSize("-1");
    req.setGoodsIDs(ids);
    req.setIsActive("1");
    // A demand org ID of 0 falls back to the user's own org ID.
    req.setDistributionID(UserConfig.getDemandOrgID() == 0 ? UserConfig.getOrgID() : UserConfig.getDemandOrgID());
    RetrofitServiceFactory.create(APIService.class)
      .searchShopGoods(req, UserConfig.accessToken())
      .enqueue(new ScmCallback<HttpRecords<Goods>>() {
        @Override
        public void onError(UseCaseException error) {
          if (view.isActive()) {
            view.hideLoading();
            view.showDialog(error);
          }
        }

        @Override
        public void onSuccess(HttpResult<HttpRecords<Goods>> result) {
          if (!view.isActive()) {
            return;
          }
          view.hideLoading();
          // An empty or missing result clears the map, so loadPricesForGoods receives nothing and
          // shows the templates without prices.
          if (result == null || result.getData() == null || CommonUitls.isCollectionEmpty(result.getData().getRecords())) {
            goodsMap.clear();
          } else {
            List<Goods> goodsList = result.getData().getRecords();
            // Drop goods that the server no longer returns
            if (goodsList.size() < goodsMap.size()) {
              Iterator<Map.Entry<Long, Goods>> iterator = goodsMap.entrySet().iterator();
              while (iterator.hasNext()) {
                Map.Entry<Long, Goods> next = iterator.next();
                if (!goodsList.contains(next.getValue())) {
                  iterator.remove();
                }
              }
            }
            // Only goods already in the map are replaced; goods returned for unknown IDs are
            // ignored. Putting to an existing key keeps its LinkedHashMap position, so the order
            // stays the same.
            for (Goods goods : goodsList) {
              if (goodsMap.containsKey(goods.getGoodsID())) {
                Goods item = goodsMap.get(goods.getGoodsID());
                goods.setTemplateID(item.getTemplateID());
                goods.setTemplateName(item.getTemplateName());
                goods.setArrivalDate(item.getArrivalDate());
                goods.setRemark(item.getRemark());
                goodsMap.put(goods.getGoodsID(), goods);
              }
            }
          }
          loadPricesForGoods(template, goodsMap.values());
        }
      });
  }

  /**
   * Builds one non-editable detail per goods, stamped with the cart supplier, the user's org as
   * allot side, the template name and the goods' template ID. It then prices them through the
   * inherited distribution or supply loader, chosen by the cart mode.
   */
  private void loadPricesForGoods(PurchaseTemplate t, Collection<Goods> goodsList) {
    // With no goods, the templates are shown as they are and priceMap gets no entry.
    if (CommonUitls.isCollectionEmpty(goodsList)) {
      view.showTemplates(templates);
      return;
    }
    List<PurchaseDetail> list = new ArrayList<>();
    StringJoiner joiner = new StringJoiner(",");
    for (Goods g : goodsList) {
      PurchaseDetail detail = PurchaseDetail.createByGoods(g);
      detail.setEdit(false);
      detail.setSupplierID(String.valueOf(PurchaseCartManager.INSTANCE.getSupplier().getSupplierID()));
      detail.setSupplierName(PurchaseCartManager.INSTANCE.getSupplier().getSupplierName());
      detail.setAllotName(UserConfig.getOrgName());
      detail.setAllotID(String.valueOf(UserConfig.getOrgID()));
      detail.setOrgCode(String.valueOf(UserConfig.getOrgCode()));
      detail.setSourceTemplate(t.getTemplateName());
      detail.setTemplateID(g.getTemplateID());
      list.add(detail);

      joiner.add(String.valueOf(g.getGoodsID()));
    }
    if (PurchaseCartManager.INSTANCE.isDistribution()) {
      loadPriceByDistribution(list, view, new PriceCallback(t));
    } else {
      loadPriceBySupply(list, view, new PriceCallback(t));
    }
  }

  /**
   * Binds the results to the template that was requested, so a response arriving after the user
   * picks another template still attaches to the right one.
   */
  private class PriceCallback implements Callback<List<PurchaseDetail>> {

    private PurchaseTemplate template;

    public PriceCallback(PurchaseTemplate template) {
      this.template = template;
    }

    @Override
    public void onLoaded(List<PurchaseDetail> data) {
      onPriceLoaded(data);
    }

    @Override
    public void onError(UseCaseException error) {
      if (view.isActive()) {
        view.showDialog(error);
      }
    }

    /**
     * Stores the details on the template and in the cache before redrawing; when the view is
     * inactive, nothing is stored and a later selection reloads.
     */
    public void onPriceLoaded(List<PurchaseDetail> details) {
      if (view.isActive()) {
        template.setListPurchase(details);
        priceMap.put(template.getTemplateID(), details);
        view.showTemplates(templates);
      }
    }
  }

  public static VTemplateFragmentPresenter newInstance() {
    return new VTemplateFragmentPresenter();
  }

  /**
   * Shows an emptied list at once so old templates vanish while loading, and clears the cache so
   * every template is priced again.
   */
  @Override
  public void loadTemplates() {
    templates.clear();
    view.showTemplates(templates);
    priceMap.clear();

    PurchaseTemplate template = new PurchaseTemplate();
    template.setTemplateType(3);
    template.setDemandID(UserConfig.getOrgID());
    template.setSupplierName(PurchaseCartManager.INSTANCE.getSupplier().getSupplierName());
    template.setSupplierIDs(String.valueOf(PurchaseCartManager.INSTANCE.getSupplier().getSupplierID()));

    view.showLoading();
    Call<HttpResult<HttpRecords<PurchaseTemplate>>> call = RetrofitServiceFactory.create(APIService.class)
      .queryPurchaseTemplateByDemand(template, UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<PurchaseTemplate>>() {

      @Override
      public void onError(UseCaseException error) {
        if (view.isActive()) {
          view.hideLoading();
          view.showDialog(error);
        }
      }

      @Override
      public void onSuccess(HttpResult<HttpRecords<PurchaseTemplate>> result) {
        if (view.isActive()) {
          view.hideLoading();
          // A missing result or data only hides the loading indicator and leaves the emptied list
          // on screen.
          if (null != result && null != result.getData()) {
            templates = result.getData().getRecords();
            if (CommonUitls.isCollectionEmpty(templates)) {
              view.showTemplates(new ArrayList<>());
            } else {
              // The first template is marked checked and priced automatically, so a populated list
              // always opens with a selection.
              PurchaseTemplate first = templates.get(0);
              first.setChecked(true);
              selectTemplate(first);
            }
          }
        }
      }
    });
  }

  /**
   * Returns at once when the template is already cached, without a redraw. Otherwise it requests
   * the template's goods, and an empty record list continues as an empty list, which ends with the
   * templates shown unpriced.
   */
  @Override
  public void selectTemplate(PurchaseTemplate t) {
    if (priceMap.containsKey(t.getTemplateID())) {
      return;
    }

    PurchaseTemplate template = new PurchaseTemplate();
    template.setTemplateIDs(t.getTemplateID().toString());
    // isSingle is 1 for non-chain shops and 0 for chain shops.
    template.setIsSingle(!UserConfig.isChainShop() ? 1 : 0);
    Call<HttpResult<HttpRecords<Goods>>> call = RetrofitServiceFactory.create(APIService.class)
      .queryPurchaseTemplatesByIds(template, UserConfig.accessToken());

    view.showLoading();
    call.enqueue(new ScmCallback<HttpRecords<Goods>>() {
      @Override
      public void onError(UseCaseException error) {
        if (view.isActive()) {
          view.hideLoading();
          view.showDialog(error);
        }
      }

      @Override
      public void onSuccess(HttpResult<HttpRecords<Goods>> result) {
        if (!view.isActive()) {
          return;
        }
        view.hideLoading();
        if (result != null && result.getData() != null) {
          List<Goods> goodsList = result.getData().getRecords();
          goodsList = CommonUitls.isCollectionEmpty(goodsList) ? new ArrayList<>() : goodsList;
          loadGoodsPrices(goodsList, t);
        }
      }
    });
  }

  /**
   * Outside distribution mode, and with the supplier-goods relation enabled, the goods are first
   * mapped through the supplier relation, and goodsMap is keyed from that result. In both branches
   * the IDs for the follow-up search come from the template's own goods list, joined with commas.
   */
  private void loadGoodsPrices(List<Goods> goodsList, PurchaseTemplate t) {
    if (!PurchaseCartManager.INSTANCE.isDistribution() && UserConfig.isUseSupGoodsRelation()) {
      goodsService.queryRelationGoodsBySupplier(goodsList, PurchaseCartManager.INSTANCE.getSupplier().getSupplierID())
        .compose(ApiScheduler.getObservableScheduler())
        .doOnSubscribe(this::showLoadingOnSubscribe)
        .doFinally(view::hideLoading)
        .subscribe(new DefaultObserver<List<Goods>>() {
          @Override
          protected void onFailure(UseCaseException error) {
            if (view.isActive()) {
              view.hideLoading();
              view.showDialog(error);
            }
          }

          @Override
          protected void onSuccess(List<Goods> data) {
            goodsMap = new LinkedHashMap<>();
            for (Goods g : data) {
              if (!goodsMap.containsKey(g.getGoodsID())) {
                goodsMap.put(g.getGoodsID(), g);
              }
            }
            loadGoodsByIds(t, CommonUitls.joinMapped(goodsList, ",", Goods::getGoodsID));
          }
        });
    } else {
      goodsMap = new LinkedHashMap<>();
      for (Goods g : goodsList) {
        if (!goodsMap.containsKey(g.getGoodsID())) {
          goodsMap.put(g.getGoodsID(), g);
        }
      }
      loadGoodsByIds(t, CommonUitls.joinMapped(goodsList, ",", Goods::getGoodsID));
    }
  }

  /**
   * Matches the Consumer signature that doOnSubscribe needs; the Disposable is not used.
   */
  private void showLoadingOnSubscribe(Disposable disposable) throws Exception {
    view.showLoading();
  }

  /**
   * Stores the view used by every callback; the presenter needs it before any load, or the first
   * view call throws NullPointerException.
   */
  public void attachView(VTemplateFragmentContract.ITemplateView view) {
    this.view = CommonUitls.requireNonNull(view);
  }

  /**
   * The delivery variant, fetched through the home repository with today's date as the order date.
   * Unlike loadTemplates, it does not redraw the emptied list before the request.
   */
  @Override
  public void loadDeliveryTemplates() {
    templates.clear();
    priceMap.clear();

    PurchaseTemplate template = new PurchaseTemplate();
    template.setDemandID(UserConfig.getOrgID());
    template.setOrderDate(CalendarUtils.formatDate(new Date()));
    template.setTemplateType(3);
    template.setSupplierID(PurchaseCartManager.INSTANCE.getSupplier().getSupplierID());

    view.showLoading();
    homeSource.getPurchaseTemplates(template, new Callback<List<PurchaseTemplate>>() {
      @Override
      public void onLoaded(List<PurchaseTemplate> data) {
        if (!view.isActive()) {
          return;
        }
        view.hideLoading();
        templates = data;
        if (CommonUitls.isCollectionEmpty(templates)) {
          view.showTemplates(new ArrayList<>());
        } else {
          PurchaseTemplate first = templates.get(0);
          first.setChecked(true);
          selectDeliveryTemplate(first);
        }
      }

      @Override
      public void onError(UseCaseException error) {
        if (!view.isActive()) {
          return;
        }
        view.hideLoading();
        view.showDialog(error);
      }
    });
  }

  /**
   * Fetches the template's detail groups, stamps each goods with the template's name and arrival
   * date, and flattens them in response order. It prices them directly, with no goods refresh. The
   * bill date comes from the template's start date and the execute date from its arrival date.
   */
  @Override
  public void selectDeliveryTemplate(PurchaseTemplate t) {
    if (priceMap.containsKey(t.getTemplateID())) {
      return;
    }

    PurchaseTemplate template = new PurchaseTemplate();
    template.setTemplateIDs(t.getTemplateID().toString());
    template.setBillDate(t.getStartDate());
    template.setBillExecuteDate(t.getArrivalDate());
    template.setDemandID(UserConfig.getOrgID());
    template.setDistributionID(UserConfig.getDemandOrgID());
    template.setDemandName(UserConfig.getOrgName());
    template.setDistributionName(UserConfig.getDemandOrgName());
    Call<HttpResult<List<PurchaseTemplateResp>>> call = RetrofitServiceFactory.create(APIService.class)
      .queryPurchaseTemplateDetails(template, UserConfig.accessToken());

    view.showLoading();
    call.enqueue(new ScmCallback<List<PurchaseTemplateResp>>() {
      @Override
      public void onError(UseCaseException error) {
        if (view.isActive()) {
          view.hideLoading();
          view.showDialog(error);
        }
      }

      @Override
      public void onSuccess(HttpResult<List<PurchaseTemplateResp>> result) {
        if (view.isActive()) {
          view.hideLoading();
          // A missing result leaves the view unchanged and the template uncached.
          if (result == null || result.getData() == null) {
            return;
          }
          List<Goods> goodsList = new ArrayList<>();
          for (PurchaseTemplateResp resp : result.getData()) {
            for (Goods goods : resp.getRecords()) {
              goods.setTemplateName(t.getTemplateName());
              goods.setArrivalDate(t.getArrivalDate());
            }
            goodsList.addAll(resp.getRecords());
          }
          loadPricesForGoods(t, goodsList);
        }
      }
    });
  }

  /**
   * The cast throws ClassCastException for any view that is not an ITemplateView.
   */
  @Override
  public void register(IView view) {
    attachView((VTemplateFragmentContract.ITemplateView) view);
  }

  @Override
  public void start() {
    // needLoad is cleared only when loading actually begins, so a call made while
    // UserConfig.isRight() is false lets a later start try again.
    if (needLoad && UserConfig.isRight()) {
      needLoad = false;
      // The delivery flow runs only when delivery scheduling is on and the cart is in distribution
      // mode; every other combination uses the standard template flow.
      if (UserConfig.isDeliverySchedule() && PurchaseCartManager.INSTANCE.isDistribution()) {
        loadDeliveryTemplates();
      } else {
        loadTemplates();
      }
    }
  }
}
