/*
 * Shows one stock voucher that VoucherListDetailPresenter loads from the voucherID extra.
 * showVoucherInfo fills the header, total and action buttons, and showVoucherDetails fills the
 * line list. Edit hands the presenter's current edit model to TransferOutActivity as "detail",
 * while audit and delete go back to the presenter. The view callbacks onVoucherOperated and
 * showStockMessage close the screen or show a stock shortage dialog. A sticky
 * RefreshVoucherListDetail, received while registered between onStart and onStop, reloads the
 * voucher after it was edited elsewhere.
 */
package com.pelvatix.supplychain.mendianbao.app.voucherlist.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.warehouse.transfer.TransferOutActivity;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshVoucherListDetail;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherDetail;
import com.pelvatix.supplychain.mendianbao.model.VoucherItemDetail;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One stock voucher: header and lines; a voucher not yet audited (status "1") can be audited or
 * deleted, and a direct-use voucher (type "26") edited. Extras: voucherID, voucherType.
 */
@PageName("单据详情")
public class VoucherListDetailActivity extends BaseLoadActivity implements View.OnClickListener,
        VoucherListDetailContract.IOrderPurchaseDetailView {
    private VoucherListDetailContract.IOrderPurchaseDetailPresenter presenter;
    private String voucherID;
    /**
     * Header of the last loaded voucher; it stays null until the first load, so the audit button
     * does nothing until then.
     */
    private VoucherItemDetail.RecordBean record;
    private DetailAdapter adapter;

    private TextView voucherNoText;
    private TextView statusText;
    private TextView dateText;
    private TextView houseText;
    private TextView partnerText;
    private TextView createByText;
    private TextView remarkText;
    private TextView totalText;
    private View editButton;
    private View auditButton;
    private View deleteButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_list_detail);
        voucherID = getIntent().getStringExtra("voucherID");
        initView();
        presenter = VoucherListDetailPresenter.newInstance();
        presenter.register(this);
        // start() makes the edit model that a loaded voucher fills, so it runs before the load.
        presenter.start();
        // Also rerun by the sticky refresh event with the same voucherID.
        presenter.loadVoucher(voucherID);
    }

    private void initView() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("单据详情");
        toolbar.showLeft(this);

        voucherNoText = findView(R.id.txt_voucher_no);
        statusText = findView(R.id.txt_voucher_status);
        dateText = findView(R.id.txt_voucher_date);
        houseText = findView(R.id.txt_voucher_house);
        partnerText = findView(R.id.txt_voucher_partner);
        createByText = findView(R.id.txt_voucher_create_by);
        remarkText = findView(R.id.txt_voucher_remark);
        totalText = findView(R.id.txt_voucher_total);
        editButton = findView(R.id.btn_edit);
        auditButton = findView(R.id.btn_audit);
        deleteButton = findView(R.id.btn_delete);
        editButton.setOnClickListener(this);
        auditButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        ListView listView = findView(R.id.list_details);
        adapter = new DetailAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Null and empty both count as missing; the second value is returned as is, even if it is
     * empty too.
     */
    private static String firstNonEmpty(String first, String second) {
        return TextUtils.isEmpty(first) ? second : first;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.btn_edit) {
            Intent intent = new Intent(this, TransferOutActivity.class);
            // With "detail" set, TransferOutActivity opens in its edit mode rather than the new
            // mode used from the voucher list.
            intent.putExtra("detail", presenter.getVoucherItemDetail());
            startActivity(intent);
        } else if (id == R.id.btn_audit && record != null) {
            // Audit passes the creator from the loaded header along with the id.
            presenter.auditVoucher(voucherID, record.getCreateBy());
        } else if (id == R.id.btn_delete) {
            TipsDialog.newBuilder(this).setMessage("确定删除该单据？").setButton(new TipsDialog.OnClickListener() {
                @Override
                public void onItem(TipsDialog dialog, int index) {
                    dialog.dismiss();
                    // Buttons are given as 取消 then 删除, so index 1 is the delete choice; any choice
                    // closes the dialog first.
                    if (index == 1) {
                        presenter.deleteVoucher(voucherID);
                    }
                }
            }, "取消", "删除").create().show();
        }
    }

    @Override
    public void showVoucherInfo(VoucherItemDetail.RecordBean recordBean, List<AddVoucherDetail> details) {
        record = recordBean;
        voucherNoText.setText(recordBean.getVoucherNo());
        // Status "1" both labels the voucher 未审核 and gates every action button below.
        boolean notAudited = TextUtils.equals(recordBean.getVoucherStatus(), "1");
        statusText.setText(notAudited ? "未审核" : TextUtils.equals(recordBean.getVoucherStatus(), "2")
                ? "已审核" : recordBean.getVoucherStatus());
        dateText.setText(CalendarUtils.formatDate(CalendarUtils.parseDate(recordBean.getVoucherDate(), "yyyyMMdd"), "yyyy.MM.dd"));
        houseText.setText(recordBean.getHouseName());
        // The partner column shows the supplier, falling back to the allot name when the supplier
        // is empty.
        partnerText.setText(firstNonEmpty(recordBean.getSupplierName(), recordBean.getAllotName()));
        createByText.setText(recordBean.getCreateBy());
        remarkText.setText(recordBean.getVoucherRemark());
        // Example: 3 lines with prices shown read as 共3种品项 followed by the total after ￥; with
        // prices hidden the total is *.
        totalText.setText(String.format("共%s种品项  合计：%s", details.size(), UserConfig.isShowPrice()
                ? "￥" + CommonUitls.formatNumber(recordBean.getTotalPrice(), 2) : "*"));
        // Edit appears only for an unaudited direct-use voucher (type "26"), and audit and delete
        // for any unaudited one; all three hide once the voucher is audited.
        editButton.setVisibility(notAudited && TextUtils.equals(recordBean.getVoucherType(), "26") ? View.VISIBLE : View.GONE);
        auditButton.setVisibility(notAudited ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(notAudited ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showVoucherDetails(VoucherItemDetail.RecordBean voucherItemDetail, List<AddVoucherDetail> voucherDetails) {
        // Only the line list is redrawn here; the header comes through showVoucherInfo.
        adapter.setData(voucherDetails);
    }

    @Override
    public void showStockMessage(String msg) {
        TipsDialog.newBuilder(this).setTitle("库存不足").setMessage(msg)
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }, "确定").create().show();
    }

    @Override
    public void onVoucherOperated() {
        // Closes the screen, returning to the one that opened it.
        finish();
    }

    /**
     * The voucher was changed on the edit screen.
     */
    @Subscribe(sticky = true)
    public void onEvent(RefreshVoucherListDetail event) {
        // Cleared so the same event does not reload again at the next registration.
        EventBus.getDefault().removeStickyEvent(event);
        presenter.loadVoucher(voucherID);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart delivers a sticky event posted while the edit screen was on top.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Inner, so its constructor can pass the enclosing activity as context.
     */
    private class DetailAdapter extends CommonAdapter<AddVoucherDetail> {

        DetailAdapter() {
            super(VoucherListDetailActivity.this, R.layout.item_voucher_detail, new ArrayList<AddVoucherDetail>());
        }

        /**
         * Clears before adding, so each load shows exactly the lines of that load.
         */
        void setData(List<AddVoucherDetail> details) {
            mDatas.clear();
            mDatas.addAll(details);
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, AddVoucherDetail item, int position) {
            holder.setText(R.id.txt_goods_name, item.getGoodsName());
            holder.setText(R.id.txt_goods_desc, item.getGoodsDesc());
            // Quantity with 2 passed to formatNumber, then the standard unit, or nothing when the
            // unit is empty.
            holder.setText(R.id.txt_goods_num, CommonUitls.formatNumber(item.getGoodsNum(), 2) + firstNonEmpty(item.getStandardUnit(), ""));
            // Inbound vouchers carry tax amounts, outbound ones send amounts.
            String amount = firstNonEmpty(item.getTaxAmount(), item.getSendAmount());
            // A line with neither amount passes an empty string to formatNumber; hidden prices
            // show * instead.
            holder.setText(R.id.txt_goods_amount, UserConfig.isShowPrice()
                    ? "￥" + CommonUitls.formatNumber(amount == null ? "" : amount, 2) : "*");
        }
    }
}
