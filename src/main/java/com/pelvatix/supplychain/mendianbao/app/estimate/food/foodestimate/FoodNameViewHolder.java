/*
 * Looks up, once per row view, the name and unit TextViews that FoodNameAdapter fills when it
 * binds each row.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.food.foodestimate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvatix.supplychain.mendianbao.R;

public class FoodNameViewHolder extends RecyclerView.ViewHolder {
    public TextView foodName,foodUnit;

    public FoodNameViewHolder(View itemView) {
        super(itemView);
        foodName = (TextView) itemView.findViewById(R.id.txt_food_name);
        foodUnit = (TextView) itemView.findViewById(R.id.txt_food_unit);
    }
}
