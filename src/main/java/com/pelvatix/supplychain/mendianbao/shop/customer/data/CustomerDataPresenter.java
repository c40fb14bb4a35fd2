/*
 * Loads the shop's customer figures for one date and passes one CustomerData record to the view.
 * The constructor registers with the view before ARouter fills the business service. start loads
 * the current date, and the view's date picker calls loadData with the chosen date.
 */
package com.pelvatix.supplychain.mendianbao.shop.customer.data;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.CustomerData;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.provider.IBusinessService;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.Date;
import java.util.List;

public class CustomerDataPresenter implements CustomerDataContract.ICustomerDataPresenter {

    /**
     * Injected by ARouter.inject in the constructor; loadData needs it.
     */
    @Autowired(name = "/main/business")
    IBusinessService mBusinessService;

    private CustomerDataContract.ICustomerDataView view;

    /**
     * 构造函数
     */
    public CustomerDataPresenter(CustomerDataContract.ICustomerDataView view) {
        this.view = view;
        view.setPresenter(this);
        ARouter.getInstance().inject(this);
    }

    @Override
    public void loadData(Date date) {
        // The date is passed through CalendarUtils.e and sent along with the shop ID.
        mBusinessService.getCustomerData(UserConfig.getShopID(), CalendarUtils.e(date))
                     .compose(ApiScheduler.getObservableScheduler())
                     .subscribe(new DefaultObserver<List<CustomerData>>() {
                         @Override
                         protected void onFailure(UseCaseException e) {
                         }

                         @Override
                         protected void onSuccess(List<CustomerData> t) {
                             handleData(t);
                         }

                         protected void handleData(List<CustomerData> datas) {
                             if (view.isActive()) {
                                 // Only the first record is shown. When CommonUitls.b accepts the
                                 // list, a new empty CustomerData is shown instead, so the view
                                 // still receives a record.
                                 view.showData((CommonUitls.b(datas)) ? new CustomerData() : datas.get(0));
                             }
                         }
                     });
    }

    @Override
    public void start() {
        loadData(new Date());
    }
}
