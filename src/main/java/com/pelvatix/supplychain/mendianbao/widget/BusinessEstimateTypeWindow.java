/*
 * Popup with two choices, week and month, coded as type 1 and 2. The constructor inflates the
 * layout, wires both texts to onClick and tints the initial choice. A tap tints the tapped text,
 * dismisses the window and then reports the type to the OnItemSelect listener, if one is set.
 * showAsDropDownFix places the window across the parent just under an anchor view.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvatix.supplychain.base.widget.BaseShadowPopupWindow;
import com.pelvatix.supplychain.mendianbao.R;

/**
 * Drop-down choice of the estimate period: 1 by week (按周预估), 2 by month (按月预估).
 */
public class BusinessEstimateTypeWindow extends BaseShadowPopupWindow implements View.OnClickListener {
    private final TextView weekText;
    private final TextView monthText;
    private OnItemSelect itemSelect;

    /**
     * selected: the type ticked at first, 1 or 2.
     */
    public BusinessEstimateTypeWindow(Activity activity, int selected) {
        super(activity);
        View rootView = View.inflate(activity, R.layout.window_business_estimate_type, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background drawable lets the layout's own look show, while a touch outside
        // can still close the window.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        weekText = rootView.findViewById(R.id.txt_type_week);
        monthText = rootView.findViewById(R.id.txt_type_month);
        weekText.setOnClickListener(this);
        monthText.setOnClickListener(this);
        select(selected);
    }

    public void setItemSelect(OnItemSelect itemSelect) {
        this.itemSelect = itemSelect;
    }

    private void select(int type) {
        // The chosen type is drawn in blue (#2D8CF0) and the other in dark grey (#333333); a value
        // other than 1 or 2 leaves both grey.
        weekText.setTextColor(type == 1 ? Color.parseColor("#2D8CF0") : Color.parseColor("#333333"));
        monthText.setTextColor(type == 2 ? Color.parseColor("#2D8CF0") : Color.parseColor("#333333"));
    }

    /**
     * Shows the window across the parent, just below the anchor.
     */
    public void showAsDropDownFix(View parent, View anchor) {
        int[] location = new int[2];
        // The anchor's top in window coordinates plus its height gives the y just under its bottom
        // edge. For example, an anchor at y 200 with height 48 puts the window's top at 248, with
        // x 0 so it starts at the left edge.
        anchor.getLocationInWindow(location);
        showAtLocation(parent, Gravity.TOP | Gravity.START, 0, location[1] + anchor.getHeight());
    }

    @Override
    public void onClick(View v) {
        // Any view other than the month text counts as week; only the two wired texts reach here.
        int type = v.getId() == R.id.txt_type_month ? 2 : 1;
        select(type);
        // The window is dismissed before the listener runs, so the listener may reload or open
        // another window without this one still showing.
        dismiss();
        if (itemSelect != null) {
            itemSelect.onItemSelect(type);
        }
    }

    public interface OnItemSelect {
        void onItemSelect(int type);
    }
}
