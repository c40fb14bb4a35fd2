/*
 * Loads the shop's balance records once in onCreate and lists them. loadRecords builds a
 * PaymentReq from UserConfig, with the current org as the demand side and the demand org as the
 * distribution side, and enqueues queryTransactionRecord. The callback refills records, the same
 * list the adapter was built on, and notifies the adapter.
 */
package com.pelvatix.supplychain.mendianbao.app.personal.balance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ListView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.pay.PaymentReq;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.BalanceRecord;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额明细: the account's money movements with the shop's distribution centre.
 */
@PageName("余额明细")
public class BalanceListActivity extends BaseLoadActivity {

    /**
     * Shared with BalanceAdapter, which was given this instance. It must be changed in place,
     * because a new list would not reach the adapter.
     */
    private final List<BalanceRecord> records = new ArrayList<>();
    private BalanceAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_list);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("余额明细");
        toolbar.showLeft(v -> finish());
        ListView listView = findView(R.id.list_balance);
        listView.setEmptyView(findView(R.id.txt_balance_empty));
        adapter = new BalanceAdapter();
        listView.setAdapter(adapter);
        // Runs after the adapter is set, since the callback notifies it.
        loadRecords();
    }

    private void loadRecords() {
        PaymentReq req = new PaymentReq();
        req.setGroupID(String.valueOf(UserConfig.getGroupID()));
        req.setDemandID(UserConfig.getOrgID());
        req.setDemandName(UserConfig.getOrgName());
        req.setDistributionID(UserConfig.getDemandOrgID());
        req.setDistributionName(UserConfig.getDemandOrgName());
        // Either callback hides this indicator. If the activity is no longer active, the callback
        // instead returns at once without touching the views.
        showLoading();
        RetrofitServiceFactory.create(APIService.class)
                .queryTransactionRecord(req, UserConfig.accessToken())
                .enqueue(new ScmCallback<HttpRecords<BalanceRecord>>() {
                    @Override
                    public void onSuccess(HttpResult<HttpRecords<BalanceRecord>> result) {
                        if (!isActive()) return;
                        hideLoading();
                        // Clearing first makes a reload replace the rows rather than append to
                        // them. Missing data or a missing record list leaves the list empty, which
                        // brings up txt_balance_empty.
                        records.clear();
                        if (result.getData() != null && result.getData().getRecords() != null) {
                            records.addAll(result.getData().getRecords());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(UseCaseException e) {
                        if (!isActive()) return;
                        hideLoading();
                        showDialog(e);
                    }
                });
    }

    private class BalanceAdapter extends CommonAdapter<BalanceRecord> {

        BalanceAdapter() {
            super(BalanceListActivity.this, R.layout.item_balance_record, records);
        }

        @Override
        protected void convert(ViewHolder holder, BalanceRecord record, int position) {
            // An empty or null remark shows "账户变动"; an empty createTime falls back to actionDate.
            holder.setText(R.id.txt_balance_remark, TextUtils.isEmpty(record.getRemark()) ? "账户变动" : record.getRemark());
            holder.setText(R.id.txt_balance_time, TextUtils.isEmpty(record.getCreateTime()) ? record.getActionDate() : record.getCreateTime());
            holder.setText(R.id.txt_balance_monetary, record.getMonetary());
            // A null balance prints only the label "余额：".
            holder.setText(R.id.txt_balance_after, "余额：" + (record.getBalance() == null ? "" : record.getBalance()));
        }
    }
}
