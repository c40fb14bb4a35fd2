/*
 * Builds paged driver-list requests for the current group and org, sends them through
 * HomeRepository, and routes the results to the attached view. fetchDriverList resets to page one
 * and replaces the list, and fetchDriverListByStatus moves to the next page and appends. register
 * must be called before either fetch, since both use the view at once.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.drivermanage;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.model.tms.DriverListReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverListRes;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.List;

public class DriverManagerPresenter implements DriverManagerContract.IDriverManagerPresenter {

    private IHomeSource homeSource;
    /**
     * Shared by both fetch paths: page one on refresh, incremented for each load-more, rolled back
     * when a load-more fails.
     */
    private int pageNumber = 1;
    private int pageSize = 20;

    @Override
    public void fetchDriverList(String queryCondition, int status) {
        pageNumber = 1;
        loadDrivers(queryCondition, status, true);
    }

    @Override
    public void fetchDriverListByStatus(String queryCondition, int status) {
        pageNumber ++;
        loadDrivers(queryCondition, status, false);
    }

    private void loadDrivers(String queryCondition, int status, boolean refresh) {
        DriverListReq req = new DriverListReq();

        req.setGroupID(UserConfig.getGroupID());
        req.setPageNumber(pageNumber);
        req.setPageSize(pageSize);
        req.setQueryCondition(queryCondition);
        req.setSortName("create_time");
        req.setSortOrder("desc");
        req.setStatus(status);
        req.setDistributionCondition(UserConfig.getOrgID());

        view.showLoading();

        homeSource.getDriverList(req, new Callback<List<TmsDriverListRes>>() {
            @Override
            public void onLoaded(List<TmsDriverListRes> data) {
                // Results are dropped when the view is no longer active.
                if (!view.isActive()) return;
                view.hideLoading();
                // Refresh replaces the rows and load-more appends; afterwards setRefreshing gets
                // true only for a full page, so with pageSize 20 a 20-row result keeps load-more
                // on while null or fewer rows turns it off.
                if (refresh) {
                    view.showDriverList(data);
                } else {
                    view.showMoreDrivers(data);
                }
                // a full page means more may follow
                view.setRefreshing(data != null && data.size() == pageSize);
            }

            @Override
            public void onError(UseCaseException e) {
                // Restores the counter before the isActive check, so after a failed page-2 request
                // the next pull-up asks for page 2 again even if the view has gone.
                if (!refresh) pageNumber--;
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }
        });

    }


    private DriverManagerContract.IDriverManagerView view;

    @Override
    public void start() {

    }

    private DriverManagerPresenter(){
        this.homeSource = HomeRepository.getInstance();
    }

    public static DriverManagerPresenter newInstance(){
        return new DriverManagerPresenter();
    }

    public void attachView(DriverManagerContract.IDriverManagerView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void register(IView iView) {
        attachView((DriverManagerContract.IDriverManagerView)iView);
    }

}
