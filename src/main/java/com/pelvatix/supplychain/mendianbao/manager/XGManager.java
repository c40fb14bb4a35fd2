/*
 * Manages Tencent XG push registration for the logged-in user and mirrors the device binding on
 * the server. registerDevice first registers with XG; on success it stores the token in an
 * XGConfig and sends it to the user service's insertDevice, reporting loading, errors and
 * completion to an optional listener. unregister reverses both steps. The single XGConfig is the
 * shared state, updated by every callback and exposed through the Lombok getter. The user service
 * arrives through ARouter injection in the constructor, so ARouter must be initialized before the
 * first getInstance call.
 */
package com.pelvatix.supplychain.mendianbao.manager;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.greendao.UserBean;
import com.pelvatix.supplychain.base.provider.IUserService;
import com.pelvatix.supplychain.util.LogUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import io.reactivex.disposables.Disposable;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * desc : 关于信鸽的管理类
 */
@ToString
@Getter
public class XGManager {

    private static XGManager instance;
    @Autowired(name = "/auth/user")
    IUserService mUserService;

    private XGConfig mXGConfig;

    private XGManager() {
        // Injection runs before any method can use mUserService.
        ARouter.getInstance().inject(this);
        mXGConfig = new XGConfig();
    }

    public static XGManager getInstance() {
        if (instance == null) {
            synchronized (XGManager.class) {
                if (instance == null) {
                    instance = new XGManager();
                }
            }
        }
        return instance;
    }


    /**
     * Push is unregistered locally first. Without a logged-in user there is no server binding to
     * delete, so the method returns there. The server's answer is ignored on success and on
     * failure.
     */
    public void unregister(Context context) {
        XGPushManager.unregisterPush(context);
        UserBean user = UserConfig.getUser();
        if (user == null) {
            return;
        }
        mUserService.deleteDevice(user.getGroupID(), user.getID())
                .compose(ApiScheduler.getObservableScheduler())
                .subscribe(new DefaultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object t) {

                    }

                    @Override
                    protected void onFailure(UseCaseException e) {

                    }
                });
    }

    /**
     * With no loading UI and no listener, the outcome only updates XGConfig and the log.
     */
    public void registerDeviceSilently(Context context) {
        registerDevice(context, false, null);
    }


    public void registerDevice(Context context, boolean loading, XGRegisterListener registerListener) {
        // Without a user the listener is still told it is complete, so the caller's completion
        // path runs even though nothing was registered.
        UserBean user = UserConfig.getUser();
        if (user == null) {
            if (registerListener != null) {
                registerListener.onRegisterComplete();
            }
            return;
        }
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                LogUtil.debug("XINGE", "注册结果=成功");
                // init tracks the XG step only; registered is set later, once insertDevice
                // answers.
                mXGConfig.setInit(true);
                mXGConfig.setDeviceID(data.toString());
                mUserService.insertDevice(user.getGroupID(), user.getID(), data.toString())
                        .compose(ApiScheduler.getObservableScheduler())
                        .doOnSubscribe(disposable -> showLoading(loading, registerListener, disposable))
                        .doFinally(() -> hideLoading(loading, registerListener))
                        .subscribe(new DefaultObserver<Object>() {
                            @Override
                            protected void onSuccess(Object data2) {
                                LogUtil.debug("XINGE", "绑定结果=成功");
                                mXGConfig.setRegistered(true);
                                if (registerListener != null) {
                                    registerListener.onRegisterComplete();
                                }
                            }

                            @Override
                            protected void onFailure(UseCaseException e) {
                                LogUtil.debug("XINGE", "绑定结果=onFail失败 " + e.getMsg());
                                mXGConfig.setRegistered(false);
                                mXGConfig.setMsg(e.getMsg());
                                if (registerListener != null) {
                                    // On failure the error dialog is shown before completion is
                                    // signalled.
                                    registerListener.showDialog(e);
                                    registerListener.onRegisterComplete();
                                }
                            }
                        });
            }

            private void showLoading(boolean loading, XGRegisterListener registerListener, Disposable disposable) throws Exception {
                if (loading) {
                    registerListener.showLoading();
                }
            }

            private void hideLoading(boolean loading, XGRegisterListener registerListener) throws Exception {
                if (loading) {
                    registerListener.hideLoading();
                }
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogUtil.debug("XINGE", "注册结果=失败");
                mXGConfig.setInit(false);
                // Example: message "timeout" with code 10004 is stored as "timeout(10004)" and
                // shown under the 注册失败 line.
                mXGConfig.setMsg(msg + "(" + errCode + ")");
                if (registerListener != null) {
                    registerListener.showDialog(UseCaseException.newBuilder().
                            setMsg("注册失败\n" + mXGConfig.getMsg()).create());
                    registerListener.onRegisterComplete();
                }
            }
        });
    }


    /**
     * When a listener is given, each registerDevice call ends in exactly one onRegisterComplete,
     * on every path, after any error dialog.
     */
    public interface XGRegisterListener extends ILoadView {
        void onRegisterComplete();
    }

    @Getter
    @Setter
    @ToString
    public static class XGConfig {
        /**
         * Holds the XG token from the last successful registration; msg keeps the latest error
         * text from either the XG step or the server step.
         */
        private String deviceID; // 设备ID
        private boolean registered;
        private boolean init;
        private String msg;
    }

}
