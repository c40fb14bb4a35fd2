/*
 * Offers password change and logout. changePassword first checks the three input fields locally.
 * It then calls IUserService.checkPassword with the old password and, only after that emits,
 * changePassword with the new one. Both calls run as one chain with a single loading indicator and
 * error dialog. confirmLogoff asks through a TipsDialog and calls MDBApp.logoff only on
 * confirmation.
 */
package com.pelvatix.supplychain.mendianbao.app.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.provider.IUserService;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.MDBApp;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.util.AppUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * 设置: change the password (the old one is checked first) and log out.
 */
@PageName("设置")
public class SettingActivity extends BaseLoadActivity implements View.OnClickListener {

    /**
     * Resolved from "/auth/user" in onCreate; both password calls go through it.
     */
    private IUserService userService;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("设置");
        toolbar.showLeft(v -> finish());
        userService = (IUserService) ARouter.getInstance().build("/auth/user").navigation();
        oldPasswordEdit = findView(R.id.edt_old_password);
        newPasswordEdit = findView(R.id.edt_new_password);
        confirmPasswordEdit = findView(R.id.edt_confirm_password);
        setText(R.id.txt_version, "版本 " + AppUtils.getVersionName());
        setOnClickListener(R.id.btn_change_password, this);
        setOnClickListener(R.id.btn_logoff, this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so clicks are told apart by view ID.
        if (v.getId() == R.id.btn_change_password) {
            changePassword();
        } else if (v.getId() == R.id.btn_logoff) {
            confirmLogoff();
        }
    }

    private void changePassword() {
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        // The checks run in order and stop at the first failure: old password empty, new password
        // empty, then new and confirmation unequal. An empty confirmation with a filled new
        // password fails the last check. Only an empty string counts as empty here, so a password
        // of spaces passes.
        if (TextUtils.isEmpty(oldPassword)) {
            showToast("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            showToast("请输入新密码");
            return;
        }
        if (!TextUtils.equals(newPassword, confirmPasswordEdit.getText().toString())) {
            showToast("两次输入的新密码不一致");
            return;
        }
        // flatMap starts changePassword only after checkPassword emits, so an old password that
        // fails the check never reaches the change call. A failure of either call shows a dialog
        // and leaves the fields filled.
        userService.checkPassword(oldPassword)
                .flatMap(o -> userService.changePassword(newPassword))
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(d -> showLoading())
                .doFinally(this::hideLoading)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getOwner())))
                .subscribe(new DefaultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The fields are cleared only after both calls succeed.
                        oldPasswordEdit.setText("");
                        newPasswordEdit.setText("");
                        confirmPasswordEdit.setText("");
                        showToast("密码修改成功");
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        showDialog(e);
                    }
                });
    }

    private void confirmLogoff() {
        TipsDialog.newBuilder(this)
                .setMessage("确定退出登录？")
                .setButton((dialog, index) -> {
                    // The dialog closes on either button. The labels are passed as 取消 then 确定, and
                    // only index 1 logs off.
                    dialog.dismiss();
                    if (index == 1) {
                        MDBApp.logoff();
                    }
                }, "取消", "确定")
                .create()
                .show();
    }
}
