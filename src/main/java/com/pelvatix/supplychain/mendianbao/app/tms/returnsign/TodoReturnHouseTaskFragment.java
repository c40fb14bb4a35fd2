/*
 * Shows the return-sign tasks for one back status and lets the user search them, sign them or open
 * one of them. The presenter is created and bound in onCreate. initViews reads the arguments and
 * builds the list, and the searches in initData and in the event handlers read deliveryNoEdit, so
 * they need initViews to have run first. Searches start from initData, the keyboard search action,
 * pull-down and three EventBus events, and each one sends the same back status, trimmed delivery
 * number and date range. When the presenter finishes a sign-all call, it calls onLoadMoreComplete,
 * which posts ReturnHouseTaskEvent, and this fragment receives that event and searches again.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.returnsign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvatix.supplychain.base.BaseLazyFragment;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshTmsReturnSignEvent;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.ReturnHouseTaskEvent;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.ShipOrderEvent;
import com.pelvatix.supplychain.mendianbao.model.tms.TaskForBackSignRes;
import com.pelvatix.supplychain.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TodoReturnHouseTaskFragment extends BaseLazyFragment implements View.OnClickListener, TodoReturnHouseTaskContract.ITodoReturnHouseTaskView {
    private ReturnHouseTaskAdapter adapter;
    private Context context;
    private EditText deliveryNoEdit;
    /**
     * Both dates start as the current moment in initViews and are replaced only when a
     * ShipOrderEvent arrives; the presenter sends them to the server as yyyyMMdd strings.
     */
    private Date endDate;
    /**
     * Read from the "backStatus" argument; it is used as the search filter, passed to the adapter
     * and forwarded to the item activity.
     */
    private String backStatus;
    private ListView listView;
    private PullToRefreshListView refreshListView;
    private TodoReturnHouseTaskContract.ITodoReturnHouseTaskPresenter presenter;
    private Date startDate;
    private String currentTask;

    @Override
    public void onClick(View v) {

    }

    /**
     * Puts both values into the argument bundle under the same keys that initViews reads back, so
     * a fragment built any other way has no arguments to read.
     */
    public static TodoReturnHouseTaskFragment newInstance(String paramValue, String mCurrentTask) {
        TodoReturnHouseTaskFragment fragment = new TodoReturnHouseTaskFragment();

        Bundle bundle = new Bundle();
        bundle.putString("backStatus", paramValue);
        bundle.putString("currentTask", mCurrentTask);
        fragment.setArguments(bundle);

        return fragment;
    }


    /**
     * Wires the pull-to-refresh list, the row click, the keyboard search and the adapter's
     * per-task action; it must run before initData because it sets deliveryNoEdit.
     */
    private void initListView(View view) {
        this.refreshListView = ((PullToRefreshListView) view.findViewById(R.id.refresh_list_view));
        this.refreshListView.setOnRefreshListener(new RefreshListener());
        this.refreshListView.setLoadMore(false);
        this.listView = this.refreshListView.getRefreshableView();
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row comes from the list's own adapter, so the position already matches the
                // adapter's data.
                TaskForBackSignRes taskForBackSignRes = (TaskForBackSignRes) parent.getAdapter().getItem(position);
                Intent intent = new Intent(context, ReturnHouseSignItemActivity.class);
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                intent.putExtra("deliveryNo", taskForBackSignRes.getDeliveryNo());
                intent.putExtra("backStatus", backStatus);
                intent.putExtra("currentTask", currentTask);
                TodoReturnHouseTaskFragment.this.startActivity(intent);

            }
        });
        this.deliveryNoEdit = ((EditText) view.findViewById(R.id.edt_deliveryNo));
        ((ImageView) view.findViewById(R.id.iv_search)).setOnClickListener(this);
        this.deliveryNoEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // 3 is the IME "search" action
                if (actionId == 3) {
                    TodoReturnHouseTaskFragment.this.presenter.searchTasks(TodoReturnHouseTaskFragment.this.backStatus, TodoReturnHouseTaskFragment.this.deliveryNoEdit.getText().toString().trim(), TodoReturnHouseTaskFragment.this.startDate, TodoReturnHouseTaskFragment.this.endDate);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search starts.
                return false;
            }
        });
        // The adapter starts empty; showTasks fills it or replaces its contents after each search.
        this.adapter = new ReturnHouseTaskAdapter(this.context, new ArrayList(), this.backStatus);
        this.listView.setAdapter(this.adapter);
        this.adapter.setItemClickListener(new ReturnHouseTaskAdapter.OnClickListener() {
            @Override
            public void onTaskClick(TaskForBackSignRes task) {
                // Asks the presenter to sign everything under this delivery number; on success the
                // list is reloaded through ReturnHouseTaskEvent.
                TodoReturnHouseTaskFragment.this.presenter.loadTasks(task.getDeliveryNo());
            }
        });
    }

    @Override
    public void onRefreshComplete() {
        this.refreshListView.onRefreshComplete();
    }

    @Override
    public void showTasks(List<TaskForBackSignRes> tasks) {
        this.adapter.setItems(tasks);
    }

    @Override
    public void onLoadMoreComplete() {
        // The presenter calls this after a sign-all succeeds; the posted event reaches
        // onEvent(ReturnHouseTaskEvent) below, which runs a fresh search.
        EventBus.getDefault().post(new ReturnHouseTaskEvent());
    }

    @Override
    public void appendTasks(List<TaskForBackSignRes> tasks) {
        this.adapter.addItems(tasks);
    }

    @Override
    protected void initData() {
        // Runs the first search with an empty delivery number unless the user has already typed
        // one.
        this.presenter.searchTasks(this.backStatus, this.deliveryNoEdit.getText().toString().trim(), this.startDate, this.endDate);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getContext();
        this.backStatus = getArguments().getString("backStatus");
        this.currentTask = getArguments().getString("currentTask");
        // The default range is a single day, the current one, until a ShipOrderEvent supplies
        // other dates.
        this.startDate = new Date();
        this.endDate = new Date();
        View view = View.inflate(this.context, R.layout.fragment_tms_return_house_sign, null);
        initListView(view);
        return view;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is bound here, before any view exists, so any call that reaches it later
        // always has a view attached.
        this.presenter = TodoReturnHouseTaskPresenter.create();
        this.presenter.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshTmsReturnSignEvent event) {
        this.presenter.searchTasks(this.backStatus, this.deliveryNoEdit.getText().toString().trim(), this.startDate, this.endDate);
    }

    /**
     * With no thread mode given, this handler runs on the thread that posted the event, here the
     * presenter's success callback.
     */
    @Subscribe
    public void onEvent(ReturnHouseTaskEvent returnHouseTaskEvent) {
        this.presenter.searchTasks(this.backStatus, this.deliveryNoEdit.getText().toString().trim(), this.startDate, this.endDate);

    }

    @Subscribe(sticky = true)
    public void onEvent(ShipOrderEvent shipOrderEvent) {
        // The sticky event is removed as soon as it arrives, so it is handled once and is not
        // delivered again when the subscriber registers once more.
        EventBus.getDefault().removeStickyEvent(shipOrderEvent);
        // Both strings must be yyyyMMdd, since the new dates replace the range used by every later
        // search and passed to the item activity.
        this.startDate = CalendarUtils.parseDate(shipOrderEvent.getmStartDate(), "yyyyMMdd");
        this.endDate = CalendarUtils.parseDate(shipOrderEvent.getmEndDate(), "yyyyMMdd");


        this.presenter.searchTasks(this.backStatus, this.deliveryNoEdit.getText().toString().trim(), this.startDate, this.endDate);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects a second registration of the same subscriber, so the check lets onStart
        // run many times; registering here also delivers any pending sticky ShipOrderEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    private class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        private RefreshListener() {
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-down re-runs the current search with the filters as they stand; pull-up does
            // nothing.
            TodoReturnHouseTaskFragment.this.presenter.searchTasks(TodoReturnHouseTaskFragment.this.backStatus, TodoReturnHouseTaskFragment.this.deliveryNoEdit.getText().toString().trim(), TodoReturnHouseTaskFragment.this.startDate, TodoReturnHouseTaskFragment.this.endDate);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        }
    }
}
