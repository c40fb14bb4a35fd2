/*
 * Shows a small wrap-sized popup menu with a single entry. That entry closes the menu and opens
 * the add-dish screen, using the inherited mActivity as both the Intent's context and the activity
 * that starts it.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.pelvatix.supplychain.base.widget.BaseShadowPopupWindow;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.shopfood.add.ShopFoodAddActivity;

/**
 * "More" menu of the dish list: add a dish.
 */
public class ShopFoodMoreWindow extends BaseShadowPopupWindow implements View.OnClickListener {

    public ShopFoodMoreWindow(Activity activity) {
        super(activity);
        View rootView = View.inflate(activity, R.layout.window_shop_food_more, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The add entry is the only view given a click listener, so onClick only ever sees that
        // id.
        rootView.findViewById(R.id.txt_add_food).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_add_food) {
            // The menu is dismissed before startActivity, so it is not left showing over this
            // screen when the user comes back.
            dismiss();
            mActivity.startActivity(new Intent(mActivity, ShopFoodAddActivity.class));
        }
    }
}
