/*
 * Backs a RecyclerView list in which each row shows, for one FoodEstimate, an estimate value and
 * an adjustment value for each day from Monday to Sunday. The adapter keeps its own list of items.
 * setData replaces that list's contents and redraws every row, while addData appends to it. The
 * framework callbacks at the end hand off to the typed create and bind helpers, and a tap on a row
 * goes to the optional listener along with that row's item and position.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.food.foodestimate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.foodestimate.FoodEstimate;

import java.util.ArrayList;
import java.util.List;

public class FoodEstimateAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FoodEstimate> foodEstimates;

    private OnItemOnClickListener listener;
    public interface OnItemOnClickListener{
        void onItemClick(FoodEstimate foodEstimate, int position);
    }

    /**
     * Copies the caller's items into a new list owned by the adapter, so later changes to the
     * caller's list do not reach it, and a null argument leaves the adapter empty. The field is
     * always null when this runs, so the second check always creates the list.
     */
    public FoodEstimateAdapter(Context context, List<FoodEstimate> foodEstimate) {
        this.context = context;

        if(foodEstimate == null){
            foodEstimate = new ArrayList<>();
        }
        if(foodEstimates == null){
            foodEstimates = new ArrayList<>();
        }
        foodEstimates.addAll(foodEstimate);
    }

    /**
     * Inflates the row layout with attachToRoot false, because RecyclerView attaches the returned
     * view itself.
     */
    public FoodEstimateViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_food_estimate_data, parent, false);
        return new FoodEstimateViewHolder(itemView);
    }

    public void setOnItemClickListener(OnItemOnClickListener listener){
        this.listener = listener;
    }

    /**
     * Fills the Monday to Sunday views from entries 0 to 6 of the item's per-day list, in that
     * order. The list must therefore hold at least seven entries, or get throws
     * IndexOutOfBoundsException.
     */
    public void bindViewHolder(FoodEstimateViewHolder holder, final int position) {
        final FoodEstimate foodEstimate = foodEstimates.get(position);
        holder.estimateMonday.setText(foodEstimate.getFoodEstimateByDayList().get(0).getFoodEstimate());
        holder.ddjustMonday.setText(foodEstimate.getFoodEstimateByDayList().get(0).getFoodDdjust());
        holder.estimateTuesday.setText(foodEstimate.getFoodEstimateByDayList().get(1).getFoodEstimate());
        holder.ddjustTuesday.setText(foodEstimate.getFoodEstimateByDayList().get(1).getFoodDdjust());
        holder.estimateWednesday.setText(foodEstimate.getFoodEstimateByDayList().get(2).getFoodEstimate());
        holder.ddjustWednesday.setText(foodEstimate.getFoodEstimateByDayList().get(2).getFoodDdjust());
        holder.estimateThursday.setText(foodEstimate.getFoodEstimateByDayList().get(3).getFoodEstimate());
        holder.ddjustThursday.setText(foodEstimate.getFoodEstimateByDayList().get(3).getFoodDdjust());
        holder.estimateFriday.setText(foodEstimate.getFoodEstimateByDayList().get(4).getFoodEstimate());
        holder.ddjustFriday.setText(foodEstimate.getFoodEstimateByDayList().get(4).getFoodDdjust());
        holder.estimateSaturday.setText(foodEstimate.getFoodEstimateByDayList().get(5).getFoodEstimate());
        holder.ddjustSaturday.setText(foodEstimate.getFoodEstimateByDayList().get(5).getFoodDdjust());
        holder.estimateSunday.setText(foodEstimate.getFoodEstimateByDayList().get(6).getFoodEstimate());
        holder.ddjustSunday.setText(foodEstimate.getFoodEstimateByDayList().get(6).getFoodDdjust());

        // The listener field is read when the row is tapped, not when it is bound, so a listener
        // set later still receives taps. The position passed along is the one captured when the
        // row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(foodEstimate,position);
                }
            }
        });
    }

    /**
     * Clears and refills the same list instance instead of swapping in the caller's list, then
     * redraws every row. A null argument empties the adapter.
     */
    public void setData(List<FoodEstimate> foodEstimates) {
        if(foodEstimates == null){
            foodEstimates = new ArrayList<>();
        }
        this.foodEstimates.clear();
        this.foodEstimates.addAll(foodEstimates);
        notifyDataSetChanged();
    }

    /**
     * Appends the given items to the current list, and a null argument adds nothing.
     */
    public void addData(List<FoodEstimate> foodEstimates) {
        if (foodEstimates == null){
            foodEstimates = new ArrayList<>();
        }
        if (this.foodEstimates == null) {
            this.foodEstimates = foodEstimates;
        } else {
            this.foodEstimates.addAll(foodEstimates);
        }
    }

    @Override
    public int getItemCount() {
        return foodEstimates.size();
    }

    /**
     * The cast holds because onCreateViewHolder always returns a FoodEstimateViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FoodEstimateViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
