/*
 * Binds each stall bill to a list row and keeps the check state on the Bill objects themselves.
 * getBills, setAllChecked and isAllChecked read and write those flags over the whole backing list.
 * Row taps, long presses and the row's button are all passed to one OnItemClickListener. A tap on
 * the check box goes to an OnItemCheck if one is set; otherwise the adapter writes the flag
 * itself. replaceBills and appendBills change mDatas and redraw the list, so the screen never
 * edits the list directly.
 */
package com.pelvatix.supplychain.mendianbao.app.order.stallorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.order.OnItemClickListener;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stall bills with a check box each; getBills() gives the checked ones. A tap opens a bill, a long
 * press or the row's button audits or submits it.
 */
public class StallOrderAdapter extends CommonAdapter<Bill> {

    private OnItemClickListener itemClickListener;
    private OnItemCheck itemCheckListener;

    public StallOrderAdapter(Context context, int layoutId, List<Bill> datas) {
        // A null list becomes an empty one, so mDatas is never null for replaceBills, appendBills,
        // getBills and the loops that walk it.
        super(context, layoutId, datas == null ? new ArrayList<Bill>() : datas);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemCheckListener(OnItemCheck listener) {
        itemCheckListener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final Bill bill, final int position) {
        holder.setText(R.id.txt_order_no, bill.getBillNo());
        holder.setText(R.id.txt_stall_name, bill.getAllotName());
        holder.setText(R.id.txt_audit_status, CommonUitls.getBillStatusName(bill.getBillStatus()));
        holder.setText(R.id.txt_create_time, formatBillDate(bill));
        holder.setText(R.id.txt_bill_count, String.format("共 %s 种商品", String.valueOf(bill.getBillCount())));
        // Price visibility is a per-user setting read on every bind. Changing it shows up at the
        // next redraw, and rows with hidden prices show a single asterisk.
        holder.setText(R.id.txt_total_price, UserConfig.isShowPrice()
                ? String.format("￥%s", CommonUitls.formatNumber(bill.getTotalPrice(), 2)) : "*");

        final CheckBox checkBox = holder.getView(R.id.chk_stall_order);
        // Rows are recycled, so the box is reset from the bill on every bind instead of keeping
        // the state a reused view had for another bill.
        checkBox.setChecked(bill.isChecked());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a check listener is set, that listener owns the change and must store the
                // flag on the bill itself. Without one, the flag is written here so getBills can
                // see it.
                if (itemCheckListener != null) {
                    itemCheckListener.onCheckChanged(bill, checkBox.isChecked());
                } else {
                    bill.setChecked(checkBox.isChecked());
                }
            }
        });

        holder.setOnClickListener(R.id.parent_group, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bill, position);
                }
            }
        });
        holder.setOnLongClickListener(R.id.parent_group, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemLongClick(bill, position);
                }
                // Returning true consumes the long press, so the row's ordinary click listener
                // does not also fire for the same touch.
                return true;
            }
        });

        // Unaudited bills are audited, audited ones submitted; others have no action.
        int status = bill.getBillStatus();
        holder.setVisible(R.id.btn_item_audit, status == 1 || status == 2);
        holder.setText(R.id.btn_item_audit, status == 1 ? "审核" : "提交");
        holder.setOnClickListener(R.id.btn_item_audit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The row button uses onItemLongClick, the same callback as a long press.
                    // Whatever the listener does on a long press also runs on a tap of this
                    // button.
                    itemClickListener.onItemLongClick(bill, position);
                }
            }
        });
    }

    private String formatBillDate(Bill bill) {
        if (TextUtils.isEmpty(bill.getBillDate())) {
            // Bills without a date get a placeholder instead of passing an empty string to the
            // date parser.
            return "----.--.--";
        }
        // The server date comes as yyyyMMdd digits and is shown as year, month and day separated
        // by dots.
        return CalendarUtils.formatDate(CalendarUtils.parseDate(bill.getBillDate(), "yyyyMMdd"), "yyyy.MM.dd");
    }

    public void replaceBills(List<Bill> bills) {
        // Check flags live on the Bill objects, so replacing the list also drops the previous
        // selection.
        mDatas.clear();
        if (bills != null) {
            mDatas.addAll(bills);
        }
        notifyDataSetChanged();
    }

    public void appendBills(List<Bill> bills) {
        if (bills != null) {
            // Bills are appended as given, with no check for ones already in the list.
            mDatas.addAll(bills);
        }
        notifyDataSetChanged();
    }

    /**
     * The checked bills, in list order.
     */
    public List<Bill> getBills() {
        List<Bill> checked = new ArrayList<>();
        for (Bill bill : mDatas) {
            if (bill.isChecked()) {
                checked.add(bill);
            }
        }
        return checked;
    }

    public void setAllChecked(boolean checked) {
        for (Bill bill : mDatas) {
            bill.setChecked(checked);
        }
        // Redraws the list so every visible box follows the new flags.
        notifyDataSetChanged();
    }

    /**
     * True when there are bills and every one is checked.
     */
    public boolean isAllChecked() {
        // Without this test the loop below would find no unchecked bill and return true for an
        // empty list.
        if (mDatas.isEmpty()) {
            return false;
        }
        for (Bill bill : mDatas) {
            if (!bill.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lets the screen handle a check-box tap. When this is set, the adapter does not update the
     * bill's flag itself.
     */
    public interface OnItemCheck {
        void onCheckChanged(Bill bill, boolean isChecked);
    }
}
