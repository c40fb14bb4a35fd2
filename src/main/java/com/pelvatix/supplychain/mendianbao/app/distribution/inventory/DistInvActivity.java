/*
 * Screen for counting a warehouse's stock and the view of DistInvPresenter, which holds the
 * inventory, its date and the detail lines, and calls back into the show methods. The warehouse
 * comes from presenter.loadOrgs through showOrgs and the date from a DateWindow. Extra goods
 * arrive as a sticky AddGoodsEvent from InventoryGoodsListActivity once the page is back on
 * screen. Search typing goes to presenter.searchGoods and fills a second list. Save and submit
 * both end in presenter.submitInventory and differ only in the status they pass.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.LineItemDecoration;
import com.pelvatix.supplychain.base.bean.inventory.Inventory;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.model.event.AddGoodsEvent;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.distribution.InventoryGoodsListActivity;
import com.pelvatix.supplychain.mendianbao.app.distribution.scaninventory.DistScanInvActivity;
import com.pelvatix.supplychain.mendianbao.model.InventoryDetail;
import com.pelvatix.supplychain.mendianbao.widget.MainOnVoiceClickListener;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Stock take of a distribution centre warehouse (配送中心盘点): warehouse and date, the goods to
 * count (more can be picked), search, save as a draft or submit.
 */
@PageName("配送中心盘点")
public class DistInvActivity extends BaseLoadActivity implements View.OnClickListener,
        DistInvContract.IVoiceInvView {

    /**
     * Status values passed to presenter.submitInventory: 0 keeps the count as a draft, 1 submits
     * it.
     */
    private static final int STATUS_DRAFT = 0;
    private static final int STATUS_SUBMIT = 1;

    private DistInvPresenter presenter;
    private Toolbar toolbar;
    private RecyclerView dataView;
    /**
     * Visible only while the search bar is open. It has its own adapter, so search results never
     * replace the rows of dataView.
     */
    private RecyclerView searchView;
    private DistInvAdapter dataAdapter;
    private DistInvAdapter searchAdapter;
    private TextView houseText;
    private TextView dateText;
    private TextView emptyText;
    private SingleSelectWindow<UserOrg> orgWindow;
    private DateWindow dateWindow;
    /**
     * Set only from the warehouse popup. While it is null, picking goods, saving and submitting
     * are refused, and the reload after a date change is skipped.
     */
    private UserOrg selectedOrg;
    /**
     * Counting mode: numbers can be typed and the goods still to count are listed.
     */
    private boolean countMode = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dist_inv);
        initViews();
        // initViews runs first so the adapters and text views exist before the presenter is
        // registered and started and can call back into them.
        presenter = DistInvPresenter.newInstance();
        presenter.register(this);
        presenter.start();
    }

    private void initViews() {
        toolbar = findView(R.id.toolbar);
        toolbar.setTitle("盘点");
        toolbar.showLeft(this);
        toolbar.showSearch();
        toolbar.showRight(R.drawable.saomaruku, this);
        toolbar.getRightView().setContentDescription("扫码盘点");
        toolbar.setOnVoiceClickListener(new MainOnVoiceClickListener(this));
        toolbar.getSearchView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that changes while the bar is hidden starts no search.
                if (toolbar.isShowSearch()) {
                    presenter.searchGoods(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        toolbar.setOnSearchbarChangeListener(new Toolbar.OnSearchbarChangeListener() {
            @Override
            public void onChange(boolean isShowing) {
                searchView.setVisibility(isShowing ? View.VISIBLE : View.GONE);
                if (isShowing) {
                    // Opening the bar searches with an empty keyword; closing it redraws the main
                    // list from the presenter's current details.
                    presenter.searchGoods("");
                } else {
                    refreshDetails();
                }
            }
        });
        houseText = findView(R.id.txt_house_name);
        dateText = findView(R.id.txt_date);
        emptyText = findView(R.id.txt_empty);
        setOnClickListener(R.id.rLayout_house, this);
        setOnClickListener(R.id.rLayout_date, this);
        setOnClickListener(R.id.btn_add, this);
        setOnClickListener(R.id.btn_save, this);
        setOnClickListener(R.id.btn_submit, this);

        dataView = findView(R.id.rv_data);
        dataView.setLayoutManager(new LinearLayoutManager(this));
        dataAdapter = new DistInvAdapter(new ArrayList<InventoryDetail>());
        // Both adapters take countMode, which decides whether numbers can be typed into the rows.
        dataAdapter.setEditable(countMode);
        dataAdapter.bindToRecyclerView(dataView);

        searchView = findView(R.id.rv_search);
        searchView.setLayoutManager(new LinearLayoutManager(this));
        searchView.addItemDecoration(new LineItemDecoration());
        searchAdapter = new DistInvAdapter(new ArrayList<InventoryDetail>());
        searchAdapter.setEditable(countMode);
        searchAdapter.bindToRecyclerView(searchView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            onBackPressed();
        } else if (id == R.id.btn_right) {
            // The scan screen is started without extras.
            startActivity(new Intent(this, DistScanInvActivity.class));
        } else if (id == R.id.rLayout_house) {
            // The presenter loads the warehouses and answers with showOrgs, which opens the popup.
            presenter.loadOrgs();
        } else if (id == R.id.rLayout_date) {
            showDateWindow();
        } else if (id == R.id.btn_add) {
            pickGoods();
        } else if (id == R.id.btn_save) {
            commit(STATUS_DRAFT);
        } else if (id == R.id.btn_submit) {
            commit(STATUS_SUBMIT);
        }
    }

    private void pickGoods() {
        // The goods list needs the warehouse's orgID as "distributionID", so it does not open
        // without one.
        if (selectedOrg == null) {
            showToast("请选择盘点仓库");
            return;
        }
        Intent intent = new Intent(this, InventoryGoodsListActivity.class);
        intent.putExtra("distributionID", selectedOrg.getOrgID());
        startActivity(intent);
    }

    private void commit(int status) {
        if (selectedOrg == null) {
            showToast("请选择盘点仓库");
            return;
        }
        // The check reads the presenter's display details, not what the adapter shows; an empty
        // count is not sent from here.
        if (CommonUitls.isCollectionEmpty(presenter.getDisplayDetails())) {
            showToast("没有需要盘点的数据");
            return;
        }
        presenter.submitInventory(status);
    }

    private void showDateWindow() {
        // The window is built once. Its dismiss listener runs on every dismissal, so closing it
        // always stores the selected date, even when it is unchanged.
        if (dateWindow == null) {
            dateWindow = new DateWindow(this);
            dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    presenter.setInventoryDate(dateWindow.getSelectCalendar());
                    // The goods to count depend on the date.
                    if (selectedOrg != null) {
                        presenter.refreshInventory();
                    }
                }
            });
        }
        // Opens on the presenter's current date each time.
        dateWindow.setCalendar(presenter.getInventoryDate());
        dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Goods picked on the goods list join the count.
     */
    @Subscribe(sticky = true)
    public void onEvent(AddGoodsEvent event) {
        // Removing the sticky event keeps it from being delivered again when the page registers at
        // its next onStart.
        EventBus.getDefault().removeStickyEvent(event);
        // A null goods list leaves the details as they are.
        if (event.getGoodsList() == null) return;
        ArrayList<InventoryDetail> details = new ArrayList<>();
        for (Goods goods : event.getGoodsList()) {
            // Each picked Goods becomes a new InventoryDetail, and the whole list goes to
            // presenter.setDetails in one call.
            details.add(InventoryDetail.createDetail(goods));
        }
        presenter.setDetails(details);
    }

    @Override
    public void showDetails(ArrayList<InventoryDetail> details) {
        // countMode is applied again before the new rows are set, so the rows bind with the
        // current mode.
        dataAdapter.setEditable(countMode);
        dataAdapter.setNewData(details);
        emptyText.setVisibility(CommonUitls.isCollectionEmpty(details) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOrgs(List<UserOrg> orgs) {
        // The window is created from the first orgs list only; later calls reuse it and just move
        // the selection to selectedOrg.
        if (orgWindow == null) {
            orgWindow = new SingleSelectWindow<>(this, orgs, new SingleSelectWindow.ContentWarpper<UserOrg>() {
                @Override
                public String getName(UserOrg obj) {
                    return obj.getOrgName();
                }
            });
            orgWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<UserOrg>() {
                @Override
                public void onSelected(UserOrg org) {
                    // Stored before presenter.selectOrg, because the checks in pickGoods and
                    // commit read this field.
                    selectedOrg = org;
                    presenter.selectOrg(org);
                }
            });
        }
        orgWindow.setSelected(selectedOrg);
        orgWindow.showAsDropDownFix(houseText, Gravity.END);
    }

    @Override
    public void onSubmitFinished() {
        ViewUtils.hideSoftInput(dataView);
    }

    @Override
    public void showInventoryInfo(final Long inventoryId, String inventoryDate, final ArrayList<InventoryDetail> details) {
        // The dialog can't be cancelled, so one of the two buttons must be chosen. which is 1 for
        // the second button, "继续盘点", which keeps the draft's id in the presenter and shows its
        // lines.
        TipsDialog.newBuilder(this)
                .setTitle("提示")
                .setMessage("该仓库在" + CalendarUtils.formatDisplayDate(inventoryDate) + "已有暂存的盘点单，是否继续盘点？")
                .setCancelable(false)
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int which) {
                        dialog.dismiss();
                        if (which == 1) {
                            presenter.setInventoryId(inventoryId);
                            showDetails(details);
                        } else {
                            // Starting over deletes the draft, then loads the goods again.
                            presenter.deleteInventory(inventoryId);
                        }
                    }
                }, "重新盘点", "继续盘点")
                .create()
                .show();
    }

    @Override
    public void refreshDetails() {
        // The presenter's display details replace the list and update the empty hint.
        showDetails(presenter.getDisplayDetails());
    }

    @Override
    public void showSearchResult(List<InventoryDetail> details) {
        searchAdapter.setNewData(details);
    }

    @Override
    public void showInventory(Inventory inventory) {
        houseText.setText(inventory.getHouseName());
        // The house name comes from the inventory, but the date comes from the presenter's own
        // date, formatted as yyyy.MM.dd.
        dateText.setText(CalendarUtils.formatDate(presenter.getInventoryDate(), "yyyy.MM.dd"));
    }

    @Override
    public boolean isValidCheckMode() {
        return countMode;
    }

    /**
     * The count was submitted: the page closes.
     */
    @Override
    public void onInventoryCleared() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search bar; only a later back leaves the page.
        if (toolbar.isShowSearch()) {
            toolbar.hideSearchBar();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop. A sticky AddGoodsEvent posted while the
        // goods list was on top is delivered here on return.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
