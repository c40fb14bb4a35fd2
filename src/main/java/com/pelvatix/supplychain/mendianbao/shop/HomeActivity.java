/*
 * Runs the store home screen: a collapsing header with the store name, logo, current scene and
 * weather, a strip of scene tabs, and one content fragment per scene shown in the content area. A
 * presenter built in onCreate loads the data and calls back through the IHomeView methods, and
 * onResume starts it, after a developer-options check on Android 4.2 and up. Choosing a scene
 * takes the same steps whether it comes from the time-of-day match in selectCurrentScene or from a
 * tab tap: set currentScene, tell the presenter, move the strip, then swap the fragment. After the
 * first shop-info load, at most one startup dialog is picked, guarded by the initialized field and
 * by flags kept in GlobalPreference.
 */
package com.pelvatix.supplychain.mendianbao.shop;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.mikephil.charting.jobs.MoveViewJob;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.GlobalPreference;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.greendao.SceneModel;
import com.pelvatix.supplychain.base.greendao.UserBean;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.util.RightUtils;
import com.pelvatix.supplychain.mendianbao.MDBApp;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.orderpurchase.OrderPurchaseActivity;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshHomeSum;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshUser;
import com.pelvatix.supplychain.mendianbao.dialog.WXQrcodeDialog;
import com.pelvatix.supplychain.mendianbao.model.XinZhiResult;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.standardmain.StandardMainActivity;
import com.pelvatix.supplychain.mendianbao.widget.RlInventoryDialog;
import com.pelvatix.supplychain.mendianbao.widget.SceneTabStrip;
import com.pelvatix.supplychain.mendianbao.widget.SceneView;
import com.pelvatix.supplychain.mendianbao.widget.TeachDialog;
import com.pelvatix.supplychain.mendianbao.widget.fastorder.FastOrderGuidDialog;
import com.pelvatix.supplychain.mendianbao.widget.fastorder.FastOrderGuidWindow;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.ViewUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@PageName("首页")
@Route(path = "/main/HomeActivity")
public class HomeActivity extends BaseLoadActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HomeContract.IHomeView {
    //最近一次返回键按下时间
    private long lastBackPressTime = 0;

    private Toolbar toolbar;
    private SwipeRefreshLayout refreshLayout;
    private TextView storeName;
    private TextView sceneName;
    private ImageView weatherImg;
    private TextView weatherText;
    private TextView weatherNum;

    private SceneTabStrip tabStrip;
    private TextView reloadText;
    /**
     * Created and registered in onCreate and released in onDestroy, so every view callback and
     * presenter call falls between those two.
     */
    private HomeContract.IHomePresenter presenter;
    private SceneTabAdapter tabAdapter;
    /**
     * Holds one ContentFragment per scene, at the same index as the scene in tabAdapter, so a tab
     * index can pick its fragment directly; showScenes rebuilds it and clearFragments empties it.
     */
    private List<Fragment> fragments;
    /**
     * Set whenever a scene is chosen; showScene reads the time range and bracketed name from this
     * field.
     */
    private SceneModel currentScene;

    /**
     * 初始化是否已完成标志位
     * 本界面有盘点、教学、快速订货引导、微信二维码等弹窗，每次只弹出其中一个
     * 用该字段保证仅在首次加载门店信息的时候弹窗
     */
    private boolean initialized = false;

    //--------------------------------- private method ----------------------------------//
    private void showFragment(int index) {
        // Does nothing before scenes are loaded or after clearFragments; otherwise index must be a
        // valid position in fragments.
        if (CommonUitls.isEmpty(fragments)) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.home_content, fragments.get(index));
        // commitAllowingStateLoss does not throw if a presenter callback lands after the activity
        // state was saved, where a plain commit would.
        transaction.commitAllowingStateLoss();
    }

    private void initToolbar() {
        toolbar = findView(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The header starts expanded, so the toolbar starts fully transparent and fades in as the
        // header collapses.
        toolbar.setAlpha(0f);

        ((AppBarLayout) findView(R.id.app_bar)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The two factors of 100 cancel, so percent is a fraction from 0 to 1; for
                // example, a scroll range of 300 and an offset of -150 give 0.5 alpha.
                float percent = Math.abs(verticalOffset) * 100.0f / (appBarLayout.getTotalScrollRange() * 100.0f);
                // The offset is 0 when fully expanded and negative otherwise, so pull-to-refresh
                // works only with the header fully open and does not fight the collapse scroll.
                refreshLayout.setEnabled(verticalOffset >= 0);
                toolbar.setAlpha(percent);
                // toolbarState starts null, so the first callback always enters one branch; later
                // callbacks only act when the state changes.
                if (verticalOffset == 0) {
                    if (toolbarState != CollapsingToolbarLayoutState.EXPANDED) {
                        toolbarState = CollapsingToolbarLayoutState.EXPANDED;
                        toolbar.setVisibility(View.GONE);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (toolbarState != CollapsingToolbarLayoutState.COLLAPSED) {
                        // Forces full opacity at the end of the collapse, since the computed
                        // fraction may not land exactly on 1.
                        toolbar.setAlpha(1f);
                        toolbarState = CollapsingToolbarLayoutState.COLLAPSED;
                    } else
                        return;
                } else {
                    if (toolbarState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        // Brings the toolbar back after the expanded branch set it to GONE.
                        if (toolbar.getVisibility() != View.VISIBLE) {
                            toolbar.setVisibility(View.VISIBLE);
                        }
                        toolbarState = CollapsingToolbarLayoutState.INTERNEDIATE;
                    } else
                        return;
                }
            }
        });
    }

    private void initViews() {
        refreshLayout = findView(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.base_holo_blue);
        refreshLayout.setOnRefreshListener(this);

        // The store name and the logo both lead to the personal page through onClick.
        storeName = findView(R.id.store_name);
        storeName.setOnClickListener(this);
        findView(R.id.icon_shop).setOnClickListener(this);

        sceneName = findView(R.id.scene_name);
        weatherImg = findView(R.id.weather_img);
        weatherText = findView(R.id.weather_txt);
        weatherNum = findView(R.id.weather_num);

        // Shown only after a failed load, from showDialog; tapping it reloads with a loading
        // indicator.
        reloadText = findView(R.id.txt_reload);
        reloadText.setOnClickListener(this);

        tabStrip = findView(R.id.tab_strip);
        tabStrip.setOnTabSelectedListener(new SceneOnTabSelectedListener());
    }

    private boolean shouldShowFastOrderGuide() {
        boolean isVoucherFlow = UserConfig.isVoucherFlow();
        // Here && binds tighter than ||, so a menu right is granted by (mduFlag "1" and the
        // multi-store add right) or by the single-store add right alone. Example: a distribution
        // user in voucher flow who holds only "mendianbao.dandiancaigou.add" gets mduFlag "0" but
        // menuRight "1".
        String mduFlag = ((!UserConfig.isDistribution() && (!UserConfig.isOnlyShop() || UserConfig.isGrayGroup())) ? "1" : "0");
        String menuRight;
        if (isVoucherFlow) {
            menuRight = mduFlag.equals("1") && RightUtils.checkRight("mendianbao.caigou.add") || RightUtils.checkRight("mendianbao.dandiancaigou.add") ? "1" : "0";
        } else {
            menuRight = mduFlag.equals("1") && RightUtils.checkRight("mendianbao.mendianbaodinghuodan.add") || RightUtils.checkRight("mendianbao.dandiandinghuodan.add") ? "1" : "0";
        }
        // True only when some add right is held and the guide flag has not yet been stored.
        return !(menuRight.equals("0") || GlobalPreference.getParam("init_fast_order_guid", false));
    }

    private boolean shouldShowRlInventoryDialog() {
        boolean showDialog = UserConfig.isGrayGroup() && !UserConfig.isChainShop();
        // The date is a yyyyMMdd string, so the stored date matches only within the same calendar
        // day.
        String currentDate = CalendarUtils.format(new Date(), "yyyyMMdd");
        return showDialog
                && !GlobalPreference.getParam("init_rl_inventory", false)
                && !GlobalPreference.getParam("init_rl_inventory_success", false)
                && !TextUtils.equals(GlobalPreference.getParam("init_rl_inventory_date", ""), currentDate);
    }

    private boolean shouldShowWxQrcode (){
        // The stored flag key has the org id appended, so each organization is tracked on its own.
        boolean isShowQrcode = !UserConfig.isDistribution() && UserConfig.isGrayGroup();
        return isShowQrcode
                && !GlobalPreference.getParam("init_wx_qrcode_" + UserConfig.getOrgID(), false);
    }

    private boolean shouldShowTeachDialog() {
        return !GlobalPreference.getParam("init_guid", false);
    }

    private void showFastOrderGuide() {
        // The flag is written only when the user taps start, so closing the dialog another way
        // lets the guide come back on a later launch.
        if (GlobalPreference.getParam("init_fast_order_guid", false)) return;
        // Each startup dialog is posted with a one-second delay, and isActive() is checked again
        // when it runs so nothing is shown on an activity that is no longer active.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isActive()) return;
                FastOrderGuidDialog dialog = new FastOrderGuidDialog(HomeActivity.this);
                dialog.setStartClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GlobalPreference.putParam("init_fast_order_guid", true);
                        FastOrderGuidWindow guidWindow = new FastOrderGuidWindow(HomeActivity.this);
                        guidWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // The fast purchase screen opens only after the guide window
                                // closes.
                                Postcard route = ARouter.getInstance().build("/main/fastPurchase");
                                route.navigation();
                            }
                        });
                        guidWindow.showAtLocation(getWindow().getDecorView(), Gravity.END, 0, 0);
                    }
                });
                dialog.show();
            }
        }, 1000);
    }

    private void showRlInventoryDialog() {
        final String currentDate = CalendarUtils.format(new Date(), "yyyyMMdd");
        // Repeats the preference checks of shouldShowRlInventoryDialog, but not its user-group
        // condition.
        if (GlobalPreference.getParam("init_rl_inventory", false)) return;
        if (GlobalPreference.getParam("init_rl_inventory_success", false)) return;
        if (TextUtils.equals(GlobalPreference.getParam("init_rl_inventory_date", ""), currentDate)) return;

        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isActive()) return;
                // Writes today's date when the dialog is actually shown, so it appears at most
                // once per day until one of the two done flags is set.
                GlobalPreference.putParam("init_rl_inventory_date", currentDate);
                new RlInventoryDialog(HomeActivity.this).show();
            }
        }, 1000);
    }

    private void showTeachDialog() {
        if (!shouldShowTeachDialog()) return;
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isActive()) return;
                // The flag is written before showing, so the teach dialog appears only once even
                // if it is closed at once.
                GlobalPreference.putParam("init_guid", true);
                new TeachDialog(HomeActivity.this).show();
            }
        }, 1000);
    }

    /**
     * Settings.Global was added in API 17, which is why onResume only calls this from Android 4.2
     * up.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void checkDevelopmentSettings() {
        // Reads the "Don't keep activities" developer option; 1 means it is on.
        boolean alwaysFinish = android.provider.Settings.Global.getInt(getContentResolver(),
                Settings.Global.ALWAYS_FINISH_ACTIVITIES,
                0) == 1;

        if (alwaysFinish) {
            TipsDialog.newBuilder(this)
                    .setTitle("警告")
                    .setMessage(getString(R.string.warn_home))
                    .setButton(new TipsDialog.OnClickListener() {
                        @Override
                        public void onItem(TipsDialog dialog, int index) {
                            dialog.dismiss();
                            // Index 1 is the second button, "设置", which opens developer settings
                            // without starting the presenter; onResume runs this check again when
                            // the user comes back. Index 0, "取消", goes on with presenter.start().
                            if (index == 1) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                                startActivity(intent);
                            } else {
                                presenter.start();
                            }
                        }
                    }, "取消", "设置")
                    .create().show();
        } else {
            presenter.start();
        }
    }

    //--------------------------------- override -----------------------------------//

    //----------------------------- implements HomeContract.IHomeView -------------------------//

    @Override
    public void clearFragments() {
        // Empties the fragment list, drops the tab adapter and removes whatever fragment is shown,
        // leaving a blank content area until showScenes runs again.
        if (fragments != null) {
            fragments.clear();
        }

        tabStrip.setAdapter(null);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.home_content);
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }


    @Override
    public void showScene(SceneModel sceneModel) {
        sceneName.setText(sceneModel.getSceneName());
        TextView timeView = findView(R.id.time);
        TextView timeNameView = findView(R.id.time_name);

        // Scene times are HHmm integers padded to four digits with a colon inserted; for example,
        // start 930 and end 1400 become "09:30-14:00".
        timeView.setText(new StringBuilder(String.format("%04d", currentScene.getStartDate())).insert(2, ":").toString() + "-" +
                new StringBuilder(String.format("%04d", currentScene.getEndDate())).insert(2, ":").toString());
        timeNameView.setText("【" + currentScene.getSceneName() + "】");

    }

    @Override
    public void showWeather(XinZhiResult.Weather weather) {
        weatherText.setText(weather.getText());
        weatherNum.setText(weather.getTemperature() + "℃");
        // The presenter turns the weather into a drawable resource id.
        weatherImg.setImageResource(presenter.getWeatherIcon(weather));
    }

    @Override
    public void showWxQrcode(String codeUrl) {
        WXQrcodeDialog.newBuilder(this).ticket(codeUrl).create().show();
    }


    @Override
    public void showScenes(List<SceneModel> sceneList) {
        // Fragments are built in the same order as sceneList, each getting its SceneModel under
        // "SCENE_MODEL_DATA", so tab and fragment indexes line up.
        setVisible(R.id.home_content, true);
        //设置场景选择按钮
        tabAdapter = new SceneTabAdapter(this, sceneList);
        tabStrip.setAdapter(tabAdapter);
        fragments = new ArrayList<>();
        Bundle bundle;
        for (int i = 0; i < sceneList.size(); i++) {
            bundle = new Bundle();
            bundle.putParcelable("SCENE_MODEL_DATA", sceneList.get(i));
            fragments.add(ContentFragment.newInstance(bundle));
        }
        //设置当前场景
        selectCurrentScene();
    }

    @Override
    public void showShopInfo() {
        // The logo falls back to temp_icon when there is no user or no logo path, and Picasso
        // shows the same icon if the remote image fails to load.
        reloadText.setVisibility(View.GONE);
        storeName.setText(UserConfig.getOrgName());
        ImageView iconShop = findView(R.id.icon_shop);
        final UserBean user = UserConfig.getUser();
        RequestCreator creator;
        if (user != null && !TextUtils.isEmpty(user.getBrandLogoImg())) {
            creator = Picasso.with(this).load(HttpConfig.IMAGEHOST + user.getBrandLogoImg()).error(R.drawable.temp_icon);
        } else {
            creator = Picasso.with(this).load(R.drawable.temp_icon);
        }
        creator.into(iconShop);

        checkStartupDialogs();
    }

    /**
     * Checks in a fixed order (teach, inventory, fast order guide, WeChat QR code) and starts only
     * the first that applies. initialized becomes true even when none is shown, so a later call
     * from the RefreshUser event does nothing.
     */
    public void checkStartupDialogs () {
        if (initialized) return;
        if (shouldShowTeachDialog()) {
            showTeachDialog();
        } else if (shouldShowRlInventoryDialog()) {
            showRlInventoryDialog();
        } else if (shouldShowFastOrderGuide()) {
            showFastOrderGuide();
        } else if (shouldShowWxQrcode()) {
            // The QR code is requested through the presenter, not shown here; showWxQrcode
            // displays the URL it receives.
            presenter.requestWxQrcode();
        }
        initialized = true;
    }

    @Override
    public void openStandardMain() {
        Intent intent = new Intent(this, StandardMainActivity.class);
        startActivity(intent);
        // Finishing removes this screen, so Back from the standard main screen does not return
        // here.
        finish();
    }

    //----------------------------- implements HomeContract.IHomeView -------------------------//


    public void selectCurrentScene() {
        // Needs tabAdapter, so it only works after showScenes has run.
        int index = tabAdapter.findCurrentSceneIndex();
        currentScene = tabAdapter.getScene(index);
        presenter.onSceneChanged(currentScene);
        tabStrip.setCurrentItem(index);
        showFragment(index);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also stops the pull-to-refresh spinner, which onRefresh leaves running since it loads
        // without the loading indicator.
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
    }

    @Override
    public void onBackPressed() {
        // Exits only on a second press within 2000 ms. Since lastBackPressTime starts at 0, the
        // first press always shows the toast.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showToast(this, "再按一次退出应用程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.store_name ||
                v.getId() == R.id.icon_shop) {
            ARouter.getInstance().build("/main/person")
                    .navigation();
        } else if (v.getId() == R.id.txt_reload) {
            presenter.loadData(true);
            reloadText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // On API 19 and 20 a translucent status bar is used; on 21 and up that flag is cleared and
        // the bar is colored transparent instead. The layout flags let the header draw under the
        // status bar.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            ViewUtils.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            ViewUtils.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        initToolbar();
        initViews();
        // The presenter is registered here, before onResume calls start().
        presenter = HomePresenter.create(HomeRepository.getInstance());
        presenter.register(this);
        Beta.checkUpgrade(false, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Subscribe(sticky = true)
    public void onEvent(RefreshHomeSum refreshHomeSum) {
        // Sticky events are removed once handled, so they are not delivered again when onStart
        // registers next time.
        EventBus.getDefault().removeStickyEvent(refreshHomeSum);
    }

    @Subscribe(sticky = true)
    public void onEvent(RefreshUser refreshUser) {
        // After a user change, the header is refreshed and the home data is reloaded with a
        // loading indicator.
        EventBus.getDefault().removeStickyEvent(refreshUser);
        showShopInfo();
        presenter.refreshHomeData(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent == null) {
            finish();
        } else {

            // The "logout" and "jump" extras are handled on their own, so one intent can carry
            // both.
            if (intent.getBooleanExtra("logout", false)) {
                MDBApp.logoff();
            }
            if (intent.getBooleanExtra("jump", false)) {
                startActivity(new Intent(this, OrderPurchaseActivity.class));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MoveViewJob.getInstance(null, 0, 0, null, null);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh loads without the loading indicator; the spinner stands in for it until
        // hideLoading.
        presenter.loadData(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the presenter is started again whenever the user returns to
        // this screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            checkDevelopmentSettings();
        } else {
            presenter.start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop; sticky events posted while stopped
        // arrive on the next registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showDialog(UseCaseException e) {
        // Code "990001" shows a dialog that can't be cancelled and logs off after confirming. Any
        // other error hides the content and shows the reload text before the base dialog.
        if ("990001".equals(e.getCode())) {
            TipsDialog.newBuilder(this)
                    .setMessage(e.getMsg())
                    .setCancelable(false)
                    .setButton(new TipsDialog.OnClickListener() {
                        @Override
                        public void onItem(TipsDialog dialog, int index) {
                            dialog.dismiss();
                            MDBApp.logoff();
                        }
                    }, "确定")
                    .create().show();
        } else {
            setVisible(R.id.home_content, false);
            reloadText.setVisibility(View.VISIBLE);
            super.showDialog(e);
        }
    }

    private enum CollapsingToolbarLayoutState {
        EXPANDED,//扩张状态
        COLLAPSED,//折叠状态
        INTERNEDIATE;//中间状态
    }

    /**
     * Left null until the first offset callback, which therefore always sets a state.
     */
    private CollapsingToolbarLayoutState toolbarState;

    /**
     * Tab adapter for the scene strip: each call to getView builds a fresh SceneView and does not
     * reuse convertView.
     */
    private static class SceneTabAdapter extends BaseAdapter {
        private Context context;
        private List<SceneModel> scenes;

        public SceneTabAdapter(Context ctx, List<SceneModel> scenes) {
            this.context = ctx;
            this.scenes = scenes;
        }

        public int findCurrentSceneIndex() {
            // The current time as an HHmm integer, for example 14:05 becomes 1405.
            int time = Integer.valueOf(CalendarUtils.formatTime(new Date(), "HHmm"));
            int resultIndex = 0;
            for (int i = 0; i < getCount(); i++) {
                SceneModel item = getScene(i);
                int endDate = item.getEndDate();
                // A scene that crosses midnight has an end before its start, so 2400 is added;
                // start 2200 and end 200 give 2600, and 2300 then matches. When several scenes
                // match, the last one wins; when none match, index 0 is used.
                if (endDate < item.getStartDate()) {
                    endDate += 2400;
                }
                if (time < endDate && time >= item.getStartDate()) {
                    resultIndex = i;
                }
            }

            return resultIndex;
        }

        public SceneModel getScene(int position) {
            return scenes.get(position);
        }

        @Override
        public int getCount() {
            // A null scene list counts as empty.
            return scenes == null ? 0 : scenes.size();
        }

        @Override
        public Object getItem(int position) {
            return getScene(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SceneView view = new SceneView(context);
            view.setSceneModel(getScene(position));

            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Each tab is one fifth of the screen width, so five tabs fit on screen at once.
            params.width = ViewUtils.getScreenWidth(context) / 5;
            view.setLayoutParams(params);
            return view;
        }
    }

    private class SceneOnTabSelectedListener implements SceneTabStrip.OnTabSelectedListener {

        @Override
        public void onTabSelected(View view, int index) {
            if (view == null) return;

            if (view instanceof SceneView) {
                ((SceneView) view).setSelected(true);
            }

            // Same steps as selectCurrentScene, so a tap and the automatic choice leave the same
            // state.
            currentScene = tabAdapter.getScene(index);
            presenter.onSceneChanged(currentScene);
            tabStrip.setCurrentItem(index);
            showFragment(index);
        }

        @Override
        public void onTabUnselected(View view, int index) {
            if (view == null) return;
            if (view instanceof SceneView) {
                ((SceneView) view).setSelected(false);
            }
        }
    }

}
