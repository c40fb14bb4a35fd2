/*
 * Shows the orders for one status in a pull-to-refresh list and forwards user actions to a
 * MyOrderPresenter created in onCreate. The status comes from the fragment arguments. Loading
 * starts only after onResume has confirmed the query right and while the fragment is visible to
 * the user. The presenter calls back into the view methods to fill the adapter, stop refreshing,
 * and show payment, stock or check-error dialogs. Sticky EventBus events, received between onStart
 * and onStop, trigger bill checks, refreshes and reloads.
 */
package com.pelvatix.supplychain.mendianbao.app.order.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvatix.supplychain.base.BaseLoadFragment;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.util.RightUtils;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.order.MultiPayActivity;
import com.pelvatix.supplychain.mendianbao.app.order.OnItemClickListener;
import com.pelvatix.supplychain.mendianbao.app.order.OrderDetailActivity;
import com.pelvatix.supplychain.mendianbao.app.order.OrderPayActivity;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.CommitOrder;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.MultiPayEvent;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshMyOrder;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.mendianbao.model.BillStockResp;
import com.pelvatix.supplychain.mendianbao.model.CheckBillErr;
import com.pelvatix.supplychain.mendianbao.model.CheckBillRes;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyOrderFragment extends BaseLoadFragment implements MyOrderContract.IMyOrderView {
    private MyOrderContract.IMyOrderPresenter presenter;
    private OrderAdapter adapter;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private String selectStatus;
    /**
     * Set once onResume confirms the query right. Until then RefreshMyOrder events are ignored.
     */
    private boolean queryAllowed;
    /**
     * Stops setUserVisibleHint from calling presenter.start again once a load has been requested.
     * onResume does not consult it.
     */
    private boolean dataRequested;
    /**
     * Lets setUserVisibleHint start loading only after onResume has confirmed the query right.
     */
    private boolean rightsChecked;

    /**
     * The status is stored under 'SelectStatus' and read back in onCreate.
     */
    public static MyOrderFragment newInstance(String selectStatus) {
        MyOrderFragment fragment = new MyOrderFragment();
        Bundle args = new Bundle();
        args.putString("SelectStatus", selectStatus);
        fragment.setArguments(args);
        return fragment;
    }

    private void initView() {
        refreshListView = rootView.findViewById(R.id.refresh_list_view);
        refreshListView.setOnRefreshListener(new RefreshListener());
        refreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The end-of-list toast appears only after bills have been shown and the adapter
                // holds as many bills as getTotalCount reports.
                if (adapter != null) {
                    if (adapter.getCount() == presenter.getTotalCount()) {
                        ToastUtils.showShortToast(getContext(), "没有更多了");
                    }
                }
            }
        });
        // Loading more stays off until showBills finds fewer bills shown than the total.
        refreshListView.setLoadMore(false);
        listView = refreshListView.getRefreshableView();
        listView.setDivider(null);
        View emptyView = View.inflate(getActivity(), R.layout.base_view_empty, null);
        refreshListView.setEmptyView(emptyView);
    }

    @Override
    public void finishRefresh() {
        refreshListView.onRefreshComplete();
    }

    @Override
    public void showPayDialog(final Bill bill, String msg) {
        TipsDialog.newBuilder(getActivity())
                .setMessage(msg)
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int which) {
                        dialog.dismiss();
                        // Only button index 1 leads to payment, and only when prices are shown and
                        // the user holds the pay right. Every other button just closes the dialog.
                        switch (which) {
                            case 1:
                                if (bill != null) {
                                    if (!UserConfig.isShowPrice()) {
                                        ToastUtils.showShortToast(getContext(), "当前已隐藏价格，不支持支付");
                                        return;
                                    }
                                    if (!RightUtils.checkRight("mendianbao.dinghuodan.pay")) {
                                        ToastUtils.showShortToast(getContext(), "您没有订单支付权限");
                                        break;
                                    }
                                    Intent intent = new Intent(getActivity(), OrderPayActivity.class);
                                    intent.putExtra("bill_instance", bill);
                                    startActivity(intent);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }, "取消", "付款")
                .create()
                .show();
    }

    @Override
    public void showCheckBillError(CheckBillErr errorBill) {
        if (errorBill == null) {
            showToast("订单有不可入库的品项");
            return;
        }
        // Builds one line per rejected item, giving the name and then the code, and uses the bill
        // number as the dialog title.
        StringBuilder append = new StringBuilder("订单有不可入库的品项：\n");
        for (Goods goods : errorBill.getGoodsInfos()) {
            append.append(goods.getGoodsName()).append("：").append(goods.getGoodsCode()).append("\n");
        }
        TipsDialog.newBuilder(getActivity())
                .setTitle(errorBill.getBillNo())
                .setMessage(append.toString())
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int which) {
                        dialog.dismiss();
                    }
                }, "确定")
                .create()
                .show();
    }

    @Override
    public void openMultiPay(CheckBillRes bill) {
        Intent intent = new Intent(getContext(), MultiPayActivity.class);
        intent.putExtra("type", "order");
        intent.putExtra("MULTI_PAY", bill);
        startActivity(intent);
    }

    @Override
    public void showStockShortage(List<BillStockResp> errorStocks) {
        // A null or empty list falls back to a plain toast instead of a dialog.
        if (CommonUitls.isCollectionEmpty(errorStocks)) {
            showToast("订单有库存不足的品项");
            return;
        }
        StringBuilder append = new StringBuilder("订单有库存不足的品项：\n");
        // Each line pairs a goods name with its stock balance number.
        for (BillStockResp resp : errorStocks) {
            append.append(resp.getGoodsName()).append("：").append(resp.getStockBalanceNum()).append("\n");
        }
        TipsDialog.newBuilder(getActivity())
                .setTitle("错误提示")
                .setMessage(append.toString())
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int which) {
                        dialog.dismiss();
                    }
                }, "确定")
                .create()
                .show();
    }

    @Override
    public void showBills(List<Bill> bills, boolean isAddToTop) {
        // The adapter is created on the first result, because listView exists only after
        // onCreateView.
        if (adapter == null) {
            adapter = new OrderAdapter(getActivity(), R.layout.item_my_order, null,
                    UserConfig.getPaymenMethod());
            listView.setAdapter(adapter);
            adapter.setOnItemClickListener(new ListViewItemClickListener());
        }
        // true calls appendData to add to the shown bills, and false calls setData to replace
        // them.
        if (isAddToTop) {
            adapter.appendData(bills);
        } else {
            adapter.setData(bills);
        }
        refreshListView.onRefreshComplete();
        // For example, 20 shown of 45 total keeps pull-up loading enabled, while 45 of 45 disables
        // it.
        refreshListView.setLoadMore(adapter.getCount() != presenter.getTotalCount());
    }

    @Override
    public void showRefreshing(boolean show) {
        // Pull-up loading is switched off for the duration of the refresh; showBills decides
        // afresh whether to turn it back on.
        refreshListView.setLoadMore(false);
        refreshListView.setRefreshing(show);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = MyOrderPresenter.create(this);
        if (getArguments() != null) {
            // A missing 'SelectStatus' defaults to an empty string. With no arguments at all,
            // selectStatus stays null.
            selectStatus = getArguments().getString("SelectStatus", "");
        }
        // The status is handed over before any call to presenter.start, which happens no earlier
        // than onResume.
        presenter.loadByStatus(selectStatus);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order, container, false);
        initView();
        return rootView;
    }

    @Subscribe(sticky = true)
    public void onEvent(CommitOrder event) {
        // The sticky event is removed as soon as it is received, so it is not delivered again when
        // the fragment re-registers in onStart.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.getBill() != null) {
            presenter.checkBill(event.getBill());
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(MultiPayEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        presenter.refresh(true);
    }


    @Subscribe(sticky = true)
    public void onEvent(RefreshMyOrder event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Reloads only after onResume has confirmed the query right.
        if (queryAllowed) {
            presenter.loadByUserInfo(event.getUserInfo());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        boolean canQuery = RightUtils.checkRight("mendianbao.dinghuodan.query,mendianbao.dandiandinghuodan.query");
        // Without the right, pull-to-refresh is disabled and the user is told, and this branch
        // sets neither queryAllowed nor rightsChecked.
        if (canQuery) {
            queryAllowed = true;
            rightsChecked = true;
            // A fragment that is already visible starts loading now. Otherwise setUserVisibleHint
            // starts it when the page becomes visible.
            if (getUserVisibleHint()) {
                dataRequested = true;
                presenter.start();
            }
        } else {
            refreshListView.setEnabled(false);
            refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            showToast("您没有门店订货单查看权限");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because the fragment listens only between onStart and onStop, an event posted while it
        // is stopped reaches it only if sticky, and all three handlers here are sticky.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only after onResume has confirmed the right and before any load has been requested,
        // for example when a page resumed offscreen is swiped into view.
        if (getUserVisibleHint() && !dataRequested && rightsChecked) {
            dataRequested = true;
            presenter.start();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(getContext(), msg);
    }


    /**
     * Pull-down refreshes and pull-up loads more, both passing false to the presenter.
     */
    private class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            presenter.refresh(false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            presenter.loadMore(false);
        }
    }

    private class ListViewItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(Bill bill, int position) {
            Intent intent = new Intent(getContext(), OrderDetailActivity.class);
            intent.putExtra("bill_bill", bill);
            intent.putExtra("bill_id", bill.getBillID());
            intent.putExtra("bill_action", bill.getAction());
            intent.putExtra("bill_template", bill.getSourceTemplate());
            // The can-be-stocked flag is added only for billStatus 2 with action '2'. Other bills
            // carry no such extra.
            if (bill.getBillStatus() == 2 && TextUtils.equals(bill.getAction(), "2")) {
                intent.putExtra("bill_status", true);//是否可以入库
            }
            intent.putExtra("bill_from", "my_bill");//判断是否是我的订单
            startActivity(intent);
        }

        /**
         * A long press runs the same presenter.checkBill as a CommitOrder event carrying a bill.
         */
        @Override
        public void onItemLongClick(Bill bill, int position) {
            //长按验证
            presenter.checkBill(bill);
        }
    }
}
