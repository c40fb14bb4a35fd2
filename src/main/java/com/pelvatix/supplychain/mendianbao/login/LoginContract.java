/*
 * Declares the two sides of the login screen: the view methods the presenter calls to change the
 * screen, and the presenter methods the screen calls with the form's input.
 */
package com.pelvatix.supplychain.mendianbao.login;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;

/**
 * Contract between the login screen and its presenter.
 */
public interface LoginContract {

    /**
     * Implemented by LoginActivity. The toasts, dialogs, loading indicator and isActive check that
     * the presenter also uses come from the inherited ILoadView side.
     */
    interface ILoginView extends ILoadView {

        /**
         * Hidden while a stored token is being used, shown again when that fails.
         */
        void setFormVisible(boolean visible);

        /**
         * The code was sent: the send button counts down before it can be used again.
         */
        void startCountDown();

        /**
         * The WeChat account is bound to no user yet: the form asks for the account to bind it to.
         */
        void showBindForm(String tip);

        /**
         * The user is loaded: opens the home screen and closes the login screen.
         */
        void openHome();
    }

    /**
     * Implemented by LoginPresenter. The screen calls start on every resume.
     */
    interface ILoginPresenter extends IPresenter<ILoginView> {

        void login(String groupLoginName, String userName, String password);

        void sendCode(String groupLoginName, String phone);

        void loginByPhone(String groupLoginName, String phone, String code);

        /**
         * The code comes from the WeChat sign-in answer.
         */
        void loginByWX(String code);

        /**
         * Binds the WeChat account of the last WeChat login to the given account and logs in.
         */
        void bindWX(String groupLoginName, String userName, String password);
    }
}
