/*
 * Shows a two-pane category browser: a list of group categories beside a three-column grid of
 * their sub-categories. The two panes are kept in step through parent IDs. Tapping a group scrolls
 * the grid to that group's first item, and scrolling the grid highlights the group that owns the
 * first visible item. Tapping a grid item opens CategoryGoodsActivity with that category. Data
 * comes from the presenter: once on the first resume, and again whenever loading ends while the
 * inherited started flag is set.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.standardmain.order.CategoryGroupAdapter;
import com.pelvatix.supplychain.mendianbao.standardmain.order.CategoryItemAdapter;
import com.pelvatix.supplychain.mendianbao.standardmain.order.categorygoods.CategoryGoodsActivity;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.BaseDOrderFragment;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

public class DCategoryFragment extends BaseDOrderFragment implements DCategoryContract.ICategoryView {
    @BindView(R.id.recycler_group)
    RecyclerView mRecyclerGroup;
    @BindView(R.id.recycler_item)
    RecyclerView mRecyclerItem;

    Unbinder unbinder;

    private DCategoryContract.ICategoryPresenter presenter;

    private LinearLayoutManager groupLayoutManager;
    private GridLayoutManager itemLayoutManager;

    private CategoryGroupAdapter groupAdapter;
    private CategoryItemAdapter itemAdapter;

    /**
     * First visible grid position seen by the scroll listener; starts at 0, so scrolling is only
     * acted on once the top position moves off 0.
     */
    private int lastItemPosition;

    /**
     * Linear scan for the first grid item whose parent ID equals the group's ID; returns -1 when
     * the group has no items. For example, with item parents [5, 5, 7], group 7 gives 2.
     */
    private int findItemIndex(GoodsCategory groupCategory) {
        int position = 0;
        for (GoodsCategory category : itemAdapter.getData()) {
            if (category.getParentID().equals(groupCategory.getCategoryID())) {
                return position;
            }
            position++;
        }
        return -1;
    }

    /**
     * Returns the position of the group with this ID, or -1 if there is none.
     */
    private int findGroupIndex(Long categoryID) {
        int position = 0;
        for (GoodsCategory category : groupAdapter.getData()) {
            if (category.getCategoryID().equals(categoryID)) {
                return position;
            }
            position++;
        }
        return -1;
    }

    private void showMessage(String message) {
        // The message goes to the parent order fragment's tabs, and only while that fragment is
        // available.
        if (getOrderFragment() != null)
            getOrderFragment().updateTabs(message);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getContext(), CategoryGoodsActivity.class);
        // The clicked category is passed to the activity as the "Category" extra.
        intent.putExtra("Category", (GoodsCategory) adapter.getItem(position));
        startActivity(intent);
    }

    private void onGroupClick(BaseQuickAdapter adapter, View view, int position) {
        // The group is highlighted before the grid scrolls. The scroll listener then finds the
        // same group already selected and returns early.
        groupAdapter.setSelectedCategoryId(groupAdapter.getItem(position).getCategoryID());
        // Offset 0 brings the tapped group to the top of its list.
        groupLayoutManager.scrollToPositionWithOffset(position, 0);

        GoodsCategory selectedItem = (GoodsCategory) adapter.getItem(position);
        int itemIndex = findItemIndex(selectedItem);
        // Groups with no items leave the grid where it is.
        if (itemIndex != -1) {
            itemLayoutManager.scrollToPositionWithOffset(itemIndex, 0);
        }

    }

    @Override
    public void showCategories(List<GoodsCategory> groups, List<GoodsCategory> items) {
        groupAdapter.replaceData(groups);
        itemAdapter.replaceData(items);
        if (!CommonUitls.isCollectionEmpty(groups)) {
            // The first group is selected by default, so one group is always highlighted after a
            // non-empty load.
            groupAdapter.setSelectedCategoryId(groups.get(0).getCategoryID());
        }

    }

    @Override
    public void setLoading(boolean isLoading) {
        // Calls can arrive before onCreateView has built the adapters; they are ignored until
        // then.
        if (groupAdapter == null) return;
        // Only the end of a load, after the screen has started, triggers a refresh: both panes are
        // emptied first so stale rows do not show while the presenter loads again.
        if (!isLoading && started) {
            showMessage("全部品项");
            groupAdapter.replaceData(new ArrayList<>());
            itemAdapter.replaceData(new ArrayList<>());
            presenter.loadCategories();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created with this fragment as its view before any view exists; its load
        // runs only from onResume or setLoading.
        presenter = DCategoryPresenter.create(this);
        setPresenter(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, null);
        unbinder = ButterKnife.bind(this, view);

        // The layout managers are kept in fields because the click and scroll handlers scroll them
        // directly.
        mRecyclerGroup.setLayoutManager(groupLayoutManager = new LinearLayoutManager(getContext()));
        groupAdapter = new CategoryGroupAdapter(new ArrayList<GoodsCategory>());
        groupAdapter.bindToRecyclerView(mRecyclerGroup);

        //默认三列
        mRecyclerItem.setLayoutManager(itemLayoutManager = new GridLayoutManager(getContext(), 3));
        itemAdapter = new CategoryItemAdapter(new ArrayList<GoodsCategory>());
        itemAdapter.bindToRecyclerView(mRecyclerItem);

        itemAdapter.setOnItemClickListener(this::onItemClick);
        groupAdapter.setOnItemClickListener(this::onGroupClick);

        mRecyclerItem.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int itemPosition = itemLayoutManager.findFirstVisibleItemPosition();

                // Skips scroll events that leave the top item unchanged or that report -1 because
                // no item is visible.
                if (lastItemPosition != itemPosition && itemPosition >= 0) {
                    lastItemPosition = itemPosition;

                    GoodsCategory item = itemAdapter.getItem(lastItemPosition);
                    Long groupId = item.getParentID();

                    // Returning early when the owning group is already selected avoids
                    // re-scrolling the group list on every small grid scroll.
                    if (groupAdapter.getSelectedCategoryId().equals(groupId)) {
                        return;
                    }
                    groupAdapter.setSelectedCategoryId(groupId);

                    // Keeps the newly highlighted group at the top of the group list.
                    groupLayoutManager.scrollToPositionWithOffset(findGroupIndex(groupId), 0);
                }


            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they are not held after the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter decides whether to load; with its own flag, only the first resume actually
        // fetches.
        presenter.start();
    }

}
