/*
 * Renders distribution bills in a ListView with a selection checkbox per row, keeping selection on
 * the bill objects themselves through setChecked and isChecked. Row taps and checkbox taps go to
 * two optional listeners set by the owner, which can then read getCheckedItems or isAllChecked.
 * setAllChecked, setData and addData change the rows and redraw the list.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.orderverify;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionBillListRes;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrderVerifyAdapter extends CommonAdapter<DistributionBillListRes> {
    private OnItemCheck checkListener;
    private OnItemClick clickListener;

    public OrderVerifyAdapter(Context context, List<DistributionBillListRes> datas) {
        super(context, R.layout.item_order_verify_list, datas);
    }

    private String formatPrice(double price) {
        return "￥" + CommonUitls.formatNumber(price, 2);
    }

    /**
     * Bill dates arrive as yyyyMMdd text and are shown as yyyy.MM.dd; a missing date shows a
     * dashed placeholder of the same shape instead of being parsed.
     */
    private String formatBillDate(DistributionBillListRes item) {
        if (TextUtils.isEmpty(item.getBillDate())) {
            return "----.--.--";
        }

        return CalendarUtils.formatDate(CalendarUtils.parseDate(item.getBillDate(),
                "yyyyMMdd"), "yyyy.MM.dd");
    }

    /**
     * Returns a new list of the checked bills in display order; with no data it is empty, never
     * null.
     */
    public List<DistributionBillListRes> getCheckedItems() {
        List<DistributionBillListRes> datas = new ArrayList<>();
        if (mDatas != null) {
            for (DistributionBillListRes item : mDatas) {
                if (item.isChecked()) {
                    datas.add(item);
                }
            }
        }

        return datas;
    }

    public void setOnItemCheckListener(OnItemCheck listener) {
        this.checkListener = listener;
    }

    public void setOnItemClickListener(OnItemClick listener) {
        this.clickListener = listener;
    }

    protected void bindItem(ViewHolder helper, final DistributionBillListRes item, int position) {
        helper.setText(R.id.txt_allotName, item.getAllotName());
        helper.setText(R.id.txt_billNo, item.getBillNo());
        helper.setText(R.id.txt_status, item.getBillCategoryName());
        helper.setText(R.id.txt_create_time, formatBillDate(item) + "创建");
        helper.setText(R.id.txt_create, item.getBillCreateBy() + "创建");
        helper.setText(R.id.txt_total_price, formatPrice(item.getTotalPrice()));

        final CheckBox checkBox = helper.getView(R.id.cb_order_select);
        checkBox.setChecked(item.isChecked());
        // A click listener rather than a checked-change listener, so setChecked above on a
        // recycled row never writes into the bill; only a user tap copies the box state into this
        // row's item before the owner is told.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setChecked(checkBox.isChecked());

                if (checkListener != null) {
                    checkListener.onItemCheck();
                }
            }
        });

        helper.setOnClickListener(R.id.parent_group, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(item);
                }
            }
        });
    }

    /**
     * The adapter keeps the given list itself, so a later addData appends into the caller's list.
     */
    public void setData(List<DistributionBillListRes> billList) {
        mDatas = billList;
        notifyDataSetChanged();
    }

    /**
     * Does nothing, and skips the redraw, when there is no data.
     */
    void setAllChecked(boolean checked) {
        if (CommonUitls.isCollectionEmpty(mDatas)) {
            return;
        }

        for (DistributionBillListRes data : mDatas) {
            data.setChecked(checked);
        }
        notifyDataSetChanged();
    }

    public void addData(List<DistributionBillListRes> billList) {
        mDatas.addAll(billList);
        notifyDataSetChanged();
    }

    /**
     * An empty or missing list counts as not all checked, so callers never see an all-checked
     * state with no bills.
     */
    boolean isAllChecked() {
        if (CommonUitls.isCollectionEmpty(mDatas)) {
            return false;
        }

        for (DistributionBillListRes item : mDatas) {
            if (!item.isChecked()) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected void convert(ViewHolder helper, DistributionBillListRes item, int position) {
        bindItem(helper, item, position);
    }

    public interface OnItemCheck {
        void onItemCheck();
    }

    public interface OnItemClick {
        void onItemClick(DistributionBillListRes item);
    }
}
