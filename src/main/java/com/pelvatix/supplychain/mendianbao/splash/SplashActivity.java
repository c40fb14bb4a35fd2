/*
 * Shows the launch screen in full-screen mode and hands control to SplashPresenter, which checks
 * once for an app update and calls back into this activity. An update newer than the installed
 * version code opens an UpgradeDialog, and cancelling it continues into the app. A null info, a
 * version that is not newer or a rejected download URL goes straight to navigateNext. navigateNext
 * picks the guide, the login route or automatic login from a stored flag and the access token,
 * then finishes this activity.
 */
package com.pelvatix.supplychain.mendianbao.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.GlobalPreference;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.mendianbao.GuideActivity;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.login.LoginActivity;
import com.pelvatix.supplychain.mendianbao.model.UpdateInfo;
import com.pelvatix.supplychain.mendianbao.widget.UpgradeDialog;
import com.pelvatix.supplychain.util.LogUtil;
import com.pelvatix.supplychain.util.SystemUtils;

@PageName(value = "启动页")
public class SplashActivity extends BaseLoadActivity implements SplashContract.ISplashView {

    private SplashContract.ISplashPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_splash);
        // The presenter is created once per activity instance; the update request itself is not
        // sent until onResume calls start.
        presenter = SplashPresenter.create(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // start runs on every resume, but SplashPresenter fetches only on the first call, so
        // returning to this screen does not send a second update check.
        presenter.start();
    }

    /**
     * Used as the upgrade dialog's cancel listener: declining the upgrade continues into the app
     * as if no update were available.
     */
    private void onUpgradeCancelled(DialogInterface dialogInterface) {
        navigateNext();
    }

    private void setFullScreen() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // IMMERSIVE_STICKY lets the bars show briefly after a swipe and hide again by
            // themselves, keeping the splash full screen.
            int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    ;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    @Override
    public void navigateNext() {
        // The init_key preference defaults to false, so a first run goes to GuideActivity;
        // otherwise an empty access token opens the /main/login route and a stored token triggers
        // LoginActivity.autoLogin.
        boolean coverInitState = GlobalPreference.getParam("init_key", false);
        if (!coverInitState) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
        } else {
            if (TextUtils.isEmpty(UserConfig.accessToken())) {
                ARouter.getInstance().build("/main/login").navigation();
            } else {
                LoginActivity.autoLogin(this);
            }
        }
        // finish runs on every branch, so pressing back from the next screen never returns to the
        // splash.
        finish();
    }

    @Override
    public void checkUpdate(UpdateInfo info) {
        LogUtil.debug("Splash", null == info ? "info is null" : info.toString());
        // Example: installed version code 40 against info.getVersionCode() 41 takes the upgrade
        // branch; 41 against 41, or a null info, goes straight on.
        if (null != info && SystemUtils.getVersionCode(this) < info.getVersionCode()) {
            String upgradeUrl = info.getAppUrl();
            // A download URL without the expected prefix is not offered to the user; the app just
            // continues as if it were up to date.
            if (!upgradeUrl.startsWith("https://download.appvendor.example")) {
                LogUtil.debug("Splash", "下载地址有误");
                navigateNext();
                return;
            }

            UpgradeDialog dialog = UpgradeDialog.newBuilder(this)
                    .info(info)
                    .create();
            dialog.setOnCancelListener(d -> onUpgradeCancelled(d));
            dialog.show();
        } else {
            LogUtil.debug("Splash", "当前版本已是最新");
            navigateNext();
        }
    }
}
