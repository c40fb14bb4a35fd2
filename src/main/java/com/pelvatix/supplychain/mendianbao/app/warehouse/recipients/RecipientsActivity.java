/*
 * Assembles a transfer-out voucher. The source org defaults to the shop, and a receiving org must
 * be picked before goods can be added. Picked goods arrive as a sticky AddHouseGoods event. Each
 * event merges the new goods with every line already shown and sends the whole list to the
 * presenter together with both org IDs and the date. showDetails swaps the details reference for
 * whatever list it is given. The adapter edits those lines, updateTotal recomputes the count and
 * the sum from send price times quantity, and save validates through the presenter before the
 * model is sent. Results return through showMessage, showError and onSubmitSuccess.
 */
package com.pelvatix.supplychain.mendianbao.app.warehouse.recipients;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.greendao.ShopBean;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.util.DialogUtils;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.util.RightUtils;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.MDBApp;
import com.pelvatix.supplychain.mendianbao.MDBApplication;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.voucherlist.detail.VoucherListDetailActivity;
import com.pelvatix.supplychain.mendianbao.app.warehouse.goods.HouseGoodsActivity;
import com.pelvatix.supplychain.mendianbao.bean.event.add.AddHouseGoods;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshVoucherList;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherDetail;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherModel;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Transfer-out voucher (调拨出库) to a recipient: out of the shop or one of its sub-orgs, to one of the
 * demand orgs or the shop's sub-orgs; goods at their cost price, saved through the presenter's check.
 */
@PageName("调拨出库")
public class RecipientsActivity extends BaseLoadActivity implements View.OnClickListener,
        RecipientsContract.ITransferOutView {

    /**
     * Voucher type of a transfer-out (调拨出库).
     */
    public static final String VOUCHER_TYPE = "25";

    private RecipientsPresenter presenter;
    private TextView outText, inText, dateText, emptyText, countText, totalText;
    private ClearEditText remarkEdit;
    private RecyclerView goodsList;
    private RecipientsAdapter adapter;
    private SingleSelectWindow<UserOrg> outWindow, inWindow;
    private DateWindow dateWindow;
    /**
     * outOrg starts as the shop and fills the model's house fields. inOrg stays null until it is
     * picked in showInOrgs, and it fills the allot fields.
     */
    private UserOrg outOrg, inOrg;
    private Date voucherDate = new Date();
    /**
     * Cached by updateTotal and read by save, so the saved total is the one last computed, not a
     * fresh sum.
     */
    private BigDecimal totalPrice = BigDecimal.ZERO;
    /**
     * Not final, because showDetails replaces it with the list it receives. Each new instance is
     * handed to the adapter through setDetails.
     */
    private List<AddVoucherDetail> details = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_out);
        ShopBean shop = UserConfig.getShop();
        // Without a stored shop there is no default source org. The user is logged off, the screen
        // closes, and the return skips all view and presenter setup.
        if (shop == null) {
            ToastUtils.showShortToast(MDBApplication.getContext(), "登录过期，请重新登录");
            MDBApp.logoff();
            finish();
            return;
        }
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("添加调拨出库单");
        toolbar.showLeft(this);
        setOnClickListener(R.id.rLayout_inhome, this);
        setOnClickListener(R.id.rLayout_house_use, this);
        setOnClickListener(R.id.rLayout_date, this);
        setOnClickListener(R.id.txt_init_add, this);
        setOnClickListener(R.id.btn_commit, this);
        outText = findView(R.id.txt_house_name);
        inText = findView(R.id.txt_house_use_name);
        dateText = findView(R.id.txt_date_name);
        remarkEdit = findView(R.id.cet_remark);
        emptyText = findView(R.id.txt_init_add);
        countText = findView(R.id.goodsnumber);
        totalText = findView(R.id.txt_money);
        goodsList = findView(R.id.rList_goods);
        goodsList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecipientsAdapter(this, details);
        // Every onDataChanged from the adapter recomputes the count and the total from the edited
        // lines.
        adapter.setOnFocusChangedListener(new RecipientsAdapter.OnFocusChangedListener() {
            @Override
            public void onDataChanged() {
                updateTotal();
            }
        });
        adapter.setOnItemLongClickListener(new RecipientsAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, final int pos) {
                TipsDialog.newBuilder(RecipientsActivity.this).setMessage("确认删除该品项？").setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int which) {
                        dialog.dismiss();
                        // Index 1 is 确定. The bound check covers a list that shrank, or was
                        // replaced through showDetails, while the dialog was open.
                        if (which == 1 && pos < details.size()) {
                            details.remove(pos);
                            // Passes the same list back through showDetails so the adapter, the
                            // placeholder and the total all refresh.
                            showDetails(details, false);
                        }
                    }
                }, "取消", "确定").create().show();
            }
        });
        goodsList.setAdapter(adapter);
        // The shop is the default source, so only the receiving side has to be picked.
        outOrg = UserOrg.createByShop(shop);
        outText.setText(outOrg.getOrgName());
        dateText.setText(CalendarUtils.formatDate(voucherDate, "yyyy.MM.dd"));

        presenter = RecipientsPresenter.create();
        // Registered before refreshDetails runs, so any answer from it already has a view.
        presenter.register(this);
        presenter.refreshDetails();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // the voucher filed is a transfer-out: the transfer-out screen's right to add one
        if (!RightUtils.checkRight("mendianbao.diaobochuku.add,mendianbao.dandiandanju.add")) {
            DialogUtils.showDialog(this, "无权限", "您没有添加调拨出库单权限", "确定", new TipsDialog.OnClickListener() {
                @Override
                public void onItem(TipsDialog tipsDialog, int event) {
                    tipsDialog.dismiss();
                    finish();
                }
            });
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            // Back closes at once here, with no prompt about unsaved lines.
            finish();
        } else if (id == R.id.rLayout_inhome) {
            presenter.loadData();
        } else if (id == R.id.rLayout_house_use) {
            // the demand orgs, then the shop's sub-orgs
            presenter.showLoading(true);
        } else if (id == R.id.rLayout_date) {
            showDateWindow();
        } else if (id == R.id.txt_init_add) {
            // Needed because price() reads inOrg's ID for every pricing request.
            if (inOrg == null) {
                showToast("请选择领用仓库");
                return;
            }
            // Unlike the supplier screens, no supplier extra is sent.
            startActivity(new Intent(this, HouseGoodsActivity.class).putExtra("isReturnGoods", 1));
        } else if (id == R.id.btn_commit) {
            save();
        }
    }

    private void showDateWindow() {
        if (dateWindow == null) {
            dateWindow = new DateWindow(this);
            dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // A new date only updates the label. Lines keep their prices until the next
                    // goods event sends the list again.
                    voucherDate = dateWindow.getSelectCalendar();
                    dateText.setText(CalendarUtils.formatDate(voucherDate, "yyyy.MM.dd"));
                }
            });
        }
        dateWindow.setCalendar(voucherDate);
        dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Cost prices of the lines (the new ones and those shown) for the chosen orgs and date.
     */
    private void price(List<AddVoucherDetail> lines) {
        // Sends the full list with the source and receiving org IDs and the date as yyyyMMdd.
        // Neither org may be null at this point.
        presenter.submitTransferOut(lines, outOrg.getOrgID(), inOrg.getOrgID(), CalendarUtils.formatDate(voucherDate, "yyyyMMdd"));
    }

    /**
     * Each line adds send price times quantity through CommonUitls.multiplyTwoDecimals, and the
     * running sum is rounded to two places after every line rather than once at the end. An empty
     * send price counts as 0, so an unpriced line adds nothing.
     */
    private void updateTotal() {
        totalPrice = BigDecimal.ZERO;
        for (AddVoucherDetail detail : details) {
            double price = TextUtils.isEmpty(detail.getSendPrice()) ? 0 : Double.valueOf(detail.getSendPrice());
            totalPrice = totalPrice.add(CommonUitls.multiplyTwoDecimals(price, detail.getGoodsNum())).setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        // The count and the amount go to two separate labels. The amount becomes * for users who
        // may not see prices.
        countText.setText("共" + details.size() + "种商品  合计：");
        totalText.setText(UserConfig.isShowPrice() ? totalPrice.toPlainString() : "*");
    }

    private void save() {
        if (details.isEmpty()) {
            showToast("尚未添加品项");
            return;
        }
        // When validation fails, the adapter is redrawn and nothing is sent. showError is the
        // callback that scrolls to a line and toasts a message.
        if (!presenter.validateDetails(details)) {
            adapter.notifyDataSetChanged();
            return;
        }
        AddVoucherModel model = new AddVoucherModel();
        model.setDemandType("0");
        model.setDemandID(String.valueOf(UserConfig.getOrgID()));
        model.setDistributionID(String.valueOf(UserConfig.getDemandOrgID()));
        model.setDemandName(UserConfig.getOrgName());
        model.setGroupID(String.valueOf(UserConfig.getGroupID()));
        model.setVoucherType(VOUCHER_TYPE);
        model.setVoucherDate(CalendarUtils.formatDate(voucherDate, "yyyyMMdd"));
        model.setVoucherRemark(remarkEdit.getText().toString().trim());
        model.setHouseID(String.valueOf(outOrg.getOrgID()));
        model.setHouseName(outOrg.getOrgName());
        // The receiving org fills the allot fields, while the source org filled the house fields
        // above.
        model.setAllotID(String.valueOf(inOrg.getOrgID()));
        model.setAllotName(inOrg.getOrgName());
        // Taken from the cached total, which updateTotal last set.
        model.setTotalPrice(totalPrice.toPlainString());
        model.setVoucherStatus("1");
        model.setDetails(details);
        presenter.addVoucher(model);
    }

    @Subscribe(sticky = true)
    public void onEvent(AddHouseGoods event) {
        // Removed at once, so the same pick is not delivered again on the next registration in
        // onStart.
        EventBus.getDefault().removeStickyEvent(event);
        // Starts from a copy of every shown line, then appends goods whose ID is not shown yet, so
        // the presenter always gets the complete list. For example, shown IDs 5 and 7 plus a pick
        // of 7 and 9 sends 5, 7 and 9.
        List<AddVoucherDetail> lines = new ArrayList<>(details);
        for (Goods goods : event.getGoodsList()) {
            boolean shown = false;
            for (AddVoucherDetail detail : details) {
                // With |= the scan runs over every shown line instead of stopping at the first
                // match. The result is the same.
                shown |= detail.getGoodsID() == goods.getGoodsID();
            }
            if (!shown) {
                lines.add(AddVoucherDetail.createAddVoucherDetail(goods));
            }
        }
        // Sent even when nothing new was added, which prices the shown lines again.
        price(lines);
    }

    /**
     * A shared builder for both org pickers. Entries show by org name, and the listener decides
     * which side a pick fills.
     */
    private SingleSelectWindow<UserOrg> orgWindow(List<UserOrg> orgs, SingleSelectWindow.OnSingleSelectListener<UserOrg> listener) {
        SingleSelectWindow<UserOrg> window = new SingleSelectWindow<>(this, orgs, new SingleSelectWindow.ContentWarpper<UserOrg>() {
            @Override
            public String getName(UserOrg org) {
                return org.getOrgName();
            }
        });
        window.setOnSingleSelectListener(listener);
        return window;
    }

    @Override
    public void showOutOrgs(List<UserOrg> orgs) {
        // Built once from the first source list. Later calls reuse it and only move the selection
        // to the current source org.
        if (outWindow == null) {
            outWindow = orgWindow(orgs, new SingleSelectWindow.OnSingleSelectListener<UserOrg>() {
                @Override
                public void onSelected(UserOrg org) {
                    outOrg = org;
                    outText.setText(org.getOrgName());
                }
            });
        }
        outWindow.setSelected(outOrg);
        outWindow.showAsDropDownFix(outText, Gravity.END);
    }

    @Override
    public void showInOrgs(List<UserOrg> orgs) {
        // Built once from the first receiving list. Later calls only move the selection to the
        // current receiving org.
        if (inWindow == null) {
            inWindow = orgWindow(orgs, new SingleSelectWindow.OnSingleSelectListener<UserOrg>() {
                @Override
                public void onSelected(UserOrg org) {
                    inOrg = org;
                    inText.setText(org.getOrgName());
                }
            });
        }
        inWindow.setSelected(inOrg);
        inWindow.showAsDropDownFix(inText, Gravity.END);
    }

    /**
     * The priced lines are the whole list shown.
     */
    @Override
    public void showDetails(List<AddVoucherDetail> list, boolean isDispatchVoucher) {
        // Replaces the reference, so the delete handler's size check and the next pricing request
        // both read the new list.
        details = list;
        adapter.setDetails(details);
        emptyText.setVisibility(details.isEmpty() ? View.VISIBLE : View.GONE);
        goodsList.setVisibility(details.isEmpty() ? View.GONE : View.VISIBLE);
        updateTotal();
    }

    @Override
    public void showError(int code, String msg) {
        // code is used as an adapter position to scroll to before the message is shown.
        goodsList.smoothScrollToPosition(code);
        showToast(msg);
    }

    /**
     * The voucher was saved: the list reloads; the new voucher can be opened to audit it.
     */
    @Override
    public void showMessage(final String voucherId) {
        // Clears through showDetails so the placeholder returns and the total resets to 0. Index 1
        // (去审核) then opens the saved voucher, either button closes the screen, and the dialog
        // cannot be cancelled.
        EventBus.getDefault().postSticky(new RefreshVoucherList());
        details.clear();
        showDetails(details, false);
        TipsDialog.newBuilder(this).setMessage("保存单据成功").setButton(new TipsDialog.OnClickListener() {
            @Override
            public void onItem(TipsDialog dialog, int position) {
                if (position == 1) {
                    startActivity(new Intent(RecipientsActivity.this, VoucherListDetailActivity.class)
                            .putExtra("voucherID", voucherId).putExtra("voucherType", VOUCHER_TYPE));
                }
                dialog.dismiss();
                finish();
            }
        }, "返回首页", "去审核").setCancelable(false).create().show();
    }

    @Override
    public void onSubmitSuccess() {
        // Posts the list refresh and closes at once, with no dialog.
        EventBus.getDefault().postSticky(new RefreshVoucherList());
        finish();
    }
}
