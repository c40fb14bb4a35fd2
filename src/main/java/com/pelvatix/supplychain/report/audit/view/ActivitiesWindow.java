/*
 * Shows a popup list of activities ranked by execute event count, highest first. The constructor
 * sorts the given list in place and inflates the window layout. It then sets the popup up as a
 * wrap-content, focusable window that closes on outside touches and builds the RecyclerView. The
 * adapter reads that same sorted list, so a row's position is its rank. A click on the root view
 * itself also dismisses the window.
 */
package com.pelvatix.supplychain.report.audit.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvatix.supplychain.base.LineItemDecoration;
import com.pelvatix.supplychain.base.bean.CrmResp;
import com.pelvatix.supplychain.base.widget.BaseShadowPopupWindow;
import com.pelvatix.supplychain.report.R;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.Collections;
import java.util.List;

public class ActivitiesWindow extends BaseShadowPopupWindow {

    /**
     * This is the same list object the caller passed in, and the constructor reorders it, so the
     * caller sees the new order too.
     */
    private List<CrmResp.ActivityBean> activities;

    private View rootView;

    public ActivitiesWindow(Activity activity, List<CrmResp.ActivityBean> activities) {
        super(activity);
        this.activities = activities;
        // Sorting must happen before setupList, because the adapter turns position into rank;
        // execute counts 4, 9, 7 become rows 9, 7, 4, ranked 1 to 3.
        Collections.sort(this.activities, this::compareByExecuteCount);
        rootView = View.inflate(activity, R.layout.window_activities, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.BaseRightAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        // PopupWindow needs a non-null background, here fully transparent, for setOutsideTouchable
        // to dismiss the window on a touch outside it.
        setBackgroundDrawable(new ColorDrawable(0x0));
        setupList();
    }

    // Descending by execute event count
    int compareByExecuteCount(CrmResp.ActivityBean o1, CrmResp.ActivityBean o2) {
        // The arguments are swapped: for o1 = 5 and o2 = 9 it compares 9 with 5 and returns a
        // positive value, which puts the 9 first.
        return Integer.valueOf(o2.getExecuteEventCount()).compareTo(Integer.valueOf(o1.getExecuteEventCount()));
    }

    private void setupList() {
        RecyclerView listView = (RecyclerView) rootView.findViewById(R.id.list_view);
        listView.addItemDecoration(new LineItemDecoration(2));
        listView.setAdapter(new MyAdapter(activities));
        listView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Only clicks that reach the root view itself close the popup, which adds to the
        // outside-touch dismissal.
        rootView.setOnClickListener(view -> {
            dismiss();
        });
    }

    /**
     * Binds each activity to a row showing rank, promotion name, execute count and consumption
     * amount, taking positions straight from the sorted list.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.FoodSaleViewHolder> {

        private List<CrmResp.ActivityBean> items;

        MyAdapter(List<CrmResp.ActivityBean> items) {
            this.items = items;
        }

        @Override
        public MyAdapter.FoodSaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyAdapter.FoodSaleViewHolder(LayoutInflater.from(mActivity)
                    .inflate(R.layout.item_activity_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyAdapter.FoodSaleViewHolder holder, int position) {
            CrmResp.ActivityBean bean = items.get(position);
            // Rank is position plus one, so position 0 shows 1.
            holder.rankView.setText(String.valueOf(position + 1));
            // Positions 0 to 2 (ranks 1 to 3) get the highlighted style. Holders are recycled, so
            // both branches set the background and the text color; otherwise a reused row could
            // keep the top-three look.
            if (position < 3) {
                holder.rankView.setBackgroundResource(R.drawable.report_bg_acitivy_item_rank_1);
                holder.rankView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.rankView.setBackgroundResource(R.drawable.report_bg_acitivy_item_rank_2);
                holder.rankView.setTextColor(Color.parseColor("#A3A4BE"));
            }
            holder.promotionNameView.setText(bean.getPromotionName());
            holder.executeCountView.setText(String.valueOf(bean.getExecuteEventCount()));
            // The amount is boxed to a Double and passed to CommonUitls.formatStripZeros with a
            // scale argument of 2.
            holder.amountView.setText(CommonUitls.formatStripZeros(Double.valueOf(bean.getConsumptionMoneyAmount()), 2));
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty rather than throwing.
            return items == null ? 0 : items.size();
        }

        class FoodSaleViewHolder extends RecyclerView.ViewHolder {

            TextView rankView;
            TextView promotionNameView;
            TextView executeCountView;
            TextView amountView;

            FoodSaleViewHolder(View itemView) {
                super(itemView);
                rankView = (TextView) itemView.findViewById(R.id.txt_rank);
                promotionNameView = (TextView) itemView.findViewById(R.id.txt_promotionName);
                executeCountView = (TextView) itemView.findViewById(R.id.txt_executeEventCount);
                amountView = (TextView) itemView.findViewById(R.id.txt_consumptionMoneyAmount);
            }
        }
    }
}
