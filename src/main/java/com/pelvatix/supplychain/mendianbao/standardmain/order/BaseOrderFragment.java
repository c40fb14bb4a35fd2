/*
 * Base of the ordering pages, whose only shared behaviour is unhooking a page from both carts when
 * its view goes away.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order;

import com.pelvatix.supplychain.base.BaseLoadFragment;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.BillCartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.ICartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.PurchaseCartManager;

/**
 * A page of the ordering screens (recent / all / templates), held by OrderFragmentAdapter.
 */
public abstract class BaseOrderFragment extends BaseLoadFragment {

    /**
     * true: the cart changed, only redraw the rows; false: start the page over and load its data
     * again.
     */
    public abstract void setLoading(boolean isLoading);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A page that listens to a cart stops listening with its view, also the pages that do not
        // remove themselves: the carts outlive every screen.
        if (this instanceof ICartManager.OnChangeListener) {
            // Removing from both carts is harmless for the cart a page never joined, since
            // removing a listener that is not in the list changes nothing.
            BillCartManager.INSTANCE.removeListener((ICartManager.OnChangeListener) this);
            PurchaseCartManager.INSTANCE.removeOnChangeListener((ICartManager.OnChangeListener) this);
        }
    }
}
