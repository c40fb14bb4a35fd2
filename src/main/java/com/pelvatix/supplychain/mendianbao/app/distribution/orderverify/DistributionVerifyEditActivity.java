/*
 * Edits a distribution order bill received as a Parcelable intent extra, writing every change
 * straight into that one bill object. The store, goods adding and goods editing happen in other
 * activities, and their results come back as sticky EventBus events. This activity registers for
 * those events in onStart and unregisters in onStop, and each handler removes its sticky event so
 * it is applied only once. Categories are fetched through the presenter, which answers through
 * showCategories. Commit sends the bill and the trimmed remark to saveBill, and onBillSaved
 * broadcasts refresh events and closes the screen.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.orderverify;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.LineItemDecoration;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.warehouse.goods.HouseGoodsActivity;
import com.pelvatix.supplychain.mendianbao.bean.event.add.AddHouseGoods;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.DistrinbutionBillUpdateEvent;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshDistributionBillListEvent;
import com.pelvatix.supplychain.mendianbao.bean.event.update.CheckDistributionStoreEvent;
import com.pelvatix.supplychain.mendianbao.bean.event.update.UpdateDistributionGoodEvent;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionOrderBillDetailRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionOrderBillDetailRes.BillDetail;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistrinbutionBillCategoryRes;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DistributionVerifyEditActivity extends BaseLoadActivity
    implements View.OnClickListener, DistributionVerifyEditContract.IDistributionVerifyEditView {

  /**
   * Created and registered in onCreate before the bill is read or any view is built.
   */
  private DistributionVerifyEditContract.IDistributionVerifyEditPresenter presenter;

  /**
   * The bill being edited; all screens and event handlers here write their changes into it, and
   * saveBill receives this same object.
   */
  private DistributionOrderBillDetailRes bill;

  private TextView stallNameText;
  private TextView purchaseDateText;
  private ClearEditText remarkEdit;
  private TextView goodsNumberText;
  private TextView orderTypeText;
  private TextView emptyAddText;

  private DateWindow dateWindow;
  /**
   * Null until the date picker first opens, when it is seeded from the bill's yyyyMMdd date; after
   * that it holds the date the window last reported.
   */
  private Date selectedDate;
  private SingleSelectWindow<DistrinbutionBillCategoryRes> orderTypeWindow;
  /**
   * Stays null until a category is picked from the order-type window; it is then passed to
   * setSelected each time the window opens.
   */
  private DistrinbutionBillCategoryRes selectedCategory;

  private RecyclerView recyclerView;
  private DistributionVerifyEditAdapter adapter;

  /**
   * Drops every record with a matching goods ID, so duplicate lines for one goods go together.
   * Removal goes through the iterator because removing from the list inside a for-each loop would
   * throw ConcurrentModificationException. Once no records remain, the list is hidden and the add
   * prompt is shown.
   */
  private void removeDetail(DistributionOrderBillDetailRes.BillDetail billDetail) {

    for (Iterator<DistributionOrderBillDetailRes.BillDetail> iterator =
        bill.getRecords().iterator(); iterator.hasNext(); ) {
      DistributionOrderBillDetailRes.BillDetail next = iterator.next();
      if (billDetail.getGoodsID() == next.getGoodsID()) {
        iterator.remove();
      }
    }

    adapter.notifyDataSetChanged();
    if (CommonUitls.isCollectionEmpty(bill.getRecords())) {
      recyclerView.setVisibility(View.GONE);
      emptyAddText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Depends on loadBill having run, because it fills the header fields and the adapter straight
   * from the bill. The list starts visible and the add prompt hidden; removeDetail and the
   * AddHouseGoods handler switch them later.
   */
  private void initViews() {
    Toolbar toolbar = findView(R.id.toolbar);
    toolbar.setTitle("订货单编辑");
    toolbar.showLeft(this);
    toolbar.showRight(R.drawable.base_add_two, this);

    stallNameText = findView(R.id.txt_stall_name);
    purchaseDateText = findView(R.id.txt_purchase_date);
    remarkEdit = findView(R.id.edt_bill_remark);
    goodsNumberText = findView(R.id.txt_goods_number);
    orderTypeText = findView(R.id.txt_order_type);

    emptyAddText = findView(R.id.txt_init_add);
    recyclerView = findView(R.id.list_view);

    setOnClickListener(R.id.rlayout_stall_view, this);
    setOnClickListener(R.id.rLayout_date, this);
    setOnClickListener(R.id.rLayout_order_type, this);
    setOnClickListener(R.id.txt_init_add, this);
    setOnClickListener(R.id.txt_commit, this);

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.addItemDecoration(new LineItemDecoration(1));

    emptyAddText.setVisibility(View.GONE);
    emptyAddText.setOnClickListener(this);
    recyclerView.setVisibility(View.VISIBLE);

    stallNameText.setText(bill.getAllotName());
    // The bill stores its date as yyyyMMdd text, which is parsed and redisplayed in yyyy.MM.dd
    // form.
    purchaseDateText.setText(
        CalendarUtils.formatDate(CalendarUtils.parseDate(bill.getBillDate(), "yyyyMMdd"), "yyyy.MM.dd"));
    remarkEdit.setText(bill.getBillRemark());
    orderTypeText.setText(bill.getBillCategoryName());

    adapter = new DistributionVerifyEditAdapter(bill.getRecords());
    // A long press asks for confirmation first. Index 1 is the second listed button, and only it
    // removes the record at the pressed position.
    adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
      @Override public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        TipsDialog.newBuilder(DistributionVerifyEditActivity.this)
            .setMessage("确定删除该品项吗？")
            .setButton(new TipsDialog.OnClickListener() {
              @Override public void onItem(TipsDialog dialog, int index) {
                dialog.dismiss();
                if (index == 1) {
                  removeDetail(bill.getRecords().get(position));
                }
              }
            }, "取消", "确定")
            .create()
            .show();
        // Returning true consumes the long press so the click handling does not also run.
        return true;
      }
    });
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(DistributionVerifyEditActivity.this, OrderVerifyGoodDetailActivity.class);
        // The record travels as a Parcelable, so the detail screen works on its own copy; this
        // bill's record changes only when an UpdateDistributionGoodEvent is handled below.
        intent.putExtra("billDetail", (Parcelable) bill.getRecords().get(position));
        intent.putExtra("isEdit",true);
        startActivity(intent);
      }
    });
    recyclerView.setAdapter(adapter);
  }

  private void loadBill() {
    // The caller must supply the whole bill under the "res" extra, since initViews reads it right
    // after this.
    bill = getIntent().getParcelableExtra("res");
  }

  /**
   * The window is created once and reused. Every dismiss copies the window's selected calendar
   * into selectedDate, into the label as yyyy.MM.dd and into the bill as yyyyMMdd.
   */
  private void showDatePicker() {
    if (selectedDate == null) {
      selectedDate = CalendarUtils.parseDate(bill.getBillDate(), "yyyyMMdd");
    }
    if (dateWindow == null) {
      dateWindow = new DateWindow(this);
      dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override public void onDismiss() {
          selectedDate = dateWindow.getSelectCalendar();
          purchaseDateText.setText(
              CalendarUtils.formatDate(dateWindow.getSelectCalendar(), "yyyy.MM.dd"));
          bill.setBillDate(CalendarUtils.formatDate(dateWindow.getSelectCalendar(), "yyyyMMdd"));
        }
      });
    }

    // Resets the window to the remembered date before each showing.
    dateWindow.setCalendar(selectedDate);
    dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
  }

  /**
   * The sticky update event also reaches a subscriber that registers later, while the plain
   * refresh event reaches only current subscribers.
   */
  @Override public void onBillSaved() {
    EventBus.getDefault().postSticky(new DistrinbutionBillUpdateEvent());
    EventBus.getDefault().post(new RefreshDistributionBillListEvent());
    finish();
  }

  /**
   * The window is built once from the first categories list; later calls reuse it, ignore the list
   * passed in and only restore the current selection.
   */
  @Override public void showCategories(List<DistrinbutionBillCategoryRes> categories) {
    if (orderTypeWindow == null) {
      orderTypeWindow = new SingleSelectWindow<>(DistributionVerifyEditActivity.this, categories,
          new SingleSelectWindow.ContentWarpper<DistrinbutionBillCategoryRes>() {
            @Override public String getName(DistrinbutionBillCategoryRes item) {
              return item.getItemValue();
            }
          });
      orderTypeWindow.setOnSingleSelectListener(
          new SingleSelectWindow.OnSingleSelectListener<DistrinbutionBillCategoryRes>() {
            @Override public void onSelected(DistrinbutionBillCategoryRes category) {
              selectedCategory = category;
              // Both the category code and its display name are written into the bill, so saveBill
              // sends the new category.
              bill.setBillCategory(selectedCategory.getItemCode());
              bill.setBillCategoryName(selectedCategory.getItemValue());
            }
          });
    }
    orderTypeWindow.setSelected(selectedCategory);
    orderTypeWindow.showAsDropDownFix(findView(R.id.rLayout_order_type), Gravity.END);
  }

  /**
   * Every button on the screen is routed through this one listener, matched by view ID.
   */
  @Override public void onClick(View v) {
    if (R.id.btn_left == v.getId()) {
      finish();
    } else if (R.id.rlayout_stall_view == v.getId()) {
      // The chosen store comes back as a CheckDistributionStoreEvent, handled below, not as an
      // activity result.
      startActivity(new Intent(DistributionVerifyEditActivity.this, CheckDistributionStoreActivity.class));
    } else if (R.id.rLayout_date == v.getId()) {
      showDatePicker();
    } else if (R.id.rLayout_order_type == v.getId()) {
      presenter.loadCategories();
    } else if (R.id.txt_init_add == v.getId() || R.id.btn_right == v.getId()) {
      Intent intent = new Intent(DistributionVerifyEditActivity.this, HouseGoodsActivity.class);
      intent.putExtra("shopCustom", "0");
      startActivity(intent);
    } else if (R.id.txt_commit == v.getId()) {
      // The remark goes to saveBill as a separate trimmed string, apart from the bill object.
      presenter.saveBill(bill,remarkEdit.getText().toString().trim());
    }
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_verify_dedit);
    presenter = DistributionVerifyEditPresenter.newInstance();
    presenter.register(this);
    // loadBill must come before initViews, which reads the bill's fields.
    loadBill();
    initViews();
  }

  /**
   * Turns each picked goods into a new record, drops any whose goods ID is already in the bill so
   * existing lines keep their quantities, and appends the rest. Example: the bill holds goods 1
   * and 2 and the event brings 2 and 3, so only 3 is appended.
   */
  @Subscribe(sticky = true) public void onEvent(AddHouseGoods event) {
    EventBus.getDefault().removeStickyEvent(event);

    // A raw cast that treats the event's list as List<Goods>.
    List<Goods> goodses = (List) event.getGoodsList();
    List<BillDetail> details = new ArrayList<>();
    for (Goods goods : goodses) {
      BillDetail buildBillDetail = BillDetail.creatBillDetail(goods);
      details.add(buildBillDetail);
    }

    // 移除已存在的勾选
      for (BillDetail existBill : bill.getRecords()) {
        for (Iterator<BillDetail> iterator = details.iterator(); iterator.hasNext(); ) {
          BillDetail newBillDetail = iterator.next();
          if (existBill.getGoodsID() == newBillDetail.getGoodsID()) {
            iterator.remove();
          }
        }
      }

    // 更新新的勾选
    bill.getRecords().addAll(details);
    adapter.notifyDataSetChanged();
    // The list and the prompt swap back only when the merge leaves at least one record.
    if (!CommonUitls.isCollectionEmpty(bill.getRecords())) {
      recyclerView.setVisibility(View.VISIBLE);
      emptyAddText.setVisibility(View.GONE);
    }
  }

  /**
   * The picked org's numeric ID is stored as a string in allotID; its name and type fill allotName
   * and allotType, and the header shows the new name.
   */
  @Subscribe(sticky = true) public void onEvent(CheckDistributionStoreEvent event) {
    EventBus.getDefault().removeStickyEvent(event);
    bill.setAllotID(String.valueOf(event.getmBillOrg().getDemandID()));
    bill.setAllotName(event.getmBillOrg().getDemandName());
    bill.setAllotType(event.getmBillOrg().getDemandType());
    stallNameText.setText(event.getmBillOrg().getDemandName());
  }

  /**
   * For each record with the same goods ID, this copies quantity, trans quantity, tax amount and
   * execute date; all other fields are kept.
   */
  @Subscribe(sticky = true) public void onEvent(UpdateDistributionGoodEvent event) {
    EventBus.getDefault().removeStickyEvent(event);
    DistributionOrderBillDetailRes.BillDetail updateDetail = event.getBillDetail();
    for (DistributionOrderBillDetailRes.BillDetail detail : bill.getRecords()) {
      if (detail.getGoodsID() == updateDetail.getGoodsID()) {
        detail.setGoodsNum(updateDetail.getGoodsNum());
        detail.setTransNum(updateDetail.getTransNum());
        detail.setTaxAmount(updateDetail.getTaxAmount());
        detail.setBillExecuteDate(updateDetail.getBillExecuteDate());
      }
    }
    adapter.notifyDataSetChanged();
  }


  @Override protected void onStart() {
    super.onStart();
    // Registering in onStart delivers any sticky event posted while another screen covered this
    // one, as soon as it is shown again. Unregistering in onStop means the handlers run only while
    // this activity is started.
    EventBus.getDefault().register(this);
  }

  @Override protected void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }
}
