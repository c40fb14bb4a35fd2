/*
 * A row that inflates its own layout and shows one category's total as given text; setData only
 * replaces that text and adds nothing up itself.
 */
package com.pelvatix.supplychain.mendianbao.app.gainloss.redline;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.mendianbao.R;

/**
 * The sum row under the cost items of one category.
 */
public class RedLineItemSumView extends LinearLayout {
    private TextView sumText;

    public RedLineItemSumView(Context context) {
        this(context, null);
    }

    public RedLineItemSumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so the layout is inflated and sumText is found once,
     * however the view is created.
     */
    public RedLineItemSumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_red_line_item_sum, this);
        sumText = findViewById(R.id.txt_sum);
    }

    public void setData(String sum) {
        sumText.setText(sum);
    }
}
