/*
 * Lists purchase templates through VTemplateAdapter, following the view and presenter contract.
 * onCreate creates and registers the presenter, onCreateView builds the list, and loaded templates
 * come back through showTemplates. When delivery scheduling is on and the cart has goods, loading
 * and selecting use the presenter's delivery variants, otherwise the plain ones. Cart changes
 * rebind every row so quantities follow the cart.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.template;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;
import com.pelvatix.supplychain.mendianbao.standardmain.order.CustomLayoutManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.ICartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.PurchaseCartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.BaseVOrderFragment;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.VOrderFragment;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

public class VTemplateFragment extends BaseVOrderFragment implements ICartManager.OnChangeListener, VTemplateFragmentContract.ITemplateView {

    private RecyclerView templateList;
    private VTemplateAdapter adapter;
    private ImageView emptyView;
    private VTemplateFragmentContract.ITemplatePresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists before any view is built, so later view callbacks can call it.
        presenter = VTemplateFragmentPresenter.newInstance();
        presenter.register(this);
        setPresenter(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedState) {
        rootView = inflater.inflate(R.layout.fragment_standard_order_v_template, container, false);
        initViews();
        // Registered after initViews, since onCartChanged uses the adapter.
        PurchaseCartManager.INSTANCE.addOnChangeListener(this);
        return rootView;
    }

    private void onTemplateSelected(PurchaseTemplate item, int position) {
        // Runs when a tap expands a group; the same setting and cart check as setLoading picks the
        // select call.
        if (UserConfig.isDeliverySchedule() && PurchaseCartManager.INSTANCE.hasGoods()) {
            presenter.selectDeliveryTemplate(item);
        } else {
            presenter.selectTemplate(item);
        }
    }

    private void initViews() {
        emptyView = rootView.findViewById(R.id.img_empty);
        templateList = rootView.findViewById(R.id.list_template);
        // Zero change duration makes notifyItemChanged redraw a row in place instead of
        // cross-fading it.
        if (templateList.getItemAnimator() != null) {
            templateList.getItemAnimator().setChangeDuration(0);
        }
        templateList.setLayoutManager(new CustomLayoutManager(getContext()));
        // Starts with no data, which comes later through showTemplates; binding lets the adapter
        // reach the RecyclerView for scrolling and focus.
        adapter = new VTemplateAdapter(null);
        adapter.bindToRecyclerView(templateList);
        adapter.setOnExpandListener(this::onTemplateSelected);
    }

    @Override
    public void onCartChanged(ICartManager.TYPE type) {
        // No rebind while the parent's current page is 2.
        if (getParentVOrderFragment().getCurrentPage() == 2)
            return;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showTemplates(List<PurchaseTemplate> templates) {
        emptyView.setVisibility(CommonUitls.isCollectionEmpty(templates) ? View.VISIBLE : View.GONE);
        templateList.setVisibility(CommonUitls.isCollectionEmpty(templates) ? View.GONE : View.VISIBLE);
        adapter.setTemplates(templates);
    }

    @Override
    public void setLoading(boolean show) {
        // Nothing happens before initViews has built the adapter.
        if (adapter == null) return;
        if (show) {
            adapter.notifyDataSetChanged();
        } else {
            // Ending a load clears the list, then asks for templates again only when the parent
            // has a supplier applied.
            if (!started) return;
            showTemplates(new ArrayList<>());
            VOrderFragment voFrg = getParentVOrderFragment();
            if (voFrg != null && voFrg.isSupplierApplied()) {
                if (UserConfig.isDeliverySchedule() && PurchaseCartManager.INSTANCE.hasGoods()) {
                    presenter.loadDeliveryTemplates();
                } else {
                    presenter.loadTemplates();
                }
            }
        }
    }
}
