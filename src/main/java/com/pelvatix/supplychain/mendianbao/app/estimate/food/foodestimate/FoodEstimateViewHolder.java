/*
 * Looks up, once per row view, the fourteen TextViews that show an estimate and an adjustment for
 * each day from Monday to Sunday, so that FoodEstimateAdapter can fill them directly each time the
 * row is bound.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.food.foodestimate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvatix.supplychain.mendianbao.R;

public class FoodEstimateViewHolder extends RecyclerView.ViewHolder {
    /**
     * Each field is the view found by its matching txt_estimate_* or txt_ddjust_* id in the row
     * layout. A field is null if the inflated layout has no view with that id.
     */
    public TextView estimateMonday,ddjustMonday,estimateTuesday,ddjustTuesday,estimateWednesday,ddjustWednesday,
            estimateThursday,ddjustThursday,estimateFriday,ddjustFriday,estimateSaturday,ddjustSaturday,
            estimateSunday,ddjustSunday;

    public FoodEstimateViewHolder(View itemView) {
        super(itemView);
        estimateMonday = (TextView) itemView.findViewById(R.id.txt_estimate_monday);
        ddjustMonday = (TextView) itemView.findViewById(R.id.txt_ddjust_monday);
        estimateTuesday= (TextView) itemView.findViewById(R.id.txt_estimate_tuesday);
        ddjustTuesday = (TextView) itemView.findViewById(R.id.txt_ddjust_tuesday);
        estimateWednesday = (TextView) itemView.findViewById(R.id.txt_estimate_wednesday);
        ddjustWednesday = (TextView) itemView.findViewById(R.id.txt_ddjust_wednesday);
        estimateThursday = (TextView) itemView.findViewById(R.id.txt_estimate_thursday);
        ddjustThursday = (TextView) itemView.findViewById(R.id.txt_ddjust_thursday);
        estimateFriday = (TextView) itemView.findViewById(R.id.txt_estimate_friday);
        ddjustFriday= (TextView) itemView.findViewById(R.id.txt_ddjust_friday);
        estimateSaturday = (TextView) itemView.findViewById(R.id.txt_estimate_saturday);
        ddjustSaturday = (TextView) itemView.findViewById(R.id.txt_ddjust_saturday);
        estimateSunday = (TextView) itemView.findViewById(R.id.txt_estimate_sunday);
        ddjustSunday = (TextView) itemView.findViewById(R.id.txt_ddjust_sunday);
    }
}
