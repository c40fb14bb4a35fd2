/*
 * Shows the personal page: the organisation name, user ID and logo, account balance, order-status
 * shortcuts, and entries for recharge, help, messages, settings and customer chat. A presenter
 * created in onCreate sends data back through the IPersonView methods showUser, showShop,
 * showBalance and showCount. Its start runs on every resume, and refreshData runs when the balance
 * panel is allowed or a PersonUpdate event arrives. UserConfig flags decide which entries, which
 * balance panel and which of the two order-status button sets are shown; updateEntryVisibility
 * re-reads them after setup, after a store switch and on showShop. mActivity is set in onAttach
 * and used to inflate in initViews, where ButterKnife binds the views that onDestroy unbinds.
 */
package com.pelvatix.supplychain.mendianbao.app.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

import com.pelvatix.supplychain.base.GlobalPreference;
import com.pelvatix.supplychain.base.NewBaseFragment;
import com.pelvatix.supplychain.base.config.ActivityConfig;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.greendao.ShopBean;
import com.pelvatix.supplychain.base.greendao.UserBean;
import com.pelvatix.supplychain.base.util.RightUtils;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.help.HelpActivity;
import com.pelvatix.supplychain.mendianbao.app.message.MessageActivity;
import com.pelvatix.supplychain.mendianbao.app.order.OrderActivity;
import com.pelvatix.supplychain.mendianbao.app.orderpurchase.OrderPurchaseActivity;
import com.pelvatix.supplychain.mendianbao.app.pay.RechargeActivity;
import com.pelvatix.supplychain.mendianbao.app.personal.balance.BalanceListActivity;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshUser;
import com.pelvatix.supplychain.mendianbao.bean.event.update.PersonUpdate;
import com.pelvatix.supplychain.mendianbao.model.AccountBalance;
import com.pelvatix.supplychain.mendianbao.standardmain.StandardMainActivity;
import com.pelvatix.supplychain.mendianbao.widget.CircleImageView;
import com.pelvatix.supplychain.mendianbao.widget.RightTextView;
import com.pelvatix.supplychain.util.AppUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.Utils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonFragment extends NewBaseFragment implements PersonContract.IPersonView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.txt_recharge)
    TextView mTxtRecharge;
    @BindView(R.id.icon_person)
    CircleImageView mIconPerson;
    @BindView(R.id.txt_person_name)
    TextView mTxtPersonName;
    @BindView(R.id.txt_child)
    TextView mTxtChild;
    @BindView(R.id.btn_store)
    TextView mBtnStore;

    @BindView(R.id.llayout_status)
    LinearLayout mLlayoutStatus;

    @BindView(R.id.btn_status_uncheck)
    RelativeLayout mBtnStatusUncheck;
    @BindView(R.id.txt_num_uncheck)
    TextView mTxtNumUncheck;
    @BindView(R.id.btn_status_checked)
    TextView mBtnStatusChecked;
    @BindView(R.id.btn_status_submit)
    TextView mBtnStatusSubmit;
    @BindView(R.id.btn_status_examine)
    TextView mBtnStatusExamine;
    @BindView(R.id.btn_status_receive)
    TextView mBtnStatusReceive;
    @BindView(R.id.btn_status_jiedan)
    TextView mBtnStatusJiedan;
    @BindView(R.id.btn_status_fahuo)
    TextView mBtnStatusFahuo;
    @BindView(R.id.btn_status_yanhuo)
    TextView mBtnStatusYanhuo;
    @BindView(R.id.llayout_balance)
    LinearLayout mLlayoutBalance;

    @BindView(R.id.txt_all_action)
    TextView mTxtAllAction;

    @BindView(R.id.rlayout_order)
    RelativeLayout mRlayoutOrder;
    @BindView(R.id.txt_all_order)
    TextView mTxtAllOrder;
    @BindView(R.id.txt_mq)
    TextView mTxtMq;


    /* 余额信息 */
    @BindView(R.id.rl_account)
    RelativeLayout mRlAccount;
    @BindView(R.id.tv_person_account_balance)
    TextView mTxtPersonAccountBalance;
    @BindView(R.id.rtv_person_balance_detail)
    RightTextView mTxtPersonBalanceDetail;
    @BindView(R.id.txt_account_credit)
    TextView mTxtAccountCredit;
    @BindView(R.id.txt_account_frozen)
    TextView mTxtAccountFrozen;

    /**
     * Handle from ButterKnife.bind in initViews; onDestroy unbinds it and sets it to null so it is
     * not unbound twice.
     */
    Unbinder unbinder;
    /**
     * Host activity captured in onAttach; initViews inflates with it, so onAttach must run first.
     */
    private Activity mActivity;
    private PersonContract.IPersonPresenter mPresenter;
    /**
     * One instance of each listener is shared by every status button of its flow, and the click
     * target is told apart by view id.
     */
    private DFlowStatusClickListener dFlowClickListener = new DFlowStatusClickListener();
    private VFlowStatusClickListener vFlowClickListener = new VFlowStatusClickListener();

    /**
     * Maps the clicked status button's id to a status string and opens OrderActivity with it as
     * the "SelectStatus" extra. Being static, it holds no fragment reference and takes the context
     * from the clicked view. Any other id, such as txt_all_order, sends the empty string.
     */
    private static class DFlowStatusClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String selectStatus = "";
            if (v.getId() == R.id.btn_status_uncheck) {
                selectStatus = "\u672a\u5ba1\u6838";
            } else if (v.getId() == R.id.btn_status_checked) {
                selectStatus = "\u5df2\u5ba1\u6838";
            } else if (v.getId() == R.id.btn_status_submit) {
                selectStatus = "\u5df2\u63d0\u4ea4";
            } else if (v.getId() == R.id.btn_status_examine) {
                selectStatus = "\u603b\u90e8\u5df2\u5ba1\u6838";
            } else if (v.getId() == R.id.btn_status_receive) {
                selectStatus = "\u603b\u90e8\u5df2\u63a5\u5355";
            }
            Intent orderIntent = new Intent(v.getContext(), OrderActivity.class);
            orderIntent.putExtra("SelectStatus", selectStatus);
            v.getContext().startActivity(orderIntent);
        }
    }

    /**
     * Same mapping as DFlowStatusClickListener, but it opens OrderPurchaseActivity and handles the
     * jiedan, fahuo and yanhuo buttons instead of submit, examine and receive; unmatched ids also
     * send an empty status.
     */
    private static class VFlowStatusClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String selectStatus = "";
            if (v.getId() == R.id.btn_status_uncheck) {
                selectStatus = "\u672a\u5ba1\u6838";
            } else if (v.getId() == R.id.btn_status_checked) {
                selectStatus = "\u5df2\u5ba1\u6838";
            } else if (v.getId() == R.id.btn_status_jiedan) {
                selectStatus = "\u5df2\u63a5\u5355";
            } else if (v.getId() == R.id.btn_status_fahuo) {
                selectStatus = "\u5df2\u53d1\u8d27";
            } else if (v.getId() == R.id.btn_status_yanhuo) {
                selectStatus = "\u5df2\u9a8c\u8d27";
            }

            Intent orderIntent = new Intent(v.getContext(), OrderPurchaseActivity.class);
            orderIntent.putExtra("SelectStatus", selectStatus);
            v.getContext().startActivity(orderIntent);

        }
    }

    @Override
    protected void initData() {
        updateEntryVisibility();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container gives no layout params. Binding must come
        // before initToolbar, which reads mToolbar.
        View root = View.inflate(mActivity, R.layout.fragment_person, null);
        unbinder = ButterKnife.bind(this, root);
        initToolbar();
        toggleMainDrawer();
        return root;
    }

    private void initToolbar() {
        // The right slot opens settings and the second right slot is made visible with the message
        // icon. The left slot is hidden, so the page shows no back action.
        mToolbar.showRight(R.drawable.ic_setting_pro, this::openSettings);
        mToolbar.getRight2().setVisibility(View.VISIBLE);
        mToolbar.getRight2().setImageResource(R.drawable.ic_person_msg);
        mToolbar.getRight2().setOnClickListener(this::openMessage);

        mToolbar.hideLeft();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one used when btn_store starts CheckStoreActivity. On RESULT_OK
        // the store may have changed, so the name and entry visibility are refreshed from
        // UserConfig. A sticky RefreshUser is posted so subscribers that register later still get
        // it.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setForceLoad(true);
            mTxtPersonName.setText(UserConfig.getOrgName());
            updateEntryVisibility();
            EventBus.getDefault().postSticky(new RefreshUser());
        }
    }

    @OnClick({R.id.icon_person, R.id.txt_recharge,
            R.id.all_action,
            R.id.btn_store, R.id.tv_person_balance_detail,
            R.id.txt_help, R.id.txt_mq})
    public void onViewClicked(View view) {
        // Each case either fills intent or leaves it null; the single startActivity at the end
        // runs only for a non-null intent, so cases that just toast start nothing.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.txt_recharge:
                // Recharge is refused with a toast in the single-store setup, and also when prices
                // are hidden; RechargeActivity opens only when neither applies.
                if(UserConfig.isOnlyShop()){
                    ToastUtils.showShortToast(getContext(),("当前为单店版，不支持充值"));
                }else{
                    if(UserConfig.isShowPrice()){
                        intent = new Intent(getContext(), RechargeActivity.class);
                    }else{
                        ToastUtils.showShortToast(getContext(),("当前已隐藏价格，不支持充值"));
                    }
                }
                break;
            case R.id.icon_person:
                // Shop info opens only for accounts that are neither distribution nor third-group;
                // otherwise the tap does nothing.
                if (!UserConfig.isDistribution() && !UserConfig.isThirdGroup()) {
                    intent = new Intent().setData(ActivityConfig.Uri("shopInfo"));
                }
                break;
            case R.id.tv_person_balance_detail:
                intent = new Intent(getContext(), BalanceListActivity.class);
                break;
            case R.id.all_action:
                intent = new Intent(getContext(), AllActionActivity.class);
                break;
            case R.id.btn_store:
                // Returns early instead of breaking, because this screen must go through
                // startActivityForResult with code 1 for onActivityResult to pick up the result.
                Intent checkIntent = new Intent(getContext(), CheckStoreActivity.class);
                startActivityForResult(checkIntent, 1);
                return;
            case R.id.txt_help:
                intent = new Intent(getContext(), HelpActivity.class);
                break;
            case R.id.txt_mq:
                // A random UUID is passed as the default for the stored "sdktoken" key, and the
                // value read back is saved under the same key again, so later clicks reuse the
                // saved token.
                String sdkToken = GlobalPreference.getParam("sdktoken", UUID.randomUUID().toString());
                GlobalPreference.putParam("sdktoken", sdkToken);

                // 设置用户信息
                Map<String, String> info = new HashMap<>();
                info.put("sdk_token", sdkToken);
                info.put("nick_name", UserConfig.getOrgName());
                info.put("groupID", String.valueOf(UserConfig.getGroupID()));
                info.put("orgID", String.valueOf(UserConfig.getOrgID()));
                info.put("userID", UserConfig.getId());
                // 应用名
                info.put("appName", AppUtils.getAppName());
                // 应用版本号+内部迭代号
                info.put("appVersion", String.format("%s(%d)", AppUtils.getVersionName(), AppUtils.getVersionCode()));

                UdeskConfig.Builder builder = new UdeskConfig.Builder();
                builder.setDefualtUserInfo(info);

                // 进入会话
                UdeskSDKManager.getInstance().entryChat(Utils.getContext(), builder.build(), sdkToken);
                break;
        }
        if (null != intent) {
            startActivity(intent);
        }
    }

    /**
     * Reads the cached user and shop from UserConfig and shows them through the same methods the
     * presenter calls.
     */
    public void refreshUserInfo() {
        UserBean user = UserConfig.getUser();
        showUser(user);
        ShopBean shop = UserConfig.getShop();
        showShop(shop);
    }

    @Override
    public void showShop(ShopBean shop) {
        // Guards against calls that arrive before binding or after unbind, when the bound field is
        // null; updateEntryVisibility still runs either way.
        if (null != mTxtPersonName) {
            mTxtPersonName.setText(shop.getOrgName());
        }
        updateEntryVisibility();
    }

    @Override
    public void showUser(UserBean user) {
        // A null user leaves the user ID and logo as they were.
        if (null == user) {
            return;
        }
        if (null != mTxtChild) {
            mTxtChild.setText(user.getUserID());
        }
        // The logo is resized to an 86 dp square converted to pixels, since Picasso's centerCrop
        // needs a target size. The URL is HttpConfig.IMAGEHOST followed by the user's logo path,
        // and temp_icon shows while loading and on error.
        int height = AutoSizeUtils.dp2px(Utils.getContext(), 86);
        int width = height;
        Picasso.with(getActivity())
                .load(HttpConfig.IMAGEHOST + user.getBrandLogoImg())
                .error(R.drawable.temp_icon)
                .placeholder(R.drawable.temp_icon)
                .centerCrop()
                .resize(width, height)
                .into(mIconPerson);
    }

    @Override
    public void showBalance(AccountBalance balance) {
        // A null balance leaves the previously shown values in place.
        if (null != balance) {
            String avalid = balance.getAvalid();
            String frozenAmount = balance.getFrozenAmount();
            String lineofCredit = balance.getLineofCredit();

            // Groups thousands and always prints two decimals, e.g. 12345.6 becomes "12,345.60".
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
            String avalidPrint = decimalFormat.format(CommonUitls.parseYuanToScaledDecimal(avalid));
            SpannableString spannable = new SpannableString(avalidPrint);
            // Enlarges the text from the start through the decimal point to 24 dip (the true
            // flag). In "12,345.60" that covers "12,345." and leaves "60" at the view's normal
            // size.
            spannable.setSpan(new AbsoluteSizeSpan(24, true), 0, avalidPrint.indexOf(".") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mTxtPersonAccountBalance.setText(spannable);
            // Credit and frozen amounts are shown as plain decimal strings, without the grouping
            // or size span used for the available balance.
            mTxtAccountCredit.setText(CommonUitls.parseYuanToScaledDecimal(lineofCredit).toPlainString());
            mTxtAccountFrozen.setText(CommonUitls.parseYuanToScaledDecimal(frozenAmount).toPlainString());
        }
    }

    @Override
    public void showCount(Integer count) {
        // Compares with equals so a null count does not throw; null is not equal to 0, so it takes
        // the visible branch.
        if (Integer.valueOf(0).equals(count)) {
            mTxtNumUncheck.setVisibility(View.GONE);
        } else {
            mTxtNumUncheck.setVisibility(View.VISIBLE);
            mTxtNumUncheck.setText(String.valueOf(count));
        }
    }

    @Override
    public void showOnlyShopBalance(String balance) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and given this view in onCreate, before onResume calls start on
        // it.
        mPresenter = PersonPresenter.newInstance();
        mPresenter.register(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls start on every resume, so data is requested again each time the page returns to
        // the foreground.
        mPresenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered in onStart but removed only here, so events still arrive while the fragment
        // is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != unbinder) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Being sticky, a PersonUpdate posted before registration is delivered when onStart registers.
     * Removing it first stops the same event from replaying on a later registration, and then the
     * presenter refreshes.
     */
    @Subscribe(sticky = true)
    @SuppressWarnings("unused")
    public void onEvent(PersonUpdate event) {
        EventBus.getDefault().removeStickyEvent(event);
        mPresenter.refreshData();
    }

    private void openSettings(View view) {
        startActivity(new Intent(getContext(), SettingActivity.class));
    }

    private void openMessage(View view) {
        startActivity(new Intent(getContext(), MessageActivity.class));
    }

    /**
     * Turns on the host's refresh; the cast requires the host to be StandardMainActivity.
     */
    private void toggleMainDrawer() {
        ((StandardMainActivity) getActivity()).setRefreshEnabled(true);
    }

    /**
     * Distribution accounts hide the action, recharge, account and order sections. Other accounts
     * decide each one from further flags, and the store switch button is hidden only in the
     * single-store setup.
     */
    private void updateEntryVisibility() {
        if (UserConfig.isDistribution()) {
            mTxtAllAction.setVisibility(View.GONE);
            mTxtRecharge.setVisibility(View.GONE);
            mRlAccount.setVisibility(View.GONE);
            mRlayoutOrder.setVisibility(View.GONE);
        } else {
            mTxtAllAction.setVisibility(UserConfig.isThirdGroup() ? View.GONE : View.VISIBLE);
            // Recharge shows for a chain shop outside multi-distribution, or for a
            // multi-distribution group account. For example, a chain shop that is also
            // multi-distribution but not a group account gets no recharge entry.
            boolean showRecharge = (UserConfig.isChainShop() && !UserConfig.isMultiDistribution())
                    || (UserConfig.isMultiDistribution() && UserConfig.isGroupAccount());
            mTxtRecharge.setVisibility(showRecharge ? View.VISIBLE : View.GONE);
            updateAccountPanel();
            mRlayoutOrder.setVisibility(View.VISIBLE);
            // Chain shops not in the voucher flow get the D-flow status buttons, and every other
            // case gets the V-flow set. Each method also hides the other set's buttons, so only
            // one set is ever visible.
            if (UserConfig.isChainShop() && !UserConfig.isVoucherFlow()) {
                showChainStatusButtons();
            } else {
                showVoucherStatusButtons();
            }
        }
        mBtnStore.setVisibility(UserConfig.isOnlyShop() ? View.GONE : View.VISIBLE);
    }

    /**
     * Makes the shared and D-only buttons visible with dFlowClickListener, and wires txt_all_order
     * to it so it opens OrderActivity with an empty status.
     */
    private void showChainStatusButtons() {
        mBtnStatusUncheck.setVisibility(View.VISIBLE);
        mBtnStatusUncheck.setOnClickListener(dFlowClickListener);
        mBtnStatusChecked.setVisibility(View.VISIBLE);
        mBtnStatusChecked.setOnClickListener(dFlowClickListener);
        mBtnStatusSubmit.setVisibility(View.VISIBLE);
        mBtnStatusSubmit.setOnClickListener(dFlowClickListener);
        mBtnStatusExamine.setVisibility(View.VISIBLE);
        mBtnStatusExamine.setOnClickListener(dFlowClickListener);
        mBtnStatusReceive.setVisibility(View.VISIBLE);
        mBtnStatusReceive.setOnClickListener(dFlowClickListener);

        mTxtAllOrder.setOnClickListener(dFlowClickListener);

        // 隐藏V流程按钮
        mBtnStatusJiedan.setVisibility(View.GONE);
        mBtnStatusFahuo.setVisibility(View.GONE);
        mBtnStatusYanhuo.setVisibility(View.GONE);
    }

    /**
     * Makes the shared and V-only buttons visible with vFlowClickListener, and wires txt_all_order
     * to it so it opens OrderPurchaseActivity with an empty status.
     */
    private void showVoucherStatusButtons() {
        mBtnStatusUncheck.setVisibility(View.VISIBLE);
        mBtnStatusUncheck.setOnClickListener(vFlowClickListener);
        mBtnStatusChecked.setVisibility(View.VISIBLE);
        mBtnStatusChecked.setOnClickListener(vFlowClickListener);
        mBtnStatusJiedan.setVisibility(View.VISIBLE);
        mBtnStatusJiedan.setOnClickListener(vFlowClickListener);
        mBtnStatusFahuo.setVisibility(View.VISIBLE);
        mBtnStatusFahuo.setOnClickListener(vFlowClickListener);
        mBtnStatusYanhuo.setVisibility(View.VISIBLE);
        mBtnStatusYanhuo.setOnClickListener(vFlowClickListener);

        mTxtAllOrder.setOnClickListener(vFlowClickListener);

        // 隐藏D流程按钮
        mBtnStatusSubmit.setVisibility(View.GONE);
        mBtnStatusExamine.setVisibility(View.GONE);
        mBtnStatusReceive.setVisibility(View.GONE);
    }

    /**
     * The detail entry starts disabled. It is enabled, and data is requested from the presenter,
     * only when the panel applies, prices are shown and the user has one of the two query rights;
     * otherwise all three amounts are masked with "*".
     */
    private void updateAccountPanel() {
        mTxtPersonBalanceDetail.setEnabled(false);

        // A gray-group account that fits neither inner case falls through to the final GONE, as
        // does any non-chain account.
        if (UserConfig.isGrayGroup() || UserConfig.isChainShop()) {
            if (UserConfig.isChainShop() && !UserConfig.isMultiDistribution()) {
                mRlAccount.setVisibility(View.VISIBLE);
                if (UserConfig.isShowPrice() &&
                        RightUtils.checkRight("mendianbao.zhanghu.query,mendianbao.dandianzhanghu.query")) {
                    mTxtPersonBalanceDetail.setEnabled(true);
                    mPresenter.refreshData();
                } else {
                    mTxtPersonAccountBalance.setText("*");
                    mTxtAccountCredit.setText("*");
                    mTxtAccountFrozen.setText("*");
                }
                // Returning here keeps the panel visible by skipping the GONE at the end.
                return;
            }
            // 多点集团付款账户下
            if (UserConfig.isMultiDistribution() && UserConfig.isGroupAccount()) {
                mRlAccount.setVisibility(View.VISIBLE);
                if (UserConfig.isShowPrice() &&
                        RightUtils.checkRight("mendianbao.zhanghu.query,mendianbao.dandianzhanghu.query")) {
                    mTxtPersonBalanceDetail.setEnabled(true);
                    mPresenter.refreshData();
                } else {
                    mTxtPersonAccountBalance.setText("*");
                    mTxtAccountCredit.setText("*");
                    mTxtAccountFrozen.setText("*");
                }
                return;
            }
        }
        mRlAccount.setVisibility(View.GONE);
    }
}
