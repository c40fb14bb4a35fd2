/*
 * Runs the screen for creating a purchase bill: a header with supplier, purchase date, execute
 * (arrival) date, salesman and remark, and a list of goods lines below it. It is the view half of
 * a presenter contract. onCreate builds the views and registers with the presenter, and onResume
 * checks the add right before starting it. The presenter pushes state back through showBill,
 * showItems, showSupplies, showSalesmen and the dialog methods, and reads form values through the
 * getter methods. Goods changes from other screens arrive as sticky EventBus events between
 * onStart and onStop. The supplier and date rows are locked whenever the list holds items.
 */
package com.pelvatix.supplychain.mendianbao.app.purchasedc;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.model.event.AddGoodsEvent;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.util.DialogUtils;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.util.RightUtils;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.data.goods.SearchGoodsActivity;
import com.pelvatix.supplychain.mendianbao.app.data.template.PurTemplateActivity;
import com.pelvatix.supplychain.mendianbao.app.purdclist.detail.PurDcDetailActivity;
import com.pelvatix.supplychain.mendianbao.bean.event.update.DeletePurchaseDetail;
import com.pelvatix.supplychain.mendianbao.bean.event.update.UpdatePurchaseDetail;
import com.pelvatix.supplychain.mendianbao.model.SalesmanRes;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@PageName("配送中心新增采购单")
public class PurDcActivity extends BaseLoadActivity implements View.OnClickListener,
        PurDcContract.IPurDcView {

    private RelativeLayout supplierLayout;

    private TextView executeDateText;
    private RelativeLayout executeDateLayout;
    
    private TextView purchaseDateText;
    private RelativeLayout purchaseDateLayout;

    private TextView supplierNameText;
    private TextView salesmanText;

    private EditText remarkEdit;

    /**
     * Last supplier picked in the supplier window; passed to setSelected each time the window
     * reopens so the current choice stays marked.
     */
    private ShopSupply selectedSupplier;
    /**
     * Holds the goods lines. Its item count drives the goods total and the empty/non-empty layout,
     * and its last item is what getCurrentDetail returns.
     */
    private PurDcAdapter adapter;
    /**
     * The popup windows below are built lazily on first use and then reused, so the list passed on
     * the first call is the one they keep showing.
     */
    private SingleSelectWindow<String> menuWindow;
    private SingleSelectWindow<ShopSupply> supplierWindow;
    private DateWindow purchaseDateWindow;
    private DateWindow executeDateWindow;
    private SingleSelectWindow<SalesmanRes.SalesManBean> salesmanWindow;

    private PurDcContract.IPurDcPresenter presenter;

    /**
     * Writes the footer total, e.g. a count of 3 reads "共 3 种物品" (3 kinds of goods).
     */
    private void setGoodsCount(int count) {
        this.setText(R.id.goodsnumber, "共 " + count + " 种物品");
    }

    /**
     * Locks or unlocks the supplier, execute-date and purchase-date rows together. Enabled rows
     * are white and clickable. Locked rows turn light grey and lose their listener, so taps on
     * them do nothing. Callers pass true when the goods list is empty and false otherwise.
     */
    private void setSupplierAndDateEnabled(boolean enabled) {
        if (enabled) {
            supplierLayout.setBackgroundColor(Color.WHITE);
            supplierLayout.setOnClickListener(this);
            executeDateLayout.setBackgroundColor(Color.WHITE);
            executeDateLayout.setOnClickListener(this);
            purchaseDateLayout.setBackgroundColor(Color.WHITE);
            purchaseDateLayout.setOnClickListener(this);
        } else {
            supplierLayout.setOnClickListener(null);
            supplierLayout.setBackgroundColor(0xfff7f7f7);
            executeDateLayout.setBackgroundColor(0xfff7f7f7);
            executeDateLayout.setOnClickListener(null);
            purchaseDateLayout.setBackgroundColor(0xfff7f7f7);
            purchaseDateLayout.setOnClickListener(null);
        }
    }


    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
        toolbar.setTitle("新增采购单");
        // Both toolbar buttons report to this activity; onClick tells them apart by the btn_left
        // and btn_right ids.
        toolbar.showLeft(this);
        toolbar.showRight(R.drawable.base_add_two, this);
    }

    /**
     * Binds the header and list views and wires the buttons. onCreate runs it before the presenter
     * exists, so every field the view callbacks touch is already set.
     */
    private void initViews() {
        supplierLayout = (RelativeLayout) findViewById(R.id.rlayout_supplier_view);

        supplierNameText = findViewById(R.id.txt_supplier_name);

        executeDateText = findViewById(R.id.txt_execute_date);
        executeDateLayout = findViewById(R.id.rl_execute_date);
        executeDateLayout.setOnClickListener(this);
        
        purchaseDateText = findViewById(R.id.txt_purchase_date);
        purchaseDateLayout = findViewById(R.id.rl_purchase_date);
        purchaseDateLayout.setOnClickListener(this);

        // Starts unlocked; this call is the first place supplierLayout receives its click
        // listener.
        setSupplierAndDateEnabled(true);

        salesmanText = findViewById(R.id.txt_salesmanID);
        salesmanText.setOnClickListener(this);

        remarkEdit = (EditText) findViewById(R.id.bill_remark);

        RecyclerView recyclerView = (RecyclerView) findView(R.id.list_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Hides the soft keyboard as soon as the user starts dragging the list.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    ViewUtils.hideSoftInput(recyclerView);
                }
            }
        });

        // Starts with no data; showItems later supplies the lines.
        adapter = new PurDcAdapter(this, null);
        adapter.setOnItemClickListener(new GoodsItemClickListener());
        adapter.setOnItemLongClickListener(new GoodsItemLongClickListener());
        recyclerView.setAdapter(adapter);

        this.setOnClickListener(R.id.btn_init_add, this);
        this.setOnClickListener(R.id.btn_init_read_template, this);
        this.setOnClickListener(R.id.btn_commit, this);
    }

    private void commitPurchase() {
        presenter.commit();
    }

    /**
     * Opens the goods detail screen for a tapped line. It passes the line, an editable flag, the
     * presenter's current bill and its warehouse list.
     */
    private class GoodsItemClickListener implements PurDcContract.OnItemClickListener {
        @Override
        public void onItemClick(View view, PurchaseDetail item) {
            ViewUtils.hideSoftInput(view);
            Intent intent = new Intent(PurDcActivity.this, PurDcGoodsDetailActivity.class);
            intent.putExtra("goods", item);
            intent.putExtra("editable", true);
            intent.putExtra("purchase",presenter.getBill());
            intent.putParcelableArrayListExtra("org_list",presenter.getHouses());
            startActivity(intent);
        }
    }

    /**
     * A long press asks for confirmation before removing the line at that adapter position.
     */
    private class GoodsItemLongClickListener implements PurDcContract.OnItemLongClickListener {
        @Override
        public void onItemLongClick(View view, PurchaseDetail item, int position) {
            ViewUtils.hideSoftInput(view);
            confirmDeleteItem(item, position);
        }
    }

    /**
     * Builds the two-item toolbar menu once. "使用采购模板" (use purchase template) opens the template
     * screen and "选择添加品项" (select items to add) opens goods search.
     */
    private void showRightMenu() {
        if (menuWindow == null) {
            final List<String> menuItems = new ArrayList<>();
            menuItems.add("使用采购模板");
            menuItems.add("选择添加品项");

            menuWindow = new SingleSelectWindow<>(this, menuItems,
                    new SingleSelectWindow.ContentWarpper<String>() {
                        @Override
                        public String getName(String item) {
                            return item;
                        }
                    });
            menuWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<String>() {
                @Override
                public void onSelected(String item) {
                    pick(item);
                }

                private void pick(String item) {
                    // Matches the picked text against the same list, so entry 0 leads to templates
                    // and entry 1 leads to goods search.
                    if (TextUtils.equals(item, menuItems.get(0))) {
                        gotoPurTemplate();
                    } else if (TextUtils.equals(item, menuItems.get(1))) {
                        gotoSearchGoods();
                    }
                }

            });
        }
        // The toolbar is looked up again on each call so the menu is anchored under its right
        // button.
        Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
        menuWindow.showAsDropDownFix(toolbar.getRightView(), Gravity.END);
    }

    /**
     * Requires a supplier name on screen; otherwise it shows a "please select a supplier first"
     * toast and returns.
     */
    private void gotoSearchGoods() {
        if (TextUtils.isEmpty(supplierNameText.getText().toString())) {
            ToastUtils.showShortToast(this, "请先选择供应商");
            return;
        }
        String purchaseSupplierType = presenter.getBill().getPurchaseSupplierType();
        Intent intent = new Intent(this, SearchGoodsActivity.class);
        intent.putExtra("add", true);
        // A supplier type of exactly "0" sends distribution=false. Any other value, including
        // null, sends true.
        if ("0".equals(purchaseSupplierType)) {
            intent.putExtra("distribution", false);
        } else {
            intent.putExtra("distribution", true);
        }
        intent.putExtra("supplier", String.valueOf(presenter.getBill().getSupplierID()));
        startActivity(intent);
    }

    /**
     * Same supplier guard as goods search. It passes the supplier name, ID and type, plus this
     * class's simple name as TYPE.
     */
    private void gotoPurTemplate() {
        if (TextUtils.isEmpty(supplierNameText.getText().toString())) {
            ToastUtils.showShortToast(this, "请先选择供应商");
            return;
        }
        Intent intent = new Intent(this, PurTemplateActivity.class);
        intent.putExtra("SUPPLIER_NAME", supplierNameText.getText().toString());
        intent.putExtra("SUPPLIER_ID", presenter.getBill().getSupplierID());
        intent.putExtra("SUPPLIER_TYPE", presenter.getBill().getPurchaseSupplierType());
        intent.putExtra("TYPE", getClass().getSimpleName());
        startActivity(intent);
    }

    /**
     * The picked date is applied only when the picker is dismissed. Formatting to yyyy.MM.dd and
     * parsing back drops the time of day, so the comparison with the execute date is by whole
     * days.
     */
    private void showPurchaseDatePicker() {
        if (null == purchaseDateWindow) {
            purchaseDateWindow = new DateWindow(this);
            purchaseDateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    String dateTime = CalendarUtils.formatCalendar(purchaseDateWindow.getSelectCalendar(), "yyyy.MM.dd");
                    Date selectDate = CalendarUtils.parseDate(dateTime, "yyyy.MM.dd");
                    Date executeDate = CalendarUtils.parseDate(executeDateText.getText().toString(), "yyyy.MM.dd");
                    // Accepts the date only if it is not after the execute date shown. Example:
                    // execute date on day 10 and a pick of day 12 leaves the text unchanged and
                    // shows the toast "purchase date must be on or before the arrival date".
                    if (executeDate.compareTo(selectDate) >= 0) {
                        purchaseDateText.setText(dateTime);
                    } else {
                        ToastUtils.showShortToast(PurDcActivity.this, "采购日期应小于等于到货日期");
                    }
                }
            });
        }
        // The picker opens at the bill's execute date, read in yyyyMMdd form from the presenter's
        // bill.
        purchaseDateWindow.setCalendar(CalendarUtils.parseDate(presenter.getBill().getBillExecuteDate(), "yyyyMMdd"));
        purchaseDateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Mirrors the purchase-date picker from the other side: the pick is checked against the
     * purchase date shown.
     */
    private void showExecuteDatePicker() {
        if (null == executeDateWindow) {
            executeDateWindow = new DateWindow(this);
            executeDateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    String dateTime = CalendarUtils.formatCalendar(executeDateWindow.getSelectCalendar(), "yyyy.MM.dd");
                    Date selectDate = CalendarUtils.parseDate(dateTime, "yyyy.MM.dd");
                    Date billDate = CalendarUtils.parseDate(purchaseDateText.getText().toString(), "yyyy.MM.dd");
                    // Accepts the pick when it is on or after the purchase date; an earlier pick
                    // keeps the old text and shows the toast "arrival date must be on or after the
                    // purchase date".
                    if (billDate.compareTo(selectDate) <= 0) {
                        executeDateText.setText(dateTime);
                    } else {
                        ToastUtils.showShortToast(PurDcActivity.this, "到货日期应大于等于采购日期");
                    }
                }
            });
        }
        executeDateWindow.setCalendar(CalendarUtils.parseDate(presenter.getBill().getBillExecuteDate(), "yyyyMMdd"));
        executeDateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Redraws the list, then asks whether to save although some lines have no order quantity. On
     * id 1 the presenter reloads its data and then commits.
     */
    @Override
    public void refreshView() {
        adapter.notifyDataSetChanged();
        TipsDialog.newBuilder(this)
                .setTitle("提示")
                .setMessage("您有品项未填写订货数量，是否保存？")
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int id) {
                        dialog.dismiss();
                        if (id == 1) {
                            presenter.loadData();
                            commitPurchase();
                        }
                    }
                }, "取消", "保存")
                .create().show();
    }

    /**
     * Removes the line at the position captured at long-press time, then recounts. An empty list
     * shows the init panel, hides the list and unlocks the header; otherwise the reverse, with the
     * header locked.
     */
    public void confirmDeleteItem(PurchaseDetail item, final int position) {
        TipsDialog.newBuilder(this)
                .setMessage("您确定要删除" + item.getGoodsName() + "吗？")
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int id) {
                        dialog.dismiss();
                        if (id == 1) {
                            if (adapter != null) {
                                adapter.removeItem(position);
                                setGoodsCount(adapter.getItemCount());
                                if (adapter.getItemCount() == 0) {
                                    setVisible(R.id.init_parent, true);
                                    setVisible(R.id.list_view, false);
                                    setSupplierAndDateEnabled(true);
                                } else {
                                    setVisible(R.id.init_parent, false);
                                    setVisible(R.id.list_view, true);
                                    setSupplierAndDateEnabled(false);
                                }
                            }
                        }
                    }
                }, "取消", "确定")
                .create().show();
    }

    /**
     * Converts the bill's yyyyMMdd dates to yyyy.MM.dd for display; getDemandId and getBillDate
     * convert them back.
     */
    @Override
    public void showBill(PurchaseBill bill) {
        String executeDateString = CalendarUtils.toDateString(CalendarUtils.parseDate(bill.getBillExecuteDate(), "yyyyMMdd"), "yyyy.MM.dd");
        executeDateText.setText(executeDateString);
        String billDateString = CalendarUtils.toDateString(CalendarUtils.parseDate(bill.getBillDate(), "yyyyMMdd"), "yyyy.MM.dd");
        purchaseDateText.setText(billDateString);
        supplierNameText.setText(bill.getSupplierName());
        remarkEdit.setText(bill.getBillRemark());
    }

    /**
     * An empty message is ignored. Any other message is used only as the new bill's ID: the dialog
     * text is fixed ("order added, go to review?").
     */
    @Override
    public void showMessage(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        TipsDialog.newBuilder(this)
                .setTitle("提示")
                .setMessage("订单添加成功，是否去审核？")
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int id) {
                        dialog.dismiss();
                        if (id == 1) {
                            Intent intent = new Intent(PurDcActivity.this, PurDcDetailActivity.class);
                            // Long.valueOf throws NumberFormatException if the message is not
                            // numeric. On confirm, the detail screen opens with fromTag
                            // PURCHASE_ADD and this screen finishes.
                            intent.putExtra("billID", Long.valueOf(message));
                            intent.putExtra("fromTag", "PURCHASE_ADD");
                            startActivity(intent);
                            finish();
                        }
                    }
                }, "取消", "确定")
                .create().show();
    }

    /**
     * One emptiness check drives three things. An empty list shows the init panel and unlocks the
     * header; a non-empty one shows the list and locks it. The total is then read back from the
     * adapter.
     */
    @Override
    public void showItems(List<PurchaseDetail> data) {
        setVisible(R.id.init_parent, CommonUitls.isCollectionEmpty(data));
        setVisible(R.id.list_view, !CommonUitls.isCollectionEmpty(data));
        setSupplierAndDateEnabled(CommonUitls.isCollectionEmpty(data));
        adapter.setItems(data);
        setGoodsCount(adapter.getItemCount());
    }


    /**
     * Appends each line on its own row as name, two spaces, then code, after the title. An empty
     * list shows the title alone, with a single OK button.
     */
    @Override
    public void showDetailsAndTitle(List<PurchaseDetail> data, String title) {
        StringBuilder sb = new StringBuilder();
        for (PurchaseDetail purchaseDetail : data) {
            sb.append("\n");
            sb.append(purchaseDetail.getGoodsName());
            sb.append("  ");
            sb.append(purchaseDetail.getGoodsCode());
        }
        TipsDialog.newBuilder(this)
                .setTitle("提示")
                .setMessage(title + sb.toString())
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int id) {
                        dialog.dismiss();
                    }
                }, "确定")
                .create().show();
    }

    /**
     * Returns the last line, e.g. index 2 of 3. It returns null when there is no adapter or no
     * items.
     */
    @Override
    public PurchaseDetail getCurrentDetail() {
        return adapter != null && adapter.getItemCount() - 1 >= 0 ? adapter.getItem(adapter.getItemCount() - 1) : null;
    }

    /**
     * Picking a supplier stores it and hands it to the presenter; this window only shows and
     * reports the choice.
     */
    @Override
    public void showSupplies(List<ShopSupply> supplies) {
        if (null == supplierWindow) {
            supplierWindow = new SingleSelectWindow<>(this, supplies,
                    new SingleSelectWindow.ContentWarpper<ShopSupply>() {
                        @Override
                        public String getName(ShopSupply item) {
                            return item.getSupplierName();
                        }
                    });
            supplierWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<ShopSupply>() {
                @Override
                public void onSelected(ShopSupply item) {
                    pick(item);
                }

                private void pick(ShopSupply supply) {
                    selectedSupplier = supply;
                    presenter.addSupply(selectedSupplier);
                }
            });
        }
        // Restores the highlight to the previous pick before showing the window below the supplier
        // row.
        supplierWindow.setSelected(selectedSupplier);
        supplierWindow.showAsDropDownFix(supplierLayout, Gravity.END);
    }

    @Override
    public String getSupplierId() {
        return remarkEdit.getText().toString().trim();
    }


    /**
     * Opens the salesman list under the salesman text. A pick shows the salesman's name and stores
     * the ID as the view's tag.
     */
    @Override
    public void showSalesmen(List<SalesmanRes.SalesManBean> salesMenList) {
        if (salesmanWindow == null) {
            salesmanWindow = new SingleSelectWindow<>(this, salesMenList,
                    new SingleSelectWindow.ContentWarpper<SalesmanRes.SalesManBean>() {
                        @Override
                        public String getName(SalesmanRes.SalesManBean item) {
                            return item.getSalesmanName();
                        }
                    });

            salesmanWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<SalesmanRes.SalesManBean>() {
                @Override
                public void onSelected(SalesmanRes.SalesManBean item) {
                    pick(item);
                }

                private void pick(SalesmanRes.SalesManBean salesman) {
                    salesmanWindow.setSelected(salesman);
                    salesmanText.setText(salesman.getSalesmanName());
                    // This tag is the value getSupplierName returns.
                    salesmanText.setTag(salesman.getSalesManID());
                }
            });
        }
        salesmanWindow.showAsDropDownFix(salesmanText, Gravity.END);
    }

    /**
     * Converts the execute-date text back to yyyyMMdd. Empty or unparseable text yields "" rather
     * than null.
     */
    @Override
    public String getDemandId() {
        if (TextUtils.isEmpty(executeDateText.getText())) {
            return "";
        } else {
            Date date = CalendarUtils.parseDate(executeDateText.getText().toString(), "yyyy.MM.dd");
            if (date != null) {
                return CalendarUtils.formatDate(date, "yyyyMMdd");
            } else {
                return "";
            }
        }
    }

    /**
     * Same conversion for the purchase-date text, with the same "" result for empty or unparseable
     * input.
     */
    @Override
    public String getBillDate() {
        if (TextUtils.isEmpty(purchaseDateText.getText())) {
            return "";
        } else {
            Date date = CalendarUtils.parseDate(purchaseDateText.getText().toString(), "yyyy.MM.dd");
            if (date != null) {
                return CalendarUtils.formatDate(date, "yyyyMMdd");
            } else {
                return "";
            }
        }
    }

    /**
     * Returns the salesman ID tag set by the salesman picker, or "" before any pick.
     */
    @Override
    public String getSupplierName() {
        if (salesmanText.getTag() != null) {
            return (String)salesmanText.getTag();
        } else {
            return "";
        }
    }

    /**
     * Returns the salesman text exactly as displayed, i.e. whatever the layout shows until a
     * salesman is picked.
     */
    @Override
    public String getBillNo() {
        return salesmanText.getText().toString();
    }

    /**
     * Each sticky event is removed first; without that, EventBus would deliver it again on the
     * next register in onStart and apply the change twice.
     */
    @Subscribe(sticky = true)
    public void oEvent(DeletePurchaseDetail event) {
        EventBus.getDefault().removeStickyEvent(event);
        presenter.removeDetail(event.getDetail());
    }

    @Subscribe(sticky = true)
    public void oEvent(UpdatePurchaseDetail event) {
        EventBus.getDefault().removeStickyEvent(event);
        presenter.updateDetail(event.getDetail());
    }

    /**
     * Leaves at once when the presenter reports the form as valid. Otherwise it asks "there is
     * unsaved information, exit?" and finishes only on id 1.
     */
    @Override
    public void onBackPressed() {
        if (presenter.isValid()) {
            finish();
        } else {
            TipsDialog.newBuilder(this)
                    .setMessage("有未保存的信息，是否确定退出？")
                    .setButton(new TipsDialog.OnClickListener() {
                        @Override
                        public void onItem(TipsDialog dialog, int id) {
                            dialog.dismiss();
                            if (id == 1) {
                                finish();
                            }
                        }
                    }, "取消", "确定")
                    .create().show();
        }
    }

    /**
     * Hides the keyboard for every click, then dispatches by view id. Taps on the supplier row and
     * the salesman text go to the presenter instead of opening a window here; showSupplies and
     * showSalesmen are the methods that open those windows.
     */
    @Override
    public void onClick(View v) {
        ViewUtils.hideSoftInput(v);
        if (v.getId() == R.id.btn_left) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_right) {
            showRightMenu();
        } else if (v.getId() == R.id.btn_init_add) {
            gotoSearchGoods();
        } else if (v.getId() == R.id.btn_init_read_template) {
            gotoPurTemplate();
        } else if (v.getId() == R.id.btn_commit) {
            commitPurchase();
        } else if (v.getId() == R.id.rlayout_supplier_view) {
            presenter.setEditable(true);
        } else if (v.getId() == R.id.txt_salesmanID) {
            presenter.setSaveEnabled(true);
        } else if (v.getId() == R.id.rl_purchase_date) {
            showPurchaseDatePicker();
        } else if (v.getId() == R.id.rl_execute_date) {
            showExecuteDatePicker();
        }
    }

    /**
     * Order matters: layout, toolbar and views come first, and only then is the presenter created
     * and registered, so its calls find the views bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_dc);
        initToolbar();
        initViews();
        presenter = PurDcPresenter.create();
        presenter.register(this);
    }

    /**
     * Passes both the templates and the goods list from the event to the presenter, after removing
     * the sticky event so it is not replayed.
     */
    @Subscribe(sticky = true)
    public void onEvent(AddGoodsEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        presenter.addGoods(event.getTemplates(), event.getGoodsList());
    }

    /**
     * Checks the add right on every resume. Without it, a dialog finishes the screen on any button
     * and the presenter is not started. With it, the presenter starts on each resume, including
     * returns from child screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!RightUtils.checkRight("mendianbao.zongbucaigou.add")) {
            DialogUtils.showDialog(this, "无权限", "您没有采购单新增权限", "确定", new TipsDialog.OnClickListener() {
                @Override
                public void onItem(TipsDialog dialog, int resource) {
                    dialog.dismiss();
                    finish();
                }
            });
            return;
        }
        presenter.start();
    }

    /**
     * Registering in onStart and unregistering in onStop means sticky events posted while a child
     * screen is on top are delivered when this screen becomes visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
