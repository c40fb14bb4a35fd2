/*
 * Binds each dish of the summary to a table row showing a rank badge, name with unit, sales
 * volume, turnover and click rate, and reports row taps to one listener. The activity sorts the
 * backing list through getDatas and puts it back with setDatas, so a row's position is its rank
 * after each sort.
 */
package com.pelvatix.supplychain.mendianbao.app.analysis.foodsummary;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.FoodSummaryResp.FoodInfoListBean;
import com.pelvatix.supplychain.util.CommonUitls;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class FoodSummaryListAdapter extends CommonAdapter<FoodInfoListBean> {

    private OnItemClickListener itemClickListener;

    FoodSummaryListAdapter(Activity activity, int layoutId, List<FoodInfoListBean> datas) {
        super(activity, layoutId, datas);
    }

    public List<FoodInfoListBean> getDatas() {
        return mDatas;
    }

    public interface OnItemClickListener {
        void onItemClick(FoodInfoListBean foodInfo, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    protected void fillItem(ViewHolder holder, FoodInfoListBean foodInfo, int position) {

        // Alternates white and light grey row backgrounds by position.
        holder.setBackgroundColor(R.id.parent_group, position % 2 == 0 ? 0xFFFFFFFF : 0xFFF5F5F5);

        // Only the first three rows get a badge. Other rows clear their background, because item
        // views are reused and could still carry an old badge.
        ImageView imageView = holder.getView(R.id.img_rank);
        if (position == 0) {
            imageView.setBackgroundResource(R.drawable.ic_rank_first);
        } else if (position == 1) {
            imageView.setBackgroundResource(R.drawable.ic_rank_second);
        } else if (position == 2) {
            imageView.setBackgroundResource(R.drawable.ic_rank_third);
        } else {
            imageView.setBackgroundDrawable(null);
        }

        // An empty name leaves the cell blank; otherwise the unit follows the name in brackets.
        holder.setText(R.id.txt_food_name,
            TextUtils.isEmpty(foodInfo.getFoodName()) ? "" :
                (foodInfo.getFoodName() + "（" + foodInfo.getUnit() +")"));
        holder.setText(R.id.txt_sales_volume,
            CommonUitls.formatYuanWan(CommonUitls.formatNumberString(foodInfo.getSaleNum())));
        holder.setText(R.id.txt_flow_amount,
            CommonUitls.formatYuanWan(CommonUitls.formatNumberString(foodInfo.getFoodAmount())));
        // The click rate string is parsed, multiplied by 100 and shown with a percent sign, so
        // 0.25 becomes 25 before "%" is added. An empty rate shows nothing.
        String clickRate = foodInfo.getClickRate();
        holder.setText(R.id.txt_click_rate, TextUtils.isEmpty(clickRate) ? "" : (
                CommonUitls.formatTrimmedDecimals(CommonUitls.multiplyTwoDecimals(
                        CommonUitls.parseYuanAmount(clickRate), 100D).doubleValue()) + "%"
        ));
        // Set again on every bind, so the listener receives the item and position of the row now
        // shown. Taps are ignored while no listener is set.
        holder.setOnClickListener(R.id.parent_group, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(foodInfo, position);
                }
            }
        });
    }

    /**
     * Uses the given list itself as the backing data and redraws. sortFoods relies on this after
     * sorting the list returned by getDatas.
     */
    public void setDatas(List<FoodInfoListBean> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, FoodInfoListBean foodInfo, int position) {
        fillItem(holder, foodInfo, position);
    }

    @Override
    public int getCount() {
        // Handles a null list because the activity builds the adapter with one.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
        super.onViewHolderCreated(holder, itemView);
    }
}
