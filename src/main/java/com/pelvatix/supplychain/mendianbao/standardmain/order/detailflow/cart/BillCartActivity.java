/*
 * Hosts the cart of the order bill flow in the single container fl_order_cart. onCreate builds the
 * cart presenter, hands it to a BillCartDetailFragment and shows that fragment. When a bill is
 * reported complete, showSuccess replaces the detail page with a BillCartSuccessFragment whose
 * arguments carry the bill ID, the template and the add type.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.cart;

import android.os.Bundle;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.mendianbao.R;

/**
 * Cart of the order bill flow: the cart page, replaced by the success page once the bill is
 * submitted.
 */
@PageName("订货购物车")
public class BillCartActivity extends BaseLoadActivity implements BillCartContract.IBillCartView {

    private BillCartContract.IBillCartPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cart);
        presenter = BillCartPresenter.create(this);
        BillCartDetailFragment detailFragment = new BillCartDetailFragment();
        // The detail page gets the activity's presenter so it can hand the finished bill back
        // through completeBill.
        detailFragment.setPresenter(presenter);
        // commitAllowingStateLoss lets the swap run even after the state was saved, at the cost of
        // losing it if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_order_cart, detailFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void showSuccess(Long billID, String sourceTemplate, String addType) {
        BillCartSuccessFragment successFragment = new BillCartSuccessFragment();
        Bundle args = new Bundle();
        // putLong takes a primitive long, so a null billID throws NullPointerException while
        // unboxing.
        args.putLong("bill_id", billID);
        args.putString("bill_template", sourceTemplate);
        args.putString("bill_from", addType);
        successFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_order_cart, successFragment)
                .commitAllowingStateLoss();
    }
}
