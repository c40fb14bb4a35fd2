/*
 * Shows the store's recently ordered goods as one list in the order flow, and opens the
 * bill-detail window when a row is tapped. onCreate builds the presenter and registers this
 * fragment as its view. onCreateView inflates the layout, wires the list and subscribes to cart
 * changes, and onDestroyView undoes that subscription. The presenter pushes results back through
 * showGoods and showEmptyView, while setLoading(false) on a started fragment clears the list and
 * asks the presenter to fetch again.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.recent;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.standardmain.order.CustomLayoutManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.BillCartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.ICartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.AddBillGoodsAdapter;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.BaseDOrderFragment;

import java.util.List;

public class DRecentFragment extends BaseDOrderFragment implements DRecentFragmentContract.IRecentView, ICartManager.OnChangeListener {
    private AddBillGoodsAdapter goodsAdapter;
    private DRecentFragmentContract.IRecentPresenter presenter;

    private void loadDataOnce() {
        RecyclerView listAll = rootView.findViewById(R.id.list_all);
        // The change animation is turned off so the full redraws triggered by cart changes update
        // rows in place without a fade.
        if (listAll.getItemAnimator() != null) {
            listAll.getItemAnimator().setChangeDuration(0);
        }
        listAll.setLayoutManager(new CustomLayoutManager(getContext()));
        // The adapter starts with no data; rows arrive later through showGoods.
        goodsAdapter = new AddBillGoodsAdapter(R.layout.item_standard_order_list_child, null);
        goodsAdapter.setOrderFragment(getOrderFragment());
        goodsAdapter.bindToRecyclerView(listAll);
        goodsAdapter.setOnItemClickListener(detail -> addDetailToCart(detail));
    }

    private void addDetailToCart(BillDetail detail) {
        showBillDetailWindow(detail);
    }

    @Override
    public void onCartChanged(ICartManager.TYPE type) {
        // No redraw happens while the order fragment reports page 0; any other page value redraws
        // every row so they reflect the new cart state.
        if (getOrderFragment().getCurrentPage() == 0) {
            return;
        }
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGoods(List<BillDetail> goods) {
        goodsAdapter.setNewData(goods);
    }

    @Override
    public void setLoading(boolean active) {
        // Guards calls that arrive before onCreateView has built the adapter.
        if (goodsAdapter == null) {
            return;
        }
        if (active) {
            goodsAdapter.notifyDataSetChanged();
            return;
        }
        // A false flag only empties the list and starts a new fetch once the inherited started
        // flag is set; before that it does nothing.
        if (started) {
            goodsAdapter.setNewData(null);
            presenter.loadGoods();
        }
    }

    @Override
    public void showEmptyView(boolean isTxtEmpty) {
        if (isTxtEmpty) {
            goodsAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_list_empty_txt, null));
        } else {
            goodsAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_list_empty, null));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = DRecentFragmentPresenter.create();
        presenter.register(this);
        setPresenter(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be assigned before loadDataOnce, which looks up the list inside it.
        rootView = inflater.inflate(R.layout.fragment_standard_order_recent, container, false);
        loadDataOnce();
        BillCartManager.INSTANCE.addOnChangeListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing here pairs with the subscription in onCreateView, so the shared cart
        // manager stops calling into a fragment whose views are gone.
        BillCartManager.INSTANCE.removeOnChangeListener(this);
        super.onDestroyView();
    }
}
