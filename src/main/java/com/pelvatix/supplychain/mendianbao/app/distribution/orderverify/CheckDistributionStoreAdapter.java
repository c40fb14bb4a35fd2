/*
 * Renders a two-level list in which each outer row shows a group's name and holds a nested
 * RecyclerView listing that group's BillOrg entries. A tap on an inner row is resolved against the
 * inner adapter's data and passed up as a BillOrg to the one OnChildlickListener the activity
 * sets.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.orderverify;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.supplychain.base.LineItemDecoration;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryOrgAndDelShopOrShopOrgRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryOrgAndDelShopOrShopOrgRes.BillOrg;

import java.util.List;

public class CheckDistributionStoreAdapter
    extends BaseQuickAdapter<QueryOrgAndDelShopOrShopOrgRes, BaseViewHolder> {

  private OnChildlickListener childClickListener;

  public CheckDistributionStoreAdapter(@Nullable List<QueryOrgAndDelShopOrShopOrgRes> data) {
    super(R.layout.item_check_store_distribution, data);
  }

  @Override protected void convert(BaseViewHolder helper, QueryOrgAndDelShopOrShopOrgRes item) {
    bindStore(helper, item);
  }

  /**
   * Runs on every bind, including recycled rows, so the nested list always gets a new layout
   * manager and a child adapter built from the current group's list.
   */
  protected void bindStore(BaseViewHolder helper, QueryOrgAndDelShopOrShopOrgRes item) {
    helper.setText(R.id.txt_header, item.getDemandName());
    RecyclerView recyclerView = helper.getView(R.id.rv_list);
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    recyclerView.addItemDecoration(new LineItemDecoration());

    CheckDistributionStoreChildAdapter adapter =
        new CheckDistributionStoreChildAdapter(item.getList());
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The listener is read at click time rather than bind time, so one set after rows are
        // bound still receives clicks.
        if (childClickListener != null) {
          // Position i indexes the inner adapter's data, so the BillOrg comes from this group's
          // own list and not from the outer list of groups.
          List<BillOrg> data = baseQuickAdapter.getData();
          BillOrg billOrg = data.get(i);
          childClickListener.onChildClick(billOrg);
        }
      }
    });
  }

  public void setOnChildClickListener(OnChildlickListener childClickListener) {
    this.childClickListener = childClickListener;
  }

  /**
   * Binds only the org's demand name into each child row; clicks are handled by the listener that
   * bindStore attaches.
   */
  private class CheckDistributionStoreChildAdapter
      extends BaseQuickAdapter<BillOrg, BaseViewHolder> {

    public CheckDistributionStoreChildAdapter(@Nullable List<BillOrg> data) {
      super(R.layout.item_check_store_distribution_child, data);
    }

    @Override protected void convert(BaseViewHolder helper, BillOrg item) {
      bindChild(helper, item);
    }

    protected void bindChild(BaseViewHolder helper, BillOrg item) {
      helper.setText(R.id.txt_store_name, item.getDemandName());
    }
  }

  /**
   * Implemented by CheckDistributionStoreActivity to receive the BillOrg tapped in any group.
   */
  public interface OnChildlickListener {
    void onChildClick(QueryOrgAndDelShopOrShopOrgRes.BillOrg billOrg);
  }
}
