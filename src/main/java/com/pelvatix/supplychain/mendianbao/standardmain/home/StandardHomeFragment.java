/*
 * Shows the home tab: a banner, a notice view, a module grid and a row of tool views, each filled
 * by its own presenter request. loadData fires the ad, notice and home-page requests together when
 * the view is created and on refresh, and their results arrive separately through the show
 * methods. While started, the fragment also listens on EventBus for a sticky HomePageUpdate, which
 * reloads only the module and tool data. A refresh asked for while hidden is held in a flag and
 * run when the tab is shown again.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.mikephil.charting.jobs.MoveViewJob;
import com.pelvatix.supplychain.base.BaseLoadFragment;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.MDBApplication;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.personal.AllActionActivity;
import com.pelvatix.supplychain.mendianbao.bean.event.update.HomePageUpdate;
import com.pelvatix.supplychain.mendianbao.model.AdResp;
import com.pelvatix.supplychain.mendianbao.model.NoticeMessage;
import com.pelvatix.supplychain.mendianbao.standardmain.ModuleAdapter;
import com.pelvatix.supplychain.mendianbao.standardmain.ModuleItemClickListener;
import com.pelvatix.supplychain.mendianbao.standardmain.StandardMainActivity;
import com.pelvatix.supplychain.mendianbao.standardmain.search.SearchActionActivity;
import com.pelvatix.supplychain.mendianbao.widget.MessageView;
import com.pelvatix.supplychain.mendianbao.widget.banner.BannerView;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StandardHomeFragment extends BaseLoadFragment implements View.OnClickListener,
        StandardHomeFragmentContract.IHomeView {
    private BannerView bannerView;
    private MessageView messageView;
    private boolean pendingRefresh;
    private ModuleAdapter moduleAdapter;
    private StandardHomeFragmentContract.IHomePresenter presenter;
    private LinearLayout toolsContainer;

    public static StandardHomeFragment newInstance() {
        return new StandardHomeFragment();
    }

    /**
     * Each call is a separate repository request with its own callback; none waits for another.
     */
    private void loadData() {
        presenter.loadAds();
        presenter.loadNotices();
        presenter.loadHomePage();
    }

    private void initViews() {
        setOnClickListener(R.id.ll_search, this);
        bannerView = (BannerView) findView(R.id.bannerView);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.module_layout);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        moduleAdapter = new ModuleAdapter(null);
        recyclerView.setAdapter(moduleAdapter);
        moduleAdapter.setOnItemClickListener(new ModuleItemClickListener(getActivity()));
        toolsContainer = (LinearLayout) findView(R.id.llayout_tools_container);
        // Unlike the data tab, this tab switches the host activity's refresh on; onHiddenChanged
        // repeats this whenever the tab is shown.
        if (getActivity() instanceof StandardMainActivity) {
            StandardMainActivity activity = (StandardMainActivity) getActivity();
            activity.setRefreshEnabled(true);
        }
        messageView = (MessageView) findView(R.id.messageView);
    }

    @Override
    public void showBannerInterval(int intervalSecond) {
        // bannerView stays null until initViews runs. A zero interval skips the call, so the
        // banner keeps its current cut time. Any other value is turned into the cut time through
        // CommonUitls.formatStripZeros with 1000 and the interval.
        if (bannerView != null) {
            if (intervalSecond != 0) {
                bannerView.setBannerCutTime(CommonUitls.formatStripZeros((double) 1000, intervalSecond).longValue());
            }
        }
    }

    @Override
    public void showBanners(List<AdResp.SlotBean.CreativeBean> banners) {
        // A null or empty list hides the banner; the presenter relies on this for its error and
        // no-slot paths.
        if (CommonUitls.isCollectionEmpty(banners)) {
            bannerView.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.update(banners);
        }
    }

    @Override
    public void showTools(String[] tools) {
        // Removing old views first stops each reload from appending a second set.
        toolsContainer.removeAllViews();
        StandardMainActivity.addStatViews(tools, toolsContainer, getActivity());
    }

    /**
     * Reloads all three sections at once; when hidden it only marks the reload as pending for
     * onHiddenChanged.
     */
    public void refreshIfVisible() {
        if (!isHidden()) {
            loadData();
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShortToast(MDBApplication.getContext(), message);
    }

    @Override
    public void showNotices(List<NoticeMessage> noticeMessages) {
        // Same rule as the banner: a null or empty list hides the notice view.
        if (CommonUitls.isCollectionEmpty(noticeMessages)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setData(noticeMessages);
        }
    }

    @Override
    public void showModules(List<AllActionActivity.ModuleWrapper> modules) {
        moduleAdapter.setNewData(modules);
    }

    @Override
    public void showDialog(UseCaseException e) {
        // Only a visible tab shows the error dialog; unlike the data tab, the content stays in
        // place.
        if (!isHidden()) {
            super.showDialog(e);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_search && UserConfig.isRight()) {
            Intent intent = new Intent(getContext(), SearchActionActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = StandardHomeFragmentPresenter.create();
        presenter.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_standard_home, container, false);
        initViews();
        // start does nothing for this presenter, so the loadData call here performs the first
        // load.
        presenter.start();
        loadData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        bannerView.onDestroyHandler();
        // The isRegistered check keeps unregister from running for a fragment that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Sticky delivery means an update posted before onStart registered the fragment still arrives
     * on registration. Removing it stops the same event from being delivered again the next time
     * onStart registers. Only the home-page data reloads; banners and notices are left as they
     * were.
     */
    @Subscribe(sticky = true)
    public void onEvent(HomePageUpdate update) {
        EventBus.getDefault().removeStickyEvent(update);
        presenter.loadHomePage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Takes back the activity's refresh setting each time the tab is shown, because the data
        // tab switches it off.
        if (!isHidden() && getActivity() instanceof StandardMainActivity) {
            StandardMainActivity activity = (StandardMainActivity) getActivity();
            activity.setRefreshEnabled(true);
        }
        if (pendingRefresh && !isHidden()) {
            pendingRefresh = false;
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reset the chart library's pooled MoveViewJob
        MoveViewJob.getInstance(null, 0f, 0f, null, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the fragment starts, and EventBus throws when a subscriber
        // registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
