/*
 * Binds bill-board rows to list items, showing the goods name, an optional description and remark,
 * the supplier or warehouse, the ordering organization, a combined status label and the quantity
 * with its unit. Selection is stored on each QueryBillBoardRes itself. A checkbox click writes its
 * state back to the row, then notifies OnItemCheck so a host can query isAllChecked or
 * getCheckedItems. A tap on the row container passes the row to OnItemClick. setDatas, addDatas
 * and setAllChecked call notifyDataSetChanged, so visible rows rebind from the updated data.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.billboard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryBillBoardRes;
import com.pelvatix.supplychain.util.CommonUitls;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BillBoardAdapter extends CommonAdapter{

    private OnItemCheck onItemCheck;
    private OnItemClick onItemClick;

    public BillBoardAdapter(Context context, int layoutId, List list) {
        super(context, layoutId, list);
    }
    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        // The cast assumes every element of the list passed to the constructor is a
        // QueryBillBoardRes; any other type throws ClassCastException here.
        bindView(holder, (QueryBillBoardRes) o, position);
    }

    // Combines the processing state and the bill status into one label
    private String buildStatusText(QueryBillBoardRes res) {
        // Codes outside the listed cases add nothing. For example, isChecked "1" with billStatus
        // "5" gives 已处理已审核, and unknown codes in both give an empty label.
        String statusText = "";
        switch (res.getIsChecked()) {
            case "0":
                statusText += "未处理";
                break;
            case "1":
                statusText += "已处理";
                break;
        }

        switch (res.getBillStatus()) {
            case "4":
                statusText += "未审核";
                break;
            case "5":
                statusText += "已审核";
                break;
            case "17":
                statusText += "商城取消";
                break;
        }
        return statusText;
    }

    public void setDatas(List<QueryBillBoardRes> mDatas) {
        // Keeps the caller's list by reference, so later changes to that list appear after the
        // next refresh.
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    protected void bindView(ViewHolder holder, final QueryBillBoardRes item, int position){
        holder.setText(R.id.txt_goodName, item.getGoodsName());
        if(!TextUtils.isEmpty(item.getGoodsDesc())){
            holder.setText(R.id.txt_goodDesc, "(" + item.getGoodsDesc() + ")");
            holder.setVisible(R.id.txt_goodDesc, true);
        } else {
            holder.setVisible(R.id.txt_goodDesc, false);
        }
        if(!TextUtils.isEmpty(item.getDetailRemark())){
            holder.setText(R.id.txt_detailRemark, "备注：" + item.getDetailRemark());
            holder.setVisible(R.id.txt_detailRemark, true);
        } else {
            holder.setVisible(R.id.txt_detailRemark, false);
        }
        // Falls back to the house name when the supplier name is null or empty.
        holder.setText(R.id.txt_supplier_name, "供应商：" + (!TextUtils.isEmpty(item.getSupplierName()) ? item.getSupplierName() : item.getHouseName()));
        holder.setText(R.id.txt_bill_org, "订货组织：" + item.getAllotName());
        holder.setText(R.id.txt_status, buildStatusText(item));
        // The string count is parsed with Double.valueOf, which throws NumberFormatException on
        // non-numeric text, before it is formatted and the unit is appended.
        holder.setText(R.id.txt_good_num, CommonUitls.formatNumber(Double.valueOf(item.getGoodsNum()), 2) + item.getOrderUnit());

        final CheckBox checkBox = holder.getView(R.id.cb_order_select);
        // Item views are recycled, so the tick must be reset from this row's flag; otherwise a
        // reused view would keep the previous row's state.
        checkBox.setChecked(item.isChecked());
        // A click listener, unlike a checked-change listener, does not fire on the setChecked call
        // above, so binding never triggers the callback.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click has already toggled the box, so its current state is the new
                // selection.
                item.setChecked(checkBox.isChecked());
                if(onItemCheck != null){
                    onItemCheck.onItemCheck();
                }
            }
        });

        holder.setOnClickListener(R.id.parent_group, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClick != null){
                    onItemClick.onItemClick(item);
                }
            }
        });
    }

    public void setOnItemCheckListener(OnItemCheck onItemCheck){
        this.onItemCheck = onItemCheck;
    }

    public interface OnItemCheck{
        void onItemCheck();
    }

    public void setOnItemClickListener(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick{
        void onItemClick(QueryBillBoardRes item);
    }

    /**
     * A null or empty list changes nothing and triggers no refresh.
     */
    void setAllChecked(boolean isCheck) {
        if(!CommonUitls.isCollectionEmpty(mDatas)){
            for(QueryBillBoardRes res : (List<QueryBillBoardRes>)mDatas){
                res.setChecked(isCheck);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns false for a null or empty list, so select-all never shows as ticked when there are
     * no rows.
     */
    boolean isAllChecked() {
        if(!CommonUitls.isCollectionEmpty(mDatas)){
            for(QueryBillBoardRes res : (List<QueryBillBoardRes>)mDatas){
                if(!res.isChecked()){
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public List<QueryBillBoardRes> getCheckedItems() {
        // Returns a new list, which is empty when there is no data; it holds the same row objects
        // the adapter uses.
        List<QueryBillBoardRes> checkItems = new ArrayList<>();
        if(mDatas != null){
            for(QueryBillBoardRes item : (List<QueryBillBoardRes>)mDatas){
                if(item.isChecked()){
                    checkItems.add(item);
                }
            }
        }
        return checkItems;
    }

    public List<QueryBillBoardRes> getDatas() {
        return this.mDatas;
    }

    public void addDatas(List<QueryBillBoardRes> datas) {
        // Appends to the current backing list in place, so that list must be non-null and must
        // support addAll.
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }
}
