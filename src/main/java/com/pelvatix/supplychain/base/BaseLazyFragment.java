/*
 * Fragment base that delays loading data until its view exists and the fragment is visible.
 * Visibility arrives through setUserVisibleHint or onHiddenChanged, and both are routed to
 * visible() or invisible(). onCreateView builds the view through initViews, marks it prepared and
 * tries lazyLoad. lazyLoad calls initData once per created view, and again only when
 * setForceLoad(true) was set beforehand.
 */
package com.pelvatix.supplychain.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLazyFragment extends BaseLoadFragment {

    public String fragmentTitle;

    /**
     * Reset to true in every onCreateView, so a fragment whose view is rebuilt loads its data
     * again.
     */
    private boolean isFirstLoad = true;
    private boolean isFragmentVisible;
    private boolean isPrepared;
    /**
     * Used up by the next lazyLoad that passes both checks, after which it is false again.
     */
    private boolean forceLoad = false;

    protected abstract void initData();

    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void setDefaultFragmentTitle(String title) {

    }

    public void initVariables(Bundle bundle) {

    }

    /**
     * fragment是否可见
     * @return
     */
    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    protected void visible() {
        isFragmentVisible = true;
        lazyLoad();
    }

    protected void invisible() {
        isFragmentVisible = false;
        onInvisible();
    }

    /**
     * 视图是不是已经准备好就绪
     * @return
     */
    public boolean isPrepared() {
        return isPrepared;
    }

    /**
     调用setUserVisibleHint 在oncreate方法前面
     所以在oncreate方法中 要把相关的变量和条件初始化之后再加载数据

     */
    protected void lazyLoad() {
        // Example: if setUserVisibleHint(true) arrives before onCreateView, isFragmentVisible is
        // true but isPrepared is false, so this call returns. The later call from onCreateView,
        // made after isPrepared is set, is the one that loads.
        if (!isPrepared() || !isFragmentVisible()) {
            return;
        }
        // onVisible runs on every visible transition that has a prepared view, always before a
        // possible initData.
        onVisible();
        if (forceLoad || isFirstLoad()) {
            forceLoad = false;
            isFirstLoad = false;
            initData();
        }
    }

    /**
     * 数据是否是第一次初始化加载
     * @return
     */
    public boolean isFirstLoad() {
        return isFirstLoad;
    }

    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }

    /**
     * 获取Fragment标题
     */
    public String getTitle() {
        // A null title gives subclasses one chance to set a default through
        // setDefaultFragmentTitle. If the title is still null or empty, an empty string is
        // returned.
        if (fragmentTitle == null) {
            setDefaultFragmentTitle(null);
        }
        return !TextUtils.isEmpty(fragmentTitle) ? fragmentTitle : "";
    }

    /**
     * 设置Fragment标题
     * @param title
     */
    public void setTitle(String title) {
        this.fragmentTitle = title;
    }

    protected void onVisible() {

    }

    protected void onInvisible() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // initVariables is skipped when there are no arguments or the bundle is empty.
        if (bundle != null && bundle.size() > 0) {
            initVariables(bundle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isFirstLoad = true;
        View rootView = initViews(inflater, container, savedInstanceState);
        isPrepared = true;
        lazyLoad();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visible();
        } else {
            invisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            visible();
        } else {
            invisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without a view, later visibility changes can no longer reach onVisible or initData.
        isPrepared = false;
    }
}
