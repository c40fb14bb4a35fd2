/*
 * Loads one status's purchase bills page by page from the server and hands each page to the
 * attached view. refresh and loadMore set the page to request, and requestBills fills a UserInfo
 * request with organisation, status and paging values and queues the call. The callback then
 * commits the page number, total and records before calling showBills. The view must be attached
 * through register before any load, since every path dereferences it. The first start schedules a
 * refresh; later filters arrive through loadWithUserInfo.
 */
package com.pelvatix.supplychain.mendianbao.app.orderpurchase;

import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

public class OrderFragmentPresenter implements OrderFragmentContract.IMyOrderPurchasePresenter {
  private OrderFragmentContract.IMyOrderPurchaseView view;
  /**
   * Set to false on the first start, so the initial delayed refresh runs once per presenter.
   */
  private boolean firstLoad = true;
  /**
   * Last page of records received; refresh(false) and loadMore(false) show it again.
   */
  private List<PurchaseBill> bills;
  private int currentPageNo = 1;
  private int pageSize = 20;
  /**
   * currentPageNo is the last page that loaded successfully, and nextPageNo is the page being
   * requested. currentPageNo moves only in onSuccess, so a failed request leaves it unchanged.
   */
  private int nextPageNo = currentPageNo;
  private int totalCount;
  private int billStatus;
  /**
   * Request filter; when it is supplied through loadWithUserInfo, it is the caller's object and is
   * mutated here on each request.
   */
  private UserInfo userInfo;
  private String action;

  private OrderFragmentPresenter(int billStatus, String action) {
    this.billStatus = billStatus;
    this.action = action;
  }

  public static OrderFragmentPresenter create(int billStatus, String action) {
    return new OrderFragmentPresenter(billStatus, action);
  }

  /**
   * Without a filter, this builds one with empty dates and supplier IDs and this tab's action.
   * With a filter, it keeps that filter's dates, suppliers and action and overwrites only
   * organisation, status, flag and bill type, so each request carries this tab's status.
   */
  private void requestBills() {
    if (userInfo == null) {
      userInfo = new UserInfo();
      userInfo.setAllotIDs(UserConfig.getOrgID() + "");
      userInfo.setBillStatus(String.valueOf(billStatus));
      userInfo.setDemandID(UserConfig.getOrgID());
      userInfo.setStartDate("");
      userInfo.setEndDate("");
      userInfo.setSupplierIDs("");
      userInfo.setFlag("1");
      userInfo.setBillType("2");
      userInfo.setAction(action);
    } else {
      userInfo.setAllotIDs(UserConfig.getOrgID() + "");
      userInfo.setBillStatus(String.valueOf(billStatus));
      userInfo.setDemandID(UserConfig.getOrgID());
      userInfo.setFlag("1");
      userInfo.setBillType("2");
    }
    userInfo.setPageNo(nextPageNo);
    userInfo.setPageSize(pageSize);
    RetrofitServiceFactory.create(APIService.class)
        .queryPurchaseBillList(userInfo, UserConfig.accessToken())
        .enqueue(
        new ScmCallback<HttpRecords<PurchaseBill>>() {
          @Override
          public void onError(UseCaseException e) {
            // Callbacks may arrive after the view is gone; isActive guards each view call.
            if (!view.isActive()) return;
            view.hideLoading();
            view.showDialog(e);
          }

          @Override
          public void onSuccess(HttpResult<HttpRecords<PurchaseBill>> response) {
            if (!view.isActive()) return;
            // A response with no data returns before hideLoading and changes no paging state.
            if (response.getData() == null) return;
            view.hideLoading();
            // Committing the page here is what lets showBills below tell page 1, which replaces
            // rows, from a later page, which appends them.
            currentPageNo = nextPageNo;
            if (response.getData().getPageInfo() != null) {
              totalCount = response.getData().getPageInfo().getTotal();
            }
            bills = response.getData().getRecords();
            if (CommonUitls.isCollectionEmpty(bills)) {
              // An empty page still reaches the view as an empty list, so page one clears the rows
              // rather than leaving old ones.
              view.showBills(new ArrayList<PurchaseBill>(), currentPageNo != 1);
            } else {
              view.showBills(bills, currentPageNo != 1);
            }
          }
        });
  }

  @Override
  public int getTotalCount() {
    return totalCount;
  }

  @Override
  public void loadWithUserInfo(UserInfo userInfo, int instance) {
    if (userInfo != null) {
      this.userInfo = userInfo;
      // Example: the tab with status 7 accepts instance 7 or -1. For instance 6 it keeps the new
      // filter but does not reload.
      if (instance == -1 || this.billStatus == instance) {
        view.setRefreshingDelayed(true, 0);
      } else {
        return;
      }
    } else {
      // A null filter reloads page one with whatever filter is already held.
      refresh(true);
    }
  }

  public void attachView(OrderFragmentContract.IMyOrderPurchaseView view) {
    this.view = CommonUitls.requireNonNull(view);
  }

  @Override
  public void refresh(boolean refresh) {
    if (refresh) {
      currentPageNo = 1;
      nextPageNo = currentPageNo;
      requestBills();
    } else {
      view.showBills(bills, false);
    }
  }

  @Override
  public void loadMore(boolean refresh) {
    if (refresh) {
      // Example: after pages 1 and 2 have loaded, currentPageNo is 2 and this requests page 3. If
      // that request fails, the next pull-up asks for page 3 again.
      nextPageNo = currentPageNo;
      nextPageNo++;
      requestBills();
    } else {
      view.showBills(bills, false);
    }
  }

  @Override
  public void register(IView view) {
    attachView((OrderFragmentContract.IMyOrderPurchaseView) view);
  }

  @Override
  public void start() {
    if (firstLoad) {
      firstLoad = false;
      view.setRefreshingDelayed(true, 500);
    }
  }
}
