// Stand-in for the zhy base-adapter library (ListView part), not served by any registry: only the members this app calls.
package com.zhy.adapter.abslistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row of a ListView: its inflated view and the child views already looked up by id.
 * The one-letter methods are the short names some callers use for the same operations.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final Context mContext;

    public ViewHolder(Context context, View itemView) {
        mContext = context;
        mConvertView = itemView;
        mConvertView.setTag(this);
    }

    /** The library's row constructor (TemplateActivity builds holders itself); parent and position are not kept. */
    public ViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        this(context, itemView);
    }

    /** Reuses the holder kept on convertView, or inflates layoutId into a new one. */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new ViewHolder(context, itemView);
        }
        return (ViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        view.setTextColor(mContext.getResources().getColor(textColorRes));
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        getView(viewId).setOnLongClickListener(listener);
        return this;
    }

    // Short names: a() = getConvertView, a(id) = getView, a(id, text) = setText,
    // a(id, res) = setImageResource, a(id, visible) = setVisible, a(id, listener) = setOnClickListener,
    // b(id, color) = setBackgroundColor, d(id, color) = setTextColor.

    public View a() {
        return getConvertView();
    }

    public <T extends View> T a(int viewId) {
        return getView(viewId);
    }

    public ViewHolder a(int viewId, CharSequence text) {
        return setText(viewId, text);
    }

    public ViewHolder a(int viewId, int resId) {
        return setImageResource(viewId, resId);
    }

    public ViewHolder a(int viewId, boolean visible) {
        return setVisible(viewId, visible);
    }

    public ViewHolder a(int viewId, View.OnClickListener listener) {
        return setOnClickListener(viewId, listener);
    }

    public ViewHolder b(int viewId, int color) {
        return setBackgroundColor(viewId, color);
    }

    public ViewHolder d(int viewId, int textColor) {
        return setTextColor(viewId, textColor);
    }
}
