// Stand-in for the zhy base-adapter library (ListView part), not served by any registry: only the members this app calls.
package com.zhy.adapter.abslistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** ListView adapter over a list, one layout for every row; subclasses bind a row in convert. */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean reused = convertView != null && convertView.getTag() instanceof ViewHolder;
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        if (!reused) {
            onViewHolderCreated(holder, holder.getConvertView());
        }
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /** Called once when a row's view is inflated, before its first convert. */
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
    }

    protected abstract void convert(ViewHolder viewHolder, T item, int position);
}
