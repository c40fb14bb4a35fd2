/*
 * Pairs the detail screen's view, which displays a list of organisations and inherits loading
 * feedback from ILoadView, with the presenter that loads that list.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.detail;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.user.UserOrg;

import java.util.List;

public interface VDetailContract {

    interface IVDetailView extends ILoadView {

        void showOrgs(List<UserOrg> orgs);
    }

    interface IVDetailPresenter extends IPresenter<IVDetailView> {

        void loadOrgs();
    }
}
