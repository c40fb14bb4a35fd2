/*
 * Success screen for a submitted bill. It reads the bill ID from its arguments on creation and
 * binds its three buttons with ButterKnife. Any bound click closes the host activity; the commit
 * button first opens the purchase detail page for that bill.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelvatix.supplychain.base.NewBaseFragment;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.orderpurchase.detail.OrderPurchaseDetailActivity;

public class PurchaseCartSuccessFragment extends NewBaseFragment {


    Unbinder unbinder;
    private Long billId;

    @Override
    protected void initData() {

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_car_success, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to be set, because getArguments returns null otherwise and this line
        // throws. A missing "billID" key yields 0.
        billId = getArguments().getLong("billID");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the click bindings made in initViews. The binding throws if it is unbound
        // twice.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_left, R.id.txt_cancel, R.id.txt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
            case R.id.txt_cancel:
                break;
            case R.id.txt_commit:
                Intent intent = new Intent(getContext(), OrderPurchaseDetailActivity.class);
                intent.putExtra("billID", billId);
                intent.putExtra("fromTag", "PURCHASE_ADD");
                startActivity(intent);
                break;
            default:
                break;
        }
        // Runs after every case, so the back and cancel buttons simply close the activity.
        getActivity().finish();
    }
}
