/*
 * Builds a goods-receiving voucher on one screen. onCreate defaults the warehouse to the logged-in
 * shop and the date to today, then starts a presenter that answers through the view callbacks
 * below. Goods picked in HouseGoodsActivity come back as a sticky AddHouseGoods event. Goods not
 * already shown go to the presenter for pricing, and the priced lines return through
 * showVoucherDetails into the one details list, which the adapter edits and from which the total
 * is summed. A new supplier or date re-prices the whole list. Saving checks the lines through the
 * presenter, builds an AddVoucherModel and reports back through onAddSuccess.
 */
package com.pelvatix.supplychain.mendianbao.app.warehouse.inhouse;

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
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.util.PageName;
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
 * Receiving goods into stock (验收入库): supplier, warehouse, date and remark, goods priced for the
 * supplier, saved as a stock voucher of type "1".
 */
@PageName("验收入库")
public class InHouseActivity extends BaseLoadActivity implements View.OnClickListener,
        InHouseContract.IInHouseView {

    /**
     * The same value goes to the presenter, the goods adapter, the saved model and the detail
     * screen opened after saving, so all four see one voucher type.
     */
    static final String VOUCHER_TYPE = "1";

    private InHouseActivityPresenter presenter;
    private TextView supplyText;
    private TextView houseText;
    private TextView dateText;
    private TextView emptyText;
    private TextView totalText;
    private ClearEditText remarkEdit;
    private RecyclerView goodsList;
    private InHouseGoodsListAdapter adapter;
    private SingleSelectWindow<ShopSupply> supplyWindow;
    private SingleSelectWindow<UserOrg> houseWindow;
    private DateWindow dateWindow;

    /**
     * Null until showDefaultSupply runs. Opening the goods picker, taking in picked goods,
     * re-pricing and saving all stop or skip while it is null.
     */
    private ShopSupply supply;
    /**
     * Starts as the shop itself, so a voucher can be saved without ever opening the org list. A
     * pick from the org window replaces it, and its ID and name fill the model's house fields.
     */
    private UserOrg house;
    /**
     * Shown as yyyy.MM.dd, but sent to the presenter and the saved model as yyyyMMdd.
     */
    private Date voucherDate = new Date();
    /**
     * The one list behind the adapter, the total and the save. Because the field is final, it is
     * cleared and refilled in place and never swapped, and every refresh hands this same instance
     * back to the adapter.
     */
    private final List<AddVoucherDetail> details = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_house);
        ShopBean shop = UserConfig.getShop();
        // Without a stored shop there is no warehouse to default to. The user is logged off and
        // the screen closes, and the return keeps the rest of onCreate, including view setup and
        // the presenter, from running.
        if (shop == null) {
            ToastUtils.showShortToast(MDBApplication.getContext(), "登录过期，请重新登录");
            MDBApp.logoff();
            finish();
            return;
        }
        // Views must exist before the default warehouse and date are written into their labels
        // below.
        initViews();
        house = UserOrg.createByShop(shop);
        houseText.setText(house.getOrgName());
        dateText.setText(CalendarUtils.formatDate(voucherDate, "yyyy.MM.dd"));

        presenter = InHouseActivityPresenter.create();
        // The view is registered before setBillType and start so that any callback the presenter
        // makes already has a view to reach.
        presenter.register(this);
        presenter.setBillType(VOUCHER_TYPE);
        presenter.start();
    }

    private void initViews() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("验收入库");
        toolbar.showLeft(this);
        supplyText = findView(R.id.txt_supply_name);
        houseText = findView(R.id.txt_house_name);
        dateText = findView(R.id.txt_date_name);
        remarkEdit = findView(R.id.cet_remark);
        emptyText = findView(R.id.txt_init_add);
        totalText = findView(R.id.txt_total);
        setOnClickListener(R.id.rLayout_supply, this);
        setOnClickListener(R.id.rLayout_house, this);
        setOnClickListener(R.id.rLayout_date, this);
        setOnClickListener(R.id.txt_init_add, this);
        setOnClickListener(R.id.btn_add, this);
        setOnClickListener(R.id.btn_commit, this);

        goodsList = findView(R.id.rList_goods);
        goodsList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter edits quantities and prices directly on the shared lines. Its focus callback
        // is the point where such an edit reaches the total.
        adapter = new InHouseGoodsListAdapter(this, details, VOUCHER_TYPE);
        adapter.setOnFocusChangedListener(new InHouseGoodsListAdapter.OnFocusChangedListener() {
            @Override
            public void onFocusChanged() {
                updateTotal();
            }
        });
        adapter.setOnItemLongClickListener(new InHouseGoodsListAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View v, final int pos) {
                TipsDialog.newBuilder(InHouseActivity.this).setMessage("确认删除该品项？")
                        .setButton(new TipsDialog.OnClickListener() {
                            @Override
                            public void onItem(TipsDialog dialog, int which) {
                                dialog.dismiss();
                                // Index 1 is the 确定 button. The position is checked against the
                                // current size because the list may have shrunk, or been refilled
                                // by a pricing answer, while the dialog was open.
                                if (which == 1 && pos < details.size()) {
                                    details.remove(pos);
                                    showGoods();
                                }
                            }
                        }, "取消", "确定").create().show();
            }
        });
        goodsList.setAdapter(adapter);
        // Runs once on the empty list, so the placeholder shows and the label reads 共0种商品 before
        // anything is added.
        showGoods();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            // Goes through onBackPressed so that unsaved lines still get the confirm dialog.
            onBackPressed();
        } else if (id == R.id.rLayout_supply) {
            // The supplier list comes back through showSupplyList, which opens the picker.
            presenter.querySupplies();
        } else if (id == R.id.rLayout_house) {
            presenter.queryUserOrgs();
        } else if (id == R.id.rLayout_date) {
            showDateWindow();
        } else if (id == R.id.txt_init_add || id == R.id.btn_add) {
            openHouseGoods();
        } else if (id == R.id.btn_commit) {
            saveVoucher();
        }
    }

    private void openHouseGoods() {
        // The picker is given the supplier ID, so a supplier has to be chosen first.
        if (supply == null) {
            showToast("请选择供应商");
            return;
        }
        Intent intent = new Intent(this, HouseGoodsActivity.class);
        // 2: goods that may be put into stock
        intent.putExtra("isReturnGoods", 2);
        intent.putExtra("supplier", String.valueOf(supply.getSupplierID()));
        // The picked goods come back as a sticky AddHouseGoods event handled in onEvent, not as an
        // activity result.
        startActivity(intent);
    }

    private void showDateWindow() {
        // The window and its dismiss listener are built once and reused. Each time it opens, it is
        // first set to the current voucher date.
        if (dateWindow == null) {
            dateWindow = new DateWindow(this);
            dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismissal, whether or not the date changed, so every close
                    // re-prices the list when a supplier is chosen and lines exist.
                    voucherDate = dateWindow.getSelectCalendar();
                    dateText.setText(CalendarUtils.formatDate(voucherDate, "yyyy.MM.dd"));
                    // Prices depend on the date.
                    priceAll();
                }
            });
        }
        dateWindow.setCalendar(voucherDate);
        dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Prices the given lines for the chosen supplier and date; with replace the answer becomes the
     * whole list, otherwise it is appended.
     */
    private void price(List<AddVoucherDetail> lines, boolean replace) {
        // The caller must ensure supply is not null. priceAll checks it, and onEvent returns early
        // without a supplier. The date goes out as yyyyMMdd, the same form the saved model uses.
        presenter.queryVoucherPrice(lines, supply.getSupplierID(), supply,
                CalendarUtils.formatDate(voucherDate, "yyyyMMdd"), replace, "0");
    }

    private void priceAll() {
        if (supply != null && !details.isEmpty()) {
            // A copy is sent so the pending request does not hold the very list that a replace
            // answer in showVoucherDetails clears and refills.
            price(new ArrayList<>(details), true);
        }
    }

    private void showGoods() {
        // Called after every change to details. It hands the list back to the adapter, swaps the
        // placeholder and the list, and refreshes the total.
        adapter.setDetails(details);
        boolean empty = details.isEmpty();
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        goodsList.setVisibility(empty ? View.GONE : View.VISIBLE);
        updateTotal();
    }

    /**
     * Sums each line's tax amount string, skipping empty ones, and rounds only once at the end.
     * For example, 1.005 + 2.10 = 3.105, which HALF_UP turns into 3.11.
     */
    private BigDecimal total() {
        BigDecimal total = BigDecimal.ZERO;
        for (AddVoucherDetail detail : details) {
            if (!TextUtils.isEmpty(detail.getTaxAmount())) {
                total = total.add(new BigDecimal(detail.getTaxAmount()));
            }
        }
        return total.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    private void updateTotal() {
        // For users who may not see prices, the item count still shows but the sum is replaced by
        // *.
        totalText.setText("共" + details.size() + "种商品  合计：" + (UserConfig.isShowPrice() ? total().toPlainString() : "*"));
    }

    private void saveVoucher() {
        // Checked again here even though adding goods already requires a supplier, because the
        // supplier's ID and name go into the model.
        if (supply == null) {
            showToast("请选择供应商");
            return;
        }
        if (details.isEmpty()) {
            showToast("尚未添加品项");
            return;
        }
        // An empty result means the lines pass. Otherwise the adapter is redrawn and every message
        // is joined, one per line, into a single dialog, and nothing is sent.
        List<String> errors = presenter.checkDetails(details);
        if (!errors.isEmpty()) {
            adapter.notifyDataSetChanged();
            TipsDialog.newBuilder(this).setTitle("提示")
                    .setMessage(CommonUitls.joinWithSeparator(errors, "\n"))
                    .setButton(new TipsDialog.OnClickListener() {
                        @Override
                        public void onItem(TipsDialog dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "确定").create().show();
            return;
        }
        // The header comes from the login config (org, demand org and group) plus this screen's
        // warehouse, supplier, date and remark.
        AddVoucherModel model = new AddVoucherModel();
        model.setDemandType("0");
        model.setDemandID(String.valueOf(UserConfig.getOrgID()));
        model.setDemandName(UserConfig.getOrgName());
        model.setDistributionID(String.valueOf(UserConfig.getDemandOrgID()));
        model.setGroupID(String.valueOf(UserConfig.getGroupID()));
        model.setVoucherType(VOUCHER_TYPE);
        model.setVoucherDate(CalendarUtils.formatDate(voucherDate, "yyyyMMdd"));
        model.setVoucherRemark(remarkEdit.getText().toString().trim());
        model.setHouseID(String.valueOf(house.getOrgID()));
        model.setHouseName(house.getOrgName());
        model.setSupplierID(String.valueOf(supply.getSupplierID()));
        model.setSupplierName(supply.getSupplierName());
        // The total is recomputed here rather than read from the label, so it is the exact sum
        // even when the label shows *.
        model.setTotalPrice(total().toPlainString());
        model.setVoucherStatus("1");
        // The live details list is passed on. It is cleared only in onAddSuccess, once the save
        // has succeeded.
        model.setDetails(details);
        presenter.addVoucher(model);
    }

    @Subscribe(sticky = true)
    public void onEvent(AddHouseGoods event) {
        // Removed at once, so the same pick is not delivered again when onStart registers this
        // activity the next time.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.getGoodsList() == null || supply == null) return;
        List<AddVoucherDetail> added = new ArrayList<>();
        for (Goods goods : event.getGoodsList()) {
            AddVoucherDetail detail = AddVoucherDetail.createAddVoucherDetail(goods);
            boolean exists = false;
            for (AddVoucherDetail old : details) {
                if (old.getGoodsID() == detail.getGoodsID()) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                added.add(detail);
            }
        }
        if (!added.isEmpty()) {
            // Only the new lines are sent, with replace false, so the answer is appended and the
            // edits on existing lines are kept.
            price(added, false);
        }
    }

    @Override
    public void onAddSuccess(final String voucherId) {
        // Clearing first leaves the back-press check with nothing unsaved. The sticky
        // RefreshVoucherList reaches the voucher list the next time it registers.
        details.clear();
        remarkEdit.setText("");
        showGoods();
        EventBus.getDefault().postSticky(new RefreshVoucherList());
        TipsDialog.newBuilder(this).setMessage("保存单据成功").setButton(new TipsDialog.OnClickListener() {
            @Override
            public void onItem(TipsDialog dialog, int position) {
                // Index 1 is 去审核, which opens the saved voucher by ID and type. Either button then
                // closes this screen, and because the dialog cannot be cancelled, one of them must
                // be chosen.
                if (position == 1) {
                    Intent intent = new Intent(InHouseActivity.this, VoucherListDetailActivity.class);
                    intent.putExtra("voucherID", voucherId);
                    intent.putExtra("voucherType", VOUCHER_TYPE);
                    startActivity(intent);
                }
                dialog.dismiss();
                finish();
            }
        }, "返回首页", "去审核").setCancelable(false).create().show();
    }

    @Override
    public void showOrgList(List<UserOrg> orgs) {
        // The window is built once from the first org list. Later calls reuse it with that list
        // and only move the selection to the current warehouse.
        if (houseWindow == null) {
            houseWindow = new SingleSelectWindow<>(this, orgs, new SingleSelectWindow.ContentWarpper<UserOrg>() {
                @Override
                public String getName(UserOrg obj) {
                    return obj.getOrgName();
                }
            });
            houseWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<UserOrg>() {
                @Override
                public void onSelected(UserOrg org) {
                    // Choosing a warehouse here does not re-price the lines, unlike choosing a
                    // supplier or a date.
                    house = org;
                    houseText.setText(org.getOrgName());
                }
            });
        }
        houseWindow.setSelected(house);
        houseWindow.showAsDropDownFix(houseText, Gravity.END);
    }

    /**
     * Priced lines: setEdit true means they are the whole list again (re-priced), otherwise new.
     */
    @Override
    public void showVoucherDetails(List<AddVoucherDetail> list, boolean isAdd, boolean setEdit) {
        // With setEdit, the shown lines are dropped first. For example, three lines sent by
        // priceAll come back as three and replace the old ones. Otherwise the priced new lines are
        // appended after the existing ones.
        if (setEdit) {
            details.clear();
        }
        details.addAll(list);
        showGoods();
    }

    @Override
    public void showSupplyList(List<ShopSupply> supplies) {
        if (supplyWindow == null) {
            supplyWindow = new SingleSelectWindow<>(this, supplies, new SingleSelectWindow.ContentWarpper<ShopSupply>() {
                @Override
                public String getName(ShopSupply obj) {
                    return obj.getSupplierName();
                }
            });
            supplyWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<ShopSupply>() {
                @Override
                public void onSelected(ShopSupply selected) {
                    // The supplier field is set before priceAll reads it, so the re-price uses the
                    // new supplier.
                    showDefaultSupply(selected);
                    // Prices depend on the supplier.
                    priceAll();
                }
            });
        }
        // Built once from the first supplier list; later calls only move the selection to the
        // current supplier.
        supplyWindow.setSelected(supply);
        supplyWindow.showAsDropDownFix(supplyText, Gravity.END);
    }

    @Override
    public void showDefaultSupply(ShopSupply supply) {
        // Sets the supplier and its label without re-pricing. Only a pick from the window also
        // re-prices.
        this.supply = supply;
        supplyText.setText(supply.getSupplierName());
    }

    @Override
    public void onUpdateSuccess() {
        // Posts the list refresh and closes at once, without the dialog that onAddSuccess shows.
        EventBus.getDefault().postSticky(new RefreshVoucherList());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Only a non-empty goods list counts as unsaved. A chosen supplier, date or remark alone
        // leaves without asking.
        if (details.isEmpty()) {
            super.onBackPressed();
        } else {
            TipsDialog.newBuilder(this).setMessage("有未保存的信息，是否确定退出？").setButton(new TipsDialog.OnClickListener() {
                @Override
                public void onItem(TipsDialog dialog, int which) {
                    dialog.dismiss();
                    if (which == 1) finish();
                }
            }, "取消", "确定").create().show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started. A sticky AddHouseGoods event posted while the picker is
        // in front is held and delivered on return, when this registration runs again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
