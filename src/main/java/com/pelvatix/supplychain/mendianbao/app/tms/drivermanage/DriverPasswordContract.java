/*
 * Declares the two sides of the driver password screen: a presenter that loads one driver by id
 * and sends a password change, and a loading-capable view that shows the driver and learns when
 * the update succeeded.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.drivermanage;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverListRes;

public class DriverPasswordContract {

    interface IDriverPasswordPresenter extends IPresenter<IDriverPasswordView> {
        void getDriver(long driverId);

        void updatePassword(long driverId, String password, String mobilePhone);
    }

    interface IDriverPasswordView extends ILoadView {
        void showDriver(TmsDriverListRes driver);

        void onPasswordUpdated();
    }
}
