/*
 * Drives a picture-based ordering screen, where goods appear as an image grid grouped by leaf
 * category or by purchase template, and the user's picks collect in the inherited billDetails
 * list. Category, template and picture-template loads fetch goods, turn them into non-editable
 * BillDetail rows, and cache each list in detailCache under its category or template ID before
 * passing it to the view. submitDetails and selectOrg check that every picked row has a non-zero
 * quantity, fill in the bill header from UserConfig, and send the bill. Both share
 * SubmitHttpCallBack, which disables the rejected rows on failure or resets the bill on success.
 * Each async callback except selectGoodsCategory's onError returns early once the view is no
 * longer active.
 */
package com.pelvatix.supplychain.mendianbao.app.bill;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.model.user.Demand;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshHomeSum;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.model.BillReq;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.ImgTemplateDetailRes;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;
import com.pelvatix.supplychain.mendianbao.model.TemplateDeliveryReq;
import com.pelvatix.supplychain.mendianbao.model.TemplateInfo;
import com.pelvatix.supplychain.mendianbao.model.shopmall.QueryGoodsReq;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.JsonUtils;
import com.pelvatix.supplychain.util.StringJoiner;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class ImgBillPresenter extends BaseBillPresenter implements BillContract.IImgBillPresenter {

  private BillContract.IImgBillView billView;
  /**
   * Last template list received from loadTemplates or loadPictureTemplates; its first entry is
   * opened automatically.
   */
  private List<PurchaseTemplate> templates;
  /**
   * Keyed by category ID or template ID, so a category and a template that share a numeric ID
   * share one entry. It is cleared only when categories are reloaded in loadGoodsCategories.
   */
  private Map<Long, List<BillDetail>> detailCache;

  private ImgBillPresenter(BillContract.IImgBillView view) {
    super(view);
    register(view);
    detailCache = new HashMap<>();
  }

  public static ImgBillPresenter create(BillContract.IImgBillView view) {
    return new ImgBillPresenter(view);
  }

  /**
   * Builds one non-editable BillDetail per template detail, copying its image path. The execution
   * date comes from getBillDate() only when UserConfig.isDeliverySchedule() is false. The list is
   * cached before it is shown, so a repeat loadPictureTemplate with this ID skips the request.
   */
  private void showTemplateDetails(Long id, List<ImgTemplateDetailRes> details) {
    List<BillDetail> data = new ArrayList<>();
    for (ImgTemplateDetailRes detail : details) {
      BillDetail billDetail = BillDetail.createBillDetail(detail);
      billDetail.setEdit(false);
      billDetail.setGoodsImgPath(detail.getGoodsImgPath());
      if (!UserConfig.isDeliverySchedule()) {
        billDetail.setBillExecuteDate(getBillDate());
      }
      data.add(billDetail);
    }
    detailCache.put(id, data);
    billView.showImgDetails(data);
  }

  /**
   * Keeps only the third level of the tree: every grandchild of every top category. For example, a
   * top category whose two children have 3 and 0 children yields 3 leaves. Branches with no
   * children are skipped, and null or empty input gives an empty list. As a side effect, a
   * non-empty result selects its first leaf, which loads that leaf's goods.
   */
  private List<GoodsCategory> collectLeafCategories(List<GoodsCategory> categories) {
    List<GoodsCategory> data = new ArrayList<>();
    if (CommonUitls.isCollectionEmpty(categories)) return data;
    for (GoodsCategory category : categories) {
      List<GoodsCategory> ls = category.getChilds();
      if (CommonUitls.isCollectionEmpty(ls)) continue;
      for (GoodsCategory cat : ls) {
        List<GoodsCategory> c = cat.getChilds();
        if (CommonUitls.isCollectionEmpty(c)) continue;
        data.addAll(c);
      }
    }
    if (!CommonUitls.isCollectionEmpty(data)) {
      selectGoodsCategory(data.get(0));
    }
    return data;
  }

  /**
   * Same conversion as showTemplateDetails, for plain Goods. It is used by both category and
   * template loads, so both share detailCache.
   */
  private void showGoodsDetails(Long id, List<Goods> goodss) {
    List<BillDetail> data = new ArrayList<>();
    for (Goods goods : goodss) {
      BillDetail detail = BillDetail.createBillDetail(goods);
      detail.setEdit(false);
      detail.setGoodsImgPath(goods.getGoodsImgPath());
      if (!UserConfig.isDeliverySchedule()) {
        detail.setBillExecuteDate(getBillDate());
      }
      data.add(detail);
    }
    detailCache.put(id, data);
    billView.showImgDetails(data);
  }

  /**
   * Enables each selected detail unless an equal detail appears in the rejected list, so only the
   * rejected rows end up disabled.
   */
  private void updateDetailEnable(List<BillDetail> data) {
    for (BillDetail billDetail : billDetails) {
      billDetail.setEnable(!data.contains(billDetail));
    }
    billView.showEmpty();
  }

  /**
   * Returns false if any selected detail has a near-zero quantity. It also sets every row's enable
   * flag, so after a failed check the view's refresh can show which rows are disabled.
   */
  private boolean validateDetails() {
    boolean flag = true;
    for (BillDetail detail : billDetails) {
      if (CommonUitls.isNearZero(detail.getGoodsNum())) {
        detail.setEnable(false);
        flag = false;
      } else {
        detail.setEnable(true);
      }
    }
    return flag;
  }

  private void resetBill() {
    this.bill = null;
    getBill();
  }

  /**
   * Cache hits are shown with no request. A page size of 9999 on page 1 fetches the whole category
   * in one call.
   */
  @Override
  public void selectGoodsCategory(final GoodsCategory category) {
    if (detailCache.containsKey(category.getCategoryID())) {
      billView.showImgDetails(detailCache.get(category.getCategoryID()));
      return;
    }
    QueryGoodsReq req = new QueryGoodsReq();
    req.setCategoryIDs(category.getCategoryID().toString());
    req.setCategoryLevel(category.getCategoryLevel());
    req.setSearchKey("");
    req.setPageNo(String.valueOf(1));
    req.setPageSize(String.valueOf(9999));
    req.setGroupID(String.valueOf(UserConfig.getGroupID()));
    req.setDemandID(UserConfig.getOrgID());
    // A weak-chain shop uses its own org as the distributor; any other shop uses its demand org.
    req.setDistributionID(UserConfig.isWeakChainShop() ? UserConfig.getOrgID() : UserConfig.getDemandOrgID());
    req.setDemandType(UserConfig.getOrgTypeID());
    req.setIsActive("1");
    req.setIsNeedImage("1");
    req.setIsOrdered("1");
    billView.showLoading();
    repository.queryGoods(req, new Callback<HttpRecords<Goods>>() {
      @Override
      public void onLoaded(HttpRecords<Goods> data) {
        handleRecords(data);
      }

      @Override
      public void onError(UseCaseException e) {
        billView.hideLoading();
        billView.showDialog(e);
      }

      public void handleRecords(HttpRecords<Goods> data) {
        if (!billView.isActive()) return;
        billView.hideLoading();
        if (data != null && !CommonUitls.isCollectionEmpty(data.getRecords())) {
          showGoodsDetails(category.getCategoryID(), data.getRecords());
        } else {
          billView.showImgDetails(new ArrayList<BillDetail>());
        }
      }
    });
  }

  @Override
  public void selectOrg(UserOrg userOrg) {
    if (isDetailsEmpty()) {
      billView.showDialog(new UseCaseException
          (UseCaseException.Level.ERROR,
              "提示", "没有选择品项"));
      return;
    }
    if (!validateDetails()) {
      billView.refresh();
      return;
    }
    getBill().setAllotID(userOrg.getOrgID());
    getBill().setAllotName(userOrg.getOrgName());
    getBill().setDemandID(UserConfig.getDemandOrgID());
    getBill().setDemandName(UserConfig.getDemandOrgName());
    getBill().setDemandType(0);
    getBill().setShopID(String.valueOf(UserConfig.getOrgID()));
    getBill().setShopName(UserConfig.getOrgName());
    // The source-template field is the comma-joined orgTypeIds, e.g. "Veg,Meat" for two applied
    // templates.
    StringJoiner joiner = new StringJoiner(",");
    for (String orgTypeId : orgTypeIds) {
      joiner.add(orgTypeId);
    }
    getBill().setSourceTemplate(joiner.toString());
    BillReq billReq = new BillReq();
    billReq.setBill(getBill());
    billReq.setDetails(billDetails);
    Call<HttpResult<HttpRecords<BillDetail>>> call = RetrofitServiceFactory
        .create(APIService.class)
        .addMultiDepartBill(billReq, UserConfig.accessToken(), getBill().getTraceID());
    billView.showLoading();
    call.enqueue(new SubmitHttpCallBack());
  }

  @Override
  public void addDetail(BillDetail detail) {
    // Membership uses equals, so adding the same goods twice keeps one entry.
    if (!billDetails.contains(detail)) {
      billDetails.add(detail);
    }
  }

  @Override
  public void applyTemplate(final PurchaseTemplate template) {
    // On a cache hit the template name is not passed to addOrgTypeIds again.
    if (detailCache.containsKey(template.getTemplateID())) {
      billView.showImgDetails(detailCache.get(template.getTemplateID()));
      return;
    }
    // The name is recorded before the request, so it stays in orgTypeIds even if the load fails.
    addOrgTypeIds(template.getTemplateName());
    TemplateDeliveryReq req = new TemplateDeliveryReq();
    req.setDemandID(UserConfig.getOrgID());
    TemplateInfo templateInfo = new TemplateInfo();
    templateInfo.setTemplateID(template.getTemplateID());
    templateInfo.setArrivalDate(template.getArrivalDate());
    req.addTemplateInfo(templateInfo);
    billView.showLoading();
    repository.queryTemplateGoods(req, new Callback<List<Goods>>() {
      @Override
      public void onLoaded(List<Goods> data) {
        handleGoods(data);
      }

      @Override
      public void onError(UseCaseException e) {
        if (!billView.isActive()) return;
        billView.hideLoading();
        billView.showDialog(e);
      }

      public void handleGoods(List<Goods> data) {
        if (!billView.isActive()) return;
        billView.hideLoading();
        showGoodsDetails(template.getTemplateID(), data);
      }
    });
  }

  @Override
  public void removeDetail(BillDetail detail) {
    if (billDetails.contains(detail)) {
      billDetails.remove(detail);
    }
  }

  @Override
  public void loadPictureTemplate(final PurchaseTemplate template) {
    if (detailCache.containsKey(template.getTemplateID())) {
      billView.showImgDetails(detailCache.get(template.getTemplateID()));
      return;
    }
    addOrgTypeIds(template.getTemplateName());
    PurchaseTemplate req = new PurchaseTemplate();
    req.setDemandID(UserConfig.getOrgID());
    req.setTemplateID(template.getTemplateID());
    Call<HttpResult<HttpRecords<ImgTemplateDetailRes>>> call = RetrofitServiceFactory
        .create(APIService.class)
        .queryTemplateDetailAndImages(req, UserConfig.accessToken());
    billView.showLoading();
    call.enqueue(new ScmCallback<HttpRecords<ImgTemplateDetailRes>>() {
      @Override
      public void onSuccess(HttpResult<HttpRecords<ImgTemplateDetailRes>> data) {
        if (!billView.isActive()) return;
        billView.hideLoading();
        showTemplateDetails(template.getTemplateID(), data.getData().getRecords());
      }

      @Override
      public void onError(UseCaseException e) {
        if (!billView.isActive()) return;
        billView.hideLoading();
        billView.showDialog(e);
      }
    });
  }

  @Override
  public void loadTemplates() {
    PurchaseTemplate template = new PurchaseTemplate();
    template.setDemandID(UserConfig.getOrgID());
    template.setOrderDate(CalendarUtils.formatDate(new Date()));
    billView.showLoading();
    repository.queryPurchaseTemplates(template, new Callback<List<PurchaseTemplate>>() {
      @Override
      public void onLoaded(List<PurchaseTemplate> data) {
        handleTemplates(data);
      }

      @Override
      public void onError(UseCaseException e) {
        if (!billView.isActive()) return;
        billView.hideLoading();
        billView.showDialog(e);
      }

      public void handleTemplates(List<PurchaseTemplate> data) {
        if (!billView.isActive()) return;
        billView.hideLoading();
        templates = data;
        if (CommonUitls.isCollectionEmpty(templates)) {
          billView.showDialog(new UseCaseException("", "没有获取到品项模板，请检查是否添加"));
        } else {
          applyTemplate(templates.get(0));
          billView.showTemplates(templates);
        }
      }
    });
  }

  @Override
  public void submitDetails() {
    if (isDetailsEmpty()) {
      billView.showDialog(new UseCaseException
          (UseCaseException.Level.ERROR,
              "提示", "没有选择品项"));
      return;
    }
    if (!validateDetails()) {
      billView.refresh();
      return;
    }
    submitBill();
  }

  /**
   * Drops zero-quantity rows from the selection. Their edit and enable flags are reset first, so
   * the same objects show normally in the grid. The iterator's remove allows deletion during the
   * loop.
   */
  @Override
  public void saveDraft() {
    Iterator<BillDetail> iterator = billDetails.iterator();
    while (iterator.hasNext()) {
      BillDetail detail = iterator.next();
      if (CommonUitls.isNearZero(detail.getGoodsNum())) {
        detail.setEdit(false);
        detail.setEnable(true);
        iterator.remove();
      }
    }
    billView.showEmpty();
  }

  /**
   * The shop itself is the supplier. A single-shop account also names itself as demand org and
   * posts to addOneShopBill; other accounts name their demand org and post to addBill.
   */
  private void submitBill() {
    StringJoiner joiner = new StringJoiner(",");
    for (String orgTypeId : orgTypeIds) {
      joiner.add(orgTypeId);
    }
    getBill().setAllotID(UserConfig.getOrgID());
    getBill().setAllotName(UserConfig.getOrgName());
    getBill().setSourceTemplate(joiner.toString());
    BillReq billReq = new BillReq();
    billReq.setDetails(billDetails);
    Call<HttpResult<HttpRecords<BillDetail>>> call;
    if (UserConfig.isOnlyShop()) {
      getBill().setDemandID(UserConfig.getOrgID());
      getBill().setDemandName(UserConfig.getOrgName());
      billReq.setBill(getBill());
      call = RetrofitServiceFactory
          .create(APIService.class)
          .addOneShopBill(billReq, UserConfig.accessToken(), getBill().getTraceID());
    } else {
      getBill().setDemandID(UserConfig.getDemandOrgID());
      getBill().setDemandName(UserConfig.getDemandOrgName());
      billReq.setBill(getBill());
      call = RetrofitServiceFactory
          .create(APIService.class)
          .addBill(billReq, UserConfig.accessToken(), getBill().getTraceID());
    }
    billView.showLoading();
    call.enqueue(new SubmitHttpCallBack());
  }

  @Override
  public void loadPictureTemplates() {
    PurchaseTemplate template = new PurchaseTemplate();
    template.setDemandID(UserConfig.getOrgID());
    template.setTemplateType(1);
    Call<HttpResult<HttpRecords<PurchaseTemplate>>> call = RetrofitServiceFactory
        .create(APIService.class)
        .queryTemplateByDemandForApp(template, UserConfig.accessToken());
    billView.showLoading();
    call.enqueue(new ScmCallback<HttpRecords<PurchaseTemplate>>() {
      @Override
      public void onError(UseCaseException e) {
        if (!billView.isActive()) return;
        billView.hideLoading();
        billView.showDialog(e);
      }

      @Override
      public void onSuccess(HttpResult<HttpRecords<PurchaseTemplate>> data) {
        if (!billView.isActive()) return;
        billView.hideLoading();
        templates = data.getData().getRecords();
        if (CommonUitls.isCollectionEmpty(templates)) {
          billView.showDialog(new UseCaseException("", "没有获取到品项模板，请检查是否添加"));
        } else {
          loadPictureTemplate(templates.get(0));
          billView.showTemplates(templates);
        }
      }
    });
  }

  @Override
  public void loadGoodsCategories() {
    UserInfo info = new UserInfo();
    info.setFlag("0");
    info.setDistributionID(UserConfig.getDemandOrgID());
    info.setDemandID(UserConfig.getOrgID());
    List<Demand> demands = new ArrayList<>();
    Demand demand = new Demand();
    demand.setDemandID(UserConfig.getOrgID());
    demand.setDemandType(UserConfig.getOrgTypeID());
    demands.add(demand);
    info.setDemandInfo(demands);
    billView.showLoading();
    repository.queryGoodsCategories(info, new Callback<List<GoodsCategory>>() {
      @Override
      public void onLoaded(List<GoodsCategory> data) {
        handleCategories(data);
      }

      @Override
      public void onError(UseCaseException e) {
        if (!billView.isActive()) return;
        billView.hideLoading();
        billView.showDialog(e);
      }

      public void handleCategories(List<GoodsCategory> data) {
        if (!billView.isActive()) return;
        billView.hideLoading();
        detailCache.clear();
        billView.showEmpty();
        // collectLeafCategories runs twice here, once for the check and once for the list, and
        // each run selects the first leaf.
        if (CommonUitls.isCollectionEmpty(collectLeafCategories(data))) {
          billView.showDialog(new UseCaseException("", "没有获取到品项小分类，请检查是否添加"));
        } else {
          billView.showGoodsCategories(collectLeafCategories(data));
        }
      }
    });
  }

  @Override
  public void clearBill() {
    for (BillDetail billDetail : billDetails) {
      billDetail.setEdit(false);
      billDetail.setGoodsNum(0d);
      billDetail.setTransNum(0d);
    }
    billDetails.clear();
    billView.showEmpty();
  }

  @Override
  public List<BillDetail> getDetails() {
    return billDetails;
  }

  @Override
  public void register(IView view) {
    this.billView = (BillContract.IImgBillView) CommonUitls.requireNonNull(view);
  }

  private class SubmitHttpCallBack extends ScmCallback<HttpRecords<BillDetail>> {

    @Override
    public void onError(UseCaseException e) {
      if (!billView.isActive()) return;
      billView.hideLoading();
      if ("0011611100020008".equals(e.getCode())) {
        // the message carries the rejected details as JSON
        List<BillDetail> errDetails = new ArrayList<>();
        try {
          // The initial empty list is replaced by the parsed one; the parse or the updates that
          // follow may throw, and that drops to the catch.
          errDetails = JsonUtils.parseList(e.getMsg(), BillDetail.class);
          updateDetailEnable(errDetails);
          billView.showDetails(errDetails, "不符合要求\n");
        } catch (Exception ee) {
          billView.showDialog(e);
        }
      } else {
        // Other errors carry rejected rows only when their tag is an HttpResult; the unchecked
        // cast and a null data field are both caught below.
        if (e.getTag() == null || !(e.getTag() instanceof HttpResult)) {
          billView.showDialog(e);
          return;
        } else {
          try {
            HttpResult<HttpRecords<BillDetail>> result = (HttpResult<HttpRecords<BillDetail>>) e.getTag();
            updateDetailEnable(result.getData().getRecords());
            billView.showDetails(result.getData().getRecords(), e.getMsg() + "\n");
          } catch (Exception ex) {
            billView.showDialog(e);
          }
        }
      }
    }

    @Override
    public void onSuccess(HttpResult<HttpRecords<BillDetail>> data) {
      if (!billView.isActive()) return;
      billView.hideLoading();
      // Sticky posting keeps the event for subscribers that register later.
      EventBus.getDefault().postSticky(new RefreshHomeSum());
      billView.showMessage(data.getBillID(), getBill().getSourceTemplate());
      // The bill is cleared only after showMessage has read the submitted bill's source template.
      resetBill();
    }
  }
}
