/*
 * Declares the view and presenter pair for editing a distribution bill: the presenter loads bill
 * categories and saves an edited bill with a remark, and reports back through showCategories and
 * onBillSaved.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.orderverify;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionOrderBillDetailRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistrinbutionBillCategoryRes;

import java.util.List;

public class DistributionVerifyEditContract {
    interface IDistributionVerifyEditPresenter extends IPresenter<IDistributionVerifyEditView> {
        void loadCategories();

        void saveBill(DistributionOrderBillDetailRes item, String remark);
    }

    interface IDistributionVerifyEditView extends ILoadView {
        void showCategories(List<DistrinbutionBillCategoryRes> categories);

        void onBillSaved();
    }
}
