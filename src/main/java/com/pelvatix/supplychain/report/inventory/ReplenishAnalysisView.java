/*
 * Shows a replenishment comparison: two month labels above a vertical list in which each row gives
 * a category, its earlier and current amounts, and the change with a coloured arrow. The
 * constructor inflates the layout and wires the RecyclerView with its decoration, layout manager
 * and an inner adapter. bindData sets the labels, swaps in the list and asks the adapter to
 * redraw. The adapter reads the outer view's list field directly, so it shows nothing until
 * bindData supplies one.
 */
package com.pelvatix.supplychain.report.inventory;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.base.LineItemDecoration;
import com.pelvatix.supplychain.report.R;
import com.pelvatix.supplychain.report.WrapLinearLayoutManager;
import com.pelvatix.supplychain.report.model.ReplenishAnalysisData;

import java.util.List;

/**
 * 补货分析
 */

public class ReplenishAnalysisView extends LinearLayout {
    private Context context;
    private TextView lastMonthText, monthText;
    private RecyclerView recyclerView;
    private ReplenishAdapter adapter;
    /**
     * Shared with the inner adapter, which reads it on every count and bind; bindData replaces it
     * by reference.
     */
    private List<ReplenishAnalysisData> list;

    /**
     * Delegates to the three-argument constructor, which inflates the layout.
     */
    public ReplenishAnalysisView(Context context) {
        this(context, null);
    }

    public ReplenishAnalysisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplenishAnalysisView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View contentView = View.inflate(context, R.layout.view_replenish_analysis, null);
        addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        lastMonthText = (TextView) contentView.findViewById(R.id.last_month);
        monthText = (TextView) contentView.findViewById(R.id.month);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.list_view);
        // Nested scrolling is turned off so the list does not consume nested scroll events itself,
        // leaving an enclosing scrolling parent to handle them.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new LineItemDecoration(2));
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new ReplenishAdapter(this.context);
        recyclerView.setAdapter(adapter);
    }

    public void bindData(String lastMonth, String month, List<ReplenishAnalysisData> list) {
        lastMonthText.setText(lastMonth);
        monthText.setText(month);
        this.list = list;
        // A full refresh is needed because the adapter holds no copy of the list; it simply
        // re-reads the new reference.
        adapter.notifyDataSetChanged();
    }

    class ReplenishAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;

        public ReplenishAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Called from onCreateViewHolder. Inflating against parent with attachToRoot false gives
         * the row the parent's layout params while leaving RecyclerView to attach it.
         */
        public DataViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_replenish_analysis, parent, false);
            return new DataViewHolder(view);
        }

        public void bindHolder(DataViewHolder holder, int position) {
            ReplenishAnalysisData data = list.get(position);
            holder.goodsText.setText(data.getCategoryName());
            holder.preAmountText.setText(data.getPreAmount());
            holder.amountText.setText(data.getAmount());
            // comparePre must parse as a double, or this throws NumberFormatException. Zero and
            // positive values get the blue colour and up arrow; negative values get the red colour
            // and down arrow with the sign dropped, e.g. "-3.5" shows 3.5 in red. Because Double's
            // string form is used, "5" shows as 5.0.
            double number = Double.valueOf(data.getComparePre());
            if (number >= 0) {
                holder.comparePreText.setText(number + "");
                holder.comparePreText.setTextColor(context.getResources().getColor(R.color.base_report_blue));
                holder.comparePreText.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                        .getDrawable(R.drawable.up_arrow), null, null, null);
            } else {
                holder.comparePreText.setText(number * -1 + "");
                holder.comparePreText.setTextColor(context.getResources().getColor(R.color.base_report_red));
                holder.comparePreText.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                        .getDrawable(R.drawable.down_arrow), null, null, null);
            }
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows, so the adapter can be attached before bindData runs.
            return list == null ? 0 : list.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The adapter is raw-typed, so the holder arrives as the base type and is cast back;
            // every holder comes from createHolder.
            bindHolder((DataViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        class DataViewHolder extends RecyclerView.ViewHolder {
            TextView goodsText, preAmountText, amountText, comparePreText;

            DataViewHolder(View itemView) {
                super(itemView);
                goodsText = (TextView) itemView.findViewById(R.id.item_goods);
                preAmountText = (TextView) itemView.findViewById(R.id.item_pre_amount);
                amountText = (TextView) itemView.findViewById(R.id.item_amount);
                comparePreText = (TextView) itemView.findViewById(R.id.item_compare_pre);
            }
        }
    }
}
