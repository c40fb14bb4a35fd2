/*
 * Fragment for the "all goods" tab inside the parent voucher-flow order fragment. It lists
 * PurchaseDetail rows in a RecyclerView, shows categories in a drop-down window under anchorView,
 * and redraws rows when the cart changes. It owns a VAllFragmentPresenter created and registered
 * in onCreate, which pushes goods, categories, empty views and loading state back through the
 * IAllView methods. The cart listener is added in onCreateView and removed in onDestroyView.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.standardmain.order.CustomLayoutManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.GoodsCategoryWindow;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.ICartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.PurchaseCartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.AddPurchaseGoodsAdapter;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.BaseVOrderFragment;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.VOrderFragmentContract;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.List;

public class VAllFragment extends BaseVOrderFragment implements ICartManager.OnChangeListener,
    VAllFragmentContract.IAllView {


  /**
   * Null until onCreate, so setPresenter loads goods only after creation.
   */
  private VAllFragmentContract.IAllPresenter allPresenter;
  private AddPurchaseGoodsAdapter goodsAdapter;
  private GoodsCategoryWindow categoryWindow;
  private View anchorView;
  /**
   * Read only in onCreate, to decide whether goods load at creation time.
   */
  private VOrderFragmentContract.IOrderPresenter orderPresenter;

  private void onCategorySelected(GoodsCategory item) {
    allPresenter.onCategorySelected(item);
    // The chosen category's name becomes the parent's tab title; without a parent, the title is
    // skipped.
    updateTitle(item.getCategoryName());
  }

  private void updateTitle(String title) {
    if (getParentVOrderFragment() != null) {
      getParentVOrderFragment().updateTabs(title);
    }
  }

  private void onGoodsSelected(PurchaseDetail item) {
    showDetail(item);
  }

  private void initRecyclerView() {
    RecyclerView listAll = rootView.findViewById(R.id.list_all);
    // A zero change duration makes notifyDataSetChanged redraw rows without the default change
    // animation.
    if (listAll.getItemAnimator() != null) {
      listAll.getItemAnimator().setChangeDuration(0);
    }
    listAll.setLayoutManager(new CustomLayoutManager(getContext()));

    // Starts with no data; showGoods fills it later.
    goodsAdapter = new AddPurchaseGoodsAdapter(R.layout.item_standard_order_list_v_child, null);
    goodsAdapter.setFragment(getParentVOrderFragment());
    goodsAdapter.bindToRecyclerView(listAll);
    goodsAdapter.setItemClick(this::onGoodsSelected);
  }

  public void setAnchorView(View anchorView) {
    this.anchorView = anchorView;
  }

  @Override
  public void onCartChanged(ICartManager.TYPE type) {
    // Skips the refresh while tab 1 is current; getParentVOrderFragment() must not be null here.
    if (getParentVOrderFragment().getCurrentPage() == 1) {
      return;
    }
    goodsAdapter.notifyDataSetChanged();
  }

  public void setPresenter(VOrderFragmentContract.IOrderPresenter presenter) {
    this.orderPresenter = presenter;
    // Loads with "0" in distribution-price mode and with "" otherwise.
    if (allPresenter != null) {
      allPresenter
          .loadGoodsByCategory(PurchaseCartManager.INSTANCE.isDistributionPrice() ? "0" : "");
    }
  }

  @Override
  public void showGoods(List<PurchaseDetail> purchaseDetails) {
    goodsAdapter.setNewData(purchaseDetails);
  }

  @Override
  public void showCategories(List<GoodsCategory> cates, List<GoodsCategory> goods) {
    // With no categories, a toast is shown and the window is neither created nor updated.
    if (CommonUitls.isCollectionEmpty(cates)) {
      ToastUtils.showShortToast(getContext(), "当前门店没有获取到品项分类");
      return;
    }
    // Created lazily once and reused, so its listener is set only once.
    if (categoryWindow == null) {
      categoryWindow = new GoodsCategoryWindow(getActivity());
      categoryWindow.setOnItemSelectListener(this::onCategorySelected);
    }
    categoryWindow.setData(cates, goods);
    // The data is refreshed even while hidden, but the window opens only if the parent exists, is
    // not hidden and the tab is visible to the user.
    if (getParentVOrderFragment() == null || (getParentVOrderFragment().isHidden() || !getUserVisibleHint())) {
      return;
    }
    categoryWindow.showAsDropDown(anchorView);
  }

  @Override
  public void setLoading(boolean load) {
    // Can be called before onCreateView has built the adapter.
    if (goodsAdapter == null) {
      return;
    }
    // true only redraws the rows. false, once started, resets the title and empties the list, and
    // reloads and clears goods only while the parent is on page 1.
    if (load) {
      goodsAdapter.notifyDataSetChanged();
    } else {
      if (started) {
        updateTitle("全部品项");
        goodsAdapter.setNewData(null);
        if (getParentVOrderFragment() != null && getParentVOrderFragment().getCurrentPage() == 1) {
          allPresenter.loadGoods(true);
          allPresenter.clearGoods();
        }
      }
    }
  }

  public void clearGoods() {
    allPresenter.clearGoods();
  }

  @Override
  public void showEmptyView(boolean isPurchaseTemplate) {
    // Chooses one of three empty layouts: two for purchase-template mode, split by template-only,
    // and one otherwise.
    if (isPurchaseTemplate) {
      if (UserConfig.isPurchaseTemplateOnly()) {
        goodsAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_list_empty_template_only_txt, null));
      } else {
        goodsAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_list_empty_txt, null));
      }
    } else {
      goodsAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_list_empty, null));
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter is created and registered before any load, so its callbacks always find this
    // view.
    allPresenter = VAllFragmentPresenter.newInstance();
    allPresenter.register(this);
    if (orderPresenter != null) {
      allPresenter
          .loadGoodsByCategory(PurchaseCartManager.INSTANCE.isDistributionPrice() ? "0" : "");
    }
    setPresenter(allPresenter);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_standard_order_v_all, container, false);
    initRecyclerView();
    // Paired with the removal in onDestroyView, so cart changes do not reach an adapter whose view
    // is gone.
    PurchaseCartManager.INSTANCE.addOnChangeListener(this);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    PurchaseCartManager.INSTANCE.removeOnChangeListener(this);
  }
}
