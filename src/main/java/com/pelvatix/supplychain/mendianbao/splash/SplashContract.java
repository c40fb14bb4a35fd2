/*
 * Defines the two callbacks the splash presenter drives on its view, showing update info or moving
 * on, plus a presenter type with no extra methods.
 */
package com.pelvatix.supplychain.mendianbao.splash;

import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.mendianbao.model.UpdateInfo;

public interface SplashContract {

    interface ISplashView extends IView {

        void checkUpdate(UpdateInfo info);
        void navigateNext();
    }

    interface ISplashPresenter extends IPresenter<ISplashView> {

    }
}
