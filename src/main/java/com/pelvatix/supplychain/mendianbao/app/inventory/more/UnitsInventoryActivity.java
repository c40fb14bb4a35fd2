/*
 * Runs a multi-unit stock take: the user picks a stall and a date, the goods to count are listed
 * in a RecyclerView, and the count is saved as a draft or submitted. All state lives in
 * UnitsInventoryPresenter, including the chosen stall, the date, the inventory type and the detail
 * list. The activity forwards clicks to the presenter and redraws through view callbacks such as
 * showDetails, showInventoryInfo and exitInventoryMode. The presenter is registered before start()
 * so that its first callbacks reach this view.
 */
package com.pelvatix.supplychain.mendianbao.app.inventory.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.distribution.VoiceInventorySearchActivity;
import com.pelvatix.supplychain.mendianbao.model.InventoryDetail;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

/**
 * Stock take with a number per unit of each goods (多单位盘点): stall and date, the goods to count,
 * save as a draft (暂存) or submit.
 */
@PageName("多单位盘点")
public class UnitsInventoryActivity extends BaseLoadActivity implements View.OnClickListener,
        UnitsInventoryContract.IUnitsInventoryView {

    /**
     * Request code that ties the search page's result back to onActivityResult.
     */
    private static final int REQUEST_SEARCH = 1;
    /**
     * Passed through commit to presenter.submit as the status of the count.
     */
    private static final int STATUS_DRAFT = 0;
    private static final int STATUS_SUBMIT = 1;

    private UnitsInventoryPresenter presenter;
    private UnitsInventoryListAdapter adapter;
    private RecyclerView recyclerView;
    private TextView houseText;
    private TextView dateText;
    private TextView emptyText;
    private SingleSelectWindow<UserOrg> stallWindow;
    private DateWindow dateWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_units_inventory);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("盘点");
        toolbar.showLeft(this);
        houseText = findView(R.id.txt_house_name);
        dateText = findView(R.id.txt_date);
        emptyText = findView(R.id.txt_empty);
        setOnClickListener(R.id.rLayout_house, this);
        setOnClickListener(R.id.rLayout_date, this);
        setOnClickListener(R.id.btn_search, this);
        setOnClickListener(R.id.btn_edit, this);
        setOnClickListener(R.id.btn_save, this);
        setOnClickListener(R.id.btn_submit, this);

        recyclerView = findView(R.id.rv_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; the real rows arrive through showDetails once the presenter has loaded
        // them.
        adapter = new UnitsInventoryListAdapter(this, new ArrayList<InventoryDetail>());
        recyclerView.setAdapter(adapter);

        presenter = UnitsInventoryPresenter.newInstance();
        presenter.register(this);
        // Set before start() so the page opens in inventory mode, with the save and submit buttons
        // showing.
        setInventoryMode(true);
        presenter.start();
    }

    /**
     * In inventory mode the numbers can be typed and only the goods still to count are listed.
     */
    private void setInventoryMode(boolean on) {
        // isValidCheckOff reads this flag back, so the adapter's editable state is the only record
        // of the mode.
        adapter.setEditable(on);
        setVisible(R.id.btn_save, on);
        setVisible(R.id.btn_submit, on);
        // The edit button shows only outside inventory mode; tapping it re-enters the mode.
        setVisible(R.id.btn_edit, !on);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.rLayout_house) {
            presenter.showStallList();
        } else if (id == R.id.rLayout_date) {
            showDateWindow();
        } else if (id == R.id.btn_search) {
            openSearch();
        } else if (id == R.id.btn_edit) {
            setInventoryMode(true);
            // Redraws the presenter's current list so the rows take on the new editable state.
            refreshList();
        } else if (id == R.id.btn_save) {
            commit(STATUS_DRAFT);
        } else if (id == R.id.btn_submit) {
            commit(STATUS_SUBMIT);
        }
    }

    private void commit(int status) {
        // Both checks run here, so presenter.submit is only reached with a chosen stall and at
        // least one line.
        if (presenter.getSelectedStall() == null) {
            showToast("请选择盘点仓库");
            return;
        }
        if (CommonUitls.isCollectionEmpty(presenter.getDetailList())) {
            showToast("没有需要盘点的数据");
            return;
        }
        presenter.submit(status);
    }

    private void openSearch() {
        // The whole list is handed to the search page; it must be an ArrayList for
        // putParcelableArrayListExtra.
        ArrayList<InventoryDetail> details = presenter.getDetailList();
        if (CommonUitls.isCollectionEmpty(details)) {
            showToast("没有品项数据");
            return;
        }
        Intent intent = new Intent(this, VoiceInventorySearchActivity.class);
        intent.putParcelableArrayListExtra("goods", details);
        startActivityForResult(intent, REQUEST_SEARCH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled search and a missing result intent.
        if (requestCode != REQUEST_SEARCH || resultCode != RESULT_OK || data == null) return;
        InventoryDetail found = data.getParcelableExtra("goods");
        if (found == null) return;
        // The search hands back a copy: the line of the list with the same goods is marked.
        List<InventoryDetail> details = presenter.getDetailList();
        // indexOf matches by InventoryDetail.equals, since the returned item is not the same
        // object; -1 means no row matches.
        int index = details.indexOf(found);
        // Clearing every row first keeps at most one row marked after each search.
        for (InventoryDetail detail : details) {
            detail.setSelect(false);
        }
        if (index >= 0) {
            details.get(index).setSelect(true);
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(index);
        }
    }

    private void showDateWindow() {
        // Built once and reused; the dismiss listener reads the window's current selection each
        // time it closes.
        if (dateWindow == null) {
            dateWindow = new DateWindow(this);
            dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The date is stored on every dismiss, even when it did not change.
                    presenter.setInventoryDate(dateWindow.getSelectCalendar());
                    // The goods to count depend on the date.
                    if (presenter.getSelectedStall() != null) {
                        presenter.loadDetails(presenter.getInventory().getInventoryType());
                    }
                }
            });
        }
        // Preset on each opening so the picker starts on the presenter's current date.
        dateWindow.setCalendar(presenter.getInventoryDate());
        dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void showSearchButton() {
        setVisible(R.id.btn_search, true);
    }

    public void hideSearchButton() {
        setVisible(R.id.btn_search, false);
    }

    @Override
    public void showStallList(List<UserOrg> orgs) {
        // The window is created once, with the orgs of the first call, and is reused on later
        // calls.
        if (stallWindow == null) {
            stallWindow = new SingleSelectWindow<>(this, orgs, new SingleSelectWindow.ContentWarpper<UserOrg>() {
                @Override
                public String getName(UserOrg obj) {
                    return obj.getOrgName();
                }
            });
            stallWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<UserOrg>() {
                @Override
                public void onSelected(UserOrg org) {
                    // Uses the inventory type of the presenter's own inventory, then refreshes the
                    // header at once with the new stall.
                    presenter.selectStall(org, presenter.getInventory().getInventoryType());
                    showInventoryInfo();
                }
            });
        }
        // Marks the presenter's current stall each time the window opens.
        stallWindow.setSelected(presenter.getSelectedStall());
        stallWindow.showAsDropDownFix(houseText, Gravity.END);
    }

    @Override
    public void showDetails(ArrayList<InventoryDetail> details) {
        adapter.setItems(details);
        // The empty text shows for both a null list and an empty list.
        emptyText.setVisibility(CommonUitls.isCollectionEmpty(details) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTempSaveDialog(final Long inventoryId, String inventoryDate, final ArrayList<InventoryDetail> details) {
        TipsDialog.newBuilder(this)
                .setTitle("提示")
                .setMessage("该仓库在" + CalendarUtils.formatDisplayDate(inventoryDate) + "已有暂存的盘点单，是否继续盘点？")
                .setCancelable(false)
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int which) {
                        dialog.dismiss();
                        // Button index 1 continues the draft: its id is kept and the details
                        // passed with the dialog are shown as they came.
                        if (which == 1) {
                            presenter.keepTemporary(inventoryId);
                            showDetails(details);
                        } else {
                            // Starting over deletes the draft, then loads the goods again.
                            presenter.deleteTemporary(inventoryId, presenter.getInventory().getInventoryType());
                        }
                    }
                }, "重新盘点", "继续盘点")
                .create()
                .show();
    }

    @Override
    public void refreshList() {
        showDetails(presenter.getDetailList());
    }

    @Override
    public void showInventoryInfo() {
        UserOrg stall = presenter.getSelectedStall();
        // Shows an empty name while no stall is chosen.
        houseText.setText(stall == null ? "" : stall.getOrgName());
        // Shown as year.month.day with dots, e.g. 2.3 of a year becomes "yyyy.03.02" in that
        // pattern.
        dateText.setText(CalendarUtils.formatDate(presenter.getInventoryDate(), "yyyy.MM.dd"));
    }

    @Override
    public void exitInventoryMode() {
        // After a submit the rows become read-only and only the edit button remains.
        setInventoryMode(false);
        refreshList();
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public boolean isValidCheckOff() {
        // True exactly while the adapter is editable, i.e. while the page is in inventory mode.
        return adapter.isEditable();
    }
}
