/*
 * Binds ShopSupply rows for the supplier list: the name, three contact fields that show "无" when
 * empty, and an enabled or disabled label. Clicks and long presses on item_foot_view are forwarded
 * to a listener. The backing list is swapped whole by setSupplierList and shrunk by removeItem.
 * getCount handles a null list, since the presenter constructs the adapter with none. The base
 * adapter is raw, so convert casts each item to ShopSupply before binding.
 */
package com.pelvatix.supplychain.mendianbao.app.infrastructure.supplier;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.mendianbao.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class MySupplierMenuAdapter extends CommonAdapter{
    private OnItemClickListener listener;
    /**
     * Placeholder shown in place of an empty or null link man, email or phone.
     */
    private String emptyText = "无";

    public MySupplierMenuAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    public void removeItem(ShopSupply supply) {
        // Removes the first element equal to the given supply and redraws. Nothing changes when no
        // element matches.
        mDatas.remove(supply);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    protected void bindItem(ViewHolder holder, final ShopSupply supply, final int position) {
        holder.setText(R.id.tv_supplier_name, supply.getSupplierName());
        holder.setText(R.id.tv_link_man, TextUtils.isEmpty(supply.getLinkMan()) ? emptyText : supply.getLinkMan());
        holder.setText(R.id.tv_link_man_email, TextUtils.isEmpty(supply.getLinkManEmail()) ? emptyText : supply.getLinkManEmail());
        holder.setText(R.id.tv_link_man_tel, TextUtils.isEmpty(supply.getLinkManTel()) ? emptyText : supply.getLinkManTel());
        // Only the value 1 reads as "启用" (enabled). Any other value, such as 0 or 2, shows "未启用"
        // (not enabled) in the grey colour.
        if(supply.getIsActive()==1){
            holder.setText(R.id.tv_supplier_state,"启用");
            holder.d(R.id.tv_supplier_state,mContext.getResources().getColor(R.color.base_dict_blue));
        }else{
            holder.setText(R.id.tv_supplier_state,"未启用");
            holder.d(R.id.tv_supplier_state,mContext.getResources().getColor(R.color.base_color_warm_grey));
        }
        holder.setOnClickListener(R.id.item_foot_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows can be bound before a listener is set, so clicks are ignored until then.
                if (listener != null) {
                    listener.onItemClick(supply, position);
                }
            }
        });
        holder.setOnLongClickListener(R.id.item_foot_view, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(supply, position);
                }
                // Returning true consumes the long press, so a normal click does not also fire and
                // open the edit page.
                return true;
            }
        });
    }

    public void setSupplierList(List<ShopSupply> menuList) {
        // Stores the caller's list itself, so removeItem later changes the very list the presenter
        // built.
        this.mDatas = menuList;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindItem(holder, (ShopSupply) o, position);
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
        super.onViewHolderCreated(holder, itemView);
    }

    public interface OnItemClickListener{
        void onItemClick(ShopSupply supply, int position);

        void onItemLongClick(ShopSupply supply, int position);
    }
}
