/*
 * Lets the user pick one organization from a grouped list and hands the choice back through a
 * sticky EventBus event instead of an activity result. onCreate creates and registers the
 * presenter before it builds the toolbar and list. onStart then calls presenter.start, which loads
 * the groups the first time. The presenter pushes each list into showStores. Typed search text
 * goes to presenter.filterStores, and hiding the search bar calls filterStores with an empty
 * string, which rebuilds the full grouped list.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.orderverify;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.LineItemDecoration;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.update.CheckDistributionStoreEvent;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryOrgAndDelShopOrShopOrgRes;
import com.pelvatix.supplychain.mendianbao.widget.MainOnVoiceClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CheckDistributionStoreActivity extends BaseLoadActivity
    implements CheckDistributionStoreContract.ICheckDistributionStoreView {

  /**
   * Set only in initRecyclerView, which runs in onCreate; showStores needs it, and the presenter
   * first delivers data from start() in onStart.
   */
  private RecyclerView recyclerView;
  private CheckDistributionStoreContract.ICheckDistributionStorePresenter presenter;

  private void initRecyclerView() {
    recyclerView = findView(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.addItemDecoration(new LineItemDecoration());
  }

  private void initToolbar() {
    Toolbar toolbar = findView(R.id.toolbar);
    toolbar.setTitle("切换组织");
    // Going back reports RESULT_CANCELED, while picking an organization finishes without setting
    // any result.
    toolbar.showLeft(new View.OnClickListener() {
      @Override public void onClick(View v) {
        setResult(RESULT_CANCELED);
        finish();
      }
    });

    toolbar.showSearch();
    toolbar.setOnVoiceClickListener(new MainOnVoiceClickListener(this));
    toolbar.getSearchView().addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Text changes are forwarded only while the search bar is visible; closing it is handled
        // by the search-bar listener below.
        if (toolbar.isShowSearch()) {
          presenter.filterStores(charSequence.toString());
        }
      }

      @Override public void afterTextChanged(Editable editable) {

      }
    });
    toolbar.setOnSearchbarChangeListener(new Toolbar.OnSearchbarChangeListener() {
      @Override public void onChange(boolean visible) {
        if (!visible) {
          presenter.filterStores("");
        }
      }
    });
  }

  /**
   * A new adapter is built on every call, so each filter result replaces the whole list and the
   * child click listener is attached again to the fresh adapter.
   */
  @Override public void showStores(List<QueryOrgAndDelShopOrShopOrgRes> stores) {
    CheckDistributionStoreAdapter adapter = new CheckDistributionStoreAdapter(stores);
    recyclerView.setAdapter(adapter);
    adapter.setOnChildClickListener(new CheckDistributionStoreAdapter.OnChildlickListener() {
      @Override public void onChildClick(QueryOrgAndDelShopOrShopOrgRes.BillOrg billOrg) {
        // Posted as sticky so a subscriber that registers later, as DistributionVerifyEditActivity
        // does in onStart, still receives the choice after this activity has finished.
        EventBus.getDefault().postSticky(new CheckDistributionStoreEvent(billOrg));
        finish();
      }
    });
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_distribution_checkstore);
    // The presenter is registered before onStart because start() and its load callbacks call
    // straight back into this view.
    presenter = CheckDistributionStorePresenter.create();
    presenter.register(this);
    initToolbar();
    initRecyclerView();
  }

  @Override protected void onStart() {
    super.onStart();
    presenter.start();
  }
}
