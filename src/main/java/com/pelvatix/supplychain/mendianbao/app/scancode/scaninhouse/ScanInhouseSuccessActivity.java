/*
 * Success screen shown after a scan-inbound voucher is saved. It supplies the title,
 * continue-button and description texts to the shared scan-success base and shows the check icon.
 * Its continue action opens the voucher list.
 */
package com.pelvatix.supplychain.mendianbao.app.scancode.scaninhouse;

import android.content.Intent;
import android.view.View;

import com.pelvatix.supplychain.mendianbao.MDBApp;
import com.pelvatix.supplychain.mendianbao.app.scancode.BaseScanSuccessActivity;
import com.pelvatix.supplychain.mendianbao.app.voucherlist.AllVoucherActivity;

public class ScanInhouseSuccessActivity extends BaseScanSuccessActivity {

    @Override
    public String getTitleText() {
        return "入库完成";
    }

    @Override
    public String getContinueText() {
        return "去审核";
    }

    @Override
    public String getDescText() {
        return "扫码入库单保存成功！";
    }

    @Override
    public void onViewsInitialized() {
        checkIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onContinueCheckin() {
        // The voucher list is started before MDBApp.finishAll and finish run, so the new screen is
        // launched first and this one does not stay behind it.
        startActivity(new Intent(this, AllVoucherActivity.class));
        MDBApp.finishAll();
        finish();
    }
}
