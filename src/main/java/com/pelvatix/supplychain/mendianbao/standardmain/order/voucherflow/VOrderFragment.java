/*
 * Runs the purchase ordering screen: a three-page ViewPager (recent orders, all categories,
 * templates) kept in step with a tab bar, a supplier picker, and a cart badge fed by the shared
 * PurchaseCartManager singleton. The presenter created in onCreate loads suppliers and answers
 * through showSupplier, showSupplierList and addPurchaseDetails. The fragment forwards supplier
 * picks, goods from sticky EventBus events and reset requests back to the presenter. Applying or
 * resetting a supplier clears the cart and stops loading on active pages, while cart-clear events
 * and returns from child activities set every page loading and notify cart listeners again. A
 * transparent layer laid over the activity's decor view plays a fly-to-cart animation for added
 * items.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelvatix.supplychain.base.BaseLoadFragment;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.model.event.AddGoodsEvent;
import com.pelvatix.supplychain.base.model.event.CartClearEvent;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.mendianbao.MDBApplication;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.standardmain.StandardMainActivity;
import com.pelvatix.supplychain.mendianbao.standardmain.order.BaseOrderFragment;
import com.pelvatix.supplychain.mendianbao.standardmain.order.OrderFragmentAdapter;
import com.pelvatix.supplychain.mendianbao.standardmain.order.ViewPagerChangeListener;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.ICartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.PurchaseCartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.all.VAllFragment;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.cart.PurchaseCartActivity;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.recent.VRecentFragment;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.template.VTemplateFragment;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.voicebill.VoicePurchaseActivity;
import com.pelvatix.supplychain.mendianbao.util.GoodsUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VOrderFragment extends BaseLoadFragment implements View.OnClickListener, ICartManager.OnChangeListener, VOrderFragmentContract.IOrderView {

    private ViewPager viewPager;
    private CommonTabLayout tabLayout;

    private OrderFragmentAdapter pagerAdapter;

    private VOrderFragmentContract.IOrderPresenter presenter;
    private ShopSupply currentSupplier;
    /**
     * Lets showSupplier apply only the first supplier the presenter pushes; resetOrder sets it
     * back to false so the next push is applied again.
     */
    private boolean supplierApplied = false;

    private TextView tipsSumView;
    private VAllFragment allFragment;

    //动画层
    private FrameLayout animationLayer;
    /**
     * Counts animation sets that have started but not yet ended, so the layer is cleared only
     * after the last of several overlapping flights finishes.
     */
    private int runningAnimations = 0;
    /**
     * Set true when the running count falls to zero, and set false again by the handler once it
     * has removed the finished views.
     */
    private boolean animationIdle = false;
    @SuppressLint("HandlerLeak")
    private Handler clearHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                animationLayer.removeAllViews();
                animationIdle = false;
            }
        }
    };

    /**
     * location is the window position of the item's top-left corner. If the layer is still marked
     * idle because the clear message has not been handled yet, the layer is cleared here before
     * playing; in that branch the finally block leaves animationIdle true afterwards.
     */
    public void addFlyingItem(Drawable drawable, int[] location) {
        if (!animationIdle) {
            playFlyAnimation(drawable, location);
        } else {
            try {
                animationLayer.removeAllViews();
                animationIdle = false;
                playFlyAnimation(drawable, location);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                animationIdle = true;
            }
        }

    }

    private void playFlyAnimation(Drawable drawable, int[] location) {
        long animationDuration = 500;
        // Shrinks from 1.5x to nothing around a pivot at 10% of the view's width and height, so
        // the icon vanishes as it reaches the cart.
        Animation scaleAnimation = new ScaleAnimation(1.5f, 0.0f, 1.5f, 0.0f, Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.1f);
        scaleAnimation.setDuration(animationDuration);
        scaleAnimation.setFillAfter(true);
        // A new ImageView is made for each flight and stays in the layer until the whole layer is
        // cleared.
        ImageView imgView = new ImageView(getContext());
        imgView.setImageDrawable(drawable);

        View goalView = addFloatingView(animationLayer, imgView, location);
        //透明度
        goalView.setAlpha(0.6f);
        //目的地
        int[] temp = new int[2];
        // Both points are window coordinates, so their difference is the distance the icon must
        // travel.
        findView(R.id.img_cart).getLocationInWindow(temp);
        //点击的动画view相对于按钮的偏移量
        int moveX = -(location[0] - temp[0] - ViewUtils.dpToPx(getContext(), 8));
        int moveY = -(location[1] - temp[1] - ViewUtils.dpToPx(getContext(), 8));

        //平移动画
        Animation translateAnimation = new TranslateAnimation(0, moveX, 0, moveY);
        //旋转动画
        Animation rotateAnimation = new RotateAnimation(0, +180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(animationDuration);
        //旋转+平移
        translateAnimation.setDuration(animationDuration);
        // true makes the three parts share one interpolator; fillAfter keeps the final shrunken
        // state so the view stays hidden until the layer is cleared.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(rotateAnimation); //旋转
        animationSet.addAnimation(scaleAnimation);  //缩放
        animationSet.addAnimation(translateAnimation);// 平移

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                runningAnimations++;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the last flight to finish triggers the clear; clearing any earlier would
                // cut off flights that are still moving.
                runningAnimations--;
                if (runningAnimations == 0) {
                    animationIdle = true;
                    clearHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        goalView.startAnimation(animationSet);
    }

    //把动画视图加到动画层的起点位置
    private View addFloatingView(ViewGroup animLayerParent, View addView, int[] startLocation) {
        int x = startLocation[0];
        int y = startLocation[1];

        animLayerParent.addView(addView);

        // A fixed 90dp square whose margins put its top-left corner at the start location inside
        // the full-size layer.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewUtils.dpToPx(getContext(), 90), ViewUtils.dpToPx(getContext(), 90));
        lp.leftMargin = x;
        lp.topMargin = y;
        addView.setPadding(5, 5, 5, 5);
        addView.setLayoutParams(lp);
        return addView;
    }

    //Tab选择监听器
    private class TabSelectListener implements OnTabSelectListener {

        @Override
        public void b(int position) {
            // When this callback gets page 1, which createPages fills with allFragment, that
            // page's goods are cleared.
            if (position == 1 && allFragment != null) {
                allFragment.clearGoods();
            }
        }

        @Override
        public void a(int position) {
            // Moves the pager to the tapped tab; page 1 also clears the all-categories goods.
            if (viewPager != null) {
                viewPager.setCurrentItem(position);
                if (position == 1 && allFragment != null) {
                    allFragment.clearGoods();
                }
            }
        }
    }

    @Override
    public void showSupplier(ShopSupply supplier) {
        // Later pushes are ignored until resetOrder clears the flag.
        if (supplierApplied) {
            return;
        }
        supplierApplied = true;
        applySupplier(supplier);
    }

    //更新购物车，提示
    @Override
    public void onCartChanged(ICartManager.TYPE type) {
        // The change type is ignored; the badge always shows the singleton's total goods count.
        tipsSumView.setText(String.valueOf(PurchaseCartManager.INSTANCE.getGoodsCount()));
    }

    //修改tab的名称
    public void updateTabs(String title) {
        // Rebuilds all three tab entries, but only the middle title takes the new text.
        tabLayout.setTabData(buildTabEntities(title));
    }

    @Override
    public void showSupplierList(List<ShopSupply> supplies) {
        // A new window is built for each list delivered; the wrapper casts each item to ShopSupply
        // to get its display name.
        supplierWindow = new SingleSelectWindow<>(getActivity(), supplies, new SingleSelectWindow.ContentWarpper() {
            public String supplierName(ShopSupply item) {
                return item.getSupplierName();
            }

            @Override
            public String getName(Object item) {
                return supplierName((ShopSupply) item);
            }
        });
        supplierWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener() {
            public void onSupplierPicked(ShopSupply supplier) {
                // Picking the supplier already in use, judged by equal IDs, does nothing.
                if (currentSupplier != null && currentSupplier.getSupplierID().compareTo(supplier.getSupplierID()) == 0) {
                    return;
                }
                changeSupplier(supplier);
            }

            @Override
            public void onSelected(Object item) {
                onSupplierPicked((ShopSupply) item);
            }
        });
        supplierWindow.setSelected(currentSupplier);
        supplierWindow.showAsDropDownFix(supplierNameView, Gravity.CENTER);
    }

    //设置供应商
    private void changeSupplier(ShopSupply supplier) {
        // With an empty cart the switch happens at once; otherwise a dialog warns that changing
        // supplier empties the cart and waits for an answer.
        if (PurchaseCartManager.INSTANCE.getGoodsCount() <= 0) {
            presenter.selectSupplier(supplier);
            applySupplier(supplier);
        } else {
            TipsDialog.newBuilder(getActivity())
                    .setTitle("提示")
                    .setMessage("如果修改供应商将会清空购物车的品项")
                    .setButton((dialog, id) -> confirmSupplierChange(supplier, dialog, id), "取消", "确定")
                    .create().show();
        }
        // Runs right away, before any answer to the dialog.
        allFragment.setPresenter(presenter);
    }

    private void confirmSupplierChange(ShopSupply supplier, TipsDialog dialog, int id) {
        dialog.dismiss();
        // Button id 1 applies the change; any other id only closes the dialog.
        if (id == 1) {
            presenter.selectSupplier(supplier);
            applySupplier(supplier);
        }
    }

    /**
     * Order: record the supplier, show its name, stop loading on active pages, clear the cart,
     * then jump to the template page when delivery schedule or template-only ordering is on for a
     * supply org.
     */
    private void applySupplier(ShopSupply supplier) {
        currentSupplier = supplier;
        supplierNameView.setText(supplier.getSupplierName());
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                if (pagerAdapter.getFragment(i).isActive()) {
                    pagerAdapter.getFragment(i).setLoading(false);
                }
            }
        }
        PurchaseCartManager.INSTANCE.clear();
        if ((UserConfig.isDeliverySchedule() || UserConfig.isPurchaseTemplateOnly())
                && PurchaseCartManager.INSTANCE.isSupplyOrg()) {
            // Page 2 is VTemplateFragment; false switches without a scroll animation.
            viewPager.setCurrentItem(2, false);
        }
    }

    /**
     * Tab名称
     */
    @NonNull
    private ArrayList<CustomTabEntity> buildTabEntities(String allTab) {
        // The three entries follow the page order of createPages; only the middle one returns
        // drawable ids, while the other two return 0 from b() and c().
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new CustomTabEntity() {
            @Override
            public String a() {
                return "最近订购";
            }

            @Override
            public int b() {
                return 0;
            }

            @Override
            public int c() {
                return 0;
            }
        });
        tabEntities.add(new CustomTabEntity() {
            @Override
            public String a() {
                return allTab;
            }

            @Override
            public int b() {
                return R.drawable.ic_tab_select;
            }

            @Override
            public int c() {
                return R.drawable.ic_tab_unselect;
            }
        });
        tabEntities.add(new CustomTabEntity() {
            @Override
            public String a() {
                return "模板收藏";
            }

            @Override
            public int b() {
                return 0;
            }

            @Override
            public int c() {
                return 0;
            }
        });
        return tabEntities;
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden on every click before any branch runs.
        ViewUtils.hideSoftInput(v);
        if (v.getId() == R.id.ll_search && UserConfig.isRight()) {
            // For a supply org, delivery schedule or template-only ordering blocks search, and a
            // toast points the user to template ordering.
            if (PurchaseCartManager.INSTANCE.isSupplyOrg() && UserConfig.isDeliverySchedule()) {
                ToastUtils.showShortToast(MDBApplication.getContext(), "您已开启配送班表，请使用模板订货");
                return;
            }
            if (PurchaseCartManager.INSTANCE.isSupplyOrg() && UserConfig.isPurchaseTemplateOnly()) {
                ToastUtils.showShortToast(MDBApplication.getContext(), "您已开启根据采购模板分单保存，请使用模板订货");
                return;
            }
            if (TextUtils.isEmpty(PurchaseCartManager.INSTANCE.getSupplier().getSupplierName())) {
                ToastUtils.showShortToast(getActivity(), "供应商的名称不能为空");
            } else {
                // The search route gets shopCustom "0" for a supply org and an empty string
                // otherwise, plus TYPE "voucher".
                ARouter.getInstance().build("/goods/search")
                        .withString("shopCustom", PurchaseCartManager.INSTANCE.isSupplyOrg() ? "0" : "")
                        .withString("TYPE", "voucher").navigation();
            }
        } else if (v.getId() == R.id.ll_suppliers) {
            // Passes true here, whereas resetOrder passes false.
            presenter.requestSupplierList(true);
        } else if (v.getId() == R.id.rl_car) {
            // The cart opens only when it holds goods and has a supplier; request code 1 is shared
            // with voice ordering, and onActivityResult does not check it.
            if (PurchaseCartManager.INSTANCE.getGoodsCount() <= 0) {
                ToastUtils.showShortToast(MDBApplication.getContext(), "购物车为空");
                return;
            }
            if (PurchaseCartManager.INSTANCE.getSupplier() == null) {
                ToastUtils.showShortToast(getContext(), "请选择供应商");
                return;
            }
            startActivityForResult(new Intent(getContext(), PurchaseCartActivity.class), 1);
        } else if (v.getId() == R.id.txt_reload) {
            resetOrder();
        } else if (v.getId() == R.id.txt_voice_order) {
            // Under delivery schedule, voice ordering is refused with a dialog rather than a
            // toast.
            if (UserConfig.isDeliverySchedule()) {
                showDialog(UseCaseException.newBuilder().setCode("提示").setMsg("您已启用配送班表，无法通过语音订货").create());
                return;
            }
            Intent intent = new Intent(getContext(), VoicePurchaseActivity.class);
            startActivityForResult(intent, 1);

        }
    }

    protected SingleSelectWindow<ShopSupply> supplierWindow;

    // 供应商
    private TextView supplierNameView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is registered here, before onCreateView calls start, and the cart is given a
        // supplier built from the demand org in UserConfig and marked with isSupply 1.
        presenter = VOrderFragmentPresenter.createPresenter();
        presenter.register(this);
        ShopSupply shopSupply = new ShopSupply();
        shopSupply.setSupplierID(UserConfig.getDemandOrgID());
        shopSupply.setSupplierName(UserConfig.getDemandOrgName());
        shopSupply.setIsSupply(1);
        PurchaseCartManager.INSTANCE.setSupplier(shopSupply);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up before presenter.start so that presenter callbacks can write to
        // them; the cart listener added here is removed in onDestroyView.
        rootView = inflater.inflate(R.layout.fragment_standard_v_order, container, false);
        initViews();
        // 创建动画层
        animationLayer = createAnimationLayer();
        presenter.start();
        PurchaseCartManager.INSTANCE.addOnChangeListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PurchaseCartManager.INSTANCE.removeOnChangeListener(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AddGoodsEvent event) {
        // Each sticky event is removed as soon as it arrives, so it is not delivered again when
        // onStart registers the next time.
        EventBus.getDefault().removeStickyEvent(event);
        if (!CommonUitls.isCollectionEmpty(event.getGoodsList())) {
            presenter.addGoods(event.getGoodsList());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CartClearEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // A cleared cart sets every page loading and refreshes the badge.
        activateAllPages();
    }

    //View隐藏和显示 刷新视图
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown, refresh is turned off in the host main activity, and
        // any reset deferred by refreshIfVisible runs.
        if (!hidden && (getActivity() instanceof StandardMainActivity)) {
            ((StandardMainActivity) getActivity()).setRefreshEnabled(false);
        }
        if (pendingRefresh && !isHidden()) {
            pendingRefresh = false;
            resetOrder();
        }
    }

    public boolean isSupplierApplied() {
        return supplierApplied;
    }

    /**
     * Resets right away when visible; when hidden, the reset waits until onHiddenChanged shows the
     * fragment again.
     */
    public void refreshIfVisible() {
        if (!isHidden()) {
            // reset immediately while visible
            resetOrder();
        } else {
            // reset when shown again in onHiddenChanged
            pendingRefresh = true;
        }
    }

    private boolean pendingRefresh;

    //重置订货页
    private void resetOrder() {
        // Undoes the error state shown by showDialog, lets the next showSupplier apply, empties
        // the cart, blanks the supplier name and asks for the supplier list again.
        setVisible(R.id.ll_container, true);
        setVisible(R.id.txt_reload, false);
        supplierApplied = false;
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                if (pagerAdapter.getFragment(i).isActive()) {
                    pagerAdapter.getFragment(i).setLoading(false);
                }
            }
        }
        PurchaseCartManager.INSTANCE.clear();
        presenter.refreshOrder();
        supplierNameView.setText("");
        presenter.requestSupplierList(false);
    }

    /**
     * Unlike the reset path, this sets every page loading, active or not, and then notifies cart
     * listeners, which include this fragment's badge.
     */
    private void activateAllPages() {
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                pagerAdapter.getFragment(i).setLoading(true);
            }
        }
        PurchaseCartManager.INSTANCE.notifyCartChanged();
    }

    //初始化视图
    private void initViews() {
        setVisible(R.id.ll_container, true);
        setVisible(R.id.txt_reload, false);
        setOnClickListener(R.id.txt_voice_order, this);
        setOnClickListener(R.id.ll_search, this);
        setOnClickListener(R.id.rl_car, this);
        setOnClickListener(R.id.ll_suppliers, this);
        setOnClickListener(R.id.txt_reload, this);

        // 供应商
        supplierNameView = (TextView) rootView.findViewById(R.id.txt_supplierName);
        tipsSumView = (TextView) findView(R.id.tips_sum);
        // 类目选择按钮
        tabLayout = (CommonTabLayout) findView(R.id.tl_title);
        tabLayout.setTabData(buildTabEntities("全部分类"));
        tabLayout.setOnTabSelectListener(new TabSelectListener());

        // 下面的 viewPager
        viewPager = (ViewPager) findView(R.id.view_pager);
        // A limit of 2 keeps all three pages alive, so the adapter's fragments stay reachable by
        // index.
        viewPager.setOffscreenPageLimit(2);
        if (getActivity() != null) {
            // Without an activity no adapter is made and pagerAdapter stays null, which is why the
            // page loops check it.
            pagerAdapter = new OrderFragmentAdapter(getChildFragmentManager(), createPages());
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPagerChangeListener(tabLayout));
        }

        // 隐藏导航返回按钮
        if (getActivity() instanceof StandardMainActivity) {
            ((StandardMainActivity) getActivity()).setRefreshEnabled(false);
            setVisible(R.id.img_back, false);
        } else {
            setOnClickListener(R.id.img_back,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    });
        }
        // Same template-page jump as in applySupplier, applied when the screen is first built.
        if ((UserConfig.isDeliverySchedule()
                || UserConfig.isPurchaseTemplateOnly()) && PurchaseCartManager.INSTANCE.isSupplyOrg()) {
            viewPager.setCurrentItem(2, false);
        }
    }

    @NonNull
    private List<BaseOrderFragment> createPages() {
        List<BaseOrderFragment> pages = new ArrayList<>();
        pages.add(new VRecentFragment());
        // Kept in a field so the tab listener and changeSupplier can reach it; it is anchored to
        // the tab layout.
        allFragment = new VAllFragment();
        allFragment.setAnchorView(tabLayout);
        allFragment.setPresenter(presenter);
        pages.add(allFragment);
        pages.add(new VTemplateFragment());
        return pages;
    }

    // 得到商品详情再添加进购物车
    @Override
    public void addPurchaseDetails(List<PurchaseDetail> details) {
        // Null or empty lists are ignored; each detail gets its goods number applied again through
        // GoodsUtils before it goes into the cart.
        if (!CommonUitls.isCollectionEmpty(details)) {
            for (PurchaseDetail detail : details) {
                GoodsUtils.applyPurchaseGoodsNum(detail, detail.getGoodsNum());
                PurchaseCartManager.INSTANCE.addDetail(detail);
            }
        }
    }

    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    //activity回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request or result code, sets all pages loading again.
        super.onActivityResult(requestCode, resultCode, data);
        activateAllPages();
    }

    @Override
    public void showDialog(UseCaseException e) {
        // The dialog shows only while the fragment is visible, but a SERIOUS error always swaps
        // the content for the reload button, whose click calls resetOrder.
        if (!isHidden()) {
            super.showDialog(e);
        }
        if (e.getLevel() == UseCaseException.Level.SERIOUS) {
            setVisible(R.id.ll_container, false);
            setVisible(R.id.txt_reload, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop; sticky events posted while stopped arrive at
        // the next registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private FrameLayout createAnimationLayer() {
        // A full-size transparent FrameLayout is added to the decor view on each call, so flights
        // can travel over the whole window.
        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(getActivity());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }
}
