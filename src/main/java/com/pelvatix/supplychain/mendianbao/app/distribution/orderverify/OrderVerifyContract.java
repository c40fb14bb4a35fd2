/*
 * Declares the view and presenter pair for the bill verification list: the presenter queries bills
 * by allocation type, date range and bill organization, pages in more, and verifies a chosen set,
 * while the view receives the results.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.orderverify;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionBillListRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryOrgAndDelShopOrShopOrgRes;

import java.util.Date;
import java.util.List;

public class OrderVerifyContract {

    interface IOrderVerifyView extends ILoadView {
        void showBillList(List<DistributionBillListRes> bills);

        void addBillList(List<DistributionBillListRes> bills);

        void onBillsVerified();

        void showAllChecked(boolean isChecked);
    }

    interface IOrderVerifyPresenter extends IPresenter<IOrderVerifyView> {
        void verifyBills(List<DistributionBillListRes> items);

        void queryBillList(String allocationType, Date beginDate, Date endDate, QueryOrgAndDelShopOrShopOrgRes.BillOrg billOrgs);

        /**
         * Takes the same four filters as queryBillList, so a next page can be requested with the
         * criteria of the current query.
         */
        void loadMoreBillList(String allocationType, Date beginDate, Date endDate, QueryOrgAndDelShopOrShopOrgRes.BillOrg billOrgs);

    }
}
