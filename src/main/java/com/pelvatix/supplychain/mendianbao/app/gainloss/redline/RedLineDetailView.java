/*
 * Lists editable money rows for a set of resources, with a running sum row beneath them. setData
 * adds one RedLineItemView per resource and a sum view at the end. Each row writes typed amounts
 * back into its resource bean and calls updateTotal. updateTotal adds up all the amounts again and
 * tells the activity to recalculate.
 */
package com.pelvatix.supplychain.mendianbao.app.gainloss.redline;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.BusinessDictResp;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.List;

public class RedLineDetailView extends LinearLayout {
    private RedLineItemSumView sumView;
    private LinearLayout container;
    private List<BusinessDictResp.ResourcesBean> items;
    private RedLineSetActivity activity;

    public RedLineDetailView(Context context) {
        this(context, null);
    }

    public RedLineDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedLineDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_red_line_detail, this);
        container = findViewById(R.id.llayout_container);
    }

    public void setActivity(RedLineSetActivity activity) {
        this.activity = activity;
    }

    public void updateTotal() {
        // Runs only after setData has built the sum row from a non-empty list. For example, if
        // parseYuanAmount gives 12.5 and 3 for two rows, the total is 15.5, which is then passed
        // to formatNumber with 2.
        if (sumView != null && !CommonUitls.isCollectionEmpty(items)) {
            double total = 0.0;
            for (BusinessDictResp.ResourcesBean item : items) {
                total += CommonUitls.parseYuanAmount(item.getMoney());
            }
            sumView.setData(CommonUitls.formatNumber(total, 2));
            if (activity != null) {
                activity.recalculate();
            }
        }
    }

    public void setData(List<BusinessDictResp.ResourcesBean> resources) {
        // The list is kept before the empty check, so updateTotal later reads the same beans the
        // rows change. With an empty or null list no rows and no sum row are made.
        this.items = resources;
        if (CommonUitls.isCollectionEmpty(resources))
            return;
        double total = 0.0;
        for (BusinessDictResp.ResourcesBean resource : resources) {
            RedLineItemView itemLayout = new RedLineItemView(getContext());
            // The back link is set before setData so the row can report edits. The updateTotal
            // triggered by that first fill does nothing, because sumView is still null.
            itemLayout.setDetailView(this);
            itemLayout.setData(resource);
            container.addView(itemLayout);
            total += CommonUitls.parseYuanAmount(resource.getMoney());
        }
        sumView = new RedLineItemSumView(getContext());
        sumView.setData(CommonUitls.formatNumber(total, 2));
        container.addView(sumView);
    }
}
