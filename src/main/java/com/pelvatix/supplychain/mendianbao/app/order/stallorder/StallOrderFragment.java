/*
 * Shows a pull-to-refresh list of stall bills for one status, taken from the arguments. The data
 * comes from a presenter created in onCreate, which pushes pages back through showBills. A
 * query-permission check in onResume gates presenter.start and the sticky refresh events, and bus
 * registration is tied to onStart and onStop. showBills builds the adapter lazily, then replaces
 * or appends rows and recomputes the summary footer. Its count, price and commit button are
 * refreshed after every data or selection change. Commit requires all listed bills to share one
 * category and asks for confirmation when the presenter reports a main bill.
 */
package com.pelvatix.supplychain.mendianbao.app.order.stallorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.BaseLoadFragment;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.util.RightUtils;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.order.OnItemClickListener;
import com.pelvatix.supplychain.mendianbao.app.order.OrderDetailActivity;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshStallOrder;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 档口订货单列表 Fragment
 */
public class StallOrderFragment extends BaseLoadFragment implements View.OnClickListener, StallOrderContract.IStallOrderView {

    /**
     * Passed to the presenter as the bill status; it stays null when the fragment has no arguments
     * bundle.
     */
    private String selectStatus;
    private StallOrderContract.IStallOrderPresenter presenter;

    /**
     * Stores the status under "SelectStatus", the key that onCreate reads back.
     */
    public static StallOrderFragment newInstance(String selectStatus) {
        StallOrderFragment fragment = new StallOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SelectStatus", selectStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout_* attributes are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.fragment_order_stall, null);
        initViews();

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, before onCreateView, so it already exists when initViews
        // wires listeners that call it.
        presenter = StallOrderPresenter.create(this);
        if (getArguments() != null) {
            // Falls back to "" when the bundle lacks the key.
            selectStatus = getArguments().getString("SelectStatus", "");
        }
        presenter.setBillStatus(selectStatus);
    }

    /**
     * Because the subscription is sticky, registering in onStart also delivers a RefreshStallOrder
     * posted earlier.
     */
    @Subscribe(sticky = true)
    public void onEvent(RefreshStallOrder event) {
        // Removing the sticky event stops the next registration from delivering the same refresh
        // again.
        EventBus.getDefault().removeStickyEvent(event);
        // A refresh is ignored until an onResume has passed the permission check.
        if (rightGranted) {
            presenter.refresh(event.getUserInfo());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration and unregistration are paired on start and stop, so events are handled only
        // between them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set to true only in onResume after the permission check, and false before that.
     */
    private boolean rightGranted;

    @Override
    public void onResume() {
        super.onResume();
        if (RightUtils.checkRight("mendianbao.dangkoudinghuo.query,mendianbao.dandiandinghuodan.query")) {
            rightGranted = true;
            // Runs on every resume that passes the check, not only the first.
            presenter.start();
        } else {
            // 无查询权限时禁用下拉刷新
            listView.setEnabled(false);
            // Besides disabling the widget, the mode is set to DISABLED so neither pull gesture
            // triggers loading.
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    private PullToRefreshListView listView;
    /**
     * The inner ListView of the pull-to-refresh wrapper; the adapter and the divider setting apply
     * to it.
     */
    private ListView listView2;
    private CheckBox orderSelectCheckBox;
    private TextView priceText;
    private TextView commitButton;
    private StallOrderAdapter adapter;

    private void initViews() {
        listView = (PullToRefreshListView) findView(R.id.refresh_list_view);
        listView2 = listView.getRefreshableView();

        commitButton = (TextView) findView(R.id.btn_commit);
        orderSelectCheckBox = (CheckBox) findView(R.id.chk_order_select);
        priceText = (TextView) findView(R.id.txt_order_price);

        listView.setOnRefreshListener(new RefreshListener());
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The toast appears only when every bill is loaded, for example 20 rows of 20, not
                // 20 rows of 35.
                if (null != adapter && adapter.getCount() == presenter.getTotalCount()) {
                    ToastUtils.showShortToast(StallOrderFragment.this.getContext(), "没有更多了");
                }
            }
        });

        // Load-more stays off until showBills can compare the loaded count with the total.
        listView.setLoadMore(false);
        listView2.setDivider(null);
        orderSelectCheckBox.setOnClickListener(this);
        // Commit stays disabled until refreshSummary sees a non-empty bill list.
        commitButton.setEnabled(false);
        commitButton.setOnClickListener(new CommitClickListener());

        listView.setEmptyView(View.inflate(getActivity(), R.layout.base_view_empty, null));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.chk_order_select) {
            onSelectAllChanged();
        }
    }

    private void onSelectAllChanged() {
        // The checkbox has already toggled on click, so on this early return it keeps its new
        // state without touching any rows.
        if (null == adapter || adapter.getCount() == 0) {
            ToastUtils.showShortToast(getActivity(), "暂无数据");
            return;
        }
        // Reads the checkbox after its toggle and applies that state to every row.
        adapter.setAllChecked(orderSelectCheckBox.isChecked());
        refreshSummary();
    }

    private void refreshSummary() {
        // Re-syncs the header checkbox from the adapter, so row-level changes are reflected in it.
        orderSelectCheckBox.setChecked(adapter.isAllChecked());
        List<Bill> bills = adapter.getBills();
        // Sums over every bill the adapter returns; bills with counts 3 and 5 give a text of "共 8
        // 种商品".
        int bCount = 0;
        for (Bill bill : bills) {
            bCount += bill.getBillCount();
        }
        orderSelectCheckBox.setText(String.format("共 %s 种商品", String.valueOf(bCount)));

        double total = 0.0;
        for (Bill bill : bills) {
            total += bill.getTotalPrice();
        }

        // Shows "*" instead of the amount when UserConfig disables price display; otherwise the
        // total is passed to formatStripZeros with 2 as the scale argument.
        priceText.setText(UserConfig.isShowPrice() ? String.format("￥%s", CommonUitls.formatStripZeros(total, 2)) : "*");
        commitButton.setEnabled(!adapter.getBills().isEmpty());
    }

    @Override
    public void finishRefresh() {
        listView.onRefreshComplete();
    }

    @Override
    public void openOrderConfirm(String billIds, String billCategory) {
        Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
        intent.putExtra("billIDs", billIds);
        intent.putExtra("billCategory", billCategory);
        startActivity(intent);
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShortToast(App.application, s);
    }

    @Override
    public void showBills(List<Bill> bills, boolean isRefresh) {
        // The adapter is built on the first delivery, with a null initial list, and its listeners
        // are attached once.
        if (adapter == null) {
            adapter = new StallOrderAdapter(getContext(), R.layout.item_my_stall_order, null);
            listView2.setAdapter(adapter);
            adapter.setOnItemClickListener(new ListViewItemClickListener());
            adapter.setOnItemCheckListener(new ListViewOnItemCheck());
        }

        // A refresh replaces the rows, and any other load appends a page.
        if (isRefresh) {
            adapter.replaceBills(bills);
        } else {
            adapter.appendBills(bills);
        }
        refreshSummary();

        listView.onRefreshComplete();
        // Load-more stays on while fewer than the total are loaded; for example, 40 loaded of 40
        // turns it off.
        listView.setLoadMore(adapter.getCount() != presenter.getTotalCount());
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        // Load-more is switched off whenever the refresh state changes, and showBills turns it
        // back on from the counts.
        listView.setLoadMore(false);
        listView.setRefreshing(isRefresh);
    }

    @Override
    public List<Bill> getBills() {
        // Returns a new empty list before any data arrives, so callers can iterate without a null
        // check.
        return adapter != null ? adapter.getBills() : new ArrayList<Bill>();
    }

    private class ListViewItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(Bill bill, int position) {
            Intent intent = new Intent(getContext(), OrderDetailActivity.class);
            intent.putExtra("bill_id", bill.getBillID());
            // The "stall_bill" marker travels with the bill id and template to
            // OrderDetailActivity.
            intent.putExtra("bill_from", "stall_bill");
            intent.putExtra("bill_template", bill.getSourceTemplate());
            startActivity(intent);
        }

        @Override
        public void onItemLongClick(Bill bill, int position) {
            // A long press goes to the presenter's audit flow instead of opening the detail.
            presenter.auditBill(bill);
        }
    }

    private class ListViewOnItemCheck implements StallOrderAdapter.OnItemCheck {
        @Override
        public void onCheckChanged(Bill bill, boolean isChecked) {
            // The selection is stored on the Bill itself, so the adapter's list carries it before
            // the summary is recomputed.
            bill.setChecked(isChecked);
            refreshSummary();
        }
    }

    private class CommitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The first bill's category becomes the reference, and any later mismatch aborts with
            // a dialog; categories A, A, B stop at the third bill. An empty list skips the loop.
            List<Bill> bills = getBills();
            String billType = null;
            for (Bill bill : bills) {
                if (billType == null) {
                    billType = bill.getBillCategory();
                }
                if (!billType.equals(bill.getBillCategory())) {
                    showDialog(new UseCaseException("提示", "所选订单类型不一致，请筛选"));
                    return;
                }
                billType = bill.getBillCategory();
            }

            // When main bills exist, the user must confirm before checkBills runs; otherwise it
            // runs directly.
            boolean hasMainBill = presenter.hasMainBill();
            if (hasMainBill) {
                showConfirmDialog();
            } else {
                presenter.checkBills();
            }
        }

        private void showConfirmDialog() {
            TipsDialog.newBuilder(getActivity())
                    .setMessage("选中的单据已经生成门店订货单，是否继续生成？")
                    .setButton(new TipsDialog.OnClickListener() {
                        @Override
                        public void onItem(TipsDialog dialog, int position) {
                            dialog.dismiss();
                            // Position 1 is the second button label, so only that button proceeds;
                            // position 0 just dismisses the dialog.
                            if (position == 1) {
                                presenter.checkBills();
                            }
                        }
                    }, "取消", "确定")
                    .create()
                    .show();
        }
    }

    private class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pulling down reloads from the first page, and pulling up requests the next page.
            presenter.loadFirstPage(false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            presenter.loadNextPage(false);
        }
    }

}
