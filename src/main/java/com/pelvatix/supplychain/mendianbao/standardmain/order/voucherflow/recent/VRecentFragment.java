/*
 * Shows the recently ordered goods list inside a parent order fragment and keeps it in step with
 * the purchase cart. onCreate creates and registers its own presenter, and onCreateView builds the
 * list and subscribes to cart changes. onDestroyView unsubscribes. The presenter pushes goods
 * through showList and picks the empty layout through showEmptyView, and tapping a row opens its
 * detail through the inherited showDetail.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.recent;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.standardmain.order.CustomLayoutManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.ICartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.PurchaseCartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.AddPurchaseGoodsAdapter;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.BaseVOrderFragment;

import java.util.List;

public class VRecentFragment extends BaseVOrderFragment implements ICartManager.OnChangeListener, VRecentFragmentContract.IAllView {

    private AddPurchaseGoodsAdapter adapter;

    private VRecentFragmentContract.IAllPresenter recentPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter holds this fragment as its view; setPresenter also hands it to the base
        // class.
        recentPresenter = VRecentFragmentPresenter.create();
        recentPresenter.register(this);
        setPresenter(recentPresenter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_standard_order_v_recent, container, false);

        initRecyclerView();

        // Subscribed here and removed in onDestroyView, so each created view adds one listener to
        // the shared cart manager.
        PurchaseCartManager.INSTANCE.addOnChangeListener(this);

        return rootView;
    }

    private void initRecyclerView() {
        RecyclerView mList = rootView.findViewById(R.id.list_all);
        //去闪动
        if (mList.getItemAnimator() != null) {
            // A zero change duration stops rows from flashing when notifyDataSetChanged redraws
            // them after cart updates.
            mList.getItemAnimator().setChangeDuration(0);
        }
        mList.setLayoutManager(new CustomLayoutManager(getContext()));

        // Starts with no data; rows arrive through showList.
        adapter = new AddPurchaseGoodsAdapter(R.layout.item_standard_order_list_v_child, null);
        adapter.setFragment(getParentVOrderFragment());
        adapter.bindToRecyclerView(mList);

        // item点击
        adapter.setItemClick(purchaseDetail -> onItemClick(purchaseDetail));
    }

    private void onItemClick(PurchaseDetail purchaseDetail) {

        showDetail(purchaseDetail);
    }

    @Override
    public void onCartChanged(ICartManager.TYPE type) {
        // While the parent shows page 0, a cart change does not redraw this list.
        if (getParentVOrderFragment().getCurrentPage() == 0) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showList(List<PurchaseDetail> list) {
        adapter.setNewData(list);
    }

    @Override
    public void setLoading(boolean isUpdate) {
        // Calls that come before onCreateView has built the adapter are ignored.
        if (adapter == null) {
            return;
        }

        if (isUpdate) {
            adapter.notifyDataSetChanged();
        } else {
            // For a non-update call, the list is cleared once the fragment has started, and goods
            // are reloaded only when the parent is on page 0; on page 1 the list stays empty with
            // no request.
            if (started) {
                adapter.setNewData(null);

                if (getParentVOrderFragment() != null && getParentVOrderFragment().getCurrentPage() == 0) {
                    recentPresenter.loadGoods();
                }
            }
        }
    }

    @Override
    public void showEmptyView(boolean isTemplateOnly) {

        // The template-only message is used only when template-only purchasing is configured and
        // the cart is in distribution mode; otherwise the plain text layout is shown.
        if (isTemplateOnly) {
            if (UserConfig.isPurchaseTemplateOnly() && PurchaseCartManager.INSTANCE.isDistribution()) {
                adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_list_empty_template_only_txt, null));
            } else {
                adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_list_empty_txt, null));
            }

        } else {
            adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_list_empty, null));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        PurchaseCartManager.INSTANCE.removeOnChangeListener(this);
    }
}
