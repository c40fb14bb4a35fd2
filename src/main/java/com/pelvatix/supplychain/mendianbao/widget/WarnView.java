/*
 * Inflates the warning card layout into itself and fills it through setters for the icon, title
 * and empty message. showWarnList rebuilds the goods rows from scratch on every call. It clears
 * the row container, then either hides it and shows the empty message, or inflates one row per
 * item with the goods name and its number followed by the unit.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.TopNResult;

import java.util.List;

/**
 * One card of the stock warnings panel: icon, title and the warned goods, or a message when there
 * are none.
 */
public class WarnView extends LinearLayout {

    private ImageView warnImg;
    private TextView warnName;
    private TextView emptyText;
    private LinearLayout listLayout;

    public WarnView(@NonNull Context context) {
        // Delegates so that both constructors build the same views.
        this(context, null);
    }

    public WarnView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_home_warn, this);
        warnImg = findViewById(R.id.warn_img);
        warnName = findViewById(R.id.warn_name);
        emptyText = findViewById(R.id.warn_empty);
        listLayout = findViewById(R.id.warn_list);
    }

    public void setWarnName(String name) {
        warnName.setText(name);
    }

    public void setEmptyMsg(String msg) {
        emptyText.setText(msg);
    }

    public void setWarnImgRes(int resId) {
        warnImg.setImageResource(resId);
    }

    /**
     * A null or empty list shows the empty message.
     */
    public void showWarnList(List<TopNResult.WarnItem> items) {
        // Old rows are removed first, so repeated calls replace the earlier list rather than add
        // to it.
        listLayout.removeAllViews();
        if (items == null || items.isEmpty()) {
            listLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            return;
        }
        emptyText.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (TopNResult.WarnItem item : items) {
            // Inflated against listLayout without attaching, so the row gets layout params suited
            // to the container before addView.
            View row = inflater.inflate(R.layout.view_home_warn_item, listLayout, false);
            ((TextView) row.findViewById(R.id.warn_goods_name)).setText(item.getGoodsName());
            // A missing number becomes empty text and a missing unit is left off. So "12" with
            // "kg" shows "12kg", "12" alone shows "12", and no number with "kg" shows "kg".
            String num = TextUtils.isEmpty(item.getNum()) ? "" : item.getNum();
            ((TextView) row.findViewById(R.id.warn_goods_num))
                    .setText(TextUtils.isEmpty(item.getUnit()) ? num : num + item.getUnit());
            listLayout.addView(row);
        }
    }
}
