/*
 * Adapts a list of any item type to two-line rows. RowFormat turns each item into its title and
 * detail, and getView fills a new or recycled row with them. setItems swaps the backing list and
 * refreshes the view.
 */
package com.pelvatix.supplychain.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of a list report (item_report_row): a title line and a detail text per item.
 */
public class ReportRowAdapter<T> extends BaseAdapter {

    private final LayoutInflater inflater;
    private final RowFormat<T> format;
    private List<T> items;

    public ReportRowAdapter(Context context, RowFormat<T> format) {
        this.inflater = LayoutInflater.from(context);
        this.format = format;
    }

    /**
     * The list is kept by reference; the report presenters append to it page by page.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // No list yet counts as empty, so the list shows its empty view until the first setItems.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a passed convertView is refilled, so both texts are set on every
        // call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_report_row, parent, false);
        }
        T item = getItem(position);
        ((TextView) convertView.findViewById(R.id.txt_row_title)).setText(format.title(item));
        ((TextView) convertView.findViewById(R.id.txt_row_detail)).setText(format.detail(item));
        return convertView;
    }

    public interface RowFormat<T> {
        String title(T item);

        String detail(T item);
    }

    /**
     * Text of a figure, "-" when there is none.
     */
    public static String text(String value) {
        // Null and empty both give "-"; any other text, even blanks, is returned unchanged.
        return value == null || value.length() == 0 ? "-" : value;
    }
}
