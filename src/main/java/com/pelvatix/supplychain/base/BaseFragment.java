/*
 * Fragment base that gives subclasses short helpers to find a view by id in rootView and set its
 * text, color, click listener or visibility, plus a lifecycle check and a guarded toast. Every
 * view helper goes through findView, so all of them need rootView to be assigned first.
 */
package com.pelvatix.supplychain.base;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pelvatix.supplychain.util.ToastUtils;

/**
 * Base of the app's fragments. Subclasses inflate their layout into rootView themselves.
 */
public class BaseFragment extends Fragment {

    protected View rootView;

    /**
     * Looks the id up in rootView, so it works only after the subclass has set rootView.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        // The unchecked cast lets the caller assign the result to any View subtype; a wrong target
        // type throws ClassCastException at the caller's assignment, and an unknown id gives null.
        return (T) rootView.findViewById(viewId);
    }

    public void setText(int viewId, String text) {
        // An id missing from rootView gives null here, and the next line then throws
        // NullPointerException.
        TextView view = findView(viewId);
        view.setText(text);
    }

    public void setTextColor(int viewId, int textColor) {
        TextView view = findView(viewId);
        view.setTextColor(textColor);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
    }

    public void setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // Uses GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * True while the fragment is attached to a live activity and not being removed.
     */
    public boolean isActive() {
        // getActivity() is checked for null before isFinishing is called, so a detached fragment
        // returns false instead of throwing.
        return isAdded() && !isRemoving() && getActivity() != null && !getActivity().isFinishing();
    }

    public LifecycleOwner getOwner() {
        // A support-library Fragment is itself a LifecycleOwner, so the fragment returns itself
        // for requests to bind to its lifecycle.
        return this;
    }

    public void showToast(String msg) {
        // Skipped while detached, because a toast needs the activity as its context.
        if (getActivity() != null) {
            ToastUtils.showShortToast(getActivity(), msg);
        }
    }
}
