/*
 * Shows the confirmation after an order is submitted, reading the bill ID, template names and
 * origin from its arguments in onCreate(). Each of the three clickable views finishes the host
 * activity. Only the commit button first opens OrderDetailActivity, passing the same three values
 * under the same keys. Views are bound with ButterKnife in initViews() and unbound in
 * onDestroyView().
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.cart;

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
import com.pelvatix.supplychain.mendianbao.app.order.OrderDetailActivity;

public class BillCartSuccessFragment extends NewBaseFragment {

    private Unbinder unbinder;
    private Long billId;
    private String billTemplate;
    private String billFrom;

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
        // The arguments should hold these three keys; Bundle.getLong returns 0 when bill_id is
        // absent.
        billId = getArguments().getLong("bill_id");
        billTemplate = getArguments().getString("bill_template");
        billFrom = getArguments().getString("bill_from");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in initViews(); the binder throws if unbind runs twice.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_left, R.id.txt_cancel, R.id.txt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
            case R.id.txt_cancel:
                break;
            case R.id.txt_commit:
                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("bill_from", billFrom);
                intent.putExtra("bill_id", billId);
                intent.putExtra("bill_template", billTemplate);
                startActivity(intent);
                break;
        }
        // Runs after every case, so back and cancel simply close the activity, and commit closes
        // it after launching the detail screen.
        getActivity().finish();
    }
}
