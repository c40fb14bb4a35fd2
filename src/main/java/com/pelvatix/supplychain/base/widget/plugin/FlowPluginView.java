/*
 * A filter plugin that lists items as selectable tags in a TagFlowLayout under a header that shows
 * or hides them. initData builds the adapter from a list and a wrapper. setSelected joins the IDs
 * of the selected tags with commas and stores the result in the Selected object's flows map under
 * the plugin key. reset clears the adapter selection and redraws the tags.
 */
package com.pelvatix.supplychain.base.widget.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatix.supplychain.base.R;
import com.pelvatix.supplychain.util.StringJoiner;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class FlowPluginView<T> extends IPluginView {

    private ImageView mImgArrow;
    private PluginFlowAdapter<T> mAdapter;

    private TagFlowLayout mTfLayout;
    private TextView mTxtKey;

    public FlowPluginView(Context context) {
        this(context, null);
    }

    public FlowPluginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowPluginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.base_view_plugin_flow, this);
        mTfLayout = view.findViewById(R.id.tf_layout);
        mTxtKey = view.findViewById(R.id.txt_flow);
        mImgArrow = view.findViewById(R.id.img_arrow);
        // A header tap flips the arrow and the tag visibility together, so the two stay in step.
        view.findViewById(R.id.rl_flow).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateImg(mImgArrow);
                mTfLayout.setVisibility(mTfLayout.getVisibility() == GONE ? VISIBLE : GONE);
            }
        });
    }

    private void rotateImg(ImageView img) {
        // Toggles the arrow between 0 and -90 degrees.
        img.setRotation(img.getRotation() == 0 ? -90 : 0);
    }

    /**
     * Must run before setSelected, which reads mAdapter without a null check.
     */
    public void initData(List<T> list, PluginFlowAdapter.FlowWrapper<T> wrapper) {
        mAdapter = new PluginFlowAdapter<>(getContext(), list, wrapper);
        mTfLayout.setAdapter(mAdapter);
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
        if (!getClass().getSimpleName().equals(getKey())) {
            mTxtKey.setText(getKey());
        }
    }

    @Override
    public void reset() {
        // Before initData there is nothing to clear.
        if (mAdapter == null) return;
        mAdapter.setSelectedIDs("");
        mAdapter.notifyDataChanged();
    }

    @Override
    public void setSelected(PluginWindow.Selected selected) {
        StringJoiner joiner = new StringJoiner(",");
        // getSelectedList returns positions, which the adapter maps to IDs, e.g. positions 0 and 2
        // give "id0,id2".
        for (int index : mTfLayout.getSelectedList()) {
            joiner.add(mAdapter.getItemID(index));
        }
        selected.getFlows().put(getKey(), joiner.toString());
    }

    public void setSingleSelect(boolean isSingle){
        // 1 allows a single tag and -1 is the library's value for no limit.
        mTfLayout.setMaxSelectCount(isSingle ? 1 : -1);
    }
}
