/*
 * Shows a searchable, paginated list of drivers filtered by a status passed in at creation, and
 * opens a detail screen when a row is tapped. The search icon, the keyboard search action,
 * pull-down and EventBus refresh events all reload page one through the presenter, while pull-up
 * asks it for the next page. The presenter answers through showDriverList, which replaces the
 * adapter's rows, or showMoreDrivers, which appends them, and then calls setRefreshing, which ends
 * the pull animation and turns load-more on or off. initViews must run before any fetch, since it
 * creates the presenter and reads the status.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.drivermanage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.pelvatix.supplychain.base.BaseLazyFragment;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshTmsDriverListEvent;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverListRes;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriverManagerFragment extends BaseLazyFragment implements View.OnClickListener, DriverManagerContract.IDriverManagerView {

    /**
     * Driver status sent with every list request; initViews reads it from the arguments,
     * defaulting to 1 when absent.
     */
    private int status;

    /**
     * Stores status in the argument bundle so it survives fragment re-creation, where initViews
     * reads it back.
     */
    public static DriverManagerFragment newInstance(int status) {
        DriverManagerFragment fragment = new DriverManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }


    private View           rootView;
    private Context        context;
    private EditText       queryEditText;
    private ListView       listView;
    private DriverListAdapter adapter;
    private PullToRefreshListView refreshListView;
    private DriverManagerContract.IDriverManagerPresenter presenter;

    private void bindViews() {
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.refresh_list_view);
        refreshListView.setOnRefreshListener(new RefreshListener());
        // Load-more starts off; setRefreshing turns it on only after a full page arrives.
        refreshListView.setLoadMore(false);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Casts the tapped row from the list view's adapter to TmsDriverListRes and hands
                // its id to the detail screen; the come_from value is passed through unchanged.
                Intent intent = new Intent(context, DriverManagerDetailActivity.class);
                intent.putExtra("come_from", 100002);
                intent.putExtra("driver_id", ((TmsDriverListRes) parent.getAdapter().getItem(position)).getId());
                startActivity(intent);
            }
        });
        queryEditText = (EditText) rootView.findViewById(R.id.edt_queryCondition);
        ImageView searchView = (ImageView) rootView.findViewById(R.id.iv_search);
        searchView.setOnClickListener(this);
        queryEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a fetch; returning false leaves the
                // event to the default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) presenter.fetchDriverList(getQueryText(), status);
                return false;
            }
        });
        // Starts empty; the first fetch in initData fills it through showDriverList.
        adapter = new DriverListAdapter(context, new ArrayList<>());
        listView.setAdapter(adapter);
    }

    /**
     * Trimmed, so a query of only spaces is sent as an empty string.
     */
    private String getQueryText(){
        return queryEditText.getText().toString().trim();
    }
    @Override
    public void showDriverList(List<TmsDriverListRes> data) {
        adapter.setData(data);
    }

    @Override
    public void setRefreshing(boolean pullToRefreshing) {
        // Stops the pull animation, then enables load-more only when the presenter reports a full
        // page (for example 20 of 20 rows) and disables it for a short page such as 13 rows.
        refreshListView.onRefreshComplete();
        refreshListView.setLoadMore(pullToRefreshing);
    }

    @Override
    public void showMoreDrivers(List<TmsDriverListRes> data) {
        // Appends the next page to the rows already shown instead of replacing them.
        adapter.addData(data);
    }

    @Override
    protected void initData() {
        // First load: page one with whatever query is in the box, normally empty at this point.
        presenter.fetchDriverList(getQueryText(), status);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        rootView = View.inflate(context, R.layout.fragment_tms_driver_manager, null);
        status = getArguments().getInt("status", 1);
        // Registers this fragment as the presenter's view; bindViews and every later fetch depend
        // on the presenter being set here.
        presenter = DriverManagerPresenter.newInstance();
        presenter.register(this);
        bindViews();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_search) {
            presenter.fetchDriverList(getQueryText(), status);
        }
    }

    private class RefreshListener implements PullToRefreshBase.OnRefreshListener2 <ListView>{

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            presenter.fetchDriverList(getQueryText(), status);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-up asks for the next page with the same query and status, and the presenter
            // appends the results.
            presenter.fetchDriverListByStatus(getQueryText(), status);
        }
    }

    /**
     * Raw CommonAdapter, so items arrive as Object and are cast to TmsDriverListRes in convert.
     */
    private class DriverListAdapter extends CommonAdapter{
        public DriverListAdapter(Context context, List<TmsDriverListRes> mDatas) {
            super(context, R.layout.item_tms_driver_manage_list, mDatas);
        }

        @Override
        protected void convert(ViewHolder holder, Object item, int position) {
            fillItem(holder, (TmsDriverListRes) item, position);
        }

        @SuppressLint("SetTextI18n")
        @SuppressWarnings("unchecked")
        protected void fillItem(ViewHolder holder, TmsDriverListRes data, int position) {
            holder.setText(R.id.txt_driverName, data.getDriverName());
            // An empty or null phone number shows as "--"; the other rows print the value after
            // their label prefix as returned.
            holder.setText(R.id.txt_mobilePhone, "手机号码："+(TextUtils.isEmpty(data.getMobilePhone()) ? "--" : data.getMobilePhone()));
            holder.setText(R.id.txt_carrierCompanyName, "承运商："+data.getCarrierCompanyName());
            holder.setText(R.id.txt_driverClass, "准驾车型："+data.getDriverClass());
        }

        @SuppressWarnings("unchecked")
        public void setData(List<TmsDriverListRes> data){
            // Keeps the presenter's list object itself, so later addData calls append to that same
            // list.
            this.mDatas = data;
            notifyDataSetChanged();
        }

        public void addData(List<TmsDriverListRes> data){
            // Skips appending when no list has been set yet.
            if (mDatas != null) {
                mDatas.addAll(data);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onStart so refresh events stop reaching a fragment whose
        // views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshTmsDriverListEvent event) {
        // A refresh event reloads page one with the current query and status, delivered on the
        // main thread as set in @Subscribe.
        presenter.fetchDriverList(getQueryText(), status);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because onStart runs on every return to the foreground while unregistering
        // happens only in onDestroyView; EventBus rejects a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

}
