/*
 * Backs a RecyclerView list in which each row shows one FoodEstimate's food name, with its unit in
 * parentheses. It keeps its own list, which setData replaces and addData extends, and both methods
 * redraw the rows. A tap on a row goes to the optional listener along with that row's item and
 * position.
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

public class FoodNameAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FoodEstimate> foodEstimates;

    private OnItemOnClickListener listener;
    public interface OnItemOnClickListener{
        void onItemClick(FoodEstimate foodEstimate, int position);
    }

    /**
     * Copies the caller's items into a new list owned by the adapter, and a null argument leaves
     * the list empty.
     */
    public FoodNameAdapter(Context context, List<FoodEstimate> foodEstimate) {
        this.context = context;

        if(foodEstimate == null){
            foodEstimate = new ArrayList<>();
        }
        if(foodEstimates == null){
            foodEstimates = new ArrayList<>();
        }
        foodEstimates.addAll(foodEstimate);
    }

    public FoodNameViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_food_estimate_foodname, parent, false);
        return new FoodNameViewHolder(itemView);
    }

    public void setOnItemClickListener(OnItemOnClickListener listener){
        this.listener = listener;
    }

    public void bindViewHolder(FoodNameViewHolder holder, final int position) {
        final FoodEstimate foodEstimate = foodEstimates.get(position);
        holder.foodName.setText(foodEstimate.getFoodName());
        // Wraps the unit in parentheses, so a unit "kg" is shown as "(kg)". getUnit must not
        // return null, because concat is called on it.
        holder.foodUnit.setText("(".concat(foodEstimate.getUnit().concat(")")));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(foodEstimate,position);
                }
            }
        });
    }

    public void setData(List<FoodEstimate> foodEstimates) {
        if(foodEstimates == null){
            foodEstimates = new ArrayList<>();
        }
        this.foodEstimates.clear();
        this.foodEstimates.addAll(foodEstimates);
        notifyDataSetChanged();
    }

    /**
     * If the list field is null, the caller's list is adopted as it stands rather than copied.
     * Otherwise the items are appended, and a null argument adds nothing.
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
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports zero rows if the list field is null.
        if (foodEstimates == null) return 0;
        return foodEstimates.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FoodNameViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
