/*
 * Loads the store's supplier list once, keeps it in supplierList, filters it by supplier type
 * according to UserConfig flags, and then either shows the list or selects its first entry into
 * PurchaseCartManager. addGoods turns goods into PurchaseDetail rows stamped with the selected
 * supplier and the current org, then uses the inherited price loaders and hands the priced rows to
 * the view. register or bindView must run before start, requestSupplierList or addGoods, because
 * every callback reads orderView. addGoods and the price loaders also need a supplier to be
 * selected in PurchaseCartManager.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.supply.SupplyReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.PurchaseCartManager;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VOrderFragmentPresenter extends VPurchasePricePresenter implements VOrderFragmentContract.IOrderPresenter {

  /**
   * Null until the first successful load. A non-empty list makes requestSupplierList skip the
   * network, and refreshOrder empties it so the next request fetches again.
   */
  private List<ShopSupply> supplierList;
  private VOrderFragmentContract.IOrderView orderView;
  private IHomeSource homeSource;

  /**
   * Makes start fetch suppliers at most once for each presenter instance.
   */
  private boolean firstLoad = true;

  private VOrderFragmentPresenter() {
    homeSource = HomeRepository.getInstance();
  }

  public static VOrderFragmentPresenter createPresenter() {
    return new VOrderFragmentPresenter();
  }

  @Override
  public void refreshOrder() {
    // Clears the cached list in place; before the first load the list is null and there is nothing
    // to clear.
    if (supplierList != null) {
      this.supplierList.clear();
    }
  }

  @Override
  public void selectSupplier(ShopSupply item) {
    // The cart manager singleton holds the selection that addGoods and both price loaders read.
    PurchaseCartManager.INSTANCE.selectSupplier(item);
  }

  public void bindView(VOrderFragmentContract.IOrderView view) {
    this.orderView = CommonUitls.requireNonNull(view);
  }

  @Override
  public void addGoods(Collection<Goods> goods) {
    // With null or empty goods, no price request is made and no callback fires.
    if (CommonUitls.isCollectionEmpty(goods)) {
      return;
    }
    List<PurchaseDetail> details = new ArrayList<>();
    StringJoiner ids = new StringJoiner(",");
    for (Goods good : goods) {
      PurchaseDetail detail = PurchaseDetail.createByGoods(good);
      detail.setGoodsNum(good.getGoodsNum());
      detail.setEdit(false);
      // selectedSupplier() must be non-null here. Every row in one call gets the same supplier and
      // the current org's allot and org fields.
      detail.setSupplierID(
          String.valueOf(PurchaseCartManager.INSTANCE.selectedSupplier().getSupplierID()));
      detail.setSupplierName(PurchaseCartManager.INSTANCE.selectedSupplier().getSupplierName());
      detail.setAllotName(UserConfig.getOrgName());
      detail.setAllotID(String.valueOf(UserConfig.getOrgID()));
      detail.setOrgCode(String.valueOf(UserConfig.getOrgCode()));
      details.add(detail);
      ids.add(String.valueOf(good.getGoodsID()));
    }

    // The cart manager's pricing mode picks the price endpoint. Both routes report back through a
    // fresh PriceCallback.
    if (PurchaseCartManager.INSTANCE.isDistributionPrice()) {
      loadPriceByDistribution(details, orderView, new PriceCallback());
    } else {
      loadPriceBySupply(details, orderView, new PriceCallback());
    }
  }

  /**
   * Drops both results and errors once the view is no longer active.
   */
  private class PriceCallback implements Callback<List<PurchaseDetail>> {

    @Override
    public void onLoaded(List<PurchaseDetail> purchaseDetails) {
      onPriceLoaded(purchaseDetails);
    }

    @Override
    public void onError(UseCaseException e) {
      if (orderView.isActive()) {
        orderView.showDialog(e);
      }
    }

    public void onPriceLoaded(List<PurchaseDetail> items) {
      if (orderView.isActive()) {
        orderView.addPurchaseDetails(items);
      }
    }
  }

  // Either shows the whole list or selects the first supplier directly
  private void showSuppliers(boolean showCallback) {
    // With true, the whole list is shown even when it is empty or null. With false and an empty
    // list, nothing happens and no supplier is selected.
    if (showCallback) {
      orderView.showSupplierList(supplierList);
    } else if (!CommonUitls.isCollectionEmpty(supplierList)) {
      selectSupplier(supplierList.get(0));
      orderView.showSupplier(supplierList.get(0));
    }
  }

  @Override
  public void requestSupplierList(boolean showCallback) {
    // For example, a first call with a null cache fetches from the network, while a later call
    // with three cached suppliers goes straight to showSuppliers.
    if (CommonUitls.isCollectionEmpty(supplierList)) {
      SupplyReq supplyReq = new SupplyReq();
      supplyReq.setIsActive(1);
      supplyReq.setDemandID(UserConfig.getOrgID());
      supplyReq.setAuth("1");
      supplyReq.setAuthority("1");
      // Loading is hidden again only in LoadSuppliersCallback, and only while the view is active.
      orderView.showLoading();
      homeSource.getSupplyListByReq(supplyReq, new LoadSuppliersCallback(showCallback));
    } else {
      showSuppliers(showCallback);
    }
  }

  /**
   * Carries the showCallback flag of requestSupplierList through the asynchronous load to
   * showSuppliers.
   */
  private class LoadSuppliersCallback implements Callback<List<ShopSupply>> {

    private boolean refreshAfterLoad;

    LoadSuppliersCallback(boolean refreshAfterLoad) {
      this.refreshAfterLoad = refreshAfterLoad;
    }

    @Override
    public void onLoaded(List<ShopSupply> supplies) {
      onSuppliersLoaded(supplies);
    }

    @Override
    public void onError(UseCaseException e) {
      if (orderView.isActive()) {
        orderView.hideLoading();
        // Load errors are always raised to SERIOUS before the dialog is shown.
        e.setLevel(UseCaseException.Level.SERIOUS);
        orderView.showDialog(e);
      }
    }

    public void onSuppliersLoaded(List<ShopSupply> supplies) {
      if (!orderView.isActive()) {
        return;
      }
      orderView.hideLoading();
      // Outside voucher flow, an empty or null response stops here. In voucher flow, a null list
      // is treated as empty in the loop below.
      if (CommonUitls.isCollectionEmpty(supplies) && !UserConfig.isVoucherFlow()) {
        orderView.showDialog(new UseCaseException(UseCaseException.Level.SERIOUS, "提示",
            "没有获取到供应商，请检查当前门店是否添加了供货商"));
        return;
      }
      // suppliers with code "-1" are left out
      List<ShopSupply> supplyList = new ArrayList<>();
      for (ShopSupply supply : supplies == null ? new ArrayList<ShopSupply>() : supplies) {
        if (!TextUtils.equals("-1", supply.getSupplierCode())) {
          supplyList.add(supply);
        }
      }
      // Outcomes: an empty list outside a chain shop shows an ERROR dialog. A non-empty list
      // outside a chain shop keeps only type 24. A chain shop in voucher flow goes to the
      // multi-distribution or demand-org filter. A chain shop outside voucher flow shows nothing
      // and leaves supplierList unchanged.
      if (CommonUitls.isCollectionEmpty(supplyList) && !UserConfig.isChainShop()) {
        orderView.showDialog(
            new UseCaseException(UseCaseException.Level.ERROR, "提示", "没有获取到供应商，请检查当前门店是否添加了供货商"));
      } else if (!CommonUitls.isCollectionEmpty(supplyList) && !UserConfig.isChainShop()) {
        // The new list replaces the cache, and the filter then narrows that same list object.
        supplierList = supplyList;
        filterChainSuppliers(refreshAfterLoad);
      } else {
        if (UserConfig.isVoucherFlow()) {
          supplierList = supplyList;
          if (UserConfig.isMultiDistribution()) {
            filterMultiDistribution(refreshAfterLoad);
          } else {
            filterWithDemandOrg(refreshAfterLoad);
          }
        }
      }
    }
  }

  /**
   * Keeps type 24 and puts an entry built from the demand org at index 0, so an automatic
   * selection picks the demand org. For example, [A(24), B(4)] becomes [demandOrg, A], and an
   * empty list becomes [demandOrg].
   */
  private void filterWithDemandOrg(boolean refreshAfterLoad) {
    List<ShopSupply> filterSupplies = new ArrayList<>();
    for (ShopSupply shopSupply : supplierList) {
      if (shopSupply.getSupplierType() == 24) {
        filterSupplies.add(shopSupply);
      }
    }
    // Refilled in place, so the cached reference stays the same object.
    supplierList.clear();
    supplierList.addAll(filterSupplies);

    ShopSupply demandOrg = new ShopSupply();
    demandOrg.setSupplierID(UserConfig.getDemandOrgID());
    demandOrg.setSupplierName(UserConfig.getDemandOrgName());
    demandOrg.setIsSupply(1);

    supplierList.add(0, demandOrg);

    showSuppliers(refreshAfterLoad);
  }

  /**
   * Keeps types 4 and 24. For example, [A(4), B(24), C(1)] becomes [A, B].
   */
  private void filterMultiDistribution(boolean showCallback) {
    List<ShopSupply> filterSupplies = new ArrayList<>();
    for (ShopSupply s : supplierList) {
      if (s.getSupplierType() == 4 || s.getSupplierType() == 24) {
        filterSupplies.add(s);
      }
    }
    supplierList.clear();
    supplierList.addAll(filterSupplies);
    showSuppliers(showCallback);
  }

  /**
   * Keeps only type 24 and adds no demand-org entry.
   */
  private void filterChainSuppliers(boolean showCallback) {
    List<ShopSupply> filterSupplies = new ArrayList<>();
    for (ShopSupply s : supplierList) {
      if (s.getSupplierType() == 24) {
        filterSupplies.add(s);
      }
    }
    supplierList.clear();
    supplierList.addAll(filterSupplies);
    showSuppliers(showCallback);
  }

  @Override
  public void register(IView view) {
    // Throws ClassCastException if the view is not an IOrderView.
    bindView((VOrderFragmentContract.IOrderView) view);
  }

  @Override
  public void start() {
    // Runs only on the first start and only when UserConfig.isRight(). It passes false, so the
    // first supplier is selected without showing the list.
    if (firstLoad && UserConfig.isRight()) {
      firstLoad = false;
      requestSupplierList(false);
    }
  }
}
