package com.pelvatix.supplychain.base;

/**
 * Base of the fragments of the standard (tabbed) main screen: a lazy-loading fragment whose
 * subclasses build their view in initViews and load in initData once the fragment is visible.
 */
public abstract class NewBaseFragment extends BaseLazyFragment {
}
