/*
 * Base class for the filter plugin views. Subclasses supply onShow, onHide, reset and setSelected,
 * while this class supplies the plugin key and passes every ILoadView call on to the host context.
 * The constructor requires the context itself to implement ILoadView and throws a RuntimeException
 * otherwise.
 */
package com.pelvatix.supplychain.base.widget.plugin;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.UseCaseException;

public abstract class IPluginView extends FrameLayout implements ILoadView {

    /**
     * Null until setKey is called, in which case getKey falls back to the class's simple name.
     */
    protected String mKey;
    protected ILoadView mLoadView;

    public IPluginView(Context context) {
        this(context, null);
    }

    public IPluginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IPluginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The check runs before any subclass setup, so a context that only wraps the host fails
        // here.
        if (!(context instanceof ILoadView)) {
            throw new RuntimeException("plugin view context must is ILoadView");
        }
        mLoadView = (ILoadView) context;
    }

    public String getKey() {
        // Subclasses compare this value with their simple name to tell whether a custom key was
        // given.
        return mKey == null ? this.getClass().getSimpleName() : mKey;
    }

    @Override
    public LifecycleOwner getOwner() {
        return mLoadView.getOwner();
    }

    @Override
    public void hideLoading() {
        mLoadView.hideLoading();
    }

    @Override
    public boolean isActive() {
        return mLoadView.isActive();
    }

    public abstract void onHide();

    public abstract void onShow();

    public abstract void reset();

    public void setKey(String key) {
        mKey = key;
    }

    /**
     * Writes this plugin's current value into the shared Selected object.
     */
    public abstract void setSelected(PluginWindow.Selected selected);

    @Override
    public void showDialog(UseCaseException useCaseException) {
        mLoadView.showDialog(useCaseException);
    }

    @Override
    public void showLoading() {
        mLoadView.showLoading();
    }

    @Override
    public void showToast(String message) {
        mLoadView.showToast(message);
    }
}
