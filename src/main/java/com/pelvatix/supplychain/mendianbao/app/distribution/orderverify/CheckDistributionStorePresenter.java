/*
 * Loads the grouped organizations for the picker, caches them and serves either the full list or
 * filtered copies to the view. register casts the view and stores it. start triggers a load only
 * once per instance, so repeated onStart calls do not send more requests. A successful response is
 * cached in stores and shown. Callbacks that arrive after the view is inactive are dropped.
 * filterStores builds a new grouped list from the cache and leaves the cache unchanged.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.orderverify;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryOrgAndDelShopOrShopOrgReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryOrgAndDelShopOrShopOrgRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryOrgAndDelShopOrShopOrgRes.BillOrg;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

public class CheckDistributionStorePresenter
    implements CheckDistributionStoreContract.ICheckDistributionStorePresenter {

  /**
   * Cleared on the first start(), so later onStart calls from the activity do not reload.
   */
  private boolean needsLoad = true;
  private final IHomeSource homeSource = HomeRepository.getInstance();
  private CheckDistributionStoreContract.ICheckDistributionStoreView storeView;
  /**
   * Holds the last successful response; while it is null or empty, filterStores does nothing.
   */
  private List<QueryOrgAndDelShopOrShopOrgRes> stores;

  private CheckDistributionStorePresenter() {
  }

  public static CheckDistributionStorePresenter create() {
    return new CheckDistributionStorePresenter();
  }

  /**
   * Groups are matched by demand name using the null-tolerant TextUtils.equals. Example: orgs A
   * and B from source group "X" produce one result group "X" holding [A, B]. Each new group copies
   * only the name and type and gets its own list, so source groups are never modified.
   */
  private void groupOrg(List<QueryOrgAndDelShopOrShopOrgRes> result,
      QueryOrgAndDelShopOrShopOrgRes group, BillOrg org) {
    // 遍历分组查看是否已存在分组
    for (QueryOrgAndDelShopOrShopOrgRes item : result){
      if (TextUtils.equals(item.getDemandName(), group.getDemandName())) {
        // 已存在，加入该分组
        item.getList().add(org);
        return;
      }
    }
    // 不存在，新增分组

    // 构造分组
    QueryOrgAndDelShopOrShopOrgRes newGoup =
        new QueryOrgAndDelShopOrShopOrgRes();
    newGoup.setDemandName(group.getDemandName());
    newGoup.setDemandType(group.getDemandType());

    // 构造子选项
    List<BillOrg> list = new ArrayList<>();
    list.add(org);
    newGoup.setList(list);

    // 加入分组
    result.add(newGoup);
  }

  public void attach(CheckDistributionStoreContract.ICheckDistributionStoreView view) {
    storeView = CommonUitls.requireNonNull(view);
  }

  /**
   * Matching is a case-sensitive substring test on each org's name. An empty search keeps every
   * org, and groups with no match are left out. Example: searching "East" over group X [East 1,
   * West 2] shows X [East 1]; with no match at all, an empty list is shown.
   */
  @Override public void filterStores(String search) {
    if (CommonUitls.isCollectionEmpty(stores)) {
      return;
    }

    List<QueryOrgAndDelShopOrShopOrgRes> result = new ArrayList<>();
    for (QueryOrgAndDelShopOrShopOrgRes group : stores) {
      for (BillOrg org : group.getList()) {
        if (org.getDemandName().contains(search)) {
          groupOrg(result, group, org);
        }
      }
    }
    storeView.showStores(result);
  }

  /**
   * A cached non-empty list is shown without a request; an empty or missing cache leads to a new
   * query.
   */
  public void loadStores() {
    if (!CommonUitls.isCollectionEmpty(stores)) {
      storeView.showStores(stores);
      return;
    }

    QueryOrgAndDelShopOrShopOrgReq request = new QueryOrgAndDelShopOrShopOrgReq();
    // Only the distribution and group IDs vary, and both are read from UserConfig; the other
    // request fields are fixed.
    request.setDemandType("0,1,2,3,7,8,9,10,11,12,13");
    request.setDistributionID(UserConfig.getOrgID());
    request.setGroupID(UserConfig.getGroupID());
    request.setHouseAuthority("1");
    request.setIsActive("1");
    request.setOrgDuty("store");

    storeView.showLoading();
    homeSource.queryOrgAndShops(request,
        new Callback<List<QueryOrgAndDelShopOrShopOrgRes>>() {
          @Override public void onLoaded(List<QueryOrgAndDelShopOrShopOrgRes> res) {
            // An inactive view leaves everything untouched, including the cache, so a later
            // loadStores call will query again.
            if (!storeView.isActive()) {
              return;
            }
            storeView.hideLoading();
            stores = res;
            storeView.showStores(stores);
          }

          // On error the cache is left as it was and the exception is shown in a dialog.
          @Override public void onError(UseCaseException e) {
            if (!storeView.isActive()) {
              return;
            }
            storeView.hideLoading();
            storeView.showDialog(e);
          }
        });
  }

  @Override public void register(IView view) {
    // The view passed in must implement the store-picker view interface, or this cast throws
    // ClassCastException.
    attach((CheckDistributionStoreContract.ICheckDistributionStoreView) view);
  }

  @Override public void start() {
    if (needsLoad) {
      needsLoad = false;
      loadStores();
    }
  }
}
