package com.pelvatix.supplychain.base.widget.plugin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelvatix.supplychain.base.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Tag adapter that takes each item's display text and ID from a FlowWrapper, so one adapter serves
 * any item type.
 */
public class PluginFlowAdapter<T> extends TagAdapter<T> {

    private FlowWrapper<T> mWrapper;
    private LayoutInflater mInflater;
    private String mSelectedIDs;

    public PluginFlowAdapter(Context context, List<T> datas, FlowWrapper<T> wrapper) {
        super(datas);
        mInflater = LayoutInflater.from(context);
        mWrapper = wrapper;
    }

    public String getItemID(int position) {
        return mWrapper.getID(getItem(position));
    }

    @Override
    public View getView(FlowLayout parent, int position, T t) {
        TextView txtFlow = (TextView) mInflater.inflate(R.layout.base_item_supply_flow, parent, false);
        txtFlow.setText(mWrapper.getName(getItem(position)));
        return txtFlow;
    }

    @Override
    public boolean setSelected(int position, T t) {
        // Items start pre-selected only when the comma-separated ID list does not hold exactly as
        // many entries as there are items; a list as long as the data selects nothing. The match
        // is against whole IDs in the list.
        if (mSelectedIDs != null && mSelectedIDs.split(",").length != getCount())
            return Arrays.asList(mSelectedIDs.split(",")).contains(mWrapper.getID(t));
        return false;
    }

    /**
     * Takes effect on the next call to setSelected, when the layout rebinds the tags.
     */
    public void setSelectedIDs(String selectedIDs) {
        mSelectedIDs = selectedIDs;
    }

    public interface FlowWrapper<T> {
        String getID(T t);

        String getName(T t);
    }

    public static class StringFlowWrapper implements FlowWrapper<String> {
        @Override
        public String getID(String s) {
            return s;
        }

        @Override
        public String getName(String s) {
            return s;
        }
    }
}
