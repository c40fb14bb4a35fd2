/*
 * Validates the login form's input, runs one of four logins through IUserService, chains initUser
 * onto it, and reports the result to the view. Every path meets in loadUser, which shows the
 * loading state while the chain runs and opens the home screen on success. On failure it either
 * shows the error or, when a WeChat login finds no bound user, keeps that login's token in
 * bindToken and asks for the bind form. bindWX later sends that token together with the typed
 * account. The view must be attached, as create does, before start or any login call.
 */
package com.pelvatix.supplychain.mendianbao.login;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.user.LoginToken;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.greendao.UserBean;
import com.pelvatix.supplychain.base.provider.IUserService;
import com.pelvatix.supplychain.util.CommonUitls;

import io.reactivex.Observable;

/**
 * Presenter for the login screen: every way of logging in ends with a stored token, then the
 * user, rights and parameters are loaded (initUser) before the home screen opens.
 */
public class LoginPresenter implements LoginContract.ILoginPresenter {

    /**
     * Code of the WeChat login answer when the WeChat account is bound to no user; its data holds
     * the token that bindMDB takes.
     */
    static final String CODE_WX_UNBOUND = "0011111100000201";

    /**
     * Set during construction by the ARouter inject call in the constructor.
     */
    @Autowired(name = "/auth/user")
    IUserService mUserService;

    private LoginContract.ILoginView view;
    private final boolean autoLogin;
    /**
     * Makes start act only on its first call, although the screen calls it on every resume.
     */
    private boolean pendingStart = true;
    /**
     * Set by an unbound WeChat login, used by the bind that follows.
     */
    private String bindToken;

    private LoginPresenter(boolean autoLogin) {
        this.autoLogin = autoLogin;
        // Fills mUserService, which start and every login method use.
        ARouter.getInstance().inject(this);
    }

    /**
     * With autoLogin a stored token skips the form.
     */
    public static LoginPresenter create(LoginContract.ILoginView view, boolean autoLogin) {
        LoginPresenter presenter = new LoginPresenter(autoLogin);
        presenter.attachView(view);
        return presenter;
    }

    public void attachView(LoginContract.ILoginView view) {
        this.view = CommonUitls.checkNotNull(view);
    }

    @Override
    public void register(IView view) {
        attachView((LoginContract.ILoginView) view);
    }

    @Override
    public void start() {
        if (pendingStart) {
            pendingStart = false;
            // Acts only when the auto-login flag is set and a login is stored. Otherwise the form
            // stays as it is.
            if (autoLogin && mUserService.isLogin()) {
                // The form is hidden while the stored login loads the user. loadUser shows it
                // again if that fails.
                view.setFormVisible(false);
                loadUser(mUserService.initUser());
            }
        }
    }

    @Override
    public void login(String groupLoginName, String userName, String password) {
        // The checks run in form order and stop at the first empty field, so only one toast
        // appears. For example, empty group and user names give only the group prompt.
        if (TextUtils.isEmpty(groupLoginName)) {
            view.showToast("请输入集团账号");
        } else if (TextUtils.isEmpty(userName)) {
            view.showToast("请输入用户名");
        } else if (TextUtils.isEmpty(password)) {
            view.showToast("请输入密码");
        } else {
            // UserService passes its three arguments on as loginMobile(groupLoginName, userId,
            // password), in this order.
            loadUser(mUserService.login(groupLoginName, userName, password)
                    .flatMap(token -> mUserService.initUser()));
        }
    }

    @Override
    public void sendCode(String groupLoginName, String phone) {
        if (TextUtils.isEmpty(groupLoginName)) {
            view.showToast("请输入集团账号");
        } else if (TextUtils.isEmpty(phone)) {
            view.showToast("请输入手机号");
        } else {
            // Reaches the server as sendDynamicCode(groupLoginName, phoneNumber).
            mUserService.sendDynamicCode(groupLoginName, phone)
                    .compose(ApiScheduler.getObservableScheduler())
                    .doOnSubscribe(disposable -> view.showLoading())
                    .doFinally(view::hideLoading)
                    .subscribe(new DefaultObserver<String>() {
                        @Override
                        protected void onSuccess(String data) {
                            // The screen may have closed while the request ran. In that case
                            // nothing more is shown.
                            if (!view.isActive()) return;
                            view.showToast("验证码已发送");
                            view.startCountDown();
                        }

                        @Override
                        protected void onFailure(UseCaseException e) {
                            view.showDialog(e);
                        }
                    });
        }
    }

    @Override
    public void loginByPhone(String groupLoginName, String phone, String code) {
        if (TextUtils.isEmpty(groupLoginName)) {
            view.showToast("请输入集团账号");
        } else if (TextUtils.isEmpty(phone)) {
            view.showToast("请输入手机号");
        } else if (TextUtils.isEmpty(code)) {
            view.showToast("请输入验证码");
        } else {
            // Reaches the server as logOnDynamicCodeMobile(groupLoginName, phoneNumber,
            // dynamicCode).
            loadUser(mUserService.loginByPhone(groupLoginName, phone, code)
                    .flatMap(token -> mUserService.initUser()));
        }
    }

    @Override
    public void loginByWX(String code) {
        // An empty code sends nothing and shows no message.
        if (TextUtils.isEmpty(code)) return;
        loadUser(mUserService.loginByWX(code).flatMap(token -> mUserService.initUser()));
    }

    @Override
    public void bindWX(String groupLoginName, String userName, String password) {
        if (TextUtils.isEmpty(groupLoginName)) {
            view.showToast("请输入集团账号");
        } else if (TextUtils.isEmpty(userName)) {
            view.showToast("请输入用户名");
        } else if (TextUtils.isEmpty(password)) {
            view.showToast("请输入密码");
        } else {
            // UserService takes (groupName, password, token, userName).
            loadUser(mUserService.bindMDB(groupLoginName, password, bindToken, userName)
                    .flatMap(token -> mUserService.initUser()));
        }
    }

    private void loadUser(Observable<UserBean> userLoad) {
        // showLoading runs on subscribe, and hideLoading runs after success, failure or disposal
        // alike.
        userLoad.compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(disposable -> view.showLoading())
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean user) {
                        // A finished login uses up any pending bind token.
                        bindToken = null;
                        if (view.isActive()) {
                            view.openHome();
                        }
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        // The form is shown again first, so an automatic login that fails leaves
                        // it usable.
                        view.setFormVisible(true);
                        // Only the WeChat login answers with this code.
                        if (CODE_WX_UNBOUND.equals(e.getCode()) && e.getTag() instanceof LoginToken) {
                            // Example: a WeChat login that fails with CODE_WX_UNBOUND and a
                            // LoginToken tag stores that token's access token, and the next bindWX
                            // sends it. Any other failure, or that code without a LoginToken tag,
                            // only shows the error dialog.
                            bindToken = ((LoginToken) e.getTag()).getAccess_token();
                            // Falls back to a built-in prompt when the server sends no message.
                            view.showBindForm(TextUtils.isEmpty(e.getMsg()) ? "该微信尚未绑定账号，请输入账号完成绑定" : e.getMsg());
                        } else {
                            view.showDialog(e);
                        }
                    }
                });
    }
}
