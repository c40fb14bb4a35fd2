/*
 * Runs the detail-style ordering screen: a three-page pager (recent, all categories, templates)
 * bound to a tab bar, a cart badge fed by BillCartManager, and a fly-to-cart animation drawn in an
 * overlay on the activity window. Goods arrive as sticky EventBus AddGoodsEvent posts, are turned
 * into BillDetail rows and added to the shared cart, and then every page is told to reload. A page
 * reset runs at once when the fragment is visible; otherwise pendingRefresh defers it until
 * onHiddenChanged shows the fragment. onCreateView must inflate before initViews, and EventBus
 * registration follows onStart and onStop.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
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
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.event.AddGoodsEvent;
import com.pelvatix.supplychain.base.model.event.CartClearEvent;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.mendianbao.MDBApplication;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.bill.GoodsTextWatcher;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.standardmain.StandardMainActivity;
import com.pelvatix.supplychain.mendianbao.standardmain.order.BaseOrderFragment;
import com.pelvatix.supplychain.mendianbao.standardmain.order.OrderFragmentAdapter;
import com.pelvatix.supplychain.mendianbao.standardmain.order.ViewPagerChangeListener;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.BillCartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.ICartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.all.DAllFragment;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.cart.BillCartActivity;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.recent.DRecentFragment;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.template.DTemplateFragment;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.voicebill.VoiceBillActivity;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DOrderFragment extends BaseLoadFragment
    implements View.OnClickListener, ICartManager.OnChangeListener {

  private ViewPager viewPager;
  private CommonTabLayout tabLayout;
  private FrameLayout animLayer;
  /**
   * Badge showing the cart count; it stays null until initViews runs, which is why
   * refreshCartCount checks it.
   */
  private TextView tipsSumView;

  private OrderFragmentAdapter pagerAdapter;
  private DAllFragment allFragment;
  /**
   * Set by refreshIfVisible while the fragment is hidden, then consumed by onHiddenChanged once it
   * is shown again.
   */
  private boolean pendingRefresh;
  /**
   * Number of fly animations in progress, so the overlay is cleared only after the last one ends.
   * Two quick taps raise it to 1 and then 2; the first end brings it to 1 with no clear, and the
   * second brings it to 0 and clears.
   */
  private int animatingCount = 0;

  /**
   * True once the last animation has ended and a clear message is queued but may not have run yet;
   * flyToCart then empties the overlay itself before starting.
   */
  private boolean animationIdle = false;
  @SuppressLint("HandlerLeak")
  private Handler clearHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 0) {
        animLayer.removeAllViews();
        animationIdle = false;
      }
    }
  };

  private void initViews() {
    setOnClickListener(R.id.ll_search, this);
    setOnClickListener(R.id.txt_reload, this);
    setOnClickListener(R.id.txt_voice_order, this);
    findView(R.id.rl_car).setOnClickListener(this);

    tabLayout = findView(R.id.tl_title);
    // The argument becomes the title of the middle tab only; the other two titles are fixed in
    // buildTabEntities.
    tabLayout.setTabData(buildTabEntities("全部分类"));
    tabLayout.setOnTabSelectListener(new TabSelectListener());

    viewPager = findView(R.id.view_pager);
    // With three pages, a limit of 2 keeps every page alive from any position, so the loading
    // flags set on them are not lost.
    viewPager.setOffscreenPageLimit(2);
    if (getActivity() != null) {
      // buildFragments also assigns allFragment, which TabSelectListener needs, so the adapter has
      // to be built here before any tab is selected.
      pagerAdapter = new OrderFragmentAdapter(getChildFragmentManager(), buildFragments());
      viewPager.setAdapter(pagerAdapter);
      viewPager.addOnPageChangeListener(new ViewPagerChangeListener(tabLayout));
    }

    // Embedded in the main activity, the screen disables that activity's refresh and hides the
    // back button; in any other host, back finishes the activity.
    if (getActivity() instanceof StandardMainActivity) {
      ((StandardMainActivity) getActivity()).setRefreshEnabled(false);
      setVisible(R.id.img_back, false);
    } else {
      setOnClickListener(R.id.img_back, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getActivity().finish();
        }
      });
    }

    setVisible(R.id.ll_container, true);
    setVisible(R.id.txt_reload, false);

    tipsSumView = findView(R.id.tips_sum);
    // Called only after tipsSumView is assigned; otherwise the badge would keep its layout text
    // until the next cart change.
    refreshCartCount();

    if (UserConfig.isDeliverySchedule()) {
      // Under a delivery schedule, the screen opens on index 2 (templates) without a page
      // animation.
      viewPager.setCurrentItem(2, false);
    }
  }

  private void refreshCartCount() {
    if (tipsSumView != null) {
      tipsSumView.setText(String.valueOf(BillCartManager.INSTANCE.getCount()));
    }
  }

  /**
   * Keeps the pager in step with taps on the tab bar; the ViewPagerChangeListener covers the
   * opposite direction, from swipes to the tab bar.
   */
  private class TabSelectListener implements OnTabSelectListener {

    @Override
    public void onTabSelect(int position) {
      viewPager.setCurrentItem(position);
      // Index 1 is DAllFragment, so both selecting and reselecting that tab call loadDataOnce.
      if (position == 1 && allFragment != null) {
        allFragment.loadDataOnce();
      }
    }

    @Override
    public void onTabReselect(int position) {
      if (position == 1 && allFragment != null) {
        allFragment.loadDataOnce();
      }
    }
  }

  @NonNull
  private List<BaseOrderFragment> buildFragments() {
    // The order here fixes the page indices (0 recent, 1 all, 2 template), which must match the
    // tab order in buildTabEntities and the hard-coded 1 and 2 elsewhere.
    List<BaseOrderFragment> arrayList = new ArrayList<>();
    arrayList.add(new DRecentFragment());
    allFragment = new DAllFragment();
    allFragment.setAnchorView(tabLayout);
    arrayList.add(allFragment);
    arrayList.add(new DTemplateFragment());
    return arrayList;
  }

  /**
   * Shows the container again, hides the reload button, stops loading on active pages, empties the
   * cart and updates the badge. The template jump under a delivery schedule is repeated so a reset
   * returns to the same start page as initViews.
   */
  private void resetPage() {
    setVisible(R.id.ll_container, true);
    setVisible(R.id.txt_reload, false);
    if (pagerAdapter != null) {
      for (int i = 0; i < pagerAdapter.getCount(); i++) {
        if (pagerAdapter.getFragment(i).isActive()) {
          pagerAdapter.getFragment(i).setLoading(false);
        }
      }
    }
    BillCartManager.INSTANCE.clear();
    refreshCartCount();
    if (UserConfig.isDeliverySchedule()) {
      viewPager.setCurrentItem(2, false);
    }
  }

  private void refreshFragments() {
    if (pagerAdapter != null) {
      for (int i = 0; i < pagerAdapter.getCount(); i++) {
        // Marks every page as loading, active or not, unlike resetPage, which only touches active
        // pages.
        pagerAdapter.getFragment(i).setLoading(true);
      }
    }
    refreshCartCount();
  }

  @NonNull
  private ArrayList<CustomTabEntity> buildTabEntities(final String text) {
    ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    tabEntities.add(new CustomTabEntity() {
      @Override
      public String getTabTitle() {
        return "最近订购";
      }

      @Override
      public int getTabSelectedIcon() {
        return 0;
      }

      @Override
      public int getTabUnselectedIcon() {
        return 0;
      }
    });
    tabEntities.add(new CustomTabEntity() {
      @Override
      public String getTabTitle() {
        return text;
      }

      @Override
      public int getTabSelectedIcon() {
        return R.drawable.ic_tab_select;
      }

      @Override
      public int getTabUnselectedIcon() {
        return R.drawable.ic_tab_unselect;
      }
    });
    tabEntities.add(new CustomTabEntity() {
      @Override
      public String getTabTitle() {
        return "模板收藏";
      }

      @Override
      public int getTabSelectedIcon() {
        return 0;
      }

      @Override
      public int getTabUnselectedIcon() {
        return 0;
      }
    });

    return tabEntities;
  }

  // ------------------------------------------飞入动画----------------------------------------------------

  /**
   * 创建动画容器
   */
  private FrameLayout createAnimLayer() {
    // The overlay is added to the decor view at full size, so flying images draw above the whole
    // window, including this fragment's layout. A new one is added on each onCreateView.
    ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
    FrameLayout animLayer = new FrameLayout(getActivity());
    FrameLayout.LayoutParams lp =
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    animLayer.setLayoutParams(lp);
    animLayer.setBackgroundResource(android.R.color.transparent);
    rootView.addView(animLayer);
    return animLayer;
  }

  /**
   * 添加view到容器
   */
  private View addViewAt(ViewGroup parent, View view, int[] location) {
    // location holds window coordinates, as from getLocationInWindow; they become the margins of a
    // 90dp square, so the image starts where the tapped goods sat.
    int x = location[0];
    int y = location[1];
    parent.addView(view);
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewUtils.dp2px(getContext(), 90f),
        ViewUtils.dp2px(getContext(), 90f));
    lp.leftMargin = x;
    lp.topMargin = y;
    view.setPadding(5, 5, 5, 5);
    view.setLayoutParams(lp);
    return view;
  }

  public int getCurrentPage() {
    return viewPager.getCurrentItem();
  }

  public void flyToCart(Drawable drawable, int[] location) {
    if (!animationIdle) {
      startFlyAnimation(drawable, location);
    } else {
      try {
        animLayer.removeAllViews();
        animationIdle = false;
        startFlyAnimation(drawable, location);
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        animationIdle = true;
      }
    }
  }

  private void startFlyAnimation(Drawable drawable, int[] location) {
    // Shrinks from 1.5x to 0 around a pivot at 10% of the view's width and height. Fill-after
    // keeps the image at size 0 until the overlay is cleared.
    ScaleAnimation scaleAnimation = new ScaleAnimation(1.5f, 0f,
        1.5f, 0f,
        Animation.RELATIVE_TO_SELF, 0.1f,
        Animation.RELATIVE_TO_SELF, 0.1f);
    long animDuration = 500;
    scaleAnimation.setDuration(animDuration);
    scaleAnimation.setFillAfter(true);

    ImageView goods = new ImageView(getContext());
    goods.setImageDrawable(drawable);
    final View view = addViewAt(animLayer, goods, location);
    view.setAlpha(0.6f);

    // 从起点平移到购物车图标的位置
    int[] cartLocation = new int[2];
    View imgCart = findView(R.id.img_cart);
    imgCart.getLocationInWindow(cartLocation);
    // Translation is the offset from the start point to the cart icon, shifted 8dp inward. For
    // example, a start x of 300, cart x of 50 and 8dp = 24px give -(300 - 50 - 24) = -226, a move
    // of 226px to the left.
    int endX = -(location[0] - cartLocation[0] - ViewUtils.dp2px(getContext(), 8f));
    int endY = -(location[1] - cartLocation[1] - ViewUtils.dp2px(getContext(), 8f));
    TranslateAnimation translateAnimation = new TranslateAnimation(0, endX, 0, endY);

    RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    rotateAnimation.setDuration(animDuration);

    translateAnimation.setDuration(animDuration);

    // true makes all three animations share the set's interpolator; only the rotation and
    // translation durations are set here, and the scale duration is set above.
    AnimationSet set = new AnimationSet(true);
    set.setFillAfter(true);
    set.addAnimation(rotateAnimation);
    set.addAnimation(scaleAnimation);
    set.addAnimation(translateAnimation);
    set.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        animatingCount++;
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // 所有动画结束后再清空容器
        animatingCount--;
        // Clearing is posted to the handler instead of removing views inside this end callback.
        if (animatingCount == 0) {
          animationIdle = true;
          clearHandler.sendEmptyMessage(0);
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });

    view.startAnimation(set);
  }

  @Override
  public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // rootView must be assigned before initViews, because every findView call there looks inside
    // it.
    rootView = inflater.inflate(R.layout.fragment_standard_order, container, false);
    initViews();
    // The overlay is created after initViews; startFlyAnimation depends on it being non-null.
    animLayer = createAnimLayer();
    // Paired with the unregister in onDestroyView so the singleton manager holds no listener once
    // the view is gone.
    BillCartManager.INSTANCE.registerListener(this);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    BillCartManager.INSTANCE.unregisterListener(this);
    super.onDestroyView();
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(AddGoodsEvent addGoodsEvent) {
    // Removing the sticky event stops it from being delivered again when onStart re-registers the
    // fragment.
    EventBus.getDefault().removeStickyEvent(addGoodsEvent);
    if (!CommonUitls.isEmpty(addGoodsEvent.getGoodsList())) {

      for (Goods goods : addGoodsEvent.getGoodsList()) {
        BillDetail detail = BillDetail.createBillDetail(goods);
        GoodsTextWatcher.setGoodsNum(detail, goods.getGoodsNum());
        detail.setEdit(false);
        detail.setGoodsImgPath(goods.getGoodsImgPath());
        // Without a delivery schedule, each row is dated tomorrow; goods added on the 15th get the
        // 16th as their execute date.
        if (!UserConfig.isDeliverySchedule()) {
          Calendar instance = Calendar.getInstance();
          instance.add(Calendar.DAY_OF_MONTH, 1);
          detail.setBillExecuteDate(CalendarUtils.formatDate(instance.getTime()));
        }
        BillCartManager.INSTANCE.addDetail(detail);
      }
      // Pages are reloaded once after the whole batch has been added, not once per item.
      refreshFragments();
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(CartClearEvent cartClearEvent) {
    EventBus.getDefault().removeStickyEvent(cartClearEvent);
    refreshFragments();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      if (getActivity() instanceof StandardMainActivity) {
        ((StandardMainActivity) getActivity()).setRefreshEnabled(false);
      }
    }
    // Runs after the visibility change so a reset deferred while hidden is applied as soon as the
    // fragment shows.
    if (pendingRefresh && !isHidden()) {
      pendingRefresh = false;
      resetPage();
    }
  }

  @Override
  public void showDialog(UseCaseException e) {
    // The dialog appears only while the fragment is visible, but a SERIOUS error swaps the content
    // for the reload button even when it is hidden.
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
    // The isRegistered check guards against registering twice, since the EventBus default instance
    // is shared.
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

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Pages reload whenever a started activity returns (cart or voice ordering), whatever the
    // request or result code.
    refreshFragments();
  }

  @Override
  public void onClick(View v) {
    // Applied before dispatch, so every handled view gets double-click protection.
    ViewUtils.preventDoubleClick(v);
    if (v.getId() == R.id.ll_search) {
      // Search opens only when UserConfig.isRight() is true; under a delivery schedule it shows a
      // warning instead.
      if (UserConfig.isRight()) {
        if (!UserConfig.isDeliverySchedule()) {
          ARouter.getInstance()
              .build("/goods/search")
              .withString("TYPE", "detail")
              .navigation();
        } else {
          ToastUtils.showWarning(MDBApplication.getContext(), "您已开启配送班表，请使用模板订货");
        }
      }
    } else {
      Intent intent;
      if (v.getId() == R.id.rl_car) {
        // An empty cart, or a count of zero or less, shows a toast and opens nothing.
        if (BillCartManager.INSTANCE.getCount() <= 0) {
          ToastUtils.showToast(MDBApplication.getContext(), "购物车为空");
          return;
        }
        intent = new Intent(getContext(), BillCartActivity.class);
      } else if (v.getId() == R.id.txt_reload) {
        resetPage();
        return;
      } else if (v.getId() == R.id.txt_voice_order) {
        if (UserConfig.isDeliverySchedule()) {
          showDialog(
              UseCaseException.newBuilder().setCode("提示").setMsg("您已启用配送班表，无法通过语音订货").create());
          return;
        } else {
          intent = new Intent(getContext(), VoiceBillActivity.class);
        }
      } else {
        return;
      }
      // Cart and voice ordering share request code 1; onActivityResult does not tell them apart.
      startActivityForResult(intent, 1);
    }
  }

  @Override
  public void onCartChanged(ICartManager.TYPE type) {
    // The badge is refreshed for every change type except UPDATE.
    if (type != ICartManager.TYPE.UPDATE) {
      refreshCartCount();
    }
  }

  public void updateTabs(String s) {
    // All three tab entries are rebuilt; only the middle title changes.
    tabLayout.setTabData(buildTabEntities(s));
  }

  public void refreshIfVisible() {
    // Resets now if visible; otherwise the reset waits for onHiddenChanged.
    if (!isHidden()) {
      resetPage();
    } else {
      pendingRefresh = true;
    }
  }
}
