/*
 * Pairs a presenter that loads customer figures for a given Date with a view that shows a single
 * CustomerData record.
 */
package com.pelvatix.supplychain.mendianbao.shop.customer.data;

import com.pelvatix.supplychain.base.BaseContract;
import com.pelvatix.supplychain.base.bean.CustomerData;

import java.util.Date;

public interface CustomerDataContract {
    interface ICustomerDataPresenter extends BaseContract.IPresenter {
        void loadData(Date date);
    }

    interface ICustomerDataView extends BaseContract.IView<ICustomerDataPresenter> {
        void showData(CustomerData data);
    }
}
