/*
 * Binds each Bill to a list row: order number, status label and style, submit date, price, and the
 * audit and commit buttons. Which buttons show depends on the bill's status, demand type and
 * action and on user config. The row click goes to onItemClick, both buttons go to
 * onItemLongClick, and the reject-reason text opens a TipsDialog. Rows read from CommonAdapter's
 * mDatas, which setData replaces and appendData extends.
 */
package com.pelvatix.supplychain.mendianbao.app.order.myorder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.order.OnItemClickListener;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class OrderAdapter extends CommonAdapter {
    private Activity activity;
    private OnItemClickListener itemClickListener;
    private int mode;

    public OrderAdapter(Activity activity, int layoutId, List<Bill> datas, int mode) {
        super(activity, layoutId, datas);
        this.activity = activity;
        this.mode = mode;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // Every item must be a Bill, since it is cast without a check.
        bindOrderView(holder, (Bill) item, position);
    }

    private String formatPrice(double price) {
        // Hidden prices show a single asterisk; otherwise the number is formatted by CommonUitls
        // with 2 as its precision argument and given the yuan prefix.
        return UserConfig.isShowPrice() ? String.format("￥%s", CommonUitls.formatNumber(price, 2)) : "*";
    }

    private String formatBillDate(Bill bill) {
        // Stored dates are parsed as yyyyMMdd and rewritten as yyyy.MM.dd, and an empty date shows
        // a dashed placeholder.
        if (TextUtils.isEmpty(bill.getBillDate())) {
            return "----.--.--";
        }
        return CalendarUtils.formatDate(CalendarUtils.parseDate(bill.getBillDate(), "yyyyMMdd"), "yyyy.MM.dd");
    }

    protected void bindOrderView(final ViewHolder holder, final Bill bill, final int position) {
        holder.setText(R.id.txt_order_no, bill.getBillNo());
        holder.setText(R.id.txt_audit_status, CommonUitls.getBillStatusName(bill.getBillStatus()));

        // Both branches set visibility, background and colour because list rows can be reused for
        // other bills; only status 12 gets the reject styling and the reason link.
        if (bill.getBillStatus() == 12) {
            holder.setVisible(R.id.txt_reject_reason, true);
            holder.setBackgroundRes(R.id.txt_audit_status, R.drawable.bg_order_status_reject);
            holder.setTextColorRes(R.id.txt_audit_status, R.color.base_white);
        } else {
            holder.setVisible(R.id.txt_reject_reason, false);
            holder.setBackgroundRes(R.id.txt_audit_status, R.color.base_white);
            holder.setTextColorRes(R.id.txt_audit_status, R.color.base_orange);
        }

        holder.setText(R.id.txt_create_time, String.format("%s 提交", formatBillDate(bill)));
        holder.setText(R.id.txt_total_price, formatPrice(bill.getTotalPrice()));

        holder.setOnClickListener(R.id.parent_group, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bill, position);
                }
            }
        });

        // The audit and commit buttons both call onItemLongClick, so the listener has to choose
        // the action from the bill itself.
        holder.setOnClickListener(R.id.btn_item_audit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemLongClick(bill, position);
                }
            }
        });

        holder.setOnClickListener(R.id.btn_item_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemLongClick(bill, position);
                }
            }
        });

        holder.setOnClickListener(R.id.txt_reject_reason, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRejectReason(bill.getReason());
            }
        });

        // 审核按钮
        boolean showAudit = UserConfig.isShopAuditReserveOrder();
        // The label reflects whether auditing also submits, under the same config flag that
        // auditAndCommit reads.
        holder.setText(R.id.btn_item_audit, showAudit ? "审核并提交" : "审核");
        // The audit button shows only for demand type 0 with status 1 or 6. It is enabled when the
        // audit flag is "0" or shop audit is on.
        holder.setVisible(R.id.btn_item_audit, bill.getDemandType() == 0 && (bill.getBillStatus() == 1 || bill.getBillStatus() == 6));
        holder.getView(R.id.btn_item_audit).setEnabled("0".equals(bill.getAuditFlag()) || UserConfig.isShopAuditReserveOrder());
        // 提交按钮
        holder.setVisible(R.id.btn_item_commit, bill.getBillStatus() == 2 && bill.getDemandType() == 0);
        // An action of "2" on a status-2 bill overrides both the commit button, which is hidden,
        // and the status label.
        if (bill.getBillStatus() == 2 && TextUtils.equals(bill.getAction(), "2")) {
            holder.setVisible(R.id.btn_item_commit, false);
            holder.setText(R.id.txt_audit_status, "已拆单");
        }
    }

    public void showRejectReason(String content) {
        // An empty or null reason opens no dialog.
        if (TextUtils.isEmpty(content)) return;
        TipsDialog tipsDialog = TipsDialog.newBuilder(activity)
                .setTitle("驳回原因")
                .setMessage(content)
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }, "知道了")
                .create();
        tipsDialog.show();
    }

    public void appendData(List<Bill> datas) {
        // With no list yet, the adapter takes the given list object itself; later appends add to
        // that same list.
        if (null == this.mDatas) this.mDatas = datas;
        else this.mDatas.addAll(datas);

        notifyDataSetChanged();
    }

    public void setData(List<Bill> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
        super.onViewHolderCreated(holder, itemView);
    }
}
