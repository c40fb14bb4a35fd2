/*
 * Shows one tab's purchase bills in a pull-to-refresh list, driven by a presenter built from the
 * bill status and action passed in its arguments. Pulling down asks the presenter for page one,
 * and pulling up asks for the next page. The presenter answers through showBills, which replaces
 * or appends rows and enables pull-up only while fewer rows are shown than the server's total.
 * While started, the fragment listens on EventBus for sticky refresh events that carry a filter,
 * and it forwards those whose type equals its status. Tapping a row opens the detail screen with
 * the bill's ID.
 */
package com.pelvatix.supplychain.mendianbao.app.orderpurchase;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvatix.supplychain.base.BaseLoadFragment;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.orderpurchase.detail.OrderPurchaseDetailActivity;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshMyPurchaseOrder;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderFragment extends BaseLoadFragment implements OrderFragmentContract.IMyOrderPurchaseView {
  private PullToRefreshListView listView;
  private OrderPurchaseAdapter adapter;
  private OrderFragmentContract.IMyOrderPurchasePresenter presenter;
  /**
   * Bill status this tab lists; it is compared against each refresh event's type.
   */
  private int billInstance;

  /**
   * Creating the fragment through this factory is what puts the status and action keys that
   * onCreate reads back.
   */
  public static OrderFragment newInstance(int instance, String action) {
    Bundle args = new Bundle();
    args.putInt("bill_instance", instance);
    args.putString("bill_action", action);
    OrderFragment fragment = new OrderFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    billInstance = getArguments().getInt("bill_instance");
    String action = getArguments().getString("bill_action");
    // The presenter lives as long as the fragment, so its paging state and first-load flag survive
    // re-creation of the view.
    presenter = OrderFragmentPresenter.create(billInstance, action);
    presenter.register(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_order_purchase, container, false);
    initView();
    return rootView;
  }

  private void initView() {
    listView = (PullToRefreshListView) rootView.findViewById(R.id.refresh_list_view);
    listView.setOnRefreshListener(new RefreshListener());
    // Pull-up stays off until the first result shows whether more rows exist.
    listView.setLoadMore(false);
    listView.setEmptyView(View.inflate(getActivity(), R.layout.base_view_empty, null));
    adapter = new OrderPurchaseAdapter(getContext(), R.layout.item_my_purchase_order, null);
    adapter.setOnItemClickListener(new ListViewItemClickListener());
    listView.setAdapter(adapter);
  }

  @Override
  public void showBills(List<PurchaseBill> bills, boolean isLoadMore) {
    if (isLoadMore) {
      adapter.addData(bills);
    } else {
      adapter.replaceData(bills);
    }
    // Example: with a total of 45 and pages of 20, two pages give 40 rows, which differs from 45,
    // so pull-up stays on. After the third page, 45 equals 45 and pull-up turns off.
    listView.setLoadMore(adapter.getCount() != presenter.getTotalCount());
  }

  /**
   * Sticky delivery means a filter posted while this fragment was stopped is handed over when
   * onStart registers it again. Only a fragment whose status matches removes the event and
   * reloads; the others ignore it.
   */
  @Subscribe(sticky = true)
  public void onEvent(RefreshMyPurchaseOrder event) {
    if (billInstance == event.getType()) {
      EventBus.getDefault().removeStickyEvent(event);
      presenter.loadWithUserInfo(event.getUserInfo(), event.getType());
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter.start();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Paired with unregister in onStop, so events arrive only between start and stop.
    EventBus.getDefault().register(this);
  }

  @Override
  public void setRefreshingDelayed(final boolean refreshing, int delayed) {
    listView.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Pull-up is switched off while a refresh runs; showBills turns it back on if rows remain.
        listView.setLoadMore(false);
        listView.setRefreshing(refreshing);
      }
    }, delayed);
  }

  @Override
  public void hideLoading() {
    super.hideLoading();
    // Ends the pull indicator as well as the base loading state; the presenter calls this on both
    // its success and error paths.
    listView.onRefreshComplete();
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void showToast(String str) {
    ToastUtils.showShortToast(getContext().getApplicationContext(), str);
  }

  private class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
      presenter.refresh(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
      presenter.loadMore(true);
    }
  }

  private class ListViewItemClickListener implements OnItemClickListener {

    @Override
    public void onItemClick(PurchaseBill bill, int position) {
      Intent intent = new Intent(getContext(), OrderPurchaseDetailActivity.class);
      intent.putExtra("billID", bill.getBillID());
      startActivity(intent);
    }
  }

  /**
   * Bridge between the adapter's row clicks and this fragment; the adapter calls it from each
   * row's click handler.
   */
  interface OnItemClickListener {

    void onItemClick(PurchaseBill bill, int position);
  }
}
