/*
 * List adapter for deliveries coming back to the warehouse. Each row shows the delivery number,
 * and a sign control appears only when the adapter was built for the to-sign status. Tapping that
 * control forwards the row's item to the registered OnClickListener. setItems replaces the rows
 * and addItems appends to them, and both refresh the view.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.returnsign;

import android.content.Context;
import android.text.TextUtils;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.tms.TaskForBackSignRes;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * Deliveries to sign back in; rows of the to-sign list ({@link #STATUS_TODO}) carry a sign button.
 */
public class ReturnHouseTaskAdapter extends CommonAdapter<TaskForBackSignRes> {
    /**
     * Back status of the deliveries still to be signed.
     */
    public static final String STATUS_TODO = "1";

    /**
     * Fixed for the adapter's lifetime, so every row of one list has the same sign-control
     * visibility.
     */
    private final String backStatus;
    private OnClickListener listener;

    public ReturnHouseTaskAdapter(Context context, List<TaskForBackSignRes> datas, String backStatus) {
        super(context, R.layout.item_tms_return_house_task, datas);
        this.backStatus = backStatus;
    }

    public void setItemClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<TaskForBackSignRes> items) {
        // Clearing first means a null items leaves an empty list rather than keeping the old rows.
        mDatas.clear();
        if (items != null) {
            mDatas.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<TaskForBackSignRes> items) {
        if (items != null) {
            mDatas.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, final TaskForBackSignRes item, int position) {
        holder.setText(R.id.txt_deliveryNo, item.getDeliveryNo());
        holder.setVisible(R.id.txt_sign, TextUtils.equals(STATUS_TODO, backStatus));
        // The listener is read at click time, so one set after the rows were bound still takes
        // effect. With no listener set, a click does nothing.
        holder.setOnClickListener(R.id.txt_sign, v -> {
            if (listener != null) {
                listener.onTaskClick(item);
            }
        });
    }

    public interface OnClickListener {
        void onTaskClick(TaskForBackSignRes task);
    }
}
