/*
 * Lets a user set a new password for one driver, whose id arrives in the fragment arguments.
 * initData asks the presenter to load the driver, and showDriver fills the name and phone rows and
 * keeps the record. Saving checks the edit permission, then validates the two fields, and only
 * then sends the new password with the driver's loaded phone number; success clears both fields
 * and shows a toast.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.drivermanage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvatix.supplychain.base.BaseLazyFragment;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.util.DialogUtils;
import com.pelvatix.supplychain.base.util.RightUtils;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverListRes;
import com.pelvatix.supplychain.mendianbao.widget.food.MDBFoodItemView;
import com.pelvatix.supplychain.util.ToastUtils;

public class DriverPasswordFragment extends BaseLazyFragment implements View.OnClickListener, DriverPasswordContract.IDriverPasswordView {

    private long driverId;

    /**
     * Keeps the driver id in the arguments, read back in initViews with getLong.
     */
    public static DriverPasswordFragment newInstance(long driverId) {
        DriverPasswordFragment fragment = new DriverPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("driver_id", driverId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private DriverPasswordContract.IDriverPasswordPresenter presenter;
    private Context                                         context;
    private ClearEditText                                   newPasswordEdit;
    private ClearEditText                                   confirmPasswordEdit;
    private MDBFoodItemView                                 driverNameItem;
    private MDBFoodItemView                                 phoneItem;

    /**
     * Returns the raw text, untrimmed, so spaces count toward the length and must match exactly.
     */
    private String getText(ClearEditText editText) {
        return editText.getText().toString();
    }

    private void bindViews() {
        driverNameItem = (MDBFoodItemView) findView(R.id.rl_driverName);
        phoneItem = (MDBFoodItemView) findView(R.id.rl_phoneNum);
        newPasswordEdit = (ClearEditText) findView(R.id.cet_new_password);
        confirmPasswordEdit = (ClearEditText) findView(R.id.cet_verify_password);
        setOnClickListener(R.id.txt_save, this);
    }


    /**
     * Accepts lengths 6 to 16 inclusive: 5 characters fails, 6 and 16 pass, 17 fails; on failure
     * it shows one prompt dialog and returns false.
     */
    private boolean checkNewPassword() {
        UseCaseException exception;
        if (TextUtils.isEmpty(getText(newPasswordEdit))) {
            exception = new UseCaseException("提示", "请输入新密码");
        } else if (getText(newPasswordEdit).length() < 6 || getText(newPasswordEdit).length() > 16) {
            exception = new UseCaseException("提示", "密码长度必须在6位到16位之间");
        } else return true;
        showDialog(exception);
        return false;
    }

    /**
     * Runs only after checkNewPassword passes, because onClick joins them with &&, so the user
     * sees at most one dialog per tap.
     */
    private boolean checkPasswordMatch() {
        UseCaseException exception;
        if (TextUtils.isEmpty(getText(confirmPasswordEdit))) {
            exception = new UseCaseException("提示", "请输入确认密码");
        } else if (!getText(newPasswordEdit).equals(getText(confirmPasswordEdit))) {
            exception = new UseCaseException("提示", "两次输入密码不一致");
        } else return true;
        showDialog(exception);
        return false;
    }

    @Override
    public void onPasswordUpdated() {
        newPasswordEdit.setText("");
        confirmPasswordEdit.setText("");
        ToastUtils.showShortToast(context, "修改成功");
    }

    /**
     * Null until showDriver runs; saving sends nothing while it is null, since the update needs
     * its mobile phone.
     */
    private TmsDriverListRes driver;

    @Override
    public void showDriver(TmsDriverListRes driver) {
        driverNameItem.setName(driver.getDriverName());
        phoneItem.setName(driver.getMobilePhone());
        this.driver = driver;
    }

    @Override
    protected void initData() {
        presenter.getDriver(driverId);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        // No default is given to getLong, so a missing argument yields 0.
        driverId = getArguments().getLong("driver_id");
        rootView = View.inflate(context, R.layout.fragment_tms_driver_password, null);
        presenter = DriverPasswordPresenter.newInstance();
        presenter.register(this);
        bindViews();
        return rootView;
    }



    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.txt_save) {
            // The permission check comes first, so a user without the right sees only the
            // no-permission dialog and no field validation.
            if (!RightUtils.checkRight("mendianbao.siji.update")) {
                DialogUtils.showDialog(getActivity(), "无权限", "您没有门店宝编辑司机的权限", "确定", new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int which) {
                        dialog.dismiss();
                    }
                });
                return;
            }
            if (checkNewPassword() && checkPasswordMatch()) {
                // If the driver has not loaded or the lookup returned no rows, no request is sent.
                if (driver != null)
                    presenter.updatePassword(driverId, getText(newPasswordEdit), driver.getMobilePhone());
            }
        }
    }


}
