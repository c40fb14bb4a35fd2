// Stand-in for BaseRecyclerViewAdapterHelper, not served by any registry: only the members this app calls.
package com.chad.library.adapter.base.entity;

/** An item that tells which row type (and so which layout) it is shown with. */
public interface MultiItemEntity {
    int getItemType();
}
