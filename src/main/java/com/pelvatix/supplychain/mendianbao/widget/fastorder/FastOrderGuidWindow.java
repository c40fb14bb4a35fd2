/*
 * Covers the screen with a semi-transparent full-size popup that holds the fast-order guide. A tap
 * on the content or on its OK text closes it, and so can a tap outside, since the window is
 * focusable and outside-touchable.
 */
package com.pelvatix.supplychain.mendianbao.widget.fastorder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelvatix.supplychain.mendianbao.R;

/**
 * Full-screen guide over the home screen explaining how 闪订 works; any tap closes it.
 */
public class FastOrderGuidWindow extends PopupWindow {

    public FastOrderGuidWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.window_fast_order_guid, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        setFocusable(true);
        setOutsideTouchable(true);
        // A tap anywhere on the guide closes it. The OK text needs its own listener, because a
        // clickable child takes the tap before its parent does.
        view.setOnClickListener(v -> dismiss());
        view.findViewById(R.id.txt_fast_order_guid_ok).setOnClickListener(v -> dismiss());
    }
}
