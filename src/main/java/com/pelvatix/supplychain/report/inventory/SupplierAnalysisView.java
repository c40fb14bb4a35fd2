/*
 * Fills a supplier summary with four values: the largest supplier, the amount with a yuan sign,
 * the change against the prior period, and the new supplier names one per line. The constructor
 * inflates the layout and caches the four TextViews. setData must then be given a non-null model
 * whose supplier-name fields are non-null.
 */
package com.pelvatix.supplychain.report.inventory;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.pelvatix.supplychain.report.R;
import com.pelvatix.supplychain.report.model.SupplierAnalysisData;
import com.pelvatix.supplychain.util.NumberUtils;

public class SupplierAnalysisView extends LinearLayout {
    private Context context;
    private TextView firstSupplyText, amountText, compareText, newSupplierText;
    private SupplierAnalysisData data;

    /**
     * Delegates to the three-argument constructor, which inflates the layout.
     */
    public SupplierAnalysisView(Context context) {
        this(context, null);
    }

    public SupplierAnalysisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SupplierAnalysisView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View contentView = View.inflate(context, R.layout.view_supplier_analysis, null);
        addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        firstSupplyText = (TextView) contentView.findViewById(R.id.first_supply);
        amountText = (TextView) contentView.findViewById(R.id.tv_amount);
        compareText = (TextView) contentView.findViewById(R.id.tv_amount_compare);
        newSupplierText = (TextView) contentView.findViewById(R.id.tv_new_supply);
    }

    public void setData(SupplierAnalysisData data) {
        this.data = data;
        firstSupplyText.setText(this.data.getMaxSupplier());
        amountText.setText("￥" + NumberUtils.formatNumber(this.data.getAmount()));
        double number = 0.0;
        // An empty or non-numeric comparePre leaves number at 0, so it is shown as the flat label
        // with no icon instead of failing to parse.
        if (!TextUtils.isEmpty(this.data.getComparePre()) && NumberUtils.isNumber(this.data.getComparePre())) {
            number = Double.valueOf(this.data.getComparePre());
        }
        // Positive values show with the rising icon; negative values drop the sign and show the
        // falling icon, e.g. "-2.5" becomes "2.5%". Exactly 0 falls through to the flat case.
        if (number > 0) {
            compareText.setText(number + "%");
            compareText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable
                    (R.drawable.data_rising), null, null, null);
        } else if (number < 0) {
            compareText.setText(number * -1 + "%");
            compareText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable
                    (R.drawable.data_falling), null, null, null);
        }else {
            compareText.setText("持平");
            compareText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // Full-width commas separating the names become line breaks, so "A，B" shows on two lines.
        String tempString = this.data.getNewSupplierName().replaceAll("，", "\n");
        newSupplierText.setText(tempString);
    }
}
