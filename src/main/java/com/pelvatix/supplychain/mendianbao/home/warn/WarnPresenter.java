/*
 * Loads the warning top-N data for the current shop and passes it to the warning view. The
 * constructor registers this presenter with the view and takes the shared HomeRepository instance.
 * start calls loadWarnData, which builds a TopNReq from UserConfig (the group ID plus house IDs)
 * and asks the home source for results asynchronously. Results reach the view only while it
 * reports itself active, and errors are ignored.
 */
package com.pelvatix.supplychain.mendianbao.home.warn;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.model.TopNReq;
import com.pelvatix.supplychain.mendianbao.model.TopNResult;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;

public class WarnPresenter implements WarnContract.IWarnPresenter {

    private WarnContract.IWarnView view;
    private IHomeSource homeSource;

    public WarnPresenter(WarnContract.IWarnView view) {
        this.view = view;
        view.setPresenter(this);
        this.homeSource = HomeRepository.getInstance();
    }

    public void loadWarnData() {
        // Nothing is requested when there is no shop, so the view keeps whatever it last showed.
        if (UserConfig.getShop() == null) { // 当前用户不是门店信息，没有门店切换，不加载
            return;
        }

        TopNReq req = new TopNReq();
        req.setGroupID(UserConfig.getGroupID());
        // 门店切换
        String ids = UserConfig.getShop().getHouseIDs();
        if (!TextUtils.isEmpty(ids)) {
            // House IDs come as a comma-separated string; for example "12,34" adds 12 and 34.
            // Long.valueOf throws NumberFormatException on any piece that is not a number, such as
            // the empty middle piece in "12,,34".
            String[] idss = ids.split(",");
            for (String id : idss) {
                req.addHouseID(Long.valueOf(id));
            }
        } else {
            // The organisation ID is added only when the shop has no house IDs, so the request never has
            // an empty house list.
            req.addHouseID(UserConfig.getOrgID());
        }

        homeSource.getTopN(req, new Callback<TopNResult>() {
            @Override
            public void onLoaded(TopNResult result) {
                // The callback can arrive after the view has gone away; checking isActive keeps
                // the view from being touched then.
                if (!view.isActive()) {
                    return;
                }
                view.showTopN(result);
            }

            @Override
            public void onError(UseCaseException e) {

            }
        });
    }

    @Override
    public void start() {
        loadWarnData();
    }
}
