/*
 * Binds each FoodEstimateAnalyze row into an item_food_estimate_data layout that shows fourteen
 * percentage texts: an estimate diff and a ddjust diff for each of seven per-day entries. The
 * adapter keeps its own list. The constructor and setData copy the given list into it, appendData
 * adds to it, and both setData and appendData call notifyDataSetChanged so RecyclerView rebinds.
 * onCreateViewHolder and onBindViewHolder hand off to newViewHolder and bindViewHolder, and a row
 * tap passes that row's item and position to the optional listener.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.foodanalyze;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.foodestimate.FoodEstimateAnalyze;
import com.pelvatix.supplychain.mendianbao.model.foodestimate.FoodEstimateAnalyzeByDay;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜品预估分析 Adapter
 */
public class FoodEstimateAnalyzeAdapter extends RecyclerView.Adapter {

    /**
     * Adapter-owned backing list; the constructor and setData copy callers' entries into it
     * instead of keeping the caller's list.
     */
    private List<FoodEstimateAnalyze> items;
    private Context context;
    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private OnItemOnClickListener listener;

    /**
     * Receives the tapped row's model and the adapter position captured when that row was last
     * bound.
     */
    public interface OnItemOnClickListener{
        void onItemClick(FoodEstimateAnalyze model, int pos);
    }

    public FoodEstimateAnalyzeAdapter(Context context, List<FoodEstimateAnalyze> items){
        this.context = context;
        if (this.items == null) this.items = new ArrayList<>();
        // A null list is treated as empty, so the adapter starts with zero rows instead of
        // failing.
        if (items == null) items = new ArrayList<>();
        this.items.addAll(items);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder gets every holder from newViewHolder, which
        // only returns this type.
        bindViewHolder((FoodEstimateAnalyzeAdapter.FoodEstimateAnalyzeViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(FoodEstimateAnalyzeAdapter.OnItemOnClickListener listener){
        this.listener = listener;
    }

    /**
     * Replaces all rows; null clears the list, so setData(null) leaves getItemCount() at 0.
     */
    public void setData(List<FoodEstimateAnalyze> models){
        items.clear();
        if (models == null) models = new ArrayList<>();
        items.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Adds rows after the existing ones for paging; null adds nothing but still triggers a full
     * rebind.
     */
    public void appendData(List<FoodEstimateAnalyze> models){
        if (models == null) models = new ArrayList<>();
        if (items == null)
            items = models;
        else
            items.addAll(models);
        notifyDataSetChanged();
    }

    public FoodEstimateAnalyzeAdapter.FoodEstimateAnalyzeViewHolder newViewHolder(ViewGroup parent, int viewType){
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the XML layout params apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_food_estimate_data, parent, false);
        return new FoodEstimateAnalyzeAdapter.FoodEstimateAnalyzeViewHolder(itemView);
    }

    /**
     * Requires the item's per-day list to hold at least seven FoodEstimateAnalyzeByDay entries,
     * with indices 0 to 6 filling the Monday to Sunday columns; fewer throws
     * IndexOutOfBoundsException. Each text is the raw diff string with "%" appended, so "12.5"
     * shows as "12.5%".
     */
    public void bindViewHolder(FoodEstimateAnalyzeAdapter.FoodEstimateAnalyzeViewHolder holder, final int position){
        final FoodEstimateAnalyze item = items.get(position);
        holder.estimateMonday.setText(((FoodEstimateAnalyzeByDay) item.getFoodEstimateAnalyzeByDayList().get(0)).getFoodEstimateDiff().concat("%"));
        holder.ddjustMonday.setText(((FoodEstimateAnalyzeByDay) item.getFoodEstimateAnalyzeByDayList().get(0)).getFoodDdjustDiff().concat("%"));
        holder.estimateTuesday.setText(((FoodEstimateAnalyzeByDay) item.getFoodEstimateAnalyzeByDayList().get(1)).getFoodEstimateDiff().concat("%"));
        holder.ddjustTuesday.setText(((FoodEstimateAnalyzeByDay) item.getFoodEstimateAnalyzeByDayList().get(1)).getFoodDdjustDiff().concat("%"));
        holder.estimateWednesday.setText(((FoodEstimateAnalyzeByDay) item.getFoodEstimateAnalyzeByDayList().get(2)).getFoodEstimateDiff().concat("%"));
        holder.ddjustWednesday.setText(((FoodEstimateAnalyzeByDay) item.getFoodEstimateAnalyzeByDayList().get(2)).getFoodDdjustDiff().concat("%"));

        holder.estimateThursday.setText(((FoodEstimateAnalyzeByDay) item.getFoodEstimateAnalyzeByDayList().get(3)).getFoodEstimateDiff().concat("%"));
        holder.ddjustThursday.setText(((FoodEstimateAnalyzeByDay) item.getFoodEstimateAnalyzeByDayList().get(3)).getFoodDdjustDiff().concat("%"));
        holder.estimateFriday.setText(((FoodEstimateAnalyzeByDay) item.getFoodEstimateAnalyzeByDayList().get(4)).getFoodEstimateDiff().concat("%"));
        holder.ddjustFriday.setText(((FoodEstimateAnalyzeByDay) item.getFoodEstimateAnalyzeByDayList().get(4)).getFoodDdjustDiff().concat("%"));
        holder.estimateSaturday.setText(((FoodEstimateAnalyzeByDay) item.getFoodEstimateAnalyzeByDayList().get(5)).getFoodEstimateDiff().concat("%"));
        holder.ddjustSaturday.setText(((FoodEstimateAnalyzeByDay) item.getFoodEstimateAnalyzeByDayList().get(5)).getFoodDdjustDiff().concat("%"));
        holder.estimateSunday.setText(((FoodEstimateAnalyzeByDay) item.getFoodEstimateAnalyzeByDayList().get(6)).getFoodEstimateDiff().concat("%"));
        holder.ddjustSunday.setText(((FoodEstimateAnalyzeByDay) item.getFoodEstimateAnalyzeByDayList().get(6)).getFoodDdjustDiff().concat("%"));

        // A new listener is set on every bind so a recycled row reports the item of its latest
        // binding; position is the value at bind time and is not updated if rows shift without a
        // rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(item, position);
            }
        });
    }

    /**
     * Looks up the fourteen TextViews once per inflated row so each bind reuses them instead of
     * calling findViewById again.
     */
    class FoodEstimateAnalyzeViewHolder extends RecyclerView.ViewHolder {
        public TextView estimateMonday;
        public TextView ddjustMonday;
        public TextView estimateTuesday;
        public TextView ddjustTuesday;
        public TextView estimateWednesday;
       public TextView ddjustWednesday;
        public TextView estimateThursday;
        public TextView ddjustThursday;
        public TextView estimateFriday;
       public TextView ddjustFriday;
        public TextView estimateSaturday;
        public TextView ddjustSaturday;
        public TextView estimateSunday;
        public TextView ddjustSunday;

        public FoodEstimateAnalyzeViewHolder(View itemView){
            super(itemView);
            estimateMonday=(TextView) itemView.findViewById(R.id.txt_estimate_monday);
            ddjustMonday=(TextView) itemView.findViewById(R.id.txt_ddjust_monday);
            estimateTuesday=(TextView) itemView.findViewById(R.id.txt_estimate_tuesday);
            ddjustTuesday=(TextView) itemView.findViewById(R.id.txt_ddjust_tuesday);
            estimateWednesday=(TextView) itemView.findViewById(R.id.txt_estimate_wednesday);
            ddjustWednesday=(TextView) itemView.findViewById(R.id.txt_ddjust_wednesday);
            estimateThursday=(TextView) itemView.findViewById(R.id.txt_estimate_thursday);
            ddjustThursday=(TextView) itemView.findViewById(R.id.txt_ddjust_thursday);
            estimateFriday=(TextView) itemView.findViewById(R.id.txt_estimate_friday);
            ddjustFriday=(TextView) itemView.findViewById(R.id.txt_ddjust_friday);
            estimateSaturday=(TextView) itemView.findViewById(R.id.txt_estimate_saturday);
            ddjustSaturday=(TextView) itemView.findViewById(R.id.txt_ddjust_saturday);
            estimateSunday=(TextView) itemView.findViewById(R.id.txt_estimate_sunday);
            ddjustSunday=(TextView) itemView.findViewById(R.id.txt_ddjust_sunday);
        }
    }
}
