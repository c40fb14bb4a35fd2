/*
 * Runs a barcode stock take: the user picks a stall and a date, then types or scans barcodes. The
 * presenter matches each barcode to a count line, and the list is saved as a draft or submitted.
 * The presenter holds the inventory (stall id and name), the voucher date and the detail list. The
 * activity checks input, forwards it to the presenter and redraws through ScanSuccessView. In
 * onCreate the check type is set and an empty inventory created before start(); an EventBus
 * subscription is held between onStart and onStop.
 */
package com.pelvatix.supplychain.mendianbao.app.inventory.scan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.bean.inventory.Inventory;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.update.UpdateInventoryEvent;
import com.pelvatix.supplychain.mendianbao.model.InventoryDetail;
import com.pelvatix.supplychain.mendianbao.widget.ScanSuccessView;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * Stock take by barcode (扫码盘点): stall and date, each scanned barcode adds its unit to the
 * count of its goods; saved as a draft or submitted.
 */
@PageName("扫码盘点")
public class ScanInvActivity extends BaseLoadActivity implements View.OnClickListener,
        ScanInvContract.IScanInventoryView {

    /**
     * Passed to submitInventory and returned in onSubmitResult, where only a non-draft status
     * closes the page.
     */
    private static final int STATUS_DRAFT = 0;
    private static final int STATUS_SUBMIT = 1;

    private ScanInvContract.IScanInventoryPresenter presenter;
    private TextView houseText;
    private TextView dateText;
    private ClearEditText barcodeEdit;
    private ScanSuccessView<InventoryDetail> scanView;
    private SingleSelectWindow<UserOrg> stallWindow;
    private DateWindow dateWindow;
    /**
     * The last stall picked, kept here only to mark it when the picker opens again.
     */
    private UserOrg stall;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_inv);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("扫码盘点");
        toolbar.showLeft(this);
        houseText = findView(R.id.txt_house_name);
        dateText = findView(R.id.txt_date);
        barcodeEdit = findView(R.id.cet_barcode);
        barcodeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // For a hardware Enter key only the key-down event scans; the other actions are
                // consumed so one press scans once.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // IME search or done actions also scan; these arrive with a null event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    scan();
                    return true;
                }
                // Any other action is left to the default handling.
                return false;
            }
        });
        scanView = findView(R.id.scan_view);
        setOnClickListener(R.id.rLayout_house, this);
        setOnClickListener(R.id.rLayout_date, this);
        setOnClickListener(R.id.btn_scan, this);
        setOnClickListener(R.id.btn_save, this);
        setOnClickListener(R.id.btn_submit, this);

        presenter = ScanInvPresenter.create();
        presenter.register(this);
        // The check type comes from the presenter's own inventory and is set before the empty
        // inventory is created.
        presenter.setCheckType(presenter.getInventory().getInventoryType());
        // An empty count to scan into until the goods of the stall are loaded.
        presenter.createInventory();
        presenter.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.rLayout_house) {
            presenter.showStallPicker();
        } else if (id == R.id.rLayout_date) {
            showDateWindow();
        } else if (id == R.id.btn_scan) {
            scan();
        } else if (id == R.id.btn_save) {
            commit(STATUS_DRAFT);
        } else if (id == R.id.btn_submit) {
            commit(STATUS_SUBMIT);
        }
    }

    private void scan() {
        // The text is trimmed, so a field with only spaces counts as empty.
        String barcode = barcodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(barcode)) {
            showToast("请输入条码");
            return;
        }
        // A null house id means no stall has been chosen yet.
        if (presenter.getInventory().getHouseID() == null) {
            showToast("请选择盘点仓库");
            return;
        }
        // Cleared before the lookup so the next barcode starts in an empty field.
        barcodeEdit.setText("");
        presenter.scanBarcode(barcode);
    }

    private void commit(int status) {
        // Same stall check as scan, plus the list must hold at least one line.
        if (presenter.getInventory().getHouseID() == null) {
            showToast("请选择盘点仓库");
            return;
        }
        if (CommonUitls.isCollectionEmpty(presenter.getDetailList())) {
            showToast("没有需要盘点的品项");
            return;
        }
        presenter.submitInventory(status);
    }

    private void showDateWindow() {
        if (dateWindow == null) {
            dateWindow = new DateWindow(this);
            dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Only the date is stored on dismiss; the lines are not reloaded here.
                    presenter.setVoucherDate(dateWindow.getSelectCalendar());
                }
            });
        }
        dateWindow.setCalendar(presenter.getVoucherDate());
        dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showList() {
        // Gives the view the presenter's current list; it is called after every change to redraw
        // it.
        scanView.setData(presenter.getDetailList());
    }

    @Override
    public void showStallList(List<UserOrg> orgs) {
        // Created once with the orgs of the first call, then reused.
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
                    // Stored before selectStall so the picker can mark this stall the next time it
                    // opens.
                    stall = org;
                    presenter.selectStall(org);
                }
            });
        }
        stallWindow.setSelected(stall);
        stallWindow.showAsDropDownFix(houseText, Gravity.END);
    }

    @Override
    public void showInventoryInfo(Inventory inventory) {
        houseText.setText(inventory.getHouseName());
        // The date comes from the presenter rather than from the inventory passed in.
        dateText.setText(CalendarUtils.formatDate(presenter.getVoucherDate(), "yyyy.MM.dd"));
        showList();
    }

    @Override
    public void showNotInListDialog(final InventoryDetail detail) {
        // The scanned goods are not in the count: "添加" (index 1) adds them and redraws, while
        // cancel drops the scan.
        TipsDialog.newBuilder(this).setMessage(detail.getGoodsName() + "不在盘点品项中，是否添加？")
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int which) {
                        dialog.dismiss();
                        if (which == 1) {
                            presenter.addInventoryDetail(detail);
                            showList();
                        }
                    }
                }, "取消", "添加").create().show();
    }

    @Override
    public void showGoodsDetail(InventoryDetail detail) {
        showList();
        // Redraws first, then names the goods and their shown count formatted by
        // CommonUitls.formatNumber.
        showToast(detail.getGoodsName() + " 数量：" + CommonUitls.formatNumber(detail.getShowInventoryNum(), 2));
    }

    /**
     * A draft exists for the stall and date: counting goes on in it, so the next save updates it.
     */
    @Override
    public void showDraftDialog(final Long inventoryId, String inventoryDate) {
        // The dialog cannot be cancelled and has a single button, so this handler runs on every
        // way out of it.
        TipsDialog.newBuilder(this).setTitle("提示")
                .setMessage("该仓库在" + CalendarUtils.formatDisplayDate(inventoryDate) + "已有暂存的盘点单，将继续盘点")
                .setCancelable(false)
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int which) {
                        dialog.dismiss();
                        presenter.deleteDraft(inventoryId);
                        showList();
                    }
                }, "确定").create().show();
    }

    @Override
    public void onSubmitResult(int status) {
        // A draft save keeps the page open for more scans; any other status closes it.
        if (status != STATUS_DRAFT) {
            finish();
        }
    }

    /**
     * Numbers typed in the scan list are already in the lines; the event needs no more.
     */
    @Subscribe(sticky = true)
    public void onEvent(UpdateInventoryEvent event) {
        // Removing the sticky event stops it from being delivered again at the next register in
        // onStart.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so events reach only a started page.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
