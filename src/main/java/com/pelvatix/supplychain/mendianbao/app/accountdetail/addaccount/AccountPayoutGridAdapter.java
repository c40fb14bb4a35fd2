/*
 * Expense-item grid that adds no behaviour: it only passes the dictionary list on to
 * AccountPayIncomeGridAdapter.
 */
package com.pelvatix.supplychain.mendianbao.app.accountdetail.addaccount;

import android.content.Context;

import com.pelvatix.supplychain.mendianbao.model.payout.DictListBean;

import java.util.List;

/**
 * The expense items of a category: the same grid as the income items (with the trailing "add"
 * cell of a single shop).
 */
public class AccountPayoutGridAdapter extends AccountPayIncomeGridAdapter {

    public AccountPayoutGridAdapter(Context context, List<DictListBean.DictBean> dictList) {
        super(context, dictList);
    }
}
