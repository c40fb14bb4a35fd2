/*
 * Loads a single driver by id and changes that driver's password, both through HomeRepository with
 * the current group id taken from UserConfig. Each call shows loading first, and each callback
 * returns early when the view is inactive; otherwise it hides loading and then reports the data or
 * the error dialog. The view must be attached through register before either call.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.drivermanage;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverListRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsUpdateDriverPwdReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.List;

public class DriverPasswordPresenter implements DriverPasswordContract.IDriverPasswordPresenter {

    private IHomeSource homeSource;
    @Override
    public void getDriver(long driverId) {
        // The lookup is scoped by group and id, yet the response is still a list.
        TmsDriverReq req = new TmsDriverReq();
        req.setGroupId(UserConfig.getGroupID());
        req.setId(driverId);
        view.showLoading();
        homeSource.getTmsDrivers(req, new Callback<List<TmsDriverListRes>>() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onLoaded(List<TmsDriverListRes> tmsDriverListRes) {
                if (!view.isActive()) return;
                view.hideLoading();
                // An empty or null result leaves the view without a driver, so its save button
                // then sends nothing.
                if (CommonUitls.isCollectionEmpty(tmsDriverListRes)) return;
                // Only the first match is used when more than one row comes back.
                view.showDriver(tmsDriverListRes.get(0));
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }
        });
    }

    private DriverPasswordContract.IDriverPasswordView view;

    private DriverPasswordPresenter() {
        homeSource = HomeRepository.getInstance();
    }

    public static DriverPasswordPresenter newInstance() {
        return new DriverPasswordPresenter();
    }

    @Override
    public void updatePassword(long driverId, String password, String mobilePhone) {
        // The update carries the org id as distribution id, the group id, the driver id and the
        // phone number the view supplied alongside the new password.
        TmsUpdateDriverPwdReq req = new TmsUpdateDriverPwdReq();
        req.setDriverId(driverId);
        req.setDistributionId(UserConfig.getOrgID());
        req.setGroupId(UserConfig.getGroupID());
        req.setMobilePhone(mobilePhone);
        req.setPassword(password);
        view.showLoading();
        homeSource.updateTmsDriverPassword(req, new Callback<Object>() {
            @Override
            public void onLoaded(Object tmsDriverPwdRes) {
                if (!view.isActive()) return;
                view.hideLoading();
                // The response body is not read; any successful load counts as success.
                view.onPasswordUpdated();
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }
        });
    }


    @Override
    public void start() {

    }

    public void attachView(DriverPasswordContract.IDriverPasswordView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void register(IView iView) {
        attachView((DriverPasswordContract.IDriverPasswordView) iView);
    }
}
