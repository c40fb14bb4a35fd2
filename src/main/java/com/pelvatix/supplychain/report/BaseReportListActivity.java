/*
 * Gives every list report the same screen. onCreate builds the toolbar, list and adapter, and
 * subclasses supply the title, the row format and load. Pull gestures call load, and its results
 * come back through showRows, which ends the refresh and decides whether pull-up paging stays on;
 * setSummary fills the summary line. onCreate never calls load, so each subclass must request the
 * first page itself.
 */
package com.pelvatix.supplychain.report;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.widget.Toolbar;

import java.util.List;

/**
 * A report shown as a list (activity_report_list): title, optional filter panel on the right,
 * a summary line and the rows, with pull-down refresh and, while more exists, pull-up paging.
 */
public abstract class BaseReportListActivity<T> extends BaseLoadActivity implements View.OnClickListener {

    /**
     * Set in onCreate and null before it, which is why hideLoading checks it.
     */
    protected PullToRefreshListView listView;
    protected ReportRowAdapter<T> adapter;

    /**
     * Title of the toolbar and of the page log.
     */
    protected abstract String getReportTitle();

    protected abstract ReportRowAdapter.RowFormat<T> getRowFormat();

    /**
     * Loads the first page (loadMore false) or the next one.
     */
    protected abstract void load(boolean showLoading, boolean loadMore);

    /**
     * The filter panel of the report, or null for none.
     */
    protected PopupWindow getFilterWindow() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle(getReportTitle());
        toolbar.showLeft(this);
        if (hasFilter()) {
            toolbar.showRight(R.drawable.ic_order_filter, this);
        }
        listView = findView(R.id.refresh_list_view);
        // Paging stays off until a showRows call reports more rows.
        listView.setLoadMore(false);
        // getRowFormat is called from this onCreate, before any code the subclass runs after
        // super.onCreate.
        adapter = new ReportRowAdapter<>(this, getRowFormat());
        listView.getRefreshableView().setAdapter(adapter);
        listView.setEmptyView(View.inflate(this, R.layout.base_view_empty, null));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads page one without the loading dialog; pull-up asks for the next
                // page.
                load(false, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                load(false, true);
            }
        });
    }

    /**
     * Whether the toolbar shows the filter button.
     */
    protected boolean hasFilter() {
        return true;
    }

    /**
     * Shows the rows; hasMore turns pull-up paging on or off.
     */
    protected void showRows(List<T> rows, boolean hasMore) {
        // Stops the pull indicator for both kinds of pull before the rows change.
        listView.onRefreshComplete();
        listView.setLoadMore(hasMore);
        // The adapter keeps this list reference, so later pages must be added to the same list or
        // passed in anew.
        adapter.setItems(rows);
    }

    protected void setSummary(String text) {
        setText(R.id.txt_summary, text);
    }

    @Override
    public void hideLoading() {
        // Also ends a pending pull, so a load that ends through hideLoading instead of showRows
        // does not leave the indicator spinning.
        super.hideLoading();
        if (listView != null && listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.btn_right) {
            PopupWindow window = getFilterWindow();
            if (window != null) {
                // Shows the panel against the window's right edge, anchored on the decor view.
                window.showAtLocation(getWindow().getDecorView(), Gravity.END, 0, 0);
            }
        }
    }

    @Override
    public String getPageName() {
        return getReportTitle();
    }
}
