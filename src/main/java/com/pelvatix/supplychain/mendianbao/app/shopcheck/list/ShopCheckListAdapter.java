/*
 * Binds ShopCheckIn inspection items to list rows and keeps each row's check state on the item
 * itself through isCheck/setCheck, so bulk and grouped check operations rewrite the items and call
 * notifyDataSetChanged. The checkbox and the row do not act on taps; they pass the position and
 * state to an OnItemChangeListener, which can call setItemChecked back. checkStatus must be set
 * before rows are bound, since both the status label and the third count depend on it.
 */
package com.pelvatix.supplychain.mendianbao.app.shopcheck.list;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.ShopCheckIn;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.Utils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ShopCheckListAdapter extends CommonAdapter {

    /**
     * Status code compared against "0", "1" and "2". A Java switch on a null String throws
     * NullPointerException, so getStatusLabel needs this set first.
     */
    private String checkStatus;

    private OnItemChangeListener listener;

    ShopCheckListAdapter(Context context, List datas) {
        super(context, R.layout.item_shopcheck_list, datas);
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    /**
     * Stores the caller's list reference itself, so later check changes write into the caller's
     * items.
     */
    public void setDatas(List<ShopCheckIn> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * True only when the list has at least one item and every item is checked; a null or empty
     * list gives false.
     */
    public boolean isAllChecked() {
        if (!CommonUitls.isCollectionEmpty(mDatas)) {
            for (Object obj : mDatas) {
                if (!((ShopCheckIn) obj).isCheck()) return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns a new list of checked items in display order; a null list gives an empty list, never
     * null.
     */
    public ArrayList<ShopCheckIn> getCheckedItems() {
        ArrayList<ShopCheckIn> result = new ArrayList<>();
        if (mDatas != null) {
            for (Object obj : mDatas) {
                ShopCheckIn item = (ShopCheckIn) obj;
                if (item.isCheck()) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Only the number gets the 15dp size; the unit keeps the TextView's own size. For "12.00" and
     * "kg" the span covers indexes 0 to 5 of "12.00kg".
     */
    private SpannableString buildCountText(String number, String unit) {
        SpannableString ss = new SpannableString(number + unit);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(AutoSizeUtils.dp2px(Utils.getContext(), 15));
        ss.setSpan(span, 0, number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private String getStatusLabel() {
        String statusLabel = "验货：";
        switch (checkStatus) {
            case "0":
                statusLabel = "待验货：";
                break;
            case "1":
                statusLabel = "已验货：";
                break;
            case "2":
                statusLabel = "差异：";
                break;
        }
        return statusLabel;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindItemView(holder, (ShopCheckIn) o, position);
    }

    /**
     * The click listeners capture position and item at bind time, so a recycled row reports the
     * item it was last bound to.
     */
    protected void bindItemView(final ViewHolder holder, final ShopCheckIn item, final int position) {
        holder.setText(R.id.txt_goodsDesc, !TextUtils.isEmpty(item.getGoodsDesc()) ?
                "（" + item.getGoodsDesc() + "）" : "");
        holder.setText(R.id.txt_check_type, getStatusLabel());
        // The order count uses the order unit, and the shipped and inspected counts use the
        // standard unit. The inspected count shows getAcceptNum when checkStatus is "1" and
        // getInspectionNum otherwise.
        holder.setText(R.id.txt_inspectionPrice, UserConfig.getRefPrice(String.valueOf(item.getInspectionPrice())));
        ((TextView) holder.getView(R.id.txt_dhNum)).setText(buildCountText(CommonUitls.formatNumber(item.getDH_Num(), 2), item.getOrderUnit()));
        ((TextView) holder.getView(R.id.txt_fhNum)).setText(buildCountText(CommonUitls.formatNumber(item.getFH_Num(), 2), item.getStandardUnit()));
        ((TextView) holder.getView(R.id.txt_yhNum)).setText(buildCountText(CommonUitls.formatNumber("1".equals(checkStatus) ? item.getAcceptNum() : item.getInspectionNum(), 2), item.getStandardUnit()));
        final CheckBox checkBox = holder.getView(R.id.check_goodsName);
        checkBox.setText(item.getGoodsName());
        checkBox.setChecked(item.isCheck());
        // A CheckBox toggles before its click listener runs, so isChecked is the new state. The
        // item's flag is not changed here, so without a call such as setItemChecked the next
        // rebind restores the old state.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCheckChanged(position, checkBox.isChecked());
                }
            }
        });
        holder.setOnClickListener(R.id.parent_group, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });
    }

    /**
     * On a null list nothing is changed or redrawn.
     */
    void uncheckAll() {
        if (mDatas != null) {
            for (Object obj : mDatas) {
                ShopCheckIn item = (ShopCheckIn) obj;
                item.setCheck(false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns false only when there is no list; an empty list still returns true.
     */
    public boolean checkAll() {
        if (mDatas != null) {
            for (Object obj : mDatas) {
                ShopCheckIn item = (ShopCheckIn) obj;
                item.setCheck(true);
            }
            notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Needs a non-null list and a valid position, because the item is fetched directly. Example: A
     * and B share parent "P1" and C has none; checking A also checks B, while checking C changes
     * only C.
     */
    void setItemChecked(int position, boolean checkState) {
        ShopCheckIn item = (ShopCheckIn) mDatas.get(position);
        // Items sharing a parent detail are checked or unchecked together
        if (!TextUtils.isEmpty(item.getParentDetailID())) {
            for (ShopCheckIn obj : (List<ShopCheckIn>) mDatas) {
                if (TextUtils.equals(obj.getParentDetailID(), item.getParentDetailID())) {
                    obj.setCheck(checkState);
                }
            }
        } else {
            item.setCheck(checkState);
        }
        notifyDataSetChanged();
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.listener = listener;
    }

    public interface OnItemChangeListener {

        void onItemClick(int position, ShopCheckIn item);

        void onCheckChanged(int position, boolean isChecked);
    }
}
