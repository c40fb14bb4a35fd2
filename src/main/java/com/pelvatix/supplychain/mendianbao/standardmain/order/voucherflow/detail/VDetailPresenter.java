/*
 * Loads the list of store organisations for the detail screen, hands it to the view, and caches it
 * so later calls skip the network. The first successful load puts the current shop, when one is
 * configured, ahead of the fetched organisations.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.detail;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

public class VDetailPresenter implements VDetailContract.IVDetailPresenter {

    private VDetailContract.IVDetailView view;

    /**
     * Cached result; while it is null or empty, the next loadOrgs call goes to the repository.
     */
    private List<UserOrg> orgs;

    private boolean firstStart = true;

    public static VDetailPresenter create(VDetailContract.IVDetailView view) {
        VDetailPresenter presenter = new VDetailPresenter();
        presenter.setView(view);
        return presenter;
    }

    @Override
    public void loadOrgs() {

        // A cached non-empty list is reused, so after one success the list never changes for this
        // presenter.
        if (!CommonUitls.isCollectionEmpty(orgs)) {
            view.showOrgs(orgs);
            return;
        }

        UserInfo condition = new UserInfo();
        condition.setIsActive(1);
        condition.setOrgDuty("store");
        condition.setParentID(UserConfig.getOrgID());
        // The query asks for active store-duty organisations under the user's org, limited to the
        // listed type ids.
        condition.setOrgTypeIDs("7,8,9,10,11,12");
        condition.setPageSize(-1);

        view.showLoading();

        HomeRepository.getInstance().getUserOrgs(condition, new Callback<List<UserOrg>>() {
            @Override
            public void onLoaded(List<UserOrg> data) {
                // Results that arrive after the view is gone are dropped and not cached, so a
                // later call fetches again.
                if (view.isActive()) {
                    view.hideLoading();

                    orgs = new ArrayList<>();
                    if (UserConfig.getShop() != null) {
                        UserOrg shopOrg = UserOrg.createByShop(UserConfig.getShop());
                        orgs.add(shopOrg);
                    }
                    orgs.addAll(data);
                    view.showOrgs(orgs);
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }
        });
    }

    public void setView(VDetailContract.IVDetailView view) {
        this.view = view;
    }

    @Override
    public void register(IView view) {
        setView((VDetailContract.IVDetailView) view);
    }

    @Override
    public void start() {
        // Only clears the flag; start triggers no loading here.
        if (firstStart) {
            firstStart = false;
        }
    }
}
