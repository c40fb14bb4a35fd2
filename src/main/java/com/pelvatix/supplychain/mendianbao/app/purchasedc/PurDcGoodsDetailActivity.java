/*
 * Adds a receiving-store picker to the inherited goods line editor of a distribution-centre
 * purchase bill. initViews runs the parent setup first, so editable and detail are ready. It then
 * reads the shop houses passed in the "org_list" extra. Only when the line is editable and that
 * list is non-empty does a tap on the allot row open a single-select drop-down; picking a house
 * rewrites the line's allot fields and the shown name.
 */
package com.pelvatix.supplychain.mendianbao.app.purchasedc;

import android.view.Gravity;
import android.view.View;

import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.purchase.PurchaseDetailGoodsActivity;
import com.pelvatix.supplychain.mendianbao.model.ShopHouse;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.List;

/**
 * One line of a distribution-centre purchase bill. Besides quantity and remark the receiving
 * store can be changed, from the extra "org_list" (the bill's shop houses).
 */
@PageName("配送中心采购品项详情")
public class PurDcGoodsDetailActivity extends PurchaseDetailGoodsActivity {

    private SingleSelectWindow<ShopHouse> houseWindow;

    @Override
    protected void initViews() {
        super.initViews();
        final List<ShopHouse> houses = getIntent().getParcelableArrayListExtra("org_list");
        if (editable && !CommonUitls.isEmpty(houses)) {
            setOnClickListener(R.id.rl_allot, v -> showHouses(houses, v));
        }
    }

    private void showHouses(List<ShopHouse> houses, View anchor) {
        // The window is built on the first tap only, so later taps reuse it with the list and
        // listener captured at that time.
        if (houseWindow == null) {
            houseWindow = new SingleSelectWindow<>(this, houses, ShopHouse::getDemandName);
            houseWindow.setOnSingleSelectListener(house -> {
                // The house's numeric demand ID becomes the line's allot ID as a string, alongside
                // its name and org code.
                detail.setAllotID(String.valueOf(house.getDemandID()));
                detail.setAllotName(house.getDemandName());
                detail.setOrgCode(house.getOrgCode());
                setText(R.id.txt_allot_name, house.getDemandName());
            });
        }
        houseWindow.showAsDropDownFix(anchor, Gravity.END);
    }
}
