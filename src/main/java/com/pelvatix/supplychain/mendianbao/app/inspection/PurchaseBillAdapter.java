/*
 * Renders purchase bills as list rows and reports row taps to an optional listener. Each row shows
 * a bill-type label, the supplier, the bill number, an amount chosen by check status, and the
 * creation time with its creator. Prices are masked when price display is off. setDatas swaps the
 * whole list and redraws it.
 */
package com.pelvatix.supplychain.mendianbao.app.inspection;

import android.app.Activity;
import android.view.View;

import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class PurchaseBillAdapter extends CommonAdapter {

    private PurchaseBillItemClick itemClickListener;

    /**
     * With price display on, the amount is formatted to two places by CommonUitls and prefixed
     * with ￥; otherwise every amount reads "*".
     */
    private String formatPrice(double price) {
        if (UserConfig.isShowPrice()) {
            return String.format("￥%s", CommonUitls.formatNumber(price, 2));
        }
        return "*";
    }

    public PurchaseBillAdapter(final Activity context,
                               final int layoutId, final List<PurchaseBill> mDatas) {
        super(context, layoutId, mDatas);
    }

    public void setItemClickListener(final PurchaseBillItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(final ViewHolder holder, Object data, final int position) {
        bindItem(holder, (PurchaseBill) data, position);
    }

    protected void bindItem(final ViewHolder holder, final PurchaseBill bill, final int position) {
        // Starts empty so that a recycled row shows no label for codes other than 1, 2 or 3.
        String status = "";
        if ("1".equals(bill.getBillOrVoucher())) {
            status = "门店自采";
        } else if ("2".equals(bill.getBillOrVoucher())) {
            status = "门店调拨";
        } else if ("3".equals(bill.getBillOrVoucher())) {
            status = "总部发货";
        }
        holder.setText(R.id.bill_status, status);

        holder.setText(R.id.txt_allotName, bill.getSupplierName());
        holder.setText(R.id.txt_voucherNo, bill.getBillNo());
        String totalTitle;
        // Rows whose check status equals the checked label show the inspected amount under its own
        // title; all other rows show the bill total.
        if ("已验货".equals(bill.getCheckStatus())) {
            holder.setText(R.id.txt_total_price, formatPrice(bill.getInspectionAmount()));
            totalTitle = "已验金额：";
        } else {
            holder.setText(R.id.txt_total_price, formatPrice(bill.getTotalPrice()));
            totalTitle = "单据金额：";
        }
        holder.setText(R.id.txt_total_title, totalTitle);
        // createTime arrives as yyyyMMddHHmmss and is shown as yyyy.MM.dd HH:mm:ss, followed by
        // four spaces and the creator's name.
        holder.setText(R.id.txt_create_time, CalendarUtils.formatDate(
                CalendarUtils.parse(bill.getCreateTime(), "yyyyMMddHHmmss"),
                "yyyy.MM.dd HH:mm:ss") + "    " + bill.getBillCreateBy() + "创建");
        // The click listener is set on every bind, so a recycled view reports its current bill and
        // position; taps are ignored while no item listener is set.
        holder.setOnClickListener(R.id.parent_group, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(bill, position);
                }
            }
        });
    }

    /**
     * Replaces the list reference rather than copying it; null is allowed and shows an empty list
     * through getCount.
     */
    public void setDatas(final List<PurchaseBill> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Guards against the null list the fragment's adapter is created with.
        return null == mDatas ? 0 : mDatas.size();
    }

    @Override
    public void onViewHolderCreated(final ViewHolder holder, final View itemView) {
        super.onViewHolderCreated(holder, itemView);
    }

    public interface PurchaseBillItemClick {
        void onItemClick(PurchaseBill bill, int position);
    }
}
