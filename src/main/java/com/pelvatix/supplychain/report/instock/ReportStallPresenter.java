/*
 * Loads the active store-type organisations under the current org and hands them to the stall
 * plugin view, with the current shop added at the end of the list. The view is attached through
 * register, which casts the IView to IStallView. start then queries only while no successful load
 * has been handled yet. firstLoad is cleared only in the success path while the view is active, so
 * an error or an inactive view leaves the next start free to query again.
 */
package com.pelvatix.supplychain.report.instock;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.widget.plugin.stall.StallPluginContract;
import com.pelvatix.supplychain.report.source.ReportHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.List;

public class ReportStallPresenter implements StallPluginContract.IStallPresenter {

    private StallPluginContract.IStallView view;
    /**
     * This is still true after an error, which keeps start able to retry the load.
     */
    private boolean firstLoad = true;

    public static ReportStallPresenter create() {
        return new ReportStallPresenter();
    }

    public void attachView(StallPluginContract.IStallView view) {
        this.view = view;
    }

    @Override
    public void loadShopStall() {
        UserInfo userInfo = new UserInfo();
        userInfo.setIsActive(1);
        userInfo.setOrgDuty("store");
        userInfo.setParentID(UserConfig.getOrgID());
        userInfo.setOrgTypeIDs("7,8,9,10,11,12");
        userInfo.setPageSize(-1);
        // The view must be attached through register or attachView before this runs, since the
        // view is used here without a null check.
        view.showLoading();
        ReportHomeSource.create().queryUserOrgs(userInfo, new Callback<List<UserOrg>>() {
            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }

            @Override
            public void onLoaded(List<UserOrg> data) {
                handleStalls(data);
            }

            private void handleStalls(List<UserOrg> data) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                // Cleared before the null check, so a null result also ends automatic loading.
                firstLoad = false;
                if (data == null) {
                    return;
                }
                // The current shop is added to a copy, so the list passed to showList has one more
                // entry than the query returned.
                List<UserOrg> stalls = CommonUitls.copyList(data);
                // the current shop itself is listed as a stall too
                UserOrg shop = new UserOrg();
                shop.setOrgID(UserConfig.getOrgID());
                shop.setOrgName(UserConfig.getOrgName());
                stalls.add(shop);
                view.showList(stalls);
            }
        });
    }

    @Override
    public void register(IView view) {
        attachView((StallPluginContract.IStallView) view);
    }

    @Override
    public void start() {
        if (firstLoad) {
            loadShopStall();
        }
    }
}
