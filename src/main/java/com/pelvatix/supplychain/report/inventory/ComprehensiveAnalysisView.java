/*
 * Shows a two-column grid of up to eight indicator cards. Each card pairs a fixed label and icon,
 * chosen by its position, with a value and a signed change given through setData. The constructor
 * inflates the layout, adds DividerGridItemDecoration and a two-span vertical GridLayoutManager,
 * and gives GridAdapter the same gridItems list the view owns. setData refills that list in place
 * and notifies the adapter, so the adapter never needs a new reference. Each card's change text is
 * parsed as a number to pick a flat, rising or falling style.
 */
package com.pelvatix.supplychain.report.inventory;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.report.R;

import java.util.ArrayList;
import java.util.List;

public class ComprehensiveAnalysisView extends LinearLayout {
    private RecyclerView recyclerView;
    /**
     * labels and iconIds are indexed by adapter position, so data item i is always shown under
     * labels[i] with iconIds[i]. Both arrays hold eight entries, so at most eight items can be
     * bound without going past their ends.
     */
    private String[] labels = new String[]{"销售额", "月进货额", "月耗用额", "本月结存金额", "盘点金额差异", "毛利率", "周转率", "报损金额"};
    private int[] iconIds = new int[]{R.drawable.comprehensive_icon01, R.drawable.comprehensive_icon02, R.drawable.comprehensive_icon03, R.drawable.comprehensive_icon04, R.drawable.comprehensive_icon05, R.drawable.comprehensive_icon06, R.drawable.comprehensive_icon07, R.drawable.comprehensive_icon08};
    private Context context;
    /**
     * Owned by this view and shared by reference with the adapter. It must be changed in place
     * rather than replaced, or the adapter keeps showing the old list.
     */
    private List<GridData> gridItems = new ArrayList<>();
    private GridAdapter adapter;

    /**
     * This constructor delegates to the three-argument one so the view built from code is
     * inflated and set up the same way.
     */
    public ComprehensiveAnalysisView(Context context) {
        this(context, null);
    }

    public ComprehensiveAnalysisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComprehensiveAnalysisView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated without a parent and then added with MATCH_PARENT params, so the child fills
        // this LinearLayout whatever params the layout root declares.
        View view = View.inflate(context, R.layout.view_comprehensive_analysis, null);
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView = (RecyclerView) view.findViewById(R.id.list_view);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this.context));
        // Two spans, vertical: positions 0 and 1 form the first row, 2 and 3 the second, and so
        // on. DividerGridItemDecoration relies on this layout when it decides the last row and
        // last column.
        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 2, GridLayoutManager.VERTICAL, false));
        adapter = new GridAdapter(this.context, gridItems);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces all earlier items with copies of the given references and redraws every card. An
     * empty list leaves an empty grid, and a null list fails at addAll.
     */
    public void setData(List<GridData> data) {
        gridItems.clear();
        gridItems.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * value is shown as given. change must parse as a double, because the adapter passes it to
     * Double.valueOf.
     */
    static class GridData {
        private String value;
        private String change;

        public GridData(String value, String change) {
            this.value = value;
            this.change = change;
        }

        public String getValue() {
            return value;
        }

        public String getChange() {
            return change;
        }
    }

    /**
     * Reads labels, iconIds and context through the enclosing view, and binds from the list it is
     * given, which is the view's own gridItems.
     */
    class GridAdapter extends RecyclerView.Adapter {
        private LayoutInflater inflater;
        private List<GridData> items;

        public GridAdapter(Context context, List<GridData> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        class DateViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            TextView amountView;
            TextView compareView;

            DateViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(R.id.tv_title);
                amountView = (TextView) view.findViewById(R.id.tv_amount);
                compareView = (TextView) view.findViewById(R.id.tv_amount_compare);
            }
        }

        public DateViewHolder createDateViewHolder(ViewGroup parent, int viewType) {
            return new DateViewHolder(inflater.inflate(R.layout.item_colligate, parent, false));
        }

        public void bindDateViewHolder(final DateViewHolder holder, int position) {
            final GridData item = items.get(position);
            holder.titleView.setText(labels[position]);
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(iconIds[position]), null, null, null);
            // The card at index 6 gets a percent sign appended to its value; every other value is
            // shown unchanged.
            if (position == 6) {
                holder.amountView.setText(item.getValue() + "%");
            } else {
                holder.amountView.setText(item.getValue());
            }
            // Throws if change is null or not numeric. Zero, including text such as "0.00", shows
            // the fixed flat text in blue with no icon. A positive change keeps its original text,
            // and a negative one is shown as its magnitude in red.
            double change = Double.valueOf(item.getChange());
            if (change == 0) {
                holder.compareView.setText("持平");
                holder.compareView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.compareView.setTextColor(context.getResources().getColor(R.color.base_report_blue));
            } else {
                if (change > 0) {
                    holder.compareView.setText(item.getChange() + "%");
                    holder.compareView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.data_rising), null, null, null);
                    holder.compareView.setTextColor(context.getResources().getColor(R.color.base_report_blue));
                } else {
                    // The magnitude comes from the parsed double, so "-5" becomes -5.0, is negated
                    // to 5.0 and shows as "5.0%". The rising branch reuses the raw text instead,
                    // so "5" shows as "5%".
                    holder.compareView.setText((-1 * change) + "%");
                    holder.compareView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.data_falling), null, null, null);
                    holder.compareView.setTextColor(context.getResources().getColor(R.color.base_report_red));
                }
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates DateViewHolder
            // instances.
            bindDateViewHolder((DateViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createDateViewHolder(parent, viewType);
        }
    }
}
