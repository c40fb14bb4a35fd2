/*
 * Hosts the purchase cart in a single container. onCreate creates the presenter, hands it to the
 * detail fragment and shows that fragment. When the presenter reports a saved bill through
 * showSuccess, the same container switches to the success fragment with the bill ID.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.cart;

import android.os.Bundle;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.mendianbao.R;

/**
 * Cart of the purchase flow: the cart page, replaced by the success page once the purchase bill
 * is saved.
 */
@PageName("采购购物车")
public class PurchaseCartActivity extends BaseLoadActivity implements PurchaseCartContract.IPurchaseCartView {

    private PurchaseCartContract.IPurchaseCartPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cart);
        // The activity and its detail fragment share one presenter, so a submit made from the
        // fragment reaches showSuccess here.
        presenter = PurchaseCartPresenter.create(this);
        PurchaseCartDetailFragment detailFragment = new PurchaseCartDetailFragment();
        detailFragment.setPresenter(presenter);
        // commitAllowingStateLoss lets the swap run even after the state is saved, at the cost of
        // the swap being lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_order_cart, detailFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void showSuccess(String billId) {
        PurchaseCartSuccessFragment successFragment = new PurchaseCartSuccessFragment();
        Bundle args = new Bundle();
        // The ID must be numeric: parseLong throws NumberFormatException on anything else.
        args.putLong("billID", Long.parseLong(billId));
        successFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_order_cart, successFragment)
                .commitAllowingStateLoss();
    }
}
