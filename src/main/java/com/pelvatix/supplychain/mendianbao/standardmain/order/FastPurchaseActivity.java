/*
 * Hosts one ordering fragment on a full screen of its own, choosing VOrderFragment or
 * DOrderFragment from UserConfig.isVoucherFlow when the activity is created.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.DOrderFragment;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.VOrderFragment;

/**
 * 闪订 (module fastPurchase): the ordering screen on its own, purchase (采购) in the voucher flow,
 * order bill (订货) otherwise. Its back button finishes this activity.
 */
@PageName("闪订")
@Route(path = "/main/fastPurchase")
public class FastPurchaseActivity extends BaseLoadActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_purchase);
        // Replace rather than add: after recreation the manager has put the old fragment back into
        // fl_fast_purchase, and replace swaps it for the new one instead of stacking a second on
        // top.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fast_purchase, UserConfig.isVoucherFlow() ? new VOrderFragment() : new DOrderFragment())
                .commitAllowingStateLoss();
    }
}
