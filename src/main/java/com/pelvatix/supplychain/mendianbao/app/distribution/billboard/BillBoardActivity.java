/*
 * Shows the order board of the user's organisation by paging goods lines from HomeRepository
 * twenty at a time, and appends each later page when the list is scrolled to its end. The paging
 * state is kept in pageNo, hasMore and loading. load sets loading, and its callback records the
 * page number and decides whether another page exists. After every load and every tick,
 * showChecked brings the select-all box and the "已选N项" count in line with the adapter.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.billboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryBillBoardReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryBillBoardRes;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Order board (订货看板) of a distribution centre: the goods lines of the shops' bills, a page more
 * as the list is scrolled to its end; lines are ticked one by one or all at once.
 */
@PageName("订货看板")
public class BillBoardActivity extends BaseLoadActivity implements View.OnClickListener {

    /**
     * A reply shorter than this counts as the last page: 20 lines set hasMore, 13 clear it.
     */
    private static final int PAGE_SIZE = 20;

    private BillBoardAdapter adapter;
    private CheckBox allCheck;
    private TextView countText;
    /**
     * The last page that loaded; it is written only on success.
     */
    private int pageNo;
    private boolean hasMore;
    /**
     * Set while a request is out, because onScroll fires many times while the end of the list
     * stays in view and would otherwise ask for the same page again and again.
     */
    private boolean loading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_board);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("订货看板");
        toolbar.showLeft(this);
        allCheck = findView(R.id.cb_all);
        countText = findView(R.id.txt_checked_count);
        setOnClickListener(R.id.cb_all, this);
        ListView listView = findView(R.id.list_view);
        listView.setEmptyView(findView(R.id.txt_empty));
        adapter = new BillBoardAdapter(this, R.layout.item_bill_board, new ArrayList<QueryBillBoardRes>());
        adapter.setOnItemCheckListener(new BillBoardAdapter.OnItemCheck() {
            @Override
            public void onItemCheck() {
                showChecked();
            }
        });
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Asks for the next page once the last row is visible. hasMore starts false, so
                // nothing fires before page 1 answers, and totalItemCount > 0 skips an empty list.
                if (hasMore && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    load(pageNo + 1);
                }
            }
        });
        showChecked();
        load(1);
    }

    private void load(final int page) {
        QueryBillBoardReq req = new QueryBillBoardReq();
        req.setGroupID(UserConfig.getGroupID());
        req.setDemandID(UserConfig.getOrgID());
        req.setPageNo(page);
        req.setPageSize(PAGE_SIZE);
        loading = true;
        showLoading();
        HomeRepository.getInstance().queryBillBoard(req, new Callback<List<QueryBillBoardRes>>() {
            @Override
            public void onLoaded(List<QueryBillBoardRes> lines) {
                // The reply can arrive after the screen has closed; the views are then left alone.
                if (!isActive()) return;
                hideLoading();
                loading = false;
                pageNo = page;
                hasMore = lines.size() >= PAGE_SIZE;
                if (page == 1) {
                    // Page 1 replaces the rows with a copy of the reply; later pages are appended.
                    adapter.setDatas(new ArrayList<>(lines));
                } else {
                    adapter.addDatas(lines);
                }
                showChecked();
            }

            @Override
            public void onError(UseCaseException e) {
                if (!isActive()) return;
                hideLoading();
                // hasMore and pageNo keep their values, so scrolling to the end again retries the
                // same page.
                loading = false;
                showDialog(e);
            }
        });
    }

    private void showChecked() {
        allCheck.setChecked(adapter.isAllChecked());
        countText.setText("已选" + adapter.getCheckedItems().size() + "项");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.cb_all) {
            // Applies the box's new state to every row, then recounts.
            adapter.setAllChecked(allCheck.isChecked());
            showChecked();
        }
    }
}
