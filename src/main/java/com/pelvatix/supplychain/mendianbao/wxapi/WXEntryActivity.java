/*
 * Receives the WeChat OpenSDK callbacks. onCreate and onNewIntent pass the incoming intent to
 * IWXAPI.handleIntent, which calls onReq or onResp on this activity. A successful sign-in whose
 * state matches LoginActivity.WX_AUTH_STATE is forwarded to LoginActivity with its code, and
 * failures show a toast. Every path ends in finish, so the screen lives for one callback only.
 */
package com.pelvatix.supplychain.mendianbao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelvatix.supplychain.mendianbao.MDBApplication;
import com.pelvatix.supplychain.mendianbao.login.LoginActivity;
import com.pelvatix.supplychain.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat delivers its answers to this class (the app package + ".wxapi.WXEntryActivity"). A
 * sign-in answer hands its code to the login screen; any other answer just closes this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with the application's WeChat app id and kept so that onNewIntent can reuse it.
        wxApi = WXAPIFactory.createWXAPI(this, MDBApplication.WECHAT_APP_ID, false);
        // handleIntent returns false when the intent is not a WeChat callback; the screen then
        // simply closes.
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest callback.
        setIntent(intent);
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // The state check drops sign-in answers that do not carry the state value the login
            // screen sends.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK && LoginActivity.WX_AUTH_STATE.equals(authResp.state)) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra(LoginActivity.EXTRA_WX_CODE, authResp.code);
                // An open login screen receives the code in onNewIntent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.showShortToast(this, "已取消微信登录");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                ToastUtils.showShortToast(this, "微信授权被拒绝");
            } else {
                ToastUtils.showShortToast(this, "微信登录失败");
            }
        }
        finish();
    }
}
