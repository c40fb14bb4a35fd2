/*
 * Lists each food's estimate, adjustment and real sales for seven days. A fixed name column and a
 * horizontally scrolling grid sit inside one pull-to-refresh scroll view. The presenter owns the
 * query state (date, categories, paging) and calls back into showDateRange, showWeekDays,
 * showCategories, showData and onLoadError. Category choices come back from the category screen as
 * a sticky event that is received while the activity is started. Tapping a food name or a grid row
 * opens the detail for that food, for the same week and filter.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.foodanalyze;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.base.widget.WrapLinearLayoutManager;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.estimate.food.categoryselect.CategorySelectActivity;
import com.pelvatix.supplychain.mendianbao.app.estimate.foodanalyze.detail.FoodEstimateAnalyzeDetailActivity;
import com.pelvatix.supplychain.mendianbao.bean.FoodCategoryEvent;
import com.pelvatix.supplychain.mendianbao.model.foodestimate.FoodEstimateAnalyze;
import com.pelvatix.supplychain.mendianbao.widget.SyncHorizontalScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Food sales estimate analysis (module "caipinYuGuFenxi"): per food and day of the week, how far
 * the estimate and the adjustment were from the real sales; a food opens its detail.
 */
@PageName("菜品销售预估分析")
public class FoodEstimateAnalyzeActivity extends BaseLoadActivity implements View.OnClickListener,
        FoodEstimateAnalyzeContract.IFoodEstimateAnalyze {
    private FoodEstimateAnalyzeContract.IFoodEstimateAnalyzePresenter presenter;
    private TextView dateText;
    private TextView showTypeText;
    /**
     * Header labels of the seven day columns, filled in order by showWeekDays.
     */
    private final TextView[] dayTexts = new TextView[7];
    private PullToRefreshScrollView refreshLayout;
    private FoodNameAdapter nameAdapter;
    private FoodEstimateAnalyzeAdapter dataAdapter;
    private DateWindow dateWindow;
    /**
     * Kept here rather than in the presenter, so the date picker can open on the last chosen date.
     */
    private Date selectedDate = new Date();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_estimate);
        presenter = FoodEstimateAnalyzePresenter.create();
        presenter.register(this);
        initView();
        // The date is set before the first refresh, so the first query already covers the chosen
        // week.
        presenter.onDateChanged(selectedDate);
        presenter.refresh();
    }

    private void initView() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("菜品销售预估分析");
        toolbar.showLeft(this);
        dateText = findView(R.id.txt_select_date);
        showTypeText = findView(R.id.txt_show_type);
        dateText.setOnClickListener(this);
        showTypeText.setOnClickListener(this);
        int[] dayIds = {R.id.txt_monday, R.id.txt_tuesday, R.id.txt_wednesday, R.id.txt_thuesday,
                R.id.txt_friday, R.id.txt_saturday, R.id.txt_sunday};
        for (int i = 0; i < dayIds.length; i++) {
            dayTexts[i] = findView(dayIds[i]);
        }

        RecyclerView nameList = findView(R.id.list_food_name);
        // With nested scrolling off in both lists, the outer pull-to-refresh scroll view moves the
        // name column and the grid together, which keeps their rows aligned.
        nameList.setNestedScrollingEnabled(false);
        nameList.addItemDecoration(new LineItemDecoration());
        nameList.setLayoutManager(new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        nameAdapter = new FoodNameAdapter(this);
        nameList.setAdapter(nameAdapter);

        RecyclerView dataList = findView(R.id.list_data);
        dataList.setNestedScrollingEnabled(false);
        dataList.addItemDecoration(new LineItemDecoration());
        dataList.setLayoutManager(new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dataAdapter = new FoodEstimateAnalyzeAdapter(this, new ArrayList<>());
        dataAdapter.setOnItemClickListener((model, pos) -> openDetail(model));
        dataList.setAdapter(dataAdapter);

        SyncHorizontalScrollView scrollContent = findView(R.id.scroll_content);
        scrollContent.setFling(false);
        SyncHorizontalScrollView scrollTitle = findView(R.id.scroll_title);
        // The content and title scroll views are each registered with the other.
        scrollContent.setScrollView(scrollTitle);
        scrollTitle.setScrollView(scrollContent);

        refreshLayout = findView(R.id.scroll_list);
        // Loading more stays off until a load finishes; showData and onLoadError then enable it
        // from presenter.hasMore.
        refreshLayout.setLoadMore(false);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                presenter.refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                presenter.loadMore();
            }
        });
    }

    /**
     * The detail gets the presenter's current filter and start date, so it opens on the same week
     * and categories as this list.
     */
    private void openDetail(FoodEstimateAnalyze analyze) {
        Intent intent = new Intent(this, FoodEstimateAnalyzeDetailActivity.class);
        intent.putExtra("foodName", analyze.getFoodName());
        intent.putExtra("unit", analyze.getUnit());
        intent.putExtra("categoryKeys", presenter.getCategoryKeys());
        intent.putExtra("startDate", presenter.getStartDate());
        startActivity(intent);
    }

    private void showDatePicker() {
        if (dateWindow == null) {
            dateWindow = new DateWindow(this);
            // Any dismiss resets the date and reloads from the first page, even when the same date
            // was picked.
            dateWindow.setOnDismissListener(() -> {
                selectedDate = dateWindow.getSelectCalendar();
                presenter.onDateChanged(selectedDate);
                presenter.refresh();
            });
        }
        dateWindow.setCalendar(selectedDate);
        dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.txt_select_date) {
            showDatePicker();
        } else if (id == R.id.txt_show_type) {
            Intent intent = new Intent(this, CategorySelectActivity.class);
            // The current selection is passed only when one exists, so the category screen can
            // open with it preselected.
            if (presenter.getCategories() != null) {
                intent.putExtra("category_list", (Serializable) presenter.getCategories());
            }
            startActivity(intent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered while started, so a sticky FoodCategoryEvent posted by the category screen is
        // delivered when this activity comes back to the front.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onFoodCategory(FoodCategoryEvent event) {
        // Removing the sticky event stops it from being delivered again on the next onStart.
        EventBus.getDefault().removeStickyEvent(event);
        presenter.setCategories(event.foodCategoryRespList);
    }

    @Override
    public void showDateRange(String startDate, String endDate) {
        dateText.setText(startDate.concat("~").concat(endDate));
    }

    @Override
    public void showWeekDays(List<String> list) {
        for (int i = 0; i < dayTexts.length && i < list.size(); i++) {
            dayTexts[i].setText(list.get(i));
        }
    }

    /**
     * A new category filter reloads the list.
     */
    @Override
    public void showCategories(String keys) {
        // Empty keys show a fixed label for all categories, and every call starts a reload from
        // the first page.
        showTypeText.setText(TextUtils.isEmpty(keys) ? "全部分类" : keys);
        presenter.refresh();
    }

    /**
     * Both adapters always get the same list, so row i in the name column and row i in the grid
     * are the same food. The empty toast appears only for a first page, not for an empty appended
     * page.
     */
    @Override
    public void showData(List<FoodEstimateAnalyze> list, boolean isAppend) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (!isAppend && list.isEmpty()) {
            showToast("没有数据");
        }
        if (isAppend) {
            nameAdapter.appendData(list);
            dataAdapter.appendData(list);
        } else {
            nameAdapter.setData(list);
            dataAdapter.setData(list);
        }
        // Ends the pull gesture and enables pull-up only while the presenter reports more pages.
        refreshLayout.onRefreshComplete();
        refreshLayout.setLoadMore(presenter.hasMore());
    }

    @Override
    public void onLoadError() {
        // A failed load also ends the pull state, or the refresh indicator would keep spinning.
        refreshLayout.onRefreshComplete();
        refreshLayout.setLoadMore(presenter.hasMore());
    }

    /**
     * Leaves a 2-pixel gap under every row. Both lists use it, so their row heights stay equal.
     */
    private static class LineItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(0, 0, 0, 2);
        }
    }

    /**
     * The fixed name column, row for row with the day grid.
     */
    private class FoodNameAdapter extends RecyclerView.Adapter<FoodNameAdapter.NameHolder> {
        /**
         * A copy filled with addAll, so later changes to the caller's list do not reach the
         * adapter.
         */
        private final List<FoodEstimateAnalyze> items = new ArrayList<>();
        private final Context context;

        FoodNameAdapter(Context context) {
            this.context = context;
        }

        void setData(List<FoodEstimateAnalyze> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        void appendData(List<FoodEstimateAnalyze> list) {
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NameHolder(LayoutInflater.from(context).inflate(R.layout.item_food_estimate_foodname, parent, false));
        }

        @Override
        public void onBindViewHolder(NameHolder holder, int position) {
            final FoodEstimateAnalyze item = items.get(position);
            holder.nameText.setText(item.getFoodName());
            holder.unitText.setText(item.getUnit());
            // A tap on a name opens the same detail as a tap on that food's grid row.
            holder.itemView.setOnClickListener(v -> openDetail(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class NameHolder extends RecyclerView.ViewHolder {
            final TextView nameText;
            final TextView unitText;

            NameHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.txt_food_name);
                unitText = itemView.findViewById(R.id.txt_food_unit);
            }
        }
    }
}
