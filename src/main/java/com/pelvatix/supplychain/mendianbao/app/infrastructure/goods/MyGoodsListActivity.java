/*
 * Screen that lists a shop's goods, with a category side list, a search box, a pull-to-refresh
 * goods list, and a header that opens a category drop-down. onCreate builds the presenter,
 * registers itself as the presenter's view and binds the presenter's two adapters to the lists. It
 * then either starts loading or shows a no-permission dialog that closes the screen. Typing,
 * pulling and category picks become presenter calls, and the presenter answers through the
 * IMyGoodsView methods. Between onStart and onStop it listens for a sticky MyShopGoodsEvent and
 * reloads the list.
 */
package com.pelvatix.supplychain.mendianbao.app.infrastructure.goods;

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
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.util.DialogUtils;
import com.pelvatix.supplychain.base.util.RightUtils;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.MyShopGoodsEvent;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.Utils;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyGoodsListActivity extends BaseLoadActivity
        implements View.OnClickListener, MyGoodsListContract.IMyGoodsView {

    private ClearEditText searchEdit;
    private PullToRefreshListView listView;
    private Toolbar toolbar;
    private MyGoodsListHeaderView headerView;
    private MyGoodsListContract.IMyGoodsPresenter presenter;
    /**
     * Built on first use from the presenter's drop-down list and cleared after each pick, so the
     * next opening shows the latest expanded categories.
     */
    private SingleSelectWindow<GoodsCategory> categoryWindow;

    /**
     * A window that was opened and then dismissed without a pick is reused as it is. The drop-down
     * always hangs from the header_category view.
     */
    private void showCategoryWindow(View anchor) {
        if (categoryWindow == null) {
            categoryWindow = new SingleSelectWindow<>(this,
                    presenter.getCategories(),
                    new SingleSelectWindow.ContentWarpper<GoodsCategory>() {
                        @Override
                        public String getName(GoodsCategory category) {
                            return category.getCategoryName();
                        }
                    });
            categoryWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<GoodsCategory>() {
                @Override
                public void onSelected(GoodsCategory category) {
                    // The header label changes at once. The presenter's loadGoods callback later
                    // hides the loading indicator that is shown here.
                    showLoading();
                    headerView.setHeaderCategory(category.getCategoryName());
                    presenter.selectCategory(category, searchEdit.getText().toString().trim());
                    categoryWindow = null;
                }
            });
        }
        categoryWindow.showAsDropDownFix(findView(R.id.header_category), 119);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findView(R.id.toolbar);
        toolbar.setTitle("我的品项");
        toolbar.showLeft(this);

        // The add button appears when isGrayGroup holds and isChainShop does not, or when
        // isOnlyShop holds. No other account gets a right-hand button, so the permission check in
        // onClick is a second gate.
        if ((UserConfig.isGrayGroup() && !UserConfig.isChainShop())
                || UserConfig.isOnlyShop()) {
            toolbar.showRight(R.drawable.base_add_two, this);
        }
    }

    private void initViews() {
        searchEdit = (ClearEditText) findView(R.id.edt_goods_name);
        ListView categoryList = (ListView) findView(R.id.goods_category);
        // The presenter creates this adapter and keeps its own reference to it, so later category
        // updates made through that reference reach this list.
        categoryList.setAdapter(presenter.getCategoryAdapter());
        listView = (PullToRefreshListView) findView(R.id.refresh_list_view);
        // Pull-up loading starts off and is turned on only by finishRefresh when a page reports
        // more data.
        listView.setLoadMore(false);
        ListView menuList = listView.getRefreshableView();
        menuList.setDivider(new ColorDrawable(getResources().getColor(R.color.base_color_activity)));
        menuList.setDividerHeight(AutoSizeUtils.dp2px(Utils.getContext(), 1.0F));
        headerView = new MyGoodsListHeaderView(getContext());
        // The header is added before setAdapter, as older Android versions require. The false flag
        // keeps the header from acting as a selectable item.
        menuList.addHeaderView(headerView, null, false);
        menuList.setAdapter(presenter.getMenuAdapter());
        // Shown whenever the goods adapter has no rows, for example after a page-one load that
        // returns no records.
        View emptyView = View.inflate(this, R.layout.base_view_empty, null);
        listView.setEmptyView(emptyView);
    }

    private void bindListeners() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reloads page one with the raw, untrimmed text. When the presenter
                // calls setSearchText("") after a side-list tap, this watcher fires too, and that
                // is what starts the load under the newly chosen category.
                presenter.loadGoods(s.toString(), true);
            }
        });

        headerView.setOnClick(new MyGoodsListHeaderView.onClick() {
            @Override
            public void onHeaderClick(View anchor) {
                showCategoryWindow(anchor);
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down always restarts at page one.
                presenter.loadGoods(searchEdit.getText().toString().trim(), true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling up asks for the next page. The presenter advances its page counter and
                // moves it back if the request fails.
                presenter.loadGoods(searchEdit.getText().toString().trim(), false);
            }
        });
    }

    @Override
    public String getSearchKey() {
        // Trimmed, so a key made only of spaces becomes empty.
        return searchEdit.getText().toString().trim();
    }

    @Override
    public void setHeaderVisibility(int visibility) {
        headerView.setVisibility(visibility);
        // Each call also resets the label to the all-categories text. A drop-down pick therefore
        // stops showing once the side-list selection changes.
        headerView.setHeaderCategory("全部品项类");
    }

    @Override
    public void openGoodsDetail(Goods goods) {
        // Serves both editing and adding; onClick passes a new, empty Goods for an add. Because
        // Goods travels as an intent extra, it has to be Serializable or Parcelable.
        Intent intent = new Intent(getContext(), AddShopGoodsActivity.class);
        intent.putExtra("goods", goods);
        startActivity(intent);
    }

    @Override
    public void setSearchText(String str) {
        searchEdit.setText(str);
    }

    @Override
    public void finishRefresh(boolean hasMoreData) {
        listView.onRefreshComplete();
        // After a failed load-more the presenter passes true, which keeps pull-up enabled so the
        // user can retry.
        listView.setLoadMore(hasMoreData);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void confirmDelete(final Goods goods) {
        // For chain shops a long-press does nothing.
        if (UserConfig.isChainShop()) {
            return;
        }
        boolean hasRight = RightUtils.checkRight("mendianbao.newpinxiang.delete,mendianbao.dandianpinxiang.delete");
        if (hasRight) {
            TipsDialog.newBuilder(MyGoodsListActivity.this)
                    .setMessage("您确定要删除" + goods.getGoodsName() + "吗？")
                    .setButton(new TipsDialog.OnClickListener() {
                        @Override
                        public void onItem(TipsDialog dialog, int position) {
                            dialog.dismiss();
                            // Position 1 is the second label, "确定", and only that one deletes.
                            // Position 0 just closes the dialog.
                            if (position == 1) {
                                presenter.deleteGoods(goods);
                            }
                        }
                    }, "取消", "确定")
                    .create().show();
        } else {
            DialogUtils.showDialog(this, "无权限", "您没有删除品项的权限",
                    "确定", new TipsDialog.OnClickListener() {
                        @Override
                        public void onItem(TipsDialog dialog, int position) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    public String getPageID() {
        return "MyGoodsListActivity";
    }

    @Override
    public String getPageName() {
        return "我的品项";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;

            case R.id.btn_right:
                // Without the right, only an information dialog appears and no detail screen
                // opens.
                boolean hasRight = RightUtils.checkRight("mendianbao.newpinxiang.add,mendianbao.dandianpinxiang.add");
                if (hasRight) {
                    openGoodsDetail(new Goods());
                } else {
                    DialogUtils.showDialog(this, "无权限", "您没有添加品项的权限",
                            "确定", new TipsDialog.OnClickListener() {
                                @Override
                                public void onItem(TipsDialog dialog, int position) {
                                    dialog.dismiss();
                                }
                            });
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_goods);
        // The presenter has to be registered before initViews runs, because both adapter getters
        // read the view's context.
        presenter = MyGoodsListPresenter.newInstance();
        presenter.register(this);
        initToolbar();
        initViews();
        bindListeners();
        // Without this right nothing is loaded, and dismissing the dialog closes the screen.
        boolean hasRight = RightUtils.checkRight("mendianbao.pinxiang.query,mendianbao.dandianpinxiang.query,mendianbao.newpinxiang.query");
        if (hasRight) {
            // Categories and goods load at the same time. The first goods query still has category
            // id "0", meaning no filter, because no category has been picked yet.
            presenter.start();
            presenter.loadCategories();
            presenter.loadGoods("", true);
        } else {
            DialogUtils.showDialog(this, "无权限", "您没有查看品项的权限",
                    "确定", new TipsDialog.OnClickListener() {
                        @Override
                        public void onItem(TipsDialog dialog, int position) {
                            dialog.dismiss();
                            finish();
                        }
                    });
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(MyShopGoodsEvent event) {
        // Because the subscription is sticky, an event posted while this screen was stopped, such
        // as while another activity covered it, is delivered when onStart registers again. The
        // presenter reloads page one with the current search key.
        presenter.refreshGoods(event.getShopGoods(), event.getType());
        // Removing the event stops it from being replayed on the next onStart registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts only while the screen is started, which is why onEvent has to be
        // sticky.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(getContext(), msg);
    }

}
