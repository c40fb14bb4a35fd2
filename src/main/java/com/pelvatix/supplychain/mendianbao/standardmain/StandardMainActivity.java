/*
 * Shows four bottom tabs in one content container, all under one shared pull-to-refresh. onCreate
 * first drops tab fragments the system restored, then creates the home fragment. It checks the
 * start tab and calls onCheckedChanged itself before it attaches the listener. Tabs other than
 * home are built the first time they are chosen, then swapped by hide and show through
 * showFragment, which tracks currentFragment. onRefresh passes the refresh to every tab built so
 * far and stops the spinner itself, while the tabs call setRefreshEnabled to allow or block the
 * gesture. addStatViews is a static helper that any screen can use to fill a container with
 * statistics cards.
 */
package com.pelvatix.supplychain.mendianbao.standardmain;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.analyze.GainLossPresenter;
import com.pelvatix.supplychain.mendianbao.app.analyze.GainLossView;
import com.pelvatix.supplychain.mendianbao.app.personal.PersonFragment;
import com.pelvatix.supplychain.mendianbao.shop.customer.consume.ConsumeTrendPresenter;
import com.pelvatix.supplychain.mendianbao.shop.customer.consume.ConsumeTrendView;
import com.pelvatix.supplychain.mendianbao.shop.customer.data.CustomerDataPresenter;
import com.pelvatix.supplychain.mendianbao.shop.customer.data.CustomerDataView;
import com.pelvatix.supplychain.mendianbao.shop.customer.foodestimate.FoodEstimateTopFivePresenter;
import com.pelvatix.supplychain.mendianbao.shop.customer.foodestimate.FoodEstimateTopFiveView;
import com.pelvatix.supplychain.mendianbao.shop.customer.increase.IncreaseTrendPresenter;
import com.pelvatix.supplychain.mendianbao.shop.customer.increase.IncreaseTrendView;
import com.pelvatix.supplychain.mendianbao.shop.sales.SalesAmountPresenter;
import com.pelvatix.supplychain.mendianbao.shop.sales.SalesAmountView;
import com.pelvatix.supplychain.mendianbao.shop.turnover.TurnOverPresenter;
import com.pelvatix.supplychain.mendianbao.shop.turnover.TurnOverView;
import com.pelvatix.supplychain.mendianbao.standardmain.data.StandardDataFragment;
import com.pelvatix.supplychain.mendianbao.standardmain.home.StandardHomeFragment;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.DOrderFragment;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.VOrderFragment;

import java.util.List;

/**
 * Main screen of the ordering clerk (role mdb_dinghuoyuan): tabs 首页, 订货, 数据 and 我的 under one
 * pull-to-refresh, which each tab turns on or off for itself.
 */
@PageName("标准首页")
public class StandardMainActivity extends BaseLoadActivity implements SwipeRefreshLayout.OnRefreshListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Wraps the whole tab content, so the enabled flag set through setRefreshEnabled applies to
     * every tab at once.
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * Created in every onCreate, unlike the other tabs, but it is only added to the container when
     * first shown, which is why onRefresh checks isAdded.
     */
    private StandardHomeFragment homeFragment;
    private StandardDataFragment dataFragment;
    private PersonFragment personFragment;
    /**
     * 订货 tab: VOrderFragment in the voucher (采购) flow, DOrderFragment otherwise.
     */
    private Fragment orderFragment;
    /**
     * The fragment last passed to showFragment, null until the first tab is shown; the next switch
     * hides it, and passing it again is a no-op.
     */
    private Fragment currentFragment;

    /**
     * Adds one card per tool ID (the same cards the home scenes show) and starts each card's
     * presenter. kucun_zhouzhuan and topN are the same card, shown once.
     */
    public static void addStatViews(String[] tools, LinearLayout container, Activity activity) {
        // Kept across the loop so that a second kucun_zhouzhuan or topN entry adds nothing; for
        // example tools {"topN", "sale_amount", "kucun_zhouzhuan"} yield two cards, turnover then
        // sales.
        TurnOverView turnOverView = null;
        for (String tool : tools) {
            switch (tool) {
                case "customer": {
                    CustomerDataView view = new CustomerDataView(activity, activity);
                    CustomerDataPresenter presenter = new CustomerDataPresenter(view);
                    container.addView(view);
                    presenter.start();
                }
                break;
                case "customer_consum": {
                    ConsumeTrendView view = new ConsumeTrendView(activity);
                    ConsumeTrendPresenter presenter = new ConsumeTrendPresenter(view);
                    container.addView(view);
                    presenter.start();
                }
                break;
                case "customer_increa": {
                    IncreaseTrendView view = new IncreaseTrendView(activity);
                    IncreaseTrendPresenter presenter = new IncreaseTrendPresenter(view);
                    container.addView(view);
                    presenter.start();
                }
                break;
                case "sale_amount": {
                    SalesAmountView view = new SalesAmountView(activity);
                    SalesAmountPresenter presenter = new SalesAmountPresenter(view);
                    container.addView(view);
                    presenter.start();
                }
                break;
                case "food_top": {
                    FoodEstimateTopFiveView view = new FoodEstimateTopFiveView(activity);
                    FoodEstimateTopFivePresenter presenter = new FoodEstimateTopFivePresenter(view);
                    container.addView(view);
                    presenter.start();
                }
                break;
                case "kucun_zhouzhuan":
                case "topN": {
                    if (turnOverView == null) {
                        turnOverView = new TurnOverView(activity);
                        TurnOverPresenter presenter = new TurnOverPresenter(turnOverView);
                        container.addView(turnOverView);
                        presenter.start();
                    }
                }
                break;
                case "yingkuiFenXi": {
                    GainLossView view = new GainLossView(activity);
                    GainLossPresenter presenter = new GainLossPresenter(view);
                    container.addView(view);
                    presenter.start();
                }
                break;
                // Unknown tool IDs add no card and raise no error.
                default:
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard_main);
        refreshLayout = findView(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        // On recreation the fragment manager puts the old tab fragments back into main_content;
        // the fields below are fresh instances, so the old ones are removed first, otherwise both
        // sets would be stacked in the container.
        if (savedInstanceState != null) {
            removeRestoredTabs();
        }
        homeFragment = StandardHomeFragment.newInstance();
        RadioGroup tabs = findView(R.id.rg_main_tab);
        // The tab is checked before the listener is attached, and the explicit call below shows
        // it, so the start tab is shown from one place only.
        tabs.check(getStartTab());
        onCheckedChanged(tabs, tabs.getCheckedRadioButtonId());
        tabs.setOnCheckedChangeListener(this);
    }

    /**
     * The tab shown first.
     */
    protected int getStartTab() {
        // Subclasses may override this, but only the four IDs handled in onCheckedChanged show a
        // fragment; any other ID leaves the content empty.
        return R.id.rb_main_home;
    }

    private void removeRestoredTabs() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // A null list is treated as nothing to remove.
        if (fragments == null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.getId() == R.id.main_content) {
                transaction.remove(fragment);
            }
        }
        // The removal may commit even after state was saved; it is then not part of the saved
        // state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * A tab's fragment is added the first time it is chosen, then hidden and shown.
     */
    private void showFragment(Fragment fragment) {
        // Choosing the shown tab again does nothing, so it is never added a second time.
        if (fragment == currentFragment) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // Hide and show keep each tab's view and loaded data alive across switches instead of
        // recreating them.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_content, fragment);
        }
        transaction.commitAllowingStateLoss();
        // Updated at once although the commit runs later, so a quick second switch hides the right
        // fragment.
        currentFragment = fragment;
    }

    /**
     * The flag is shared by all tabs and stays as the last caller left it.
     */
    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_main_home) {
            showFragment(homeFragment);
        } else if (checkedId == R.id.rb_main_data) {
            // Built on first selection and reused afterwards.
            if (dataFragment == null) {
                dataFragment = StandardDataFragment.newInstance();
            }
            showFragment(dataFragment);
        } else if (checkedId == R.id.rb_main_order) {
            if (orderFragment == null) {
                // The flow is read once, when the tab is first opened; a later change in
                // UserConfig does not swap the fragment while this activity lives.
                orderFragment = UserConfig.isVoucherFlow() ? new VOrderFragment() : new DOrderFragment();
            }
            showFragment(orderFragment);
        } else if (checkedId == R.id.rb_main_person) {
            if (personFragment == null) {
                personFragment = new PersonFragment();
                // A lazy fragment: it loads once told it is visible.
                personFragment.setUserVisibleHint(true);
            }
            showFragment(personFragment);
        }
    }

    @Override
    public void onRefresh() {
        // A hidden tab reloads when it is next shown; one never shown loads when first shown.
        if (homeFragment.isAdded()) {
            homeFragment.refreshIfVisible();
        }
        // Tabs never chosen are still null and are skipped.
        if (dataFragment != null) {
            dataFragment.refreshIfVisible();
        }
        // The field is typed Fragment, so each flow's class is cast on its own; a null field
        // matches neither branch.
        if (orderFragment instanceof DOrderFragment) {
            ((DOrderFragment) orderFragment).refreshIfVisible();
        } else if (orderFragment instanceof VOrderFragment) {
            ((VOrderFragment) orderFragment).refreshIfVisible();
        }
        // The person tab refreshes only while it is visible; when hidden it keeps its old user
        // info until the next refresh.
        if (personFragment != null && personFragment.isVisible()) {
            personFragment.refreshUserInfo();
        }
        // The spinner stops right away; loading runs inside the fragments and is not waited for.
        refreshLayout.setRefreshing(false);
    }
}
