/*
 * Shows a weekly table of food sales estimates: a column of food names beside a horizontally
 * scrollable grid of per-day values, with the week's dates as its header. The presenter holds the
 * selected date, the category filter and the paging state. This activity forwards user input from
 * the date picker, the category screen and pull-to-refresh to the presenter, and renders whatever
 * the presenter pushes back through the view methods. Category choices come back from
 * CategorySelectActivity as a sticky FoodCategoryEvent, and a sticky RefreshFoodEstimateBean asks
 * for a reload; each is removed once received. onStart checks permissions, and without them a
 * dialog closes the screen.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.food.foodestimate;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.util.DialogUtils;
import com.pelvatix.supplychain.base.util.RightUtils;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.base.widget.WrapLinearLayoutManager;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.estimate.food.categoryselect.CategorySelectActivity;
import com.pelvatix.supplychain.mendianbao.app.estimate.food.foodestimatedetail.FoodEstimateDetailActivity;
import com.pelvatix.supplychain.mendianbao.bean.FoodCategoryEvent;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshFoodEstimateBean;
import com.pelvatix.supplychain.mendianbao.model.foodestimate.FoodEstimate;
import com.pelvatix.supplychain.mendianbao.widget.SyncHorizontalScrollView;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FoodEstimateActivity extends BaseLoadActivity implements View.OnClickListener,
    FoodEstimateActivityContract.IFoodEstimateView {
  private FoodEstimateActivityContract.IFoodEstimatePresenter presenter;
  private TextView dateText;
  private TextView showTypeText;
  private RecyclerView foodNameList;
  private RecyclerView estimateList;
  private DateWindow dateWindow;
  private TextView mondayText;
  private TextView tuesdayText;
  private TextView wednesdayText;
  private TextView thursdayText;
  private TextView fridayText;
  private TextView saturdayText;
  private TextView sundayText;

  private FoodNameAdapter foodNameAdapter;
  private FoodEstimateAdapter estimateAdapter;

  private PullToRefreshScrollView refreshLayout;


  /**
   * Lets the delayed first refresh happen only once, even though onStart runs every time the
   * screen returns to the front.
   */
  private boolean firstLoad = true;

  /**
   * Passes the tapped row and the presenter's current category keys, so the detail screen uses the
   * same filter.
   */
  private void openDetail(FoodEstimate foodEstimate) {
    Intent intent = new Intent(this, FoodEstimateDetailActivity.class);
    intent.putExtra("foodEstimate", foodEstimate);
    intent.putExtra("categoryKeys", presenter.getCategoryKeys());
    startActivity(intent);
  }

  /**
   * Only stores today's date in the presenter; the data itself is loaded by the refresh that
   * onStart starts.
   */
  private void loadToday() {
    Date date = Calendar.getInstance().getTime();
    presenter.setDate(date);
  }

  private void initView() {
    Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
    toolbar.setTitle("菜品销售预估");
    toolbar.showLeft(this);

    dateText = (TextView) findView(R.id.txt_select_date);
    showTypeText = (TextView) findView(R.id.txt_show_type);

    foodNameList = (RecyclerView) findView(R.id.list_food_name);
    // Both lists sit inside the pull-to-refresh ScrollView. Nested scrolling is turned off and the
    // wrapping layout manager is used so that the lists scroll with that ScrollView rather than on
    // their own.
    foodNameList.setNestedScrollingEnabled(false);
    foodNameList.addItemDecoration(new LineItemDecoration());
    foodNameList.setLayoutManager(
        new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    foodNameList.setHasFixedSize(true);

    estimateList = (RecyclerView) findView(R.id.list_data);
    estimateList.setNestedScrollingEnabled(false);
    // Both lists use the same 2 pixel decoration, which keeps row i of the name column level with
    // row i of the data grid.
    estimateList.addItemDecoration(new LineItemDecoration());
    estimateList.setLayoutManager(
        new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    estimateList.setHasFixedSize(true);

    mondayText = (TextView) findView(R.id.txt_monday);
    tuesdayText = (TextView) findView(R.id.txt_tuesday);
    wednesdayText = (TextView) findView(R.id.txt_wednesday);
    thursdayText = (TextView) findView(R.id.txt_thuesday);
    fridayText = (TextView) findView(R.id.txt_friday);
    saturdayText = (TextView) findView(R.id.txt_saturday);
    sundayText = (TextView) findView(R.id.txt_sunday);
    refreshLayout = (PullToRefreshScrollView) findView(R.id.scroll_list);

    dateText.setOnClickListener(this);
    showTypeText.setOnClickListener(this);

    // Each horizontal scroller is given the other as its partner, linking the date header with the
    // data columns below it; fling is turned off on the content scroller.
    SyncHorizontalScrollView scrollListView = (SyncHorizontalScrollView) findView(R.id.scroll_content);
    scrollListView.setFling(false);
    SyncHorizontalScrollView scrollTitleView = (SyncHorizontalScrollView) findView(R.id.scroll_title);
    scrollListView.setScrollView(scrollTitleView);
    scrollTitleView.setScrollView(scrollListView);

    // Pull-up loading starts disabled; finishRefresh turns it on once the presenter reports more
    // pages.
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
   * The window is created once and reused, so its starting calendar is parsed from the presenter's
   * yyyyMMdd date only on the first open. Every dismissal stores the picked date and starts a
   * refresh, even when the date did not change.
   */
  private void showDatePicker() {
    if (dateWindow == null) {
      dateWindow = new DateWindow(this);
      dateWindow.setCalendar(CalendarUtils.parseCalendar(presenter.getSelectedDate(), "yyyyMMdd"));
      dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
          presenter.setDate(dateWindow.getSelectCalendar());
          showRefreshing();

        }
      });
    }
    dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
  }

  @Override
  public void finishRefresh() {
    // Pull-up loading is enabled only while the presenter has more pages, and then the refresh
    // spinner stops.
    refreshLayout.setLoadMore(presenter.hasMore());
    refreshLayout.onRefreshComplete();
  }

  @Override
  public void showCategory(String showType) {
    // A null or empty name means no filter, shown as 全部分类 (all categories).
    if (TextUtils.isEmpty(showType)) {
      showTypeText.setText("全部分类");
    } else {
      showTypeText.setText(showType);
    }
    // Changing the category filter also starts a reload.
    showRefreshing();
  }

  @Override
  public void showDateRange(String startDate, String endDate) {
    // Shown as the start and end joined by "~"; both must be non-null.
    dateText.setText(startDate.concat("~").concat(endDate));
  }

  /**
   * Needs at least seven entries in order from Monday (index 0) to Sunday (index 6); a shorter
   * list throws IndexOutOfBoundsException.
   */
  @Override
  public void showWeekDates(List<String> dates) {
    mondayText.setText(dates.get(0));
    tuesdayText.setText(dates.get(1));
    wednesdayText.setText(dates.get(2));
    thursdayText.setText(dates.get(3));
    fridayText.setText(dates.get(4));
    saturdayText.setText(dates.get(5));
    sundayText.setText(dates.get(6));
  }

  @Override
  public void showEstimates(List<FoodEstimate> foodEstimates, boolean append) {
    // A null list is treated as empty, and an empty page shows the toast whether it is appended or
    // replaces the list.
    if (foodEstimates == null) {
      foodEstimates = new ArrayList<>();
    }

    if (foodEstimates.size() == 0) {
      showToast("没有数据");
    }

    // Both adapters are fed the same list in the same way, either both appending or both
    // replacing, so that the name column and the grid keep the same rows in the same order.
    if (foodNameAdapter == null) {
      foodNameAdapter = new FoodNameAdapter(this, foodEstimates);
      foodNameAdapter.setOnItemClickListener(new FoodNameAdapter.OnItemOnClickListener() {
        @Override
        public void onItemClick(FoodEstimate foodEstimate, int position) {
          openDetail(foodEstimate);
        }
      });
      foodNameList.setAdapter(foodNameAdapter);
    } else {
      if (append) {
        foodNameAdapter.addData(foodEstimates);
      } else {
        foodNameAdapter.setData(foodEstimates);
      }
    }

    if (estimateAdapter == null) {
      estimateAdapter = new FoodEstimateAdapter(this, foodEstimates);
      estimateAdapter.setOnItemClickListener(new FoodEstimateAdapter.OnItemOnClickListener() {
        @Override
        public void onItemClick(FoodEstimate foodEstimate, int position) {
          openDetail(foodEstimate);
        }
      });
      estimateList.setAdapter(estimateAdapter);
    } else {
      if (append) {
        estimateAdapter.addData(foodEstimates);
      } else {
        estimateAdapter.setData(foodEstimates);
      }

    }

    // Always ends the refresh state, which also re-evaluates whether pull-up loading is allowed.
    finishRefresh();

  }

  /**
   * Pull-up loading is disabled while a refresh runs, so that a page load cannot overlap it.
   */
  public void showRefreshing() {
    refreshLayout.setLoadMore(false);
    refreshLayout.setRefreshing(true);
  }

  /**
   * Sticky, so an event posted while this screen was stopped behind the category screen is
   * delivered when onStart registers. It is removed so the next onStart does not deliver it again.
   */
  @Subscribe(sticky = true)
  public void getFoodCategory(FoodCategoryEvent event) {
    EventBus.getDefault().removeStickyEvent(event);
    presenter.setCategories(event.foodCategoryRespList);
  }

  /**
   * 获取页面名称
   */
  @Override
  public String getPageName() {
    return "菜品预估";
  }

  @Override
  public String getPageID() {
    return "FoodEstimateActivity";
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_left:
        finish();
        break;
      case R.id.txt_select_date:
        showDatePicker();
        break;
      case R.id.txt_show_type:
        // Passes the current categories so the selection screen opens with the earlier check
        // states. The cast requires the presenter's list object to implement Serializable.
        Intent intent = new Intent(this, CategorySelectActivity.class);
        if (presenter.getCategories() != null) {
          intent.putExtra("category_list", (Serializable) presenter.getCategories());
        }
        startActivity(intent);
        break;
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_food_estimate);

    presenter = FoodEstimatePresenter.newInstance();
    // Registered before initView and loadToday, both of which call into the presenter.
    presenter.register(this);

    initView();
    loadToday();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Checked on every onStart against both permission keys in the string.
    if (RightUtils.checkRight("mendianbao.caipinyugu.query,mendianbao.dandiancaipinyugu.query")) {
      if (firstLoad) {
        firstLoad = false;
        // Only on the first start, and 500 ms later, the list is put into the refreshing state.
        refreshLayout.postDelayed(new Runnable() {
          @Override
          public void run() {
            showRefreshing();
          }
        }, 500);
      }
      // Registration happens only when access is granted, so the sticky events below are delivered
      // only then.
      EventBus.getDefault().register(this);
    } else {
      DialogUtils.showDialog(this, "无权限", "您没有菜品销售预估查看权限", "确定", new TipsDialog.OnClickListener() {
        @Override
        public void onItem(TipsDialog dialog, int which) {
          dialog.dismiss();
          finish();
        }
      });
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Consumes the sticky reload request and refreshes the list.
   */
  @Subscribe(sticky = true)
  public void refreshFoodEstimate(RefreshFoodEstimateBean refreshFoodEstimateBean) {
    EventBus.getDefault().removeStickyEvent(refreshFoodEstimateBean);
    showRefreshing();
  }

  @Override
  public void showToast(String msg) {
    ToastUtils.showShortToast(this, msg);
  }

  private class LineItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
        RecyclerView.State state) {
      super.getItemOffsets(outRect, view, parent, state);
      outRect.set(0, 0, 0, 2);
    }
  }
}
