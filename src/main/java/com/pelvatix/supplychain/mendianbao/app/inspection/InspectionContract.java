/*
 * Defines the view and presenter pair for the inspection bill list: the presenter loads purchase
 * bills for a query, and the view receives the result through showBills.
 */
package com.pelvatix.supplychain.mendianbao.app.inspection;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.mendianbao.model.inspection.InspectionInData;

import java.util.List;

interface InspectionContract {

    interface IOrderView extends ILoadView {

        void showBills(List<PurchaseBill> bills);
    }

    interface IOrderPresenter extends IPresenter<IOrderView> {

        void loadBills(InspectionInData param, boolean refresh);
    }
}
