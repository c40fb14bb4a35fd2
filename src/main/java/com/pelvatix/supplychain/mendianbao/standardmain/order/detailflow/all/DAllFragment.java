/*
 * Shows the "all goods" tab of an order screen: a category popup and a list of goods that can be
 * picked into a bill. The fragment is the passive view of a presenter it creates in onCreate. The
 * presenter pushes categories into showCategories, and picking a category in the popup calls back
 * into the presenter, which answers through showDetails. Tapping a row opens the bill-detail
 * window from the base class. Between onCreateView and onDestroyView the fragment listens to the
 * shared cart manager, so rows can be redrawn when the cart changes.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.standardmain.order.CustomLayoutManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.GoodsCategoryWindow;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.BillCartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.ICartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.AddBillGoodsAdapter;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.BaseDOrderFragment;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.List;

public class DAllFragment extends BaseDOrderFragment
        implements ICartManager.OnChangeListener, DAllFragmentContract.IAllView {

    /**
     * Created in onCreateView, so it is null before the view exists; setLoading checks for that,
     * while the other view callbacks expect it to be set.
     */
    private AddBillGoodsAdapter adapter;
    /**
     * Built from the first non-empty category list and then reused, so later loads only replace
     * its data.
     */
    private GoodsCategoryWindow categoryWindow;

    /**
     * Set from outside through setAnchorView; showCategories drops the category popup below this
     * view.
     */
    private View anchorView;

    private DAllFragmentContract.IAllPresenter presenter;

    /**
     * Loads the chosen category's goods, either from the presenter's cache or from the server, and
     * puts the category name into the order fragment's tab.
     */
    private void onCategorySelected(GoodsCategory category) {
        presenter.loadGoodsByCategory(category);
        updateTitle(category.getCategoryName());
    }

    private void updateTitle(String name) {
        if (null != getOrderFragment()) {
            getOrderFragment().updateTabs(name);
        }
    }

    private void onDetailSelected(BillDetail detail) {
        showBillDetailWindow(detail);
    }

    /**
     * init recyclerView
     */
    private void initRecyclerView() {
        RecyclerView listAll = rootView.findViewById(R.id.list_all);
        if (listAll.getItemAnimator() != null) {
            // A zero change duration makes the full redraws caused by cart changes and loading
            // updates appear without the default cross-fade.
            listAll.getItemAnimator().setChangeDuration(0L);
        }
        listAll.setLayoutManager(new CustomLayoutManager(getContext()));
        // Starts with no data; rows arrive through showDetails.
        adapter = new AddBillGoodsAdapter(R.layout.item_standard_order_list_child, null);
        adapter.setOrderFragment(getOrderFragment());
        adapter.bindToRecyclerView(listAll);
        adapter.setOnItemClickListener(detail -> onDetailSelected(detail));
    }

    public void setAnchorView(View view) {
        this.anchorView = view;
    }

    @Override
    public void onCartChanged(ICartManager.TYPE type) {
        // While page 1 (all goods) is open the list is not redrawn on a cart change; on any other
        // page it is fully refreshed.
        if (getOrderFragment().getCurrentPage() == 1) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDetails(List<BillDetail> detailsBillResponses) {
        // A null list, which is sent in delivery-schedule mode, clears the rows so the empty view
        // shows.
        adapter.setNewData(detailsBillResponses);
    }

    @Override
    public void showCategories(List<GoodsCategory> categories, List<GoodsCategory> subCategories) {
        // An empty or missing category list stops here with a toast, and any existing popup is
        // left as it was.
        if (CommonUitls.isEmpty(categories)) {
            ToastUtils.showToast(getContext(), "当前门店没有获取到品项分类");
            return;
        }
        if (null == categoryWindow) {
            categoryWindow = new GoodsCategoryWindow(getActivity());
            categoryWindow.setOnItemSelectListener(this::onCategorySelected);
        }
        categoryWindow.setData(categories, subCategories);
        // The dropdown opens only when this tab is visible and the order fragment is not hidden;
        // otherwise the window just keeps the new data for the next showing.
        if (null != getOrderFragment() && (!getOrderFragment().isHidden() && getUserVisibleHint())) {
            categoryWindow.showAsDropDown(anchorView);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Before onCreateView there is no adapter to refresh, so the call does nothing.
        if (null == adapter) return;

        if (isLoading) {
            adapter.notifyDataSetChanged();
            return;
        }
        // started is held by the base class; until it is set, the end of a load does not trigger a
        // reload.
        if (!started) {
            return;
        }
        // Finishing a load resets the tab to its all-goods title and empties the list. It then
        // forces the presenter to fetch categories again instead of reusing cached ones, which
        // also clears the presenter's per-category goods cache.
        updateTitle("全部品项");
        adapter.setNewData(null);
        presenter.setForceRefresh(true);
        presenter.loadData();
    }

    public void loadDataOnce() {
        // Without a forced refresh, the presenter reshows its cached categories when it has any,
        // so repeated calls reach the server only until categories have been loaded.
        presenter.loadData();
    }

    @Override
    public void showEmptyView(boolean isPlan) {

        // The presenter passes its delivery-schedule flag here: true picks the text empty layout,
        // and false picks the plain one.
        if (isPlan) {
            adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_list_empty_txt, null));
        } else {
            adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_list_empty, null));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = DAllFragmentPresenter.create();
        presenter.register(this);
        // Also hands the same presenter to the base class.
        setPresenter(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_standard_order_all, container, false);
        initRecyclerView();
        // This registration is paired with the removal in onDestroyView, so the singleton cart
        // manager keeps no callback into a destroyed view.
        BillCartManager.INSTANCE.addListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        BillCartManager.INSTANCE.removeListener(this);
        super.onDestroyView();
    }
}
