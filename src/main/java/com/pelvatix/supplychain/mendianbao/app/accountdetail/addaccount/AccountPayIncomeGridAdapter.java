/*
 * Feeds a grid of dict entries. Each cell shows the entry's name and an icon that
 * AccountIconManager looks up by that name, using the selected icon when the entry's isClick flag
 * is set and the normal icon otherwise. In single-shop mode (UserConfig.isOnlyShop) the grid gets
 * one extra trailing cell, drawn with the dict_add icon and the "添加" label. Positions 0 to size-1
 * therefore map to entries, and position size is that extra cell. selectItem and setDictList
 * change the held list in place and then redraw.
 */
package com.pelvatix.supplychain.mendianbao.app.accountdetail.addaccount;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.manager.AccountIconManager;
import com.pelvatix.supplychain.mendianbao.model.payout.DictListBean;

import java.util.List;

public class AccountPayIncomeGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the list object passed to the constructor, not a copy. setDictList clears and
     * refills it, so the caller's list changes too.
     */
    private List<DictListBean.DictBean> dictList;

    public AccountPayIncomeGridAdapter(Context context, List<DictListBean.DictBean> dictList) {
        this.context = context;
        this.dictList = dictList;
    }

    /**
     * Sets isClick on the entry at position and clears it on every other entry. A position outside
     * 0 to size-1 leaves no entry flagged.
     */
    public void selectItem(int position){
        for (int i = 0; i < dictList.size(); i++) {
            if (i == position){
                dictList.get(i).isClick = true;
            }else {
                dictList.get(i).isClick = false;
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Copies into the held list instead of swapping the reference. The argument must not be the
     * held list itself, because clear() would empty it before addAll runs.
     */
    public void setDictList(List<DictListBean.DictBean> dictList) {
        this.dictList.clear();
        this.dictList.addAll(dictList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // in single-shop mode an extra "add" cell is appended
        if (UserConfig.isOnlyShop()){
            return dictList.size()+1;
        }else {
            return dictList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // In single-shop mode, position size is the extra cell, which has no entry behind it, so
        // null is returned for it.
        if(UserConfig.isOnlyShop()&&position==dictList.size()){
            return null;
        }
        return dictList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_dict_grid, null);
            holder = new ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_dict);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_dict_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String dictName = "";
        // Example: with 3 entries in single-shop mode, getCount is 4 and position 3 draws the add
        // cell, while positions 0 to 2 read their entries.
        if (position!=dictList.size()) {
            dictName = dictList.get(position).getDictName();
        }
        if (position==dictList.size()){
            holder.iconView.setImageResource(R.drawable.dict_add);
            holder.nameView.setText("添加");
        }else {
            holder.nameView.setText(dictName);
            // The icon is chosen by dict name, so an entry keeps the same icon pair wherever it
            // sits in the grid.
            if (dictList.get(position).isClick) {
                holder.iconView.setImageResource(AccountIconManager.getInstance().getDictBean(dictName).selectedIcon);
            } else {
                holder.iconView.setImageResource(AccountIconManager.getInstance().getDictBean(dictName).normalIcon);
            }

        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView iconView;
        public TextView nameView;
    }

}
