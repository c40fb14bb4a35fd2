/*
 * Shows the store's supplier list next to a category column and a keyword box, and leaves all
 * loading and deleting to a presenter. onCreate creates and registers the presenter before
 * building views, because initViews takes both adapters from it and getMenuAdapter asks this view
 * for its context. The presenter calls back into this activity through the view contract to
 * confirm deletes, open the edit page, clear the search box and show toasts. Typing reloads the
 * list, and so does a sticky MyShopSupplyEvent received while the activity is started. Listing,
 * adding and deleting are each gated by permission strings, with a dialog shown when the check
 * fails.
 */
package com.pelvatix.supplychain.mendianbao.app.infrastructure.supplier;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.util.DialogUtils;
import com.pelvatix.supplychain.base.util.RightUtils;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.MyShopSupplyEvent;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.Utils;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MySupplierListActivity extends BaseLoadActivity implements View.OnClickListener,
        MySupplierListContract.IMySupplierView {
    private Toolbar toolbar;

    private MySupplierListContract.IMySupplierPresenter presenter;
    private ClearEditText nameEdit;
    private PullToRefreshListView refreshListView;

    private void initToolbar() {
        toolbar = findView(R.id.toolbar);
        toolbar.setTitle("我的供应商");
        toolbar.showLeft(this);
        // The add button on the right appears for gray-group shops that are not chain shops, or
        // for single shops. In every other case onClick never sees btn_right.
        if ((UserConfig.isGrayGroup()&&!UserConfig.isChainShop())||UserConfig.isOnlyShop()) {
            toolbar.showRight(R.drawable.base_add_two, this);
        }
    }

    private void initViews() {
        nameEdit = findView(R.id.edt_suppliers_name);
        refreshListView = findView(R.id.refresh_list_view);
        // Load-more is turned off, so the list is filled only by loadSuppliers responses and never
        // by paging.
        refreshListView.setLoadMore(false);
        ListView categoryListView = findView(R.id.supplier_category);
        // The presenter builds a new adapter on each get call and keeps that instance to write
        // responses into, so each adapter getter is called once here.
        categoryListView.setAdapter(presenter.getCategoryAdapter());
        ListView menuListView = refreshListView.getRefreshableView();
        menuListView.setDivider(new ColorDrawable(getResources().getColor(R.color.base_color_activity)));
        menuListView.setDividerHeight(AutoSizeUtils.dp2px(Utils.getContext(), 1));
        menuListView.setAdapter(presenter.getMenuAdapter());
        // The view is inflated with no parent and is handed to the pull-to-refresh list, which
        // shows it while the adapter is empty.
        View emptyView = View.inflate(this,R.layout.base_view_empty,null);
        refreshListView.setEmptyView(emptyView);
    }

    private void initListeners() {
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke sends a new request with the loading indicator shown, using the
                // raw untrimmed text. setSearchText also passes through this watcher, so clearing
                // the box from the presenter reloads with an empty keyword.
                presenter.loadSuppliers(s.toString(), true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    /**
     * Returns the trimmed keyword, so a reload triggered by an event ignores leading and trailing
     * spaces.
     */
    public String getSearchKeyword() {
        return nameEdit.getText().toString().trim();
    }

    @Override
    public void showDeleteConfirm(ShopSupply supplier) {
        // Chain shops get no dialog at all, so a long press does nothing for them.
        if (UserConfig.isChainShop()) {
            return;
        }
        if (RightUtils.checkRight("mendianbao.newgongyingshang.delete,mendianbao.dandiangongyingshang.delete")) {
            TipsDialog.newBuilder(this)
                    .setMessage("您确定要删除" + supplier.getSupplierName() + "吗？")
                    .setButton(new TipsDialog.OnClickListener() {
                        @Override
                        public void onItem(TipsDialog dialog, int index) {
                            dialog.dismiss();
                            // Buttons are indexed in the order given, "取消" (cancel) then "确定"
                            // (confirm), so only index 1 deletes. Both buttons dismiss the dialog
                            // first.
                            if (index == 1) {
                                presenter.deleteSupplier(supplier);
                            }
                        }
                    }, "取消", "确定")
                    .create().show();
        } else {
            DialogUtils.showDialog(this, "无权限", "您没有删除供应商的权限", "确定", new TipsDialog.OnClickListener() {
                @Override
                public void onItem(TipsDialog dialog, int index) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits event handling to the visible
        // period. A sticky event posted while this activity was stopped is delivered on register,
        // so the list refreshes on return.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true)
    public void onEvent(MyShopSupplyEvent event) {
        presenter.loadSuppliers(getSearchKeyword(), true);
        // The sticky event is removed after handling; otherwise the next onStart would deliver it
        // again and reload once more.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setSearchText(String text) {
        nameEdit.setText(text);
    }

    @Override
    public Context getHostContext() {
        return this;
    }

    @Override
    public void openEditPage(ShopSupply supply) {
        // The add flow and the edit flow share this screen: adding passes a new empty ShopSupply,
        // and editing passes the clicked row under the "shopSupply" extra.
        Intent intent = new Intent(getHostContext(), AddShopSupplyActivity.class);
        intent.putExtra("shopSupply", supply);
        startActivity(intent);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShortToast(this, message);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_suppliers);
        presenter = MySupplierListPresenter.newInstance();
        presenter.register(this);
        initToolbar();
        initViews();
        initListeners();
        // Categories and suppliers are requested together. Without the query permission nothing
        // loads, and dismissing the dialog closes the activity.
        if (RightUtils.checkRight("mendianbao.gongyingshang.query,mendianbao.dandiangongyingshang.query,mendianbao.newgongyingshang.query")) {
            presenter.start();
            presenter.loadCategories();
            presenter.loadSuppliers("", true);
        } else {
            DialogUtils.showDialog(this, "无权限", "您没有查看供应商的权限", "确定", new TipsDialog.OnClickListener() {
                @Override
                public void onItem(TipsDialog dialog, int index) {
                    dialog.dismiss();
                    finish();
                }
            });
        }
    }

    @Override
    public String getPageID() {
        return "MySupplierListActivity";
    }

    @Override
    public String getPageName() {
        return "我的供应商";
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (refreshListView.isRefreshing()) {
            refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.btn_right) {
            if (RightUtils.checkRight("mendianbao.newgongyingshang.add,mendianbao.dandiangongyingshang.add")) {
                openEditPage(new ShopSupply());
            } else {
                DialogUtils.showDialog(this, "无权限", "您没有添加供应商的权限", "确定", new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }
}
