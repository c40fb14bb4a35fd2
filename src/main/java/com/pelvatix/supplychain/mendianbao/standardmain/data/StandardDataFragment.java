/*
 * Shows the data tab: a module grid and a row of tool views, filled by a presenter that the
 * fragment creates and registers in onCreate and starts once its view is inflated. The presenter
 * sends results back through showModules and showTools. On failure it calls showDialog, which
 * swaps the content for a reload prompt. A load asked for while the fragment is hidden is held in
 * a flag and run when onHiddenChanged reports it visible again. Header search and message taps
 * open their screens only when UserConfig.isRight() holds.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.data;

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
import com.pelvatix.supplychain.mendianbao.app.message.MessageActivity;
import com.pelvatix.supplychain.mendianbao.app.personal.AllActionActivity;
import com.pelvatix.supplychain.mendianbao.standardmain.ModuleAdapter;
import com.pelvatix.supplychain.mendianbao.standardmain.ModuleItemClickListener;
import com.pelvatix.supplychain.mendianbao.standardmain.StandardMainActivity;
import com.pelvatix.supplychain.mendianbao.standardmain.search.SearchActionActivity;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.List;

public class StandardDataFragment extends BaseLoadFragment implements View.OnClickListener,
        StandardDataFragmentContract.IDataView {

    private StandardDataFragmentContract.IDataPresenter presenter;
    /**
     * Set by refreshIfVisible while the fragment is hidden, and cleared by onHiddenChanged just
     * before it runs the held load, so several hidden refresh requests collapse into one load.
     */
    private boolean pendingRefresh;
    private ModuleAdapter moduleAdapter;
    private LinearLayout toolsContainer;

    public static StandardDataFragment newInstance() {
        return new StandardDataFragment();
    }

    private void initViews() {
        setOnClickListener(R.id.ll_search, this);
        setOnClickListener(R.id.img_message, this);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.module_layout);
        // Turning off nested scrolling keeps the grid from handling scroll gestures as a nested
        // child of the page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starts with no data; showModules replaces it when the presenter delivers modules.
        moduleAdapter = new ModuleAdapter(null);
        recyclerView.setAdapter(moduleAdapter);
        moduleAdapter.setOnItemClickListener(new ModuleItemClickListener(getActivity()));
        toolsContainer = (LinearLayout) findView(R.id.llayout_tools_container);
        // Refreshing on the host activity is switched off for this tab; onHiddenChanged repeats
        // this each time the tab is shown, because the home tab switches it back on.
        if (getActivity() instanceof StandardMainActivity) {
            StandardMainActivity activity = (StandardMainActivity) getActivity();
            activity.setRefreshEnabled(false);
        }
        setVisible(R.id.ll_container, true);
        setVisible(R.id.txt_reload, false);
    }

    /**
     * Restores the content and hides the reload prompt before asking the presenter, so a retry
     * after a failed load clears the state left by showDialog. It calls presenter.load directly,
     * so unlike start it reloads on every call.
     */
    private void loadData() {
        setVisible(R.id.ll_container, true);
        setVisible(R.id.txt_reload, false);
        presenter.load();
    }

    @Override
    public void showModules(List<AllActionActivity.ModuleWrapper> modules) {
        moduleAdapter.setNewData(modules);
    }

    @Override
    public void showTools(String[] tools) {
        // Old tool views are removed first; without this each load would append another set.
        toolsContainer.removeAllViews();
        StandardMainActivity.addStatViews(tools, toolsContainer, getActivity());
    }

    /**
     * Reloads now when visible; when hidden it only marks the reload as pending.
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
    public void onClick(View view) {
        // Both targets require UserConfig.isRight(); otherwise the tap does nothing.
        if (view.getId() == R.id.ll_search && UserConfig.isRight()) {
            Intent intent = new Intent(getContext(), SearchActionActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.img_message && UserConfig.isRight()) {
            Intent intent = new Intent(getActivity(), MessageActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must be registered before onCreateView calls start, because its callbacks
        // write to the view it holds.
        presenter = StandardDataFragmentPresenter.create();
        presenter.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_standard_data, container, false);
        initViews();
        // start loads only on its first call that passes UserConfig.isRight(), so inflating the
        // view again does not reload by itself.
        presenter.start();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the tab becomes visible it takes back the activity's refresh setting, then
        // runs any load held while it was hidden.
        if (!isHidden() && getActivity() instanceof StandardMainActivity) {
            StandardMainActivity activity = (StandardMainActivity) getActivity();
            activity.setRefreshEnabled(false);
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
    public void showDialog(UseCaseException e) {
        // Only a visible tab shows the error dialog, but the reload prompt replaces the content
        // either way, so a hidden tab still shows the failure when revealed.
        if (!isHidden()) {
            super.showDialog(e);
        }
        setVisible(R.id.ll_container, false);
        setVisible(R.id.txt_reload, true);
    }
}
