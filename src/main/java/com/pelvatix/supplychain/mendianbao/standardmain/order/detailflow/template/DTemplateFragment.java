/*
 * Shows purchase templates as expandable groups whose children are bill details, and opens the
 * bill-detail window when a child is tapped. Tapping a group asks the presenter for that
 * template's goods, through the delivery-schedule request or the image-template request depending
 * on UserConfig. The presenter answers with showTemplates, which also swaps between the list and
 * an empty image. Cart changes redraw the list except when the order fragment reports page 2, and
 * setLoading(false) on a started fragment empties the list and reloads the templates.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.template;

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
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;
import com.pelvatix.supplychain.mendianbao.standardmain.order.CustomLayoutManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.BillCartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.ICartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.BaseDOrderFragment;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

public class DTemplateFragment extends BaseDOrderFragment implements DTemplateFragmentContract.ITemplateView, DTemplateListAdapter.ChildClickListener, ICartManager.OnChangeListener {
    private DTemplateListAdapter templateAdapter;
    private DTemplateFragmentContract.ITemplatePresenter presenter;
    private RecyclerView recyclerView;
    private ImageView emptyImage;

    private void loadDataOnce() {
        recyclerView = rootView.findViewById(R.id.list_template);
        emptyImage = rootView.findViewById(R.id.img_empty);
        // The change animation is off so cart-driven full redraws update rows without a fade.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        // The adapter starts empty and receives the recycler view and the order fragment for its
        // own child handling.
        templateAdapter = new DTemplateListAdapter(getContext(), null, recyclerView, getOrderFragment());
        recyclerView.setLayoutManager(new CustomLayoutManager(getContext()));
        recyclerView.setAdapter(templateAdapter);
        templateAdapter.setGroupClickListener(new DTemplateListAdapter.GroupClickListener() {
            @Override
            public void onGroupClick(int groupPos) {
                // Both presenter calls return at once when that template's goods are already
                // cached, so expanding the same group again sends no request.
                if (UserConfig.isDeliverySchedule()) {
                    presenter.loadDeliveryGoods(templateAdapter.getItem(groupPos));
                } else {
                    presenter.loadImgTemplate(templateAdapter.getItem(groupPos));
                }
            }
        });
        templateAdapter.setChildClickListener(this);
    }

    @Override
    public void onCartChanged(ICartManager.TYPE type) {
        // Page 2 skips the redraw; any other page refreshes every group and child.
        if (getOrderFragment().getCurrentPage() == 2) {
            return;
        }
        templateAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTemplates(List<PurchaseTemplate> templates) {
        // Null or empty input hides the list and shows the empty image; the adapter still receives
        // the input so its data matches what is shown.
        if (CommonUitls.isCollectionEmpty(templates)) {
            recyclerView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
        }
        templateAdapter.setNewData(templates);
    }

    @Override
    public void setLoading(boolean active) {
        if (templateAdapter == null) {
            return;
        }
        if (active) {
            templateAdapter.notifyDataSetChanged();
            return;
        }
        // Showing an empty list first clears the old groups and shows the empty image until the
        // reload answers; the mode check matches the one in the presenter's start.
        if (started) {
            showTemplates(new ArrayList<>());
            if (UserConfig.isDeliverySchedule()) {
                presenter.loadDeliveryTemplates();
            } else {
                presenter.loadTemplates();
            }
        }
    }

    @Override
    public void click(BillDetail o) {
        showBillDetailWindow(o);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = DTemplateFragmentPresenter.create();
        presenter.register(this);
        setPresenter(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be assigned before loadDataOnce, which finds its views inside it.
        rootView = inflater.inflate(R.layout.fragment_standard_order_template, container, false);
        loadDataOnce();
        BillCartManager.INSTANCE.addOnChangeListener(this);
        return rootView;
    }
}
