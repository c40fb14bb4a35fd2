/*
 * Lists the first page of the shop's order bills. A tap fetches that bill's lines and asks for
 * confirmation in a dialog that names every goods item. The list request runs once in onCreate,
 * and each tap sends its own detail request, so two quick taps can open two dialogs. Every
 * callback checks isActive first, so results that arrive after the page has closed are ignored.
 * Only the add button of the dialog posts the lines and closes the page.
 */
package com.pelvatix.supplychain.mendianbao.app.data.history;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.add.AddGoodsByHistory;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The shop's recent order bills. Tapping one loads its lines; once confirmed they go to the bill
 * being written as a sticky AddGoodsByHistory and the page closes.
 */
@PageName("历史订单")
public class HistoryActivity extends BaseLoadActivity {

    /**
     * Only page 1 is requested, so older bills beyond this count are not listed.
     */
    private static final int PAGE_SIZE = 20;

    private BillAdapter adapter;

    private void initToolbar() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("选择历史订单");
        toolbar.showLeft(v -> finish());
    }

    private void initListView() {
        ListView listView = findView(R.id.list_view);
        listView.setEmptyView(findView(R.id.empty_tips));
        adapter = new BillAdapter(this, R.layout.item_history_bill, new ArrayList<Bill>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loadDetails(adapter.getItem(position));
            }
        });
    }

    private void loadBills() {
        UserInfo info = new UserInfo();
        // The demand ID comes from the demand org and the allot ID from the shop's own org.
        info.setDemandID(UserConfig.getDemandOrgID());
        info.setAllotID(UserConfig.getOrgID());
        info.setPageNo(1);
        info.setPageSize(PAGE_SIZE);
        showLoading();
        RetrofitServiceFactory.create(APIService.class)
                .queryBills(info, UserConfig.accessToken())
                .enqueue(new ScmCallback<HttpRecords<Bill>>() {
                    @Override
                    public void onSuccess(HttpResult<HttpRecords<Bill>> result) {
                        if (!isActive()) return;
                        hideLoading();
                        // Null data or null records leave an empty list and show the empty tips.
                        List<Bill> bills = result.getData() == null ? null : result.getData().getRecords();
                        adapter.setBills(bills == null ? new ArrayList<Bill>() : bills);
                    }

                    @Override
                    public void onError(UseCaseException e) {
                        if (!isActive()) return;
                        hideLoading();
                        showDialog(e);
                    }
                });
    }

    private void loadDetails(Bill bill) {
        Bill req = new Bill();
        // Only the bill ID is copied into the detail request.
        req.setBillID(bill.getBillID());
        showLoading();
        RetrofitServiceFactory.create(APIService.class)
                .queryBillDetail(req, UserConfig.accessToken())
                .enqueue(new ScmCallback<Bill>() {
                    @Override
                    public void onSuccess(HttpResult<Bill> result) {
                        if (!isActive()) return;
                        hideLoading();
                        // A bill with no lines shows a toast and opens no dialog.
                        if (result.getData() == null || CommonUitls.isEmpty(result.getData().getRecords())) {
                            showToast("该订单没有品项");
                            return;
                        }
                        confirmAdd(result.getData().getRecords());
                    }

                    @Override
                    public void onError(UseCaseException e) {
                        if (!isActive()) return;
                        hideLoading();
                        showDialog(e);
                    }
                });
    }

    private void confirmAdd(final List<BillDetail> details) {
        // Each name is prefixed with a newline, and substring(1) drops the first one; for example,
        // A and B build "\nA\nB", shown as "A\nB". The check above guarantees at least one line,
        // so the string is never empty.
        StringBuilder builder = new StringBuilder();
        for (BillDetail detail : details) {
            builder.append("\n").append(detail.getGoodsName());
        }
        TipsDialog.newBuilder(this)
                .setTitle("添加" + details.size() + "种品项")
                .setMessage(builder.substring(1))
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int index) {
                        dialog.dismiss();
                        // Index 0 only dismisses the dialog. The buttons are passed as cancel then
                        // add, and only index 1 posts the event.
                        if (index == 1) {
                            AddGoodsByHistory event = new AddGoodsByHistory();
                            // The detail records are handed over as returned, without a copy.
                            event.setGoodsList(details);
                            EventBus.getDefault().postSticky(event);
                            finish();
                        }
                    }
                }, "取消", "添加")
                .create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        initToolbar();
        initListView();
        loadBills();
    }

    private static class BillAdapter extends CommonAdapter<Bill> {

        BillAdapter(Context context, int layoutId, List<Bill> datas) {
            super(context, layoutId, datas);
        }

        void setBills(List<Bill> bills) {
            // Installs the given list reference, not a copy, and redraws.
            mDatas = bills;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, Bill bill, int position) {
            holder.setText(R.id.txt_bill_no, bill.getBillNo());
            holder.setText(R.id.txt_bill_status, CommonUitls.getBillStatusName(bill.getBillStatus()));
            // Reformats a yyyyMMdd date as yyyy.MM.dd; when parsing yields null, the date line is
            // left blank.
            Date date = CalendarUtils.parseDate(bill.getBillDate(), "yyyyMMdd");
            holder.setText(R.id.txt_bill_date, date == null ? "" : "订货日期：" + CalendarUtils.formatDate(date, "yyyy.MM.dd"));
            holder.setText(R.id.txt_allot_name, bill.getAllotName());
        }
    }
}
