/*
 * Loads templates for the current org and turns a selection into an AddGoodsEvent posted sticky on
 * the default EventBus, then closes the view. UserConfig.isDeliverySchedule picks both the load
 * path and which submit method the view calls. Each request first calls view.showLoading. Each
 * callback returns early if the view is no longer active; otherwise it dismisses the Loading
 * instance and passes the result or the error message to the view. Detail remarks are kept between
 * addDetailsToOrder and its goods callback.
 */
package com.pelvatix.supplychain.mendianbao.app.data.template;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.event.AddGoodsEvent;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.widget.Loading;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;
import com.pelvatix.supplychain.mendianbao.model.TemplateDeliveryReq;
import com.pelvatix.supplychain.mendianbao.model.TemplateDetail;
import com.pelvatix.supplychain.mendianbao.model.TemplateGoodsReq;
import com.pelvatix.supplychain.mendianbao.model.TemplateInfo;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TemplatePresenter implements TemplateContract.ITemplatePresenter {
  private TemplateContract.ITemplateView view;
  private HomeRepository repository = HomeRepository.getInstance();
  /**
   * Maps goods ID to detail remark. It is refilled by each addDetailsToOrder call and read when
   * goods come back, so only the latest request's remarks apply.
   */
  private Map<Long, String> remarks = new HashMap<>();

  public static TemplatePresenter create() {
    return new TemplatePresenter();
  }

  private void loadDeliveryTemplates() {
    PurchaseTemplate temp = new PurchaseTemplate();
    temp.setDemandID(UserConfig.getOrgID());
    // The request uses today's date, so the delivery schedule is checked for the current day.
    temp.setOrderDate(CalendarUtils.formatDate(new Date()));
    view.showLoading();
    repository.queryDeliveryTemplates(temp, new Callback() {
      public void onTemplatesLoaded(List<PurchaseTemplate> templates) {
        if (!view.isActive()) return;
        Loading.instance().dismiss();
        view.showTemplates(templates);
      }

      @Override
      public void onError(UseCaseException e) {
        if (!view.isActive()) return;
        Loading.instance().dismiss();
        view.showToast(e.getMsg());
      }

      // onLoaded is the entry point; it casts the untyped result and passes it to the typed
      // handler.
      @Override
      public void onLoaded(Object o) {
        onTemplatesLoaded((List<PurchaseTemplate>) o);
      }
    });
  }

  private void loadOrderTemplates() {
    PurchaseTemplate template = new PurchaseTemplate();
    template.setDemandID(UserConfig.getOrgID());
    template.setTemplateType(1);
    view.showLoading();
    repository.queryPurchaseTemplates(template, new Callback() {
      public void onTemplatesLoaded(List<PurchaseTemplate> templates) {
        if (!view.isActive()) return;
        Loading.instance().dismiss();
        // An empty result shows a message and no list. The delivery path instead passes an empty
        // list on to showTemplates.
        if (CommonUitls.isCollectionEmpty(templates)) {
          view.showMessage("当前没有可订货模板");
        } else {
          view.showTemplates(templates);
        }
      }

      @Override
      public void onError(UseCaseException e) {
        if (!view.isActive()) return;
        Loading.instance().dismiss();
        view.showToast(e.getMsg());
      }

      @Override
      public void onLoaded(Object o) {
        onTemplatesLoaded((List<PurchaseTemplate>) o);
      }
    });
  }

  public void setView(TemplateContract.ITemplateView view) {
    // requireNonNull is applied to the view here; every callback later uses it without another
    // check.
    this.view = CommonUitls.requireNonNull(view);
  }

  public void addGoodsToOrder(final List<TemplateDetail> details, TemplateGoodsReq req, final String names) {
    view.showLoading();
    repository.queryTemplateGoods(req, new Callback() {
      // The goods are ordered by the selected details, not by the response. Example: details with
      // IDs 5, 7 and 9 and a response with goods 9 and 5 give [5, 9]; ID 7 is dropped.
      public void onGoodsLoaded(List<Goods> goods) {
        if (!view.isActive()) return;
        Loading.instance().dismiss();
        if (goods.isEmpty()) {
          view.showMessage("所选模板没有此门店可用品项");
          return;
        }
        Map<Long, Goods> goodsMap = new HashMap<>();
        for (Goods goodsInfo : goods) {
          // Remarks come from the remarks map filled by addDetailsToOrder, not from the server.
          goodsInfo.setRemark(remarks.get(goodsInfo.getGoodsID()));
          // If the response repeats a goods ID, the later entry replaces the earlier one in the
          // map.
          goodsMap.put(goodsInfo.getGoodsID(), goodsInfo);
        }
        List<Goods> goodsList = new ArrayList<>();
        for (TemplateDetail detail : details) {
          if (goodsMap.containsKey(detail.getGoodsID())) {
            goodsList.add(goodsMap.get(detail.getGoodsID()));
          }
        }
        AddGoodsEvent event = new AddGoodsEvent();
        event.setTemplates(names);
        event.setGoodsList(goodsList);
        // Posted sticky, so a subscriber that registers after this screen closes still receives
        // the event.
        EventBus.getDefault().postSticky(event);
        view.close();
      }

      @Override
      public void onError(UseCaseException e) {
        if (!view.isActive()) return;
        Loading.instance().dismiss();
        view.showToast(e.getMsg());
      }

      @Override
      public void onLoaded(Object o) {
        onGoodsLoaded((List<Goods>) o);
      }
    });
  }

  @Override
  public void addDetailsToOrder(List<TemplateDetail> details, String temps) {
    TemplateGoodsReq request = new TemplateGoodsReq();
    List<Long> goodsIDs = new ArrayList<>();
    // Cleared first so remarks from an earlier selection cannot attach to goods in this one.
    remarks.clear();
    for (TemplateDetail detail : details) {
      goodsIDs.add(detail.getGoodsID());
      remarks.put(detail.getGoodsID(), detail.getDetailRemark());
    }
    // IDs are passed to joinWithSeparator with ","; for details with IDs 5 and 7 that gives "5,7".
    // The org IDs below come from UserConfig.
    request.setGoodsIDs(CommonUitls.joinWithSeparator(goodsIDs, ","));
    request.setDemandID(UserConfig.getOrgID());
    request.setDistributionID(UserConfig.getDemandOrgID());
    addGoodsToOrder(details, request, temps);
  }

  @Override
  public void submitDeliveryTemplates(List<PurchaseTemplate> templates, final String names) {
    TemplateDeliveryReq request = new TemplateDeliveryReq();
    request.setDemandID(UserConfig.getOrgID());
    // One TemplateInfo per chosen template, carrying its ID and arrival date. The server returns
    // the goods, so no detail merging is done here.
    for (PurchaseTemplate purchaseTemplate : templates) {
      TemplateInfo templateInfo =new TemplateInfo();
      templateInfo.setTemplateID(purchaseTemplate.getTemplateID());
      templateInfo.setArrivalDate(purchaseTemplate.getArrivalDate());
      request.addTemplateInfo(templateInfo);
    }
    view.showLoading();
    repository.queryDeliveryTemplateGoods(request, new Callback() {
      public void onGoodsLoaded(List<Goods> goods) {
        if (!view.isActive()) return;
        Loading.instance().dismiss();
        if (goods.isEmpty()) {
          view.showMessage("所选模板没有此门店可用品项");
          return;
        }
        AddGoodsEvent event = new AddGoodsEvent();
        event.setTemplates(names);
        event.setGoodsList(goods);
        EventBus.getDefault().postSticky(event);
        view.close();
      }

      @Override
      public void onError(UseCaseException e) {
        if (!view.isActive()) return;
        Loading.instance().dismiss();
        view.showToast(e.getMsg());
      }

      @Override
      public void onLoaded(Object o) {
        onGoodsLoaded((List<Goods>) o);
      }
    });
  }

  @Override
  public void register(IView view) {
    // Casts to the template view, so registering any other IView type throws a ClassCastException.
    setView((TemplateContract.ITemplateView) view);
  }

  @Override
  public void start() {
    // Read again on every start, while the activity reads the flag once in onCreate.
    if (UserConfig.isDeliverySchedule()) {
      loadDeliveryTemplates();
    } else {
      loadOrderTemplates();
    }
  }
}
