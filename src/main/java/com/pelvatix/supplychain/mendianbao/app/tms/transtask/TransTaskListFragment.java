/*
 * Shows one tab of transport tasks filtered by a status passed in through arguments, and drives a
 * presenter that fetches pages over the network. The presenter is created and bound in onCreate,
 * and onCreateView builds the views and issues the first refresh for today's date range. Results
 * come back through showOrders, appendOrders and onLoadFinished, which build or update the adapter
 * and the pull-to-refresh state. Row actions ask for confirmation before calling the presenter,
 * and a successful action returns as a refresh event over EventBus that queries again with the
 * current keyword, status and dates.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.transtask;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvatix.supplychain.base.BaseLoadFragment;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshTransTaskListEvent;
import com.pelvatix.supplychain.mendianbao.model.tms.DeliveryOrderListRes;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransTaskListFragment extends BaseLoadFragment implements View.OnClickListener, TransTaskContract.ITransTaskListView {
    private ListView listView;
    private PullToRefreshListView refreshListView;
    private EditText searchEdit;
    /**
     * 列表的任务状态
     */
    private String status;
    /**
     * Query days in yyyyMMdd form; both start as today and change only when a refresh event
     * carries a non-empty value.
     */
    private String startDate;
    private String endDate;

    private TransTaskContract.ITransTaskListPresenter presenter;
    private TransTaskListAdapter adapter;
    private Context context;

    /**
     * The status travels in the arguments under "status", which the system keeps when it recreates
     * the fragment; loadInitialData reads it back.
     */
    public static TransTaskListFragment newInstance(String status){
        TransTaskListFragment listFragment=new TransTaskListFragment();
        Bundle bundle=new Bundle();
        bundle.putString("status",status);
        listFragment.setArguments(bundle);
        return listFragment;
    }




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must be bound here, before onCreateView, because loadInitialData calls
        // refresh, which immediately asks the bound view to show loading.
        presenter = TransTaskListPresenter.create();
        presenter.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context=getContext();
        View view= View.inflate(context,R.layout.fragment_trans_task,null);
        initViews(view);
        // Runs after initViews because refresh reads the search box through getKeyword.
        loadInitialData();
        return view;

    }

    private void loadInitialData() {
        startDate= CalendarUtils.format(new Date(),"yyyyMMdd");
        endDate= CalendarUtils.format(new Date(),"yyyyMMdd");
        // The status is read once here and reused by every later refresh, load-more and
        // event-driven query.
        status=getArguments().getString("status");
        presenter.refresh(getKeyword(),status,startDate,endDate);
    }

    private void initViews(View view) {
        refreshListView=view.findViewById(R.id.refresh_list_view);
        refreshListView.setOnRefreshListener(new RefreshListener());
        listView=refreshListView.getRefreshableView();
        // Pull-up loading stays off until a response reports a full page through onLoadFinished.
        refreshListView.setLoadMore(false);
        // A placeholder handler that does nothing; showOrders replaces it once an adapter exists.
        listView.setOnItemClickListener((parent, view1, position, id) -> ignoreItemClick(parent,view1,position,id));

        searchEdit=view.findViewById(R.id.edt_search);
        ImageView searchIcon=view.findViewById(R.id.iv_search);
        searchIcon.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key on the keyboard starts a query; returning false leaves the
                // action unconsumed.
                if (actionId==EditorInfo.IME_ACTION_SEARCH) {
                    presenter.refresh(getKeyword(), status,startDate,endDate);
                }

                return false;
            }
        });

    }

    private static void ignoreItemClick(AdapterView parent, View view1, int position, long id) {

    }

    private String getKeyword() {
        // Trimmed, so a box holding only spaces queries with an empty keyword.
        return searchEdit.getText().toString().trim();
    }

    /**
     * 滚动列表刷新分页加载的监听器
     */
    private class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull down restarts from the first page with the same filters; pull up asks for the
            // next page.
            presenter.refresh(getKeyword(), status,startDate,endDate);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            presenter.loadMore(getKeyword(), status,startDate,endDate);
        }
    }
    @Override
    public void showOrders(List<DeliveryOrderListRes> orders) {
        // A new adapter is built on the first result and whenever the list has no adapter, such as
        // after the view was rebuilt while this field kept the old adapter; otherwise the rows are
        // replaced in place.
        if (adapter==null || listView.getAdapter()==null){
            adapter=new TransTaskListAdapter(context, R.layout.item_trans_task,orders,status);
            listView.setAdapter(adapter);

            // Replaces the placeholder item handler set in initViews.
            listView.setOnItemClickListener((parent, view1, position, id) -> {
                openDetail(parent,view1,position,id);
            });

            adapter.setOnAdapterClickListener(new TransTaskListAdapter.OnAdapterClickListener() {
                @Override
                public void onSend(DeliveryOrderListRes order) {
                    TipsDialog.newBuilder(getActivity())
                            .setMessage("确认发运任务吗？")
                            .setButton(new TipsDialog.OnClickListener() {
                                @Override
                                public void onItem(TipsDialog dialog, int which) {
                                    // The dialog closes for either button; only which equal to 1,
                                    // the second label, sends the order. The delete, cancel and
                                    // complete dialogs below follow the same rule.
                                    dialog.dismiss();
                                    if (which==1){
                                        presenter.sendOrder(order);
                                    }
                                }
                            }, "取消", "确定")
                            .create().show();



                }

                @Override
                public void onDelete(DeliveryOrderListRes order) {
                    TipsDialog.newBuilder(getActivity())
                            .setMessage("确认删除任务吗？")
                            .setButton(new TipsDialog.OnClickListener() {
                                @Override
                                public void onItem(TipsDialog dialog, int which) {
                                    dialog.dismiss();
                                    if (which==1){
                                        presenter.deleteOrder(order);
                                    }
                                }
                            }, "取消", "确定")
                            .create().show();
                }

                @Override
                public void onChangeDriver(DeliveryOrderListRes res) {
                    // Changing the driver opens a separate screen directly, with no confirmation
                    // dialog.
                    TransTaskChangeActivity.start(getActivity(), res);

                }

                @Override
                public void onCancel(DeliveryOrderListRes order) {
                    TipsDialog.newBuilder(getActivity())
                            .setMessage("确认取消发运吗？")
                            .setButton(new TipsDialog.OnClickListener() {
                                @Override
                                public void onItem(TipsDialog dialog, int which) {
                                    dialog.dismiss();
                                    if (which==1){
                                        presenter.cancelOrder(order);
                                    }
                                }
                            }, "取消", "确定")
                            .create().show();
                }

                @Override
                public void onComplete(DeliveryOrderListRes order) {
                    TipsDialog.newBuilder(getActivity())
                            .setMessage("确认完成运输任务吗？")
                            .setButton(new TipsDialog.OnClickListener() {
                                @Override
                                public void onItem(TipsDialog dialog, int which) {
                                    dialog.dismiss();
                                    if (which==1){
                                        presenter.completeOrder(order);
                                    }
                                }
                            }, "取消", "确定")
                            .create().show();
                }
            });
        }else{
            adapter.replaceData(orders);
        }
    }

    private void openDetail(AdapterView parent, View view1, int position, long id) {

        // The adapter index is the list position minus one, so item rows are taken to begin one
        // slot below the list's first row. Example: tapping position 1 opens the record at adapter
        // index 0.
        TransTaskDetailActivity.start(getActivity(), (DeliveryOrderListRes) adapter.getItem(position - 1));

    }

    @Override
    public void onLoadFinished(boolean hasMore) {
        // Ends the refresh spinner first, then allows pull-up loading only when the presenter
        // judged that more pages may remain.
        refreshListView.onRefreshComplete();
        refreshListView.setLoadMore(hasMore);
    }

    @Override
    public void appendOrders(List<DeliveryOrderListRes> orders) {
        // A page arriving before any adapter exists is dropped, as there are no rows to add it to.
        if (adapter==null){
            return;
        }
        adapter.appendData(orders);
    }

    @Override
    public void onClick(View v) {
    }

    /********************** 接受通知 发运接口调用成功，则刷新 **********************/

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the screen while registration lasts until
        // onDestroyView, and EventBus rejects registering the same subscriber twice, hence the
        // guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here keeps events from refreshing a fragment whose list views are gone;
        // onResume registers again when the screen returns.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the refresh touches views. Events without dates, as the
     * presenter posts them, keep the current range.
     */
    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void onEvent(RefreshTransTaskListEvent refreshTransTaskListEvent){
        //事件带有日期时更新查询日期，然后刷新列表
        if (!TextUtils.isEmpty(refreshTransTaskListEvent.getEndDate())){
            endDate=refreshTransTaskListEvent.getEndDate();
        }

        if (!TextUtils.isEmpty(refreshTransTaskListEvent.getStartDate())){
            startDate=refreshTransTaskListEvent.getStartDate();
        }
        presenter.refresh(getKeyword(),status,startDate,endDate);
    }

    @Override
    public void showToast(String msg) {

        ToastUtils.showShortToast(context,msg);

    }
}
