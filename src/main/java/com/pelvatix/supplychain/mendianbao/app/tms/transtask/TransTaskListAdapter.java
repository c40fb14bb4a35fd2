/*
 * Binds delivery order records to list rows and forwards taps on each row's action buttons to one
 * listener. Every row uses the status given at construction: "11" shows the to-do action row, "21"
 * shows the in-progress row, and any other value hides both along with the divider. The hosting
 * screen supplies the listener and swaps or extends the backing list through replaceData and
 * appendData, each of which asks the list to redraw.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.transtask;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.tms.DeliveryOrderListRes;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class TransTaskListAdapter extends CommonAdapter<DeliveryOrderListRes> {
    /**
     * Task status shared by the whole list rather than read per record, so all rows show the same
     * action row. It is compared as text, so a null status falls to the branch that hides every
     * action row.
     */
    private final String status;

    public TransTaskListAdapter(Context context, int layoutId, List<DeliveryOrderListRes> datas,String status) {
        super(context, layoutId, datas);
        this.status=status;
    }

    /**
     * Null until setOnAdapterClickListener runs; the notify methods drop any tap made before then
     * instead of failing.
     */
    private OnAdapterClickListener listener;

    public void setOnAdapterClickListener(OnAdapterClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, DeliveryOrderListRes res, int position) {
        fillItem(holder, res, position);
    }

    /**
     * Row click handlers are set again on every bind and capture the record being bound, so a
     * recycled row always reports the record it now shows rather than the one it held before.
     */
    protected void fillItem(ViewHolder holder, DeliveryOrderListRes res, int position) {
        holder.setText(R.id.txt_deliveryNo, res.getDeliveryNo());
        holder.setText(R.id.txt_create_time, res.getCreateTimeStr());
        holder.setText(R.id.txt_line_name, "线路名称：" + res.getLineName());
        holder.setText(R.id.txt_driver, "司机/车辆：" + res.getDriverName() + "/" + res.getPlateNumber());
        if (TextUtils.equals(status,"11")){//待办
            holder.setVisible(R.id.rl_todo, true);
            holder.setVisible(R.id.rl_doing, false);
            holder.setVisible(R.id.view_line,true);
        }else if (TextUtils.equals(status,"21")){//处理中
            holder.setVisible(R.id.rl_todo, false);
            holder.setVisible(R.id.rl_doing, true);
            holder.setVisible(R.id.view_line,true);
        }else{
            holder.setVisible(R.id.rl_todo, false);
            holder.setVisible(R.id.rl_doing, false);
            holder.setVisible(R.id.view_line,false);
        }

        holder.setOnClickListener(R.id.txt_changeDriver,v -> {
            notifyChangeDriver(res, v);
        });
        holder.setOnClickListener(R.id.txt_delete,v -> {
            notifyDelete(res, v);
        });
        holder.setOnClickListener(R.id.txt_cancel,v -> {
            notifyCancel(res, v);
        });
        holder.setOnClickListener(R.id.txt_send,v -> {
            notifySend(res, v);
        });
        holder.setOnClickListener(R.id.txt_complete,v -> {
            notifyComplete(res, v);
        });
    }

    private void notifySend(DeliveryOrderListRes res, View v) {

        if (listener == null) {
            return;
        }
        listener.onSend(res);
    }

    private void notifyChangeDriver(DeliveryOrderListRes res, View v) {

        if (listener == null) {
            return;
        }
        listener.onChangeDriver(res);
    }

    private void notifyDelete(DeliveryOrderListRes res, View v) {

        if (listener == null) {
            return;
        }
        listener.onDelete(res);
    }

    private void notifyCancel(DeliveryOrderListRes res, View v) {

        if (listener == null) {
            return;
        }
        listener.onCancel(res);
    }

    private void notifyComplete(DeliveryOrderListRes res, View v) {

        if (listener == null) {
            return;
        }
        listener.onComplete(res);
    }

    /*-------------------------公开接口--------------------------*/

    public interface OnAdapterClickListener {
        void onSend(DeliveryOrderListRes res);
        void onDelete(DeliveryOrderListRes res);
        void onChangeDriver(DeliveryOrderListRes res);
        /**
         * 取消发运
         */
        void onCancel(DeliveryOrderListRes res);
        /**
         * 完成运输任务
         */
        void onComplete(DeliveryOrderListRes res);
    }

    /**
     * Clears before adding, so afterwards the list holds exactly the given records; an empty list
     * leaves no rows.
     */
    public void replaceData(List<DeliveryOrderListRes> orders) {
        mDatas.clear();
        mDatas.addAll(orders);
        notifyDataSetChanged();
    }

    /**
     * Keeps the current rows and adds the new page after them; records are not compared, so a page
     * fetched twice appears twice.
     */
    public void appendData(List<DeliveryOrderListRes> orders) {
        mDatas.addAll(orders);
        notifyDataSetChanged();
    }
}
