/*
 * Binds VoucherItem rows for the stock voucher list and keeps its own row list, which setData
 * replaces or extends.
 */
package com.pelvatix.supplychain.mendianbao.app.voucherlist;

import android.content.Context;
import android.text.TextUtils;

import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.VoucherItem;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the stock voucher list.
 */
class AllVoucherAdapter extends CommonAdapter<VoucherItem> {

    AllVoucherAdapter(Context context) {
        super(context, R.layout.item_all_voucher, new ArrayList<VoucherItem>());
    }

    /**
     * Voucher status "1" is not audited yet, "2" audited; anything else is shown as it comes.
     */
    static String statusText(String voucherStatus) {
        if (TextUtils.equals(voucherStatus, "1")) {
            return "未审核";
        } else if (TextUtils.equals(voucherStatus, "2")) {
            return "已审核";
        }
        // Example: "1" gives 未审核, "3" gives "3", and null gives an empty string rather than null.
        return voucherStatus == null ? "" : voucherStatus;
    }

    @Override
    protected void convert(ViewHolder holder, VoucherItem item, int position) {
        holder.setText(R.id.txt_voucher_type, item.getVoucherTypeName());
        holder.setText(R.id.txt_voucher_status, statusText(item.getVoucherStatus()));
        holder.setText(R.id.txt_voucher_no, item.getVoucherNo());
        holder.setText(R.id.txt_voucher_house, item.getHouseName());
        // The voucher date arrives as yyyyMMdd and is reshown as yyyy.MM.dd, matching the list's
        // date range label.
        holder.setText(R.id.txt_voucher_date, CalendarUtils.formatDate(
                CalendarUtils.parseDate(item.getVoucherDate(), "yyyyMMdd"), "yyyy.MM.dd"));
        // With prices hidden for the user the amount is masked as *; otherwise the total is passed
        // to formatNumber with 2 and prefixed with ￥.
        holder.setText(R.id.txt_voucher_price, UserConfig.isShowPrice()
                ? String.format("￥%s", CommonUitls.formatNumber(item.getTotalPrice(), 2)) : "*");
        holder.setText(R.id.txt_voucher_create_by, item.getCreateBy());
    }

    /**
     * A replace clears first; null rows then leave a replaced list empty and an appended list
     * unchanged, and the view is notified either way.
     */
    void setData(List<VoucherItem> vouchers, boolean append) {
        if (!append) {
            mDatas.clear();
        }
        if (vouchers != null) {
            mDatas.addAll(vouchers);
        }
        notifyDataSetChanged();
    }
}
