/*
 * Drives a scan-based stock count screen: it builds one shared Inventory header, lets the user
 * pick a warehouse org and a count date, loads the goods to count into a detail list, adds barcode
 * scans to that list, and submits header and details together. The view must be bound through
 * register or bindView before any other call, because every method and callback uses it. Each
 * network callback returns early when the view is no longer active; otherwise it hides the loading
 * indicator and reports errors in a dialog or toast. getInventory creates the header lazily, and
 * each goods load replaces the detail list.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.scaninventory;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.inventory.Inventory;
import com.pelvatix.supplychain.base.bean.inventory.InventoryGoods;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.HttpCallBack;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.InventoryBill;
import com.pelvatix.supplychain.mendianbao.model.InventoryDetail;
import com.pelvatix.supplychain.mendianbao.model.InventoryReq;
import com.pelvatix.supplychain.mendianbao.model.QueryGoodsByBarcodeReq;
import com.pelvatix.supplychain.mendianbao.model.QueryGoodsByBarcodeRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionVoice;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.util.HttpUtils;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DistScanInvPresenter implements DistScanInvContract.IScanInventoryPresenter {

  private HomeRepository homeRepository;
  private Inventory inventory;
  /**
   * Makes start push the header to the view only on its first call, so later restarts keep
   * whatever the view already shows.
   */
  private boolean firstStart = true;
  private DistScanInvContract.IScanInventoryView view;
  /**
   * Count lines for the bill; createInventory sets it to an empty list and each successful goods
   * load replaces it, while scans add to it or update entries in place.
   */
  private List<InventoryDetail> details;
  /**
   * Counting method chosen by the user; 4 also switches off the empty-list toast in loadGoods and
   * sets the win/loss flag on submit.
   */
  private int inventoryType;
  /**
   * Warehouse orgs cached after the first successful fetch, so chooseStall only asks the server
   * once per presenter.
   */
  private List<UserOrg> houseOrgs;
  /**
   * loadGoods does nothing while this is null, so no goods load before an org is picked.
   */
  private UserOrg selectedOrg;

  private DistScanInvPresenter() {
    this.homeRepository = HomeRepository.getInstance();
  }

  public static DistScanInvPresenter create() {

    return new DistScanInvPresenter();
  }

  @Override
  public void chooseStall() {
    // A cached non-empty list is shown directly; otherwise the orgs are requested for the current
    // group and org and cached in onLoaded.
    if (!CommonUitls.isCollectionEmpty(this.houseOrgs)) {
      this.view.showOrgs(this.houseOrgs);
    } else {
      UserInfo userInfo = new UserInfo();
      userInfo.setGroupID(UserConfig.getGroupID());
      userInfo.setDistributionID(UserConfig.getOrgID());
      this.view.showLoading();
      this.homeRepository.getDistributionVoice(userInfo, new Callback<DistributionVoice>() {

        @Override
        public void onError(UseCaseException exception) {
          if (!view.isActive()) {
            return;
          }
          view.hideLoading();
          view.showDialog(exception);
        }

        @Override
        public void onLoaded(DistributionVoice distributionVoice) {
          if (!view.isActive()) {
            return;
          }
          view.hideLoading();
          // An empty result is cached too, so the next chooseStall call requests again instead of
          // showing nothing.
          houseOrgs = CommonUitls.toArrayList(distributionVoice.getRecords());
          if (!CommonUitls.isCollectionEmpty(houseOrgs)) {
            view.showOrgs(houseOrgs);
          } else {
            view.showToast("没有仓库数据");
          }
        }
      });
    }

  }

  @Override
  public void setCheckType(int type) {
    this.inventoryType = type;
    // Goes through getInventory so the header exists even if no other call has created it yet.
    getInventory().setInventoryType(this.inventoryType);
  }

  @Override
  public void selectOrg(UserOrg userOrg) {
    this.selectedOrg = userOrg;
    // Copies the org's ID and name onto the header, then reloads goods because the goods to count
    // depend on the selected house.
    getInventory().setHouseID(this.selectedOrg.getOrgID());
    getInventory().setHouseName(this.selectedOrg.getOrgName());
    this.view.showInventory(this.inventory);
    loadGoods();
  }


  public void bindView(DistScanInvContract.IScanInventoryView iScanInventoryView) {
    this.view = CommonUitls.requireNonNull(iScanInventoryView);
  }

  @Override
  public void addGoods(InventoryDetail inventoryDetail) {
    // Appends without checking for duplicates and assumes details was already set by
    // createInventory or a goods load.
    this.details.add(inventoryDetail);
  }

  /**
   * Sends a delete request for the given inventory ID and, on success, reloads the goods list for
   * the current org and date.
   */
  @Override
  public void loadInventory(Long l) {
    InventoryReq req = new InventoryReq();
    req.setInventoryID(l);
    this.view.showLoading();
    RetrofitServiceFactory.create(APIService.class).deleteInventory(req, UserConfig.accessToken())
        .enqueue(new ScmCallback<Object>() {

          @Override
          public void onError(UseCaseException exception) {
            if (!view.isActive()) {
              return;
            }
            view.hideLoading();
            view.showDialog(exception);
          }

          @Override
          public void onSuccess(HttpResult<Object> httpResult) {
            if (!view.isActive()) {
              return;
            }
            view.hideLoading();
            loadGoods();
          }
        });
  }

  @Override
  public void handleScanResult(String s) {
    QueryGoodsByBarcodeReq req = new QueryGoodsByBarcodeReq();
    req.setBarcode(s);
    req.setGroupID(UserConfig.getGroupID());
    // A distribution user queries stock of the selected house, any other user that of its own org,
    // so the house should be chosen before scanning in distribution mode.
    req.setDemandID(UserConfig.isDistribution() ? String.valueOf(getInventory().getHouseID())
        : String.valueOf(UserConfig.getOrgID()));
    this.view.showLoading();
    this.homeRepository.queryGoodsByBarcode(req, new Callback<HttpRecords<QueryGoodsByBarcodeRes>>() {

      @Override
      public void onError(UseCaseException exception) {
        if (!view.isActive()) {
          return;
        }
        view.hideLoading();
        view.showDialog(exception);
      }

      @Override
      public void onLoaded(HttpRecords<QueryGoodsByBarcodeRes> httpRecords) {
        if (!view.isActive()) {
          return;
        }
        view.hideLoading();
        if (httpRecords == null || CommonUitls.isCollectionEmpty(httpRecords.getRecords())) {
          view.showToast("没有找到品项信息!");
        } else {
          // Only the first matching record is used when a barcode maps to several goods.
          addScannedGoods(httpRecords.getRecords().get(0));
        }
      }
    });
  }

  @Override
  public void setVoucherDate(Date date, boolean reload) {
    // Stores the date as a yyyyMMdd string; reloading needs a chosen house, because goods are
    // queried per house.
    getInventory().setInventoryDate(CalendarUtils.format(date, "yyyyMMdd"));
    this.view.showInventory(this.inventory);
    if (reload && getInventory().getHouseID() != null) {
      loadGoods();
    }
  }

  @Override
  public List<InventoryDetail> getDetails() {
    // When details is still null, a fresh empty list is returned but not stored, so anything added
    // to it is lost.
    return this.details == null ? new ArrayList() : this.details;
  }

  @Override
  public void submitInventory(int status) {
    // Counting method 4 marks the bill to use the win/loss amount before it is sent.
    if (this.inventoryType == 4) {
      this.inventory.setUseWinlostAmount("1");
    }
    inventory.setInventoryStatus(status);
    InventoryBill inventoryBill = new InventoryBill();
    // The bill holds the shared header and the live details list, not copies, so later scans
    // change what a retry would submit.
    inventoryBill.setInvetory(this.inventory);
    inventoryBill.setInvetoryDetails(this.details);
    HttpUtils.requestHttpResult(
        RetrofitServiceFactory.create(APIService.class).addInventory(inventoryBill, UserConfig.accessToken()),
        new HttpCallBack<HttpResult<HttpRecords<Object>>>() {

          @Override
          public void onStart() {
            if (!view.isActive()) {
              return;
            }
            view.showLoading();
          }

          @Override
          public void onFinish() {
            if (!view.isActive()) {
              return;
            }
            view.hideLoading();
          }

          @Override
          public void onError(int code, String reason) {
            if (!view.isActive()) {
              return;
            }
            view.showToast(reason);
          }

          @Override
          public void onSuccess(HttpResult<HttpRecords<Object>> httpResult) {
            if (!view.isActive()) {
              return;
            }
            view.showToast("提交成功");
            // After a status 0 submit, the ID the server returned is written back to the header
            // through deleteDraft, so the next submit refers to that bill.
            if (status == 0) {
              deleteDraft(httpResult.getInventoryID());
            }
            view.onSubmitResult(status);
          }

          @Override
          public void onFailed(HttpResult<HttpRecords<Object>> httpResult) {
            if (!view.isActive()) {
              return;
            }
            view.showToast(httpResult.getMsg());
          }
        });
  }

  @Override
  public void deleteDraft(Long id) {
    // Only sets the header's inventory ID; no request is made here.
    inventory.setInventoryID(id);
  }

  @Override
  public Date getVoucherDate() {
    // Falls back to today when the header has no date yet, which is the path taken while
    // getInventory builds a new header.
    if (getInventory().getInventoryDate() != null && !TextUtils.isEmpty(inventory.getInventoryDate())) {
      return CalendarUtils.parse(inventory.getInventoryDate(), "yyyyMMdd");
    } else {
      return new Date();
    }

  }

  @Override
  public void register(IView iView) {

    bindView((DistScanInvContract.IScanInventoryView) iView);

  }

  @Override
  public void start() {
    if (this.firstStart) {
      this.firstStart = false;
      this.view.showInventory(getInventory());
    }
  }

  @Override
  public Inventory getInventory() {
    // this.inventory is assigned before getVoucherDate is called below; that call goes back
    // through getInventory, and without the prior assignment it would recurse without end.
    if (this.inventory == null) {
      this.inventory = new Inventory();
      inventory.setDemandType(1);
      // ID 0 marks a header not yet saved on the server, the same value loadGoods treats as "no
      // draft".
      inventory.setInventoryID(0L);
      inventory.setInventoryType(0);
      inventory.setDemandID(UserConfig.getOrgID());
      inventory.setDemandName(UserConfig.getOrgName());
      inventory.setUnitType(UserConfig.getShop().getInventoryUnit());
      inventory.setInventoryDate(CalendarUtils.format(getVoucherDate(), "yyyyMMdd"));
    }
    return inventory;
  }

  @Override
  public void createInventory() {
    // Starts a fresh, empty detail list before loading goods, so scans made before the load
    // finishes have a list to go into.
    this.details = new ArrayList();
    this.view.showInventory(getInventory());
    loadGoods();
  }

  /**
   * Turns one scanned barcode into a quantity in the base unit and a quantity in the shop's
   * inventory unit, then adds both to the matching detail line.
   */
  private void addScannedGoods(QueryGoodsByBarcodeRes queryGoodsByBarcodeRes) {
    // quantity in the goods' base unit, derived from the unit the scanned barcode stands for
    double inventoryNum = 1.0d;

    // Barcode type picks the unit ratio: 1 is one base unit, 2 to 4 multiply by the order,
    // purchase or assist ratio, and 5 divides by the cost ratio, e.g. a cost ratio of 4 gives
    // 0.25; other types keep 1.
    if (queryGoodsByBarcodeRes.getBarcodeType() == 1) {
      inventoryNum = 1.0d * 1.0d;
    } else if (queryGoodsByBarcodeRes.getBarcodeType() == 2) {
      inventoryNum = 1.0d * queryGoodsByBarcodeRes.getOrderUnitper();
    } else if (queryGoodsByBarcodeRes.getBarcodeType() == 3) {
      inventoryNum = 1.0d * queryGoodsByBarcodeRes.getPurchaseUnitper();
    } else if (queryGoodsByBarcodeRes.getBarcodeType() == 4) {
      inventoryNum = 1.0d * queryGoodsByBarcodeRes.getAssistUnitper();
    } else if (queryGoodsByBarcodeRes.getBarcodeType() == 5) {
      inventoryNum = 1.0d * (1.0d / queryGoodsByBarcodeRes.getCostUnitper());
    }
    // quantity shown in the shop's configured inventory unit
    double showNum = 1.0d;
    String inventoryUnit = UserConfig.getShop().getInventoryUnit();

    // Converts the base quantity for display, e.g. inventoryNum 0.25 with unit "3" and a purchase
    // ratio of 2 gives showNum 0.5; unknown unit codes show the base quantity unchanged.
    if ("1".equals(inventoryUnit)) {
      showNum = 1.0d * inventoryNum;
    } else if ("2".equals(inventoryUnit)) {
      showNum = 1.0d * queryGoodsByBarcodeRes.getOrderUnitper() * inventoryNum;
    } else if ("3".equals(inventoryUnit)) {
      showNum = 1.0d * queryGoodsByBarcodeRes.getPurchaseUnitper() * inventoryNum;
    } else if ("4".equals(inventoryUnit)) {
      // A zero unitper skips the division, keeps the base quantity and tells the user by toast
      // which goods has the zero conversion rate.
      if (queryGoodsByBarcodeRes.getUnitper() != 0.0d) {
        showNum = 1.0d * inventoryNum / queryGoodsByBarcodeRes.getCostUnitper();
      } else {
        showNum = 1.0d * inventoryNum;
        ToastUtils.showShortToast(
            Utils.getContext(), queryGoodsByBarcodeRes.getGoodsName() + " 成本单位转换率为0");
      }
    } else {
      showNum = inventoryNum;
    }
    boolean needConfirm = true;
    InventoryDetail scannedDetail =
        InventoryDetail.createDetail(queryGoodsByBarcodeRes);
    // List.contains and indexOf use InventoryDetail.equals, so a goods already in the list is
    // updated in place rather than added a second time.
    if (this.details.contains(scannedDetail)) {
      scannedDetail = this.details.get(this.details.indexOf(scannedDetail));
      needConfirm = false;
    }
    scannedDetail.setShowInventoryNum((scannedDetail.getShowInventoryNum() + showNum));
    scannedDetail.setInventoryNum((scannedDetail.getInventoryNum() + inventoryNum));
    // A new goods goes to the view for confirmation and is only stored if the view calls addGoods;
    // a known goods is already updated and just shown again.
    if (needConfirm) {
      this.view.confirmAddGoods(scannedDetail);
    } else {
      this.view.showDetail(scannedDetail);
    }
  }

  /**
   * Requests the goods to count for the selected house, date, counting method and unit type, and
   * replaces details with the result.
   */
  public void loadGoods() {
    if (this.selectedOrg != null) {
      UserInfo userInfo = new UserInfo();
      String inventoryDate = CalendarUtils.format(getVoucherDate(), "yyyyMMdd");
      userInfo.setInventoryDate(inventoryDate);
      userInfo.setCheckedWay(this.inventoryType);
      // The stall flag is sent only when the user config has stalls, and the shop ID is sent in
      // either case.
      if (UserConfig.isExistStall()) {
        userInfo.setIsExistStall(1);
        userInfo.setShopID(UserConfig.getOrgID());
      }
      userInfo.setHouseID(this.selectedOrg.getOrgID());
      userInfo.setShopID(UserConfig.getOrgID());
      userInfo.setUnitType(UserConfig.getShop().getInventoryUnit());
      this.view.showLoading();
      RetrofitServiceFactory.create(APIService.class)
          .queryInventoryGoods(userInfo, UserConfig.accessToken())
          .enqueue(new ScmCallback<HttpRecords<InventoryGoods>>() {

            @Override
            public void onError(UseCaseException exception) {
              if (!view.isActive()) {
                return;
              }
              view.hideLoading();
              view.showDialog(exception);
            }

            @Override
            public void onSuccess(HttpResult<HttpRecords<InventoryGoods>> r) {
              if (!view.isActive()) {
                return;
              }
              view.hideLoading();
              details = convertToDetails(r.getData().getRecords());
              if (CommonUitls.isCollectionEmpty(details)) {
                if (inventoryType != 4) {
                  view.showToast("没有需要盘点的品项");
                }
              } else {
                // A missing or zero inventoryID means no saved draft exists for these settings;
                // otherwise the view is asked whether to continue the draft with that ID and date.
                if (r.getInventoryID() == null || r.getInventoryID() == 0) {
                  view.showInventory(inventory);
                } else {
                  view.showDraftPrompt(r.getInventoryID(), r.getInventoryDate());
                }
              }
            }
          });
    }
  }

  /**
   * Builds one detail per goods in server order, skipping goods whose isCombination is "0".
   */
  private ArrayList<InventoryDetail> convertToDetails(List<InventoryGoods> list) {
    ArrayList<InventoryDetail> localArrayList = new ArrayList<>();

    for (InventoryGoods inventoryGoods : list) {
      if ("0".equals(inventoryGoods.getIsCombination())) {
        continue;
      }
      InventoryDetail detail = InventoryDetail.createDetail(inventoryGoods);
      localArrayList.add(detail);
    }
    return localArrayList;
  }
}
