/*
 * Shows the login form and turns its input into presenter calls for three kinds of login:
 * password, SMS code, and WeChat sign-in. The SMS code form has a send button that counts down,
 * and the WeChat answer comes back later as an intent extra. The presenter drives the screen
 * through the ILoginView methods: it hides the form during an automatic login, switches it to a
 * bind form when a WeChat account has no user, and calls openHome once the user is loaded. Static
 * helpers open the role's main screen from elsewhere in the app. The binding flag and the radio
 * group together decide which presenter call the login button makes.
 */
package com.pelvatix.supplychain.mendianbao.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.mendianbao.MDBApplication;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.shop.HomeActivity;
import com.pelvatix.supplychain.mendianbao.standardmain.StandardMainActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Login screen: password, SMS code or WeChat. App.register skips this class, so App.finishAll
 * leaves it open: it finishes itself once the home screen is opened.
 */
@PageName("登录")
@Route(path = "/main/login")
public class LoginActivity extends BaseLoadActivity implements LoginContract.ILoginView, View.OnClickListener {

    /**
     * Read once in onCreate to build the presenter. Only autoLogin sets it.
     */
    private static final String EXTRA_AUTO_LOGIN = "auto_login";
    /**
     * The code of a WeChat sign-in answer, handed over by WXEntryActivity.
     */
    public static final String EXTRA_WX_CODE = "wx_code";
    /**
     * Sent with the WeChat sign-in request and checked on its answer.
     */
    public static final String WX_AUTH_STATE = "mdb_login";
    /**
     * One minute of waiting before another SMS code can be requested, ticking once a second.
     */
    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;

    private LoginContract.ILoginPresenter presenter;
    private IWXAPI wxApi;
    /**
     * At most one countdown runs at a time: startCountDown cancels the previous timer, and
     * onDestroy cancels the last one.
     */
    private CountDownTimer countDownTimer;

    private EditText groupEdit;
    private EditText userEdit;
    private EditText passwordEdit;
    private EditText phoneEdit;
    private EditText codeEdit;
    private Button sendCodeButton;
    private Button loginButton;
    private RadioGroup typeGroup;
    private TextView wxLoginText;
    private TextView bindTipText;

    /**
     * True while the form binds a WeChat account instead of logging in.
     */
    private boolean binding;

    /**
     * Used at startup when a token is stored: the user is loaded again, then home opens.
     */
    public static void autoLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_AUTO_LOGIN, true);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Back to the main screen of the logged-in user.
     */
    public static void start(Context context) {
        Intent intent = homeIntent(context);
        // With CLEAR_TOP and SINGLE_TOP, an open main screen is brought forward with everything
        // above it closed, instead of a second copy being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Activity activity) {
        launch(activity, homeIntent(activity));
    }

    /**
     * Opens the given screen, clearing what lies above it when it is already open, so an open
     * home screen receives the intent in onNewIntent.
     */
    public static void launch(Activity activity, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static void launchHome(Activity activity) {
        launch(activity, homeIntent(activity));
    }

    /**
     * The ordering clerk's main screen is the standard one, as HomePresenter decides.
     */
    private static Intent homeIntent(Context context) {
        // Any other role type, including none stored, gets HomeActivity, since equals on the
        // literal is false for null.
        if ("mdb_dinghuoyuan".equals(UserConfig.getRoleType())) {
            return new Intent(context, StandardMainActivity.class);
        }
        return new Intent(context, HomeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        initWX();
        // The presenter is built after the views exist because it calls back into them as soon as
        // start runs in onResume.
        presenter = LoginPresenter.create(this, getIntent().getBooleanExtra(EXTRA_AUTO_LOGIN, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // start acts once; a WeChat code arrives with the intent (also through onNewIntent).
        presenter.start();
        handleWXCode(getIntent());
    }

    private void initViews() {
        groupEdit = findView(R.id.et_group);
        userEdit = findView(R.id.et_user);
        passwordEdit = findView(R.id.et_password);
        phoneEdit = findView(R.id.et_phone);
        codeEdit = findView(R.id.et_code);
        sendCodeButton = findView(R.id.btn_send_code);
        loginButton = findView(R.id.btn_login);
        typeGroup = findView(R.id.rg_login_type);
        wxLoginText = findView(R.id.txt_wx_login);
        bindTipText = findView(R.id.txt_bind_tip);

        // Switching the radio buttons only swaps which form is visible. Text entered in the hidden
        // form stays.
        typeGroup.setOnCheckedChangeListener((group, checkedId) -> showCodeForm(checkedId == R.id.rb_login_code));
        sendCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        wxLoginText.setOnClickListener(this);
        // The password form is the one shown first.
        showCodeForm(false);
    }

    private void initWX() {
        wxApi = WXAPIFactory.createWXAPI(this, MDBApplication.WECHAT_APP_ID, true);
        wxApi.registerApp(MDBApplication.WECHAT_APP_ID);
        // Without WeChat installed, the entry is disabled, so it delivers no clicks and sendWXAuth
        // is not reached from it.
        if (!wxApi.isWXAppInstalled()) {
            wxLoginText.setText("未安装微信");
            wxLoginText.setEnabled(false);
        }
    }

    private void showCodeForm(boolean code) {
        setVisible(R.id.ll_password_form, !code);
        setVisible(R.id.ll_code_form, code);
    }

    private boolean isCodeForm() {
        return typeGroup.getCheckedRadioButtonId() == R.id.rb_login_code;
    }

    /**
     * Trims surrounding spaces. The password fields are read without this, so leading or trailing
     * spaces stay part of the password.
     */
    private static String textOf(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void handleWXCode(Intent intent) {
        // A null intent, or a missing or empty code, does nothing.
        String code = intent == null ? null : intent.getStringExtra(EXTRA_WX_CODE);
        if (!TextUtils.isEmpty(code)) {
            // Removed so the code is sent once.
            intent.removeExtra(EXTRA_WX_CODE);
            presenter.loginByWX(code);
        }
    }

    private void sendWXAuth() {
        // This method receives no answer itself. The code arrives later as EXTRA_WX_CODE on an
        // intent, which handleWXCode reads on the next resume.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = WX_AUTH_STATE;
        wxApi.sendReq(req);
    }

    private void leaveBindForm() {
        // Undoes the view changes made by showBindForm. The radio group stays on the password form
        // that showBindForm selected.
        binding = false;
        bindTipText.setVisibility(View.GONE);
        typeGroup.setVisibility(View.VISIBLE);
        wxLoginText.setVisibility(View.VISIBLE);
        loginButton.setText("登录");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            // In bind mode the form shows the group, user and password fields, and the same button
            // binds instead of logging in.
            if (binding) {
                presenter.bindWX(textOf(groupEdit), textOf(userEdit), passwordEdit.getText().toString());
            } else if (isCodeForm()) {
                presenter.loginByPhone(textOf(groupEdit), textOf(phoneEdit), textOf(codeEdit));
            } else {
                presenter.login(textOf(groupEdit), textOf(userEdit), passwordEdit.getText().toString());
            }
        } else if (v.getId() == R.id.btn_send_code) {
            presenter.sendCode(textOf(groupEdit), textOf(phoneEdit));
        } else if (v.getId() == R.id.txt_wx_login) {
            sendWXAuth();
        }
    }

    @Override
    public void setFormVisible(boolean visible) {
        setVisible(R.id.ll_login_form, visible);
    }

    @Override
    public void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Disabled at once so a second tap cannot request another code while the countdown runs.
        sendCodeButton.setEnabled(false);
        countDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: with 59,001 ms left the label shows 60, and with
                // 58,500 ms left it shows 59.
                sendCodeButton.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText("获取验证码");
            }
        };
        countDownTimer.start();
    }

    @Override
    public void showBindForm(String tip) {
        binding = true;
        // Checking the password button fires the group listener, which shows the user and password
        // fields that the bind needs.
        typeGroup.check(R.id.rb_login_password);
        typeGroup.setVisibility(View.GONE);
        wxLoginText.setVisibility(View.GONE);
        bindTipText.setText(tip);
        bindTipText.setVisibility(View.VISIBLE);
        // The password typed for the failed attempt is cleared. The group and user names are kept.
        passwordEdit.setText("");
        loginButton.setText("绑定并登录");
    }

    @Override
    public void openHome() {
        startActivity(homeIntent(this));
        // Finishing removes the login screen from the back stack, so Back from the main screen
        // does not return to it.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Read in onResume, which follows.
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // In bind mode, Back returns to the normal login form. Only outside bind mode does the
        // screen close.
        if (binding) {
            leaveBindForm();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so it no longer updates the button of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
