/*
 * Has no layout of its own. It only repackages the incoming bill for MultiPayActivity and then
 * leaves at once, whether or not a bill arrived.
 */
package com.pelvatix.supplychain.mendianbao.app.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.mendianbao.model.CheckBillRes;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pays one order bill (extra "bill_instance"): the bill goes to the order pay screen
 * (MultiPayActivity) as a payment of that single bill, and this screen closes.
 */
@PageName("订单支付")
public class OrderPayActivity extends BaseLoadActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bill bill = getIntent().getParcelableExtra("bill_instance");
        // A missing bill ends the screen with a toast before anything is started.
        if (bill == null) {
            ToastUtils.showShortToast(this, "数据传递出错，请重试");
            finish();
            return;
        }
        // The single bill fills both the bill and a one-element bill list, the same shape the
        // detail screen passes on from showCheckResult.
        CheckBillRes payBill = new CheckBillRes();
        payBill.setBill(bill);
        List<Bill> bills = new ArrayList<>();
        bills.add(bill);
        payBill.setBillList(bills);
        Intent intent = new Intent(this, MultiPayActivity.class);
        intent.putExtra("type", "order");
        intent.putExtra("MULTI_PAY", payBill);
        startActivity(intent);
        // Closing right after starting the pay screen keeps this layoutless screen out of the back
        // stack.
        finish();
    }
}
