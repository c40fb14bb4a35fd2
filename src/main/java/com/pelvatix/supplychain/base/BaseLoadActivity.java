/*
 * Activity base that implements ILoadView with a shared Loading indicator, toasts and TipsDialog,
 * and records page views. A static counter of started activities detects when the whole app goes
 * to the background; if logging is on at that point, LogService is started with startApp. Each
 * onStop with a logged-in user may build a LogPageBean for the page being left and hand it to
 * LogService. It then stores this page's id as the referrer for the next record.
 */
package com.pelvatix.supplychain.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.greendao.LogPageBean;
import com.pelvatix.supplychain.base.service.LogService;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Loading;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.SystemUtils;
import com.pelvatix.supplychain.util.ToastUtils;

import java.lang.annotation.Annotation;
import java.util.Date;

public abstract class BaseLoadActivity extends BaseActivity implements ILoadView {

    /**
     * Reset in every onStart, so the logged page time counts from the latest start, not from
     * creation.
     */
    private long createTime;

    @Override
    protected void onStart() {
        super.onStart();
        createTime = System.currentTimeMillis();
        // count is static and shared by all subclasses, so a value of 0 before the increment means
        // this is the only started activity.
        if (count == 0 && UserConfig.isLogOpen) {
            Log.i("LogService", ">>>>>>>>>>>>>>>>>>>切到前台  mdb");
        }
        count++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When one activity opens another, the new one's onStart runs before the old one's onStop.
        // count therefore goes 1, 2, 1 and reaches 0 only when the app leaves the foreground.
        count--;
        if (count == 0 && UserConfig.isLogOpen) {
            Log.i("LogService", ">>>>>>>>>>>>>>>>>>>切到后台  mdb");
            try {
                Intent service = new Intent(this, LogService.class);
                service.putExtra("startApp", true);
                startService(service);
            } catch (Exception e) {

            }
        }
        // Runs for every stop with a user present. informService itself returns early when logging
        // is off.
        if (UserConfig.getUser() != null) {
            informService();
        }
    }

    public static int getCount() {
        return count;
    }

    private static int count;
    private static String parentActivity;

    private void informService() {
        if (!UserConfig.isLogOpen){
            return;
        }
        long currentTime = System.currentTimeMillis();
        long pageTime = currentTime - createTime;
        // Example: a page shown for 2500 ms is below 3000, so nothing is logged and parentActivity
        // keeps its previous value.
        if (pageTime < 3 * 1000) {
            return;
        }

        // The checks run in order and the first match wins. If none matches, the type stays "未授权".
        String type = "未授权";
        if (UserConfig.isOnlyShop()) {
            type = "ONLY_SHOP";
        } else if (UserConfig.isWeakChainShop()) {
            type = "CHAIN_ONLY_SHOP";
        } else if (UserConfig.isChainShop()) {
            type = "CHAIN_SHOP";
        }

        LogPageBean beans = new LogPageBean();
        // The group, org, shop and user fields are filled only when isRight is true; otherwise
        // they stay unset on the bean.
        if (UserConfig.isRight()){
            beans.setGroupID(UserConfig.getGroupID());
            beans.setGroupType(type);
            beans.setOrgID(UserConfig.getOrgID());
            beans.setShopID(UserConfig.getShopID());
            beans.setUserID(UserConfig.getUser().getID());
            beans.setGroupName(UserConfig.getUser().getGroupShortName());
        }
        beans.setDeviceID(SystemUtils.b(this));
        beans.setAppName(SystemUtils.a(this));
        beans.setAppVersion(SystemUtils.c(this));
        beans.setProvince(UserConfig.getProvince());
        beans.setCity(UserConfig.getCity());
        beans.setCrateTime(CalendarUtils.a(new Date(createTime), "yyyyMMddHHmmss"));
        beans.setPageID(getPageID());
        beans.setPageName(getPageName());
        beans.setPageTime(CalendarUtils.a(pageTime));
        // The page id of the last page that produced a record. Because it is static, it links
        // records across activities, and it is null before the first one.
        beans.setRefPageID(parentActivity);
        beans.setLogType("PAGE");
        beans.setIsGrayGroup(UserConfig.isGrayGroup()?"1":"0");



        try {
            Intent service = new Intent(this, LogService.class);
            service.putExtra("logBean", beans);
            startService(service);
        } catch (Exception e) {
        }

        // Updated only after a record has been handed to LogService, so pages skipped by the time
        // check do not become referrers.
        parentActivity = getPageID();
    }


    @Override
    public void showLoading() {
        Loading.instance().show(this);
    }

    @Override
    public void hideLoading() {
        Loading.instance().dismiss();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(this, msg);
    }

    @Override
    public void showDialog(UseCaseException e) {
        // Once the activity is destroyed or finishing, neither the dialog nor the toast is shown.
        if (!isActive()){
            return;
        }
        // Only the FAIL level gets a dialog; every other level shows just a short toast with the
        // message.
        if (e.getLevel() == UseCaseException.Level.FAIL) {
            // The dialog is cancelable only when there is no action, so a dialog that carries an
            // action can only be closed with the button, which then runs that action.
            TipsDialog.newBuilder(this)
                    .setTitle(e.getCode())
                    .setMessage(e.getMsg())
                    .setCancelable(e.getAction() == null)
                    .setMessageListener(v -> {
                        // Tapping the message copies the pay order number to the clipboard, but
                        // only when one is present.
                        if (TextUtils.isEmpty(e.getPayOrderNo())) {
                            return;
                        }
                        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        if (manager != null) {
                            manager.setPrimaryClip(ClipData.newPlainText("Label", e.getPayOrderNo()));
                            ToastUtils.showShortToast(getApplicationContext(), "单号复制成功");
                        }

                    })
                    .setButton((d, w) -> {
                        // The dialog is dismissed before the action runs, so the action starts
                        // with the dialog already gone.
                        d.dismiss();
                        if (e.getAction() != null) {
                            e.getAction().onFunc();
                        }
                    }, "确定").create().show();
        } else {
            ToastUtils.showShortToast(this, e.getMsg());
        }
    }


    /**
     * The simple class name is used both as this record's page id and as the next record's
     * referrer.
     */
    public String getPageID() {
        return getClass().getSimpleName();
    }

    public String getPageName() {
        // The PageName value is used when the class carries that annotation; otherwise the page
        // name falls back to the page id.
        Annotation annotation = getClass().getAnnotation(PageName.class);
        if (annotation != null && (annotation instanceof PageName)) {
            return ((PageName) annotation).value();
        } else {
            return getPageID();
        }
    }
}
