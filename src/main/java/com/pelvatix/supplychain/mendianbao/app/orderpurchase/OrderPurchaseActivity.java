/*
 * Hosts the purchase order screen: a scrollable tab bar over a pager with one list fragment per
 * bill status, plus a filter button. It checks view rights on every resume and builds the pager
 * once, on the first resume that passes the check. Filter choices from the date window or the
 * supplier window are written into a shared UserInfo. They are then posted as a sticky
 * RefreshMyPurchaseOrder keyed by the current tab's status, which the fragments pick up through
 * EventBus. A separate presenter, started in onCreate, supplies the supplier list through
 * showSupplies.
 */
package com.pelvatix.supplychain.mendianbao.app.orderpurchase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.util.DialogUtils;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.util.RightUtils;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.base.widget.plugin.DateIntervalPluginView;
import com.pelvatix.supplychain.base.widget.plugin.PluginWindow;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshMyPurchaseOrder;
import com.pelvatix.supplychain.mendianbao.widget.OrderMineSelectWindow;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.Utils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;

@PageName("自采订单列表")
public class OrderPurchaseActivity extends BaseLoadActivity
    implements View.OnClickListener, OrderPurchaseContract.IOrderPurchaseView {
  /**
   * Filter shared by both windows; it is posted with each refresh event and replaced wholesale by
   * the supplier window's choice.
   */
  private UserInfo userInfo = new UserInfo();
  private OrderPurchaseContract.IOrderPurchasePresenter presenter;
  private List<String> tabTitles;
  private ViewPager viewPager;
  private OrderMineSelectWindow orgSelectWindow;
  private PluginWindow datePluginWindow;
  /**
   * Status code per tab, index-aligned with tabTitles and the fragment list; it keys refresh
   * events by the selected page.
   */
  private List<Integer> statusCodes;
  /**
   * Tab title to open on, matched against tabTitles once the pager is built.
   */
  private String selectStatus;

  /**
   * Limits initViewPager to one run even though onResume repeats.
   */
  private boolean initialized ;

  private void initViewPager() {
    statusCodes = new ArrayList<>();
    initToolbar();
    viewPager = (ViewPager) findViewById(R.id.view_pager);
    int margin = AutoSizeUtils.dp2px(Utils.getContext(), 10);
    viewPager.setPageMargin(margin);
    TabLayout tabs = (TabLayout) findViewById(R.id.tl_title);
    tabTitles = new ArrayList<>();

    tabTitles.add("未审核");
    tabTitles.add("审核中");
    tabTitles.add("已审核");
    tabTitles.add("已拆单");
    tabTitles.add("已接单");
    tabTitles.add("已发货");
    tabTitles.add("已验货");
    tabTitles.add("已结算");
    tabTitles.add("已驳回");
    tabTitles.add("已提交至WMS");
    tabTitles.add("已提交至商城");
    List<Fragment> fragments = new ArrayList<>();
    // Eleven tabs are added in the same order to titles, fragments and statusCodes. Keeping these
    // three lists in step is what lets a page index pick its status code.
    fragments.add(OrderFragment.newInstance(1, ""));
    statusCodes.add(1);
    fragments.add(OrderFragment.newInstance(6, ""));
    statusCodes.add(6);
    fragments.add(OrderFragment.newInstance(2, ""));
    statusCodes.add(2);
    // Shares status 2 with the previous tab and differs only by action "2". An event for either
    // tab therefore carries type 2, and any started fragment of status 2 reacts to it.
    fragments.add(OrderFragment.newInstance(2, "2"));
    statusCodes.add(2);
    fragments.add(OrderFragment.newInstance(7, ""));
    statusCodes.add(7);
    fragments.add(OrderFragment.newInstance(8, ""));
    statusCodes.add(8);
    fragments.add(OrderFragment.newInstance(10, ""));
    statusCodes.add(10);
    fragments.add(OrderFragment.newInstance(11, ""));
    statusCodes.add(11);
    fragments.add(OrderFragment.newInstance(12, ""));
    statusCodes.add(12);
    fragments.add(OrderFragment.newInstance(13, ""));
    statusCodes.add(13);
    fragments.add(OrderFragment.newInstance(14, ""));
    statusCodes.add(14);

    FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), tabTitles, fragments);
    viewPager.setAdapter(adapter);
    tabs.setupWithViewPager(viewPager);
    tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
  }

  private void initToolbar() {
    Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
    toolbar.setTitle("自采订单");
    toolbar.showLeft(this);
    toolbar.showRight(R.drawable.ic_order_filter ,this);
  }

  /**
   * Built on first use and then reused. A selection writes supplier IDs and yyyyMMdd start and end
   * dates into the shared filter before posting.
   */
  private void showDatePluginWindow() {
    if (datePluginWindow == null) {
      datePluginWindow = PluginWindow.newBuilder(this)
          .bindDateInterval(DateIntervalPluginView.Type.TYPE_MONTH)
          .bindSupplyAndOrg(false, false)
          .create();
      datePluginWindow.setOnSelectListener(new PluginWindow.OnSelectListener() {
        @Override
        public void onSelected(PluginWindow.Selected selected) {
          datePluginWindow.dismiss();
          userInfo.setSupplierIDs(selected.getSupplyIDs());
          userInfo.setStartDate(CalendarUtils.formatDate(selected.getStartDate(), "yyyyMMdd"));
          userInfo.setEndDate(CalendarUtils.formatDate(selected.getEndDate(), "yyyyMMdd"));
          // Example: on page 4 the event type is statusCodes.get(4), which is 7.
          if (CommonUitls.isCollectionEmpty(statusCodes)) return;
          if (viewPager.getCurrentItem() == -1) return;
          EventBus.getDefault()
              .postSticky(new RefreshMyPurchaseOrder(userInfo, statusCodes.get(viewPager.getCurrentItem())));
        }
      });
    }
    datePluginWindow.show();
  }

  /**
   * The window is created once, with the first supplier list given. Later calls reuse it and only
   * refresh its search request from the current filter.
   */
  @Override
  public void showSupplies(List<ShopSupply> supplies) {
    if (orgSelectWindow == null) {
      orgSelectWindow = new OrderMineSelectWindow(this, supplies);
      orgSelectWindow.setListener(new OrderMineSelectWindow.OnSelectedListener() {
        @Override
        public void onSelected(UserInfo userInfo) {
          // Adopts the window's UserInfo as the new shared filter, so the date window's later
          // choices write into that object.
          OrderPurchaseActivity.this.userInfo = userInfo;
          if (CommonUitls.isCollectionEmpty(statusCodes)) return;
          if (viewPager.getCurrentItem() == -1) return;
          EventBus.getDefault().postSticky(new RefreshMyPurchaseOrder(userInfo, statusCodes.get(viewPager.getCurrentItem())));
        }
      });
    }
    orgSelectWindow.setSearchReq(userInfo);
    orgSelectWindow.showAtLocation(getWindow().getDecorView(), Gravity.END, 0, 0);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_left) {
      onBackPressed();
    } else if (v.getId() == R.id.btn_right) {
      // The right toolbar button opens the date window; the supplier window opens only through
      // showSupplies.
      showDatePluginWindow();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_purchase);
    selectStatus = getIntent().getStringExtra("SelectStatus");
    // The presenter starts before the pager exists; the fragments are created only in onResume.
    presenter = OrderPurchasePresenter.create();
    presenter.register(this);
    presenter.start();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Checked on each resume, so the check repeats after returning from another screen; the
    // dialog's button finishes the activity.
    if (!RightUtils.checkRight("mendianbao.caigou.query,mendianbao.dandiancaigou.query")) {
      DialogUtils.showDialog(this, "无权限", "您没有采购单查看权限", "确定", new TipsDialog.OnClickListener() {
        @Override
        public void onItem(TipsDialog dialog, int index) {
          dialog.dismiss();
          OrderPurchaseActivity.this.finish();
        }
      });
    } else if (!initialized) {
      initialized = true;
      initViewPager();
      // indexOf gives -1 when the extra matches no title.
      if (!TextUtils.isEmpty(selectStatus)) {
        viewPager.setCurrentItem(tabTitles.indexOf(selectStatus));
      }
    }
  }

  /**
   * Holds prebuilt fragments in a fixed list; getItem hands back the instance for a position
   * instead of creating one.
   */
  private class FragmentAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;

    FragmentAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
      super(fm);
      this.titles = titles;
      this.fragments = fragments;
    }

    /**
     * Left empty so that a page scrolled out of range is not detached. Its fragment keeps its view
     * and list, and it stays registered on EventBus while the activity is started.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return titles.get(position);
    }
  }
}
