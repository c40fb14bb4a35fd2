/*
 * Pairs the sales-amount view and presenter: the view gets the day's business data and the trend
 * list in one call, and the presenter adds nothing to the base contract.
 */
package com.pelvatix.supplychain.mendianbao.shop.sales;

import com.pelvatix.supplychain.base.BaseContract;
import com.pelvatix.supplychain.base.bean.BusinessSumResp;
import com.pelvatix.supplychain.mendianbao.model.BusinessData;

import java.util.List;

public interface SalesAmountContract {

    interface ISalesAmountView extends BaseContract.IView<ISalesAmountPresenter> {
        void showBusinessData(BusinessData data, List<BusinessSumResp> list);
    }

    interface ISalesAmountPresenter extends BaseContract.IPresenter {
    }
}
