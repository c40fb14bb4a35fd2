/*
 * Shows three tag clouds built from one ConsumptionAnalysisData: the cost-difference top-ten text,
 * the no-consumption text and the still-in text, placed in list_view01 to list_view03 in that
 * order. The constructor only inflates the layout and finds the three TagFlowLayouts, so setData
 * must run afterwards to fill them. Each text field is handed to StringUtils.stringToList with the
 * full-width comma as the separator. SelectAdapter then inflates one TextView per resulting entry,
 * with none selected.
 */
package com.pelvatix.supplychain.report.inventory;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.base.util.StringUtils;
import com.pelvatix.supplychain.report.R;
import com.pelvatix.supplychain.report.model.ConsumptionAnalysisData;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class ConsumptionAnalysisView extends LinearLayout {
    private Context context;
    private ConsumptionAnalysisData data;
    private TagFlowLayout costDiffFlow;
    private TagFlowLayout noConsumeFlow;
    private TagFlowLayout stillInFlow;

    /**
     * Delegates to the three-argument constructor, which inflates the layout.
     */
    public ConsumptionAnalysisView(Context context) {
        this(context, null, 0);
    }

    public ConsumptionAnalysisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsumptionAnalysisView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = View.inflate(context, R.layout.view_consumption_analysis, null);
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        costDiffFlow = (TagFlowLayout) view.findViewById(R.id.list_view01);
        costDiffFlow.setFocusable(false);
        noConsumeFlow = (TagFlowLayout) view.findViewById(R.id.list_view02);
        noConsumeFlow.setFocusable(false);
        stillInFlow = (TagFlowLayout) view.findViewById(R.id.list_view03);
        stillInFlow.setFocusable(false);
    }

    /**
     * For any of the three fields that is null or empty, writes a placeholder back into the given
     * object, so the caller's data is changed and that cloud shows a single placeholder tag
     * instead of nothing. Passing null data throws at the first getter.
     */
    public void setData(ConsumptionAnalysisData data) {
        this.data = data;
        if (TextUtils.isEmpty(data.getMaxCostDiffTop10())) {
            data.setMaxCostDiffTop10("无");
        }
        if (TextUtils.isEmpty(data.getHashNoComsume())) {
            data.setHashNoComsume("无");
        }
        if (TextUtils.isEmpty(data.getHashStillIn())) {
            data.setHashStillIn("无");
        }
        // Each call sets a new adapter on every flow, so earlier tags are replaced rather than
        // merged.
        costDiffFlow.setAdapter(new SelectAdapter(context, StringUtils.stringToList(data.getMaxCostDiffTop10(), "，")));
        noConsumeFlow.setAdapter(new SelectAdapter(context, StringUtils.stringToList(data.getHashNoComsume(), "，")));
        stillInFlow.setAdapter(new SelectAdapter(context, StringUtils.stringToList(data.getHashStillIn(), "，")));
    }

    /**
     * Extends the raw TagAdapter, so items arrive as Object and are cast to String. The lists
     * built in setData supply strings.
     */
    private class SelectAdapter extends TagAdapter {

        private LayoutInflater inflater;

        public SelectAdapter(Context context, List<String> datas) {
            super(datas);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(FlowLayout parent, int position, Object o) {
            return createTagView(parent, position, (String) o);
        }

        @Override
        public boolean setSelected(int position, Object o) {
            return isTagSelected(position, (String) o);
        }

        public View createTagView(FlowLayout parent, int position, String text) {
            // Inflated against the flow without attaching it, so the item layout's params apply
            // and the view is returned for the flow to add.
            TextView tag = (TextView) inflater.inflate(R.layout.item_supply_flow, parent, false);
            tag.setText(text);
            return tag;
        }

        public boolean isTagSelected(int position, String text) {
            // No tag is ever reported as selected, whatever its position or text.
            return false;
        }
    }
}
