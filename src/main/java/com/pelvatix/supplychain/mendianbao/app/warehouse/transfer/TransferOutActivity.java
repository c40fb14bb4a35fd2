/*
 * Runs the screen that creates or edits one warehouse voucher, either a transfer-out or, when the
 * voucher type is "26", a direct-consumption voucher. In edit mode the header and rows come from a
 * VoucherItemDetail passed in the intent. In add mode the out warehouse defaults to the current
 * shop and the date to today. Goods, the receiving warehouse and row edits arrive as sticky
 * EventBus events from other screens. Rows go to the presenter and come back through
 * showGoodsList. The shared details list drives the adapter, the totals and the saved model, while
 * selectedGoods mirrors it for duplicate checks.
 */
package com.pelvatix.supplychain.mendianbao.app.warehouse.transfer;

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
import com.pelvatix.supplychain.base.util.RightUtils;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.MDBApp;
import com.pelvatix.supplychain.mendianbao.MDBApplication;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.scancode.scantransfer.HouseUseActivity;
import com.pelvatix.supplychain.mendianbao.app.voucherlist.detail.VoucherListDetailActivity;
import com.pelvatix.supplychain.mendianbao.app.warehouse.goods.HouseGoodsActivity;
import com.pelvatix.supplychain.mendianbao.bean.event.add.AddHouseGoods;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.HouseUseEvent;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshVoucherList;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshVoucherListDetail;
import com.pelvatix.supplychain.mendianbao.bean.event.update.UpdateHouseGoodsEvent;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherDetail;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherModel;
import com.pelvatix.supplychain.mendianbao.model.VoucherItemDetail;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view half of TransferOutContract: the presenter calls back into the show* methods,
 * showMessage and refreshPage, and this class forwards clicks and adapter callbacks to it.
 */
public class TransferOutActivity extends BaseLoadActivity implements View.OnClickListener, TransferOutContract.ITransferOutView {

  private Toolbar toolbar;
  private TextView txtHouseName, txtUseHouseName, txtDate, txtEmpty, tvTotalCount, tvTotalPrice, btnCommit;
  private RecyclerView goodsList;
  private ClearEditText etRemark;
  private DateWindow datePickerWindow;
  /**
   * Both pickers are built lazily on first display and then reused, so they keep the org list they
   * were first given; popOutHouses sets houseOrg and popInhouses sets useHouseOrg.
   */
  private SingleSelectWindow<UserOrg> popOutHouses;
  private SingleSelectWindow<UserOrg> popInhouses;
  /**
   * houseOrg is the out warehouse and useHouseOrg the receiving one; in add mode useHouseOrg stays
   * null until chosen, and both adding goods and saving require it.
   */
  private UserOrg houseOrg, useHouseOrg;
  private Date voucherDate;
  /**
   * Rebuilt from details by updateTotal on every change and reset to null after a successful new
   * save.
   */
  private BigDecimal totalPrice;
  /**
   * Goods already on the voucher; excludeGoods checks new picks against it and row deletion
   * removes entries so a deleted goods item can be picked again.
   */
  private List<Goods> selectedGoods;
  /**
   * The same list object is handed to the adapter, so in-place row edits show up without copying;
   * it is null in add mode until the first rows arrive.
   */
  private List<AddVoucherDetail> details;
  private TransferOutListAdapter adapter;

  private String voucherType;
  private boolean hasStall = false;
  private boolean isEditing = false;
  private String voucherId;//非编辑模式为空
  private boolean hasOpenStalls = false;

  private TransferOutContract.ITransferOutPresenter presenter;

  /**
   * The presenter is registered before initData because edit mode calls presenter.setSubmitEnabled
   * there; loading the org lists comes last, once the fields are set.
   */
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_transfer_out);
    presenter = TransferOutViewPresenter.newInstance();
    presenter.register(this);
    initViews();
    initData();
    presenter.loadOrgs();
  }

  @Override public String getPageName() {
    return "26".equals(voucherType) ? "领用直耗" : "调拨出库";
  }

  @Override public String getPageID() {
    return "TransferOutActivity";
  }

  /**
   * Rights are checked on every start; without them the dialog's only button finishes the screen.
   * Registering with EventBus here and unregistering in onStop means sticky events posted while a
   * picker screen is on top are delivered once this screen is visible again.
   */
  @Override public void onStart() {
    super.onStart();
    if ("26".equals(voucherType)){

      // Type "26" requires one of the update rights, while the other types require one of the add
      // rights.
      if(!RightUtils.checkRight("mendianbao.danju.update,mendianbao.dandiandanju.update")){
        DialogUtils.showDialog(this, "无权限", "您没有编辑领用直耗单权限", "确定", new TipsDialog.OnClickListener() {
          @Override
          public void onItem(TipsDialog tipsDialog, int event) {
            tipsDialog.dismiss();
            finish();
          }
        });

      }
    }else {
      if(!RightUtils.checkRight("mendianbao.diaobochuku.add,mendianbao.dandiandanju.add")){
        DialogUtils.showDialog(this, "无权限", "您没有添加调拨出库单权限", "确定", new TipsDialog.OnClickListener() {
          @Override
          public void onItem(TipsDialog tipsDialog, int event) {
            tipsDialog.dismiss();
            finish();
          }
        });

      }
    }

    EventBus.getDefault().register(this);
  }

  /**
   * Both the toolbar's right button and the empty-list text open the goods picker through onClick.
   */
  private void initViews() {
    toolbar = findView(R.id.toolbar);
    toolbar.showLeft(this);
    toolbar.showRight(R.drawable.ic_image_add, this);
    setOnClickListener(R.id.rLayout_inhome, this);
    setOnClickListener(R.id.rLayout_house_use, this);
    setOnClickListener(R.id.rLayout_date, this);
    setOnClickListener(R.id.txt_init_add, this);
    txtHouseName = findView(R.id.txt_house_name);
    txtUseHouseName = findView(R.id.txt_house_use_name);
    txtDate = findView(R.id.txt_date_name);
    etRemark = findView(R.id.cet_remark);
    txtEmpty = findView(R.id.txt_init_add);
    goodsList = findView(R.id.rList_goods);
    tvTotalCount = findView(R.id.goodsnumber);
    tvTotalPrice = findView(R.id.txt_money);
    btnCommit = findView(R.id.btn_commit);
    btnCommit.setOnClickListener(this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    goodsList.setLayoutManager(layoutManager);
  }

  /**
   * Chooses edit mode when the intent carries a "detail" parcelable and add mode otherwise; in
   * edit mode voucherType comes from the record, in add mode from the "voucherType" extra.
   */
  private void initData() {
    Intent intent = getIntent();
    VoucherItemDetail detail = intent.getParcelableExtra("detail");
    if (UserConfig.isExistStall()) {
      hasStall = true;
    }
    if (UserConfig.isOpenStalls()) {
      hasOpenStalls = true;
    }
    if (detail != null) {//编辑模式
      details = detail.getRecords();
      VoucherItemDetail.RecordBean record = detail.getRecord();
      // voucherId is set only here, and saveVoucher sends it only when isEditing is true.
      voucherId = record.getVoucherID();
      voucherType = record.getVoucherType();
      //显示数据
      houseOrg = new UserOrg();
      useHouseOrg = new UserOrg();
      // The record holds warehouse ids as strings, so they are parsed into the Long org ids used
      // everywhere else.
      houseOrg.setOrgID(Long.valueOf(record.getHouseID()));//出库仓库     仓库id
      houseOrg.setOrgName(record.getHouseName());//                         仓库名称
      useHouseOrg.setOrgID(Long.valueOf(record.getAllotID()));//            领用仓库id
      useHouseOrg.setOrgName(record.getAllotName());//                       领用仓库名称
      // Voucher dates are stored as yyyyMMdd and shown as yyyy.MM.dd; saveVoucher and
      // addGoodsToVoucher format back to yyyyMMdd.
      voucherDate = CalendarUtils.parseDate(record.getVoucherDate(), "yyyyMMdd");
      String showDate = CalendarUtils.formatDate(voucherDate, "yyyy.MM.dd");
      txtDate.setText(showDate);//单据日期
      etRemark.setText(record.getVoucherRemark());//备注
      txtHouseName.setText(record.getHouseName());
      txtUseHouseName.setText(record.getAllotName());
      // The adapter is created only when the record has rows; otherwise it stays null until
      // showGoodsList creates it.
      if (!CommonUitls.isCollectionEmpty(details)) {
        adapter = new TransferOutListAdapter(this, details,voucherType);
        adapter.setOnItemLongClickListener(new GoodsItemLongClickListener());
        adapter.setOnItemClickListener(new GoodsItemClickListener());
        adapter.setOnFocusChangedListener(new GoodsFocusChangeListener());
        txtEmpty.setVisibility(View.GONE);
        goodsList.setVisibility(View.VISIBLE);
        goodsList.setAdapter(adapter);
        selectedGoods = new ArrayList<>();
        // Rebuilds selectedGoods from the existing rows so that goods already on the voucher are
        // filtered out when more are added.
        for (AddVoucherDetail addDetail : details) {
          Goods goodsBean = AddVoucherDetail.createGoods(addDetail);
          selectedGoods.add(goodsBean);
        }
      }
      updateTotal();
      isEditing = true;
      presenter.setSubmitEnabled(false);
    } else {//新增模式
      ShopBean shop = UserConfig.getShop();
      // Without a logged-in shop there is no default out warehouse; the early return logs the user
      // off and skips the title switch below.
      if (shop == null) {
        ToastUtils.showShortToast(MDBApplication.getContext(), "登录过期，请重新登录");
        MDBApp.logoff();
        return;
      }
      houseOrg = UserOrg.createByShop(shop);//出库仓库默认为当前门店
      txtHouseName.setText(houseOrg.getOrgName());
      voucherDate = Calendar.getInstance().getTime();//当前日期
      String showDate = CalendarUtils.formatDate(voucherDate, "yyyy.MM.dd");
      txtDate.setText(showDate);//单据日期
      voucherType = intent.getStringExtra("voucherType");
    }
    // Only type "26" gets its own title; every other type uses the transfer-out title.
    switch (voucherType) {
      case "26":
        toolbar.setTitle("添加领用直耗单");
        break;
      default:
        toolbar.setTitle("添加调拨出库单");
        break;
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_left:
        onBackPressed();
        break;

      case R.id.btn_right:
      case R.id.txt_init_add:
        openHouseGoods();
        break;
      case R.id.rLayout_inhome://出库仓库
        // The out warehouse can be changed only when stalls exist and the voucher is not type
        // "26"; otherwise the click does nothing.
        if (hasStall && !voucherType.equals("26")) {
          presenter.loadInitialData();
        }
        break;

      case R.id.rLayout_house_use://领用仓库
        // Type "26" asks the presenter, while transfers open HouseUseActivity, whose choice
        // returns as a sticky HouseUseEvent.
        if (voucherType.equals("26")) {
          presenter.setLoading(hasStall);
        } else {
          startActivity(new Intent(this, HouseUseActivity.class));
        }
        break;

      case R.id.rLayout_date:
        showDatePicker();
        break;

      case R.id.btn_commit:
        saveVoucher();
        break;
      default:
        break;
    }
  }

  /**
   * Checks run in this order: at least one row, then a receiving warehouse, a computed total and a
   * presenter, then presenter validation of the rows. Only the first two failures show a toast.
   */
  private void saveVoucher() {
    String hint;
    if (details != null && details.size() != 0) {
      if (useHouseOrg != null && totalPrice != null && presenter != null) {
        // When validation fails, the list is redrawn and the method returns without a toast.
        if (presenter.checkGoodsValid(details)) {
          AddVoucherModel model = new AddVoucherModel();
          model.setDemandType("0");
          model.setDemandID(String.valueOf(UserConfig.getOrgID()));//买家id
          model.setDistributionID(String.valueOf(UserConfig.getDemandOrgID()));//卖家id
          model.setDemandName(String.valueOf(UserConfig.getOrgName()));//买家名称
          model.setVoucherDate(CalendarUtils.formatDate(voucherDate, "yyyyMMdd"));
          model.setVoucherType(voucherType);
          model.setVoucherRemark(etRemark.getText().toString().trim());
          model.setHouseID(String.valueOf(houseOrg.getOrgID()));//出库仓库     仓库id
          model.setAllotID(String.valueOf(useHouseOrg.getOrgID()));//领用仓库id
          model.setHouseName(houseOrg.getOrgName());//                       仓库名称
          model.setAllotName(useHouseOrg.getOrgName());//                   领用仓库名称
          // totalPrice already has scale 2 from updateTotal, so the plain string has two decimals,
          // for example "8.10".
          model.setTotalPrice(totalPrice.toPlainString());
          model.setDetails(details);
          model.setVoucherStatus("1");
          model.setGroupID(String.valueOf(UserConfig.getGroupID()));
          // An edited voucher is resubmitted under its existing id through submitVoucher; a new
          // one goes through saveVoucher and gets its id back in showMessage.
          if (isEditing) {
            model.setVoucherID(voucherId);
            presenter.submitVoucher(model);
          } else {
            presenter.saveVoucher(model);
          }
        } else {
          adapter.notifyDataSetChanged();
        }
        return;
      } else {
        hint = "数据异常";
      }
    } else {
      hint = "尚未添加品项";
    }
    showToast(hint);
  }

  /**
   * The picker needs a receiving warehouse first; its result comes back as a sticky AddHouseGoods
   * event.
   */
  private void openHouseGoods() {
    if (useHouseOrg != null) {
      Intent intent = new Intent(this, HouseGoodsActivity.class);
      intent.putExtra("isReturnGoods", 1);
      // Adds "shopCustom" = "0" when the receiving org has no parent id or its parent id differs
      // from the user's org id; for parent "12" and org id 12 the extra is omitted.
      if (TextUtils.isEmpty(useHouseOrg.getParentID()) || UserConfig.getOrgID() != Long.valueOf(useHouseOrg.getParentID())) {
        intent.putExtra("shopCustom", "0");
      }
      startActivity(intent);
    } else {
      showToast("请选择领用仓库");
    }
  }

  /**
   * The window is reused across opens; any dismissal copies the window's selected calendar into
   * voucherDate and the date label.
   */
  private void showDatePicker() {
    if (datePickerWindow == null) {
      datePickerWindow = new DateWindow(this);
    }
    datePickerWindow.setCalendar(voucherDate);
    datePickerWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    datePickerWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override public void onDismiss() {
        voucherDate = datePickerWindow.getSelectCalendar();
        String date = CalendarUtils.formatDate(voucherDate, "yyyy.MM.dd");
        txtDate.setText(date);
      }
    });
  }

  /**
   * Sums price times quantity over all rows and rounds half-up to two places after each addition.
   * For rows priced 2.50×3 and 1.20×0.5, the total is 7.50 and then 8.10. When prices are hidden
   * by UserConfig, "*" is shown in place of the total.
   */
  private void updateTotal() {
    totalPrice = new BigDecimal(0);
    for (AddVoucherDetail detailz : details) {
      Double price = Double.valueOf(detailz.getSendPrice());//调拨单价
      Double amount = detailz.getGoodsNum();//数量
      if (price == null) price = new Double(0.0);
      if (amount == null) amount = new Double(0.0);
      totalPrice = totalPrice.add(CommonUitls.multiplyTwoDecimals(price, amount)).setScale(2, BigDecimal.ROUND_HALF_UP);
    }
    tvTotalCount.setText("共" + details.size() + "种商品" + "  合计：");
    tvTotalPrice.setText(UserConfig.isShowPrice() ? totalPrice.toPlainString() : "*");
  }

  //确认加点是否重复，重复的不会被再加入的
  private List<Goods> excludeGoods(List<Goods> newpls, List<Goods> oldpls) {
    for (int i = 0; i < newpls.size(); i++) {
      for (int j = 0; j < oldpls.size(); j++) {
        if (newpls.get(i).getGoodsID() == oldpls.get(j).getGoodsID()) {
          newpls.remove(i);
          i--;
          break;
        }
      }
    }
    return newpls;
  }

  @Subscribe(sticky = true)
  public void onEvent(AddHouseGoods event) {
    // Removing the sticky event stops it from being delivered again the next time onStart
    // registers.
    EventBus.getDefault().removeStickyEvent(event);
    if (selectedGoods == null) {
      selectedGoods = new ArrayList<>();
    }
    List<Goods> goods = excludeGoods((List) event.getGoodsList(), selectedGoods);
    if (CommonUitls.isCollectionEmpty(goods)) return;
    selectedGoods.addAll(goods);
    // Only goods not already on the voucher are recorded in selectedGoods and sent on as rows.
    addGoodsToVoucher(goods,false);
  }


  /**
   * Converts each goods item into a detail row and hands the rows to the presenter with both
   * warehouse ids and the voucher date. It relies on useHouseOrg being set, which openHouseGoods
   * requires before the picker opens.
   */
  private void addGoodsToVoucher(List<Goods>goods,boolean isNetVoucher) {
    List<AddVoucherDetail> detailList = new ArrayList<>();
    for (Goods goodsItem : goods) {
      detailList.add(AddVoucherDetail.createAddVoucherDetail(goodsItem));
    }
    String date = CalendarUtils.formatDate(voucherDate, "yyyyMMdd");
    presenter.addGoods(detailList,houseOrg.getOrgID(), useHouseOrg.getOrgID(),date);
  }

  /**
   * Recomputes the total whenever a row's input loses or gains focus, so amounts typed into the
   * list are reflected.
   */
  private class GoodsFocusChangeListener implements TransferOutListAdapter.OnFocusChangedListener {
    @Override public void onFocusChanged() {
      updateTotal();
    }
  }

  private class GoodsItemClickListener implements TransferOutListAdapter.OnItemClickListener {

    /**
     * The detail screen receives a copy of the row and its position; the edited row comes back as
     * an UpdateHouseGoodsEvent carrying that position.
     */
    @Override public void onItemClick(View view, int position) {
      Intent intent = new Intent(TransferOutActivity.this, TransferOutDetailActivity.class);
      intent.putExtra("goodsDetail", (Serializable) details.get(position));
      intent.putExtra("position", position);
      intent.putExtra("position", position);
      startActivity(intent);
    }
  }

  private class GoodsItemLongClickListener implements TransferOutListAdapter.OnItemLongClickListener {
    /**
     * After confirmation, removes the row at position from details and its first matching goods id
     * from selectedGoods, then refreshes the adapter and total and shows the empty hint when no
     * rows remain.
     */
    @Override public void onItemLongClick(View view, final int position) {
      TipsDialog.newBuilder(TransferOutActivity.this).setMessage("确认删除该品项？").
          setButton(new TipsDialog.OnClickListener() {
            @Override public void onItem(TipsDialog dialog, int which) {
              dialog.dismiss();
              // which is 1 for the second button, "确定".
              if (which == 1) {
                for (int i = 0; i < details.size(); i++) {
                  if (position == i && details != null) {
                    //从列表中删除品项
                    for (int j = 0; j < selectedGoods.size(); j++) {
                      if (details.get(position).getGoodsID() == selectedGoods.get(j).getGoodsID()) {
                        selectedGoods.remove(selectedGoods.get(j));//从goods数组中删除品项，防止添加的时候重复品项不能再添加
                        break;
                      }
                    }
                    details.remove(details.get(position));
                    break;
                  }
                }
                adapter.setData(details);
                updateTotal();
                if (details.size() == 0) {
                  goodsList.setVisibility(View.GONE);
                  txtEmpty.setVisibility(View.VISIBLE);
                }
              }
            }
          }, "取消", "确定").create().show();
    }
  }

  /**
   * Takes the receiving warehouse chosen in HouseUseActivity; for every type except "26", it is
   * rejected when it equals the out warehouse.
   */
  @Subscribe(sticky = true)
  public void onEvent(HouseUseEvent event) {
    EventBus.getDefault().removeStickyEvent(event);
    if (event.getmUserOrg() != null) {
      if (!voucherType.equals("26") && houseOrg != null && houseOrg.getOrgID().longValue() == event.getmUserOrg().getOrgID().longValue()) {
        showToast("领用仓库和仓库不能相同");
        return;
      }
      useHouseOrg = event.getmUserOrg();
      txtUseHouseName.setHint("");
      txtUseHouseName.setText(useHouseOrg.getOrgName());
    }
  }

  /**
   * Copies the edited fields into the existing row object instead of replacing it, so the
   * adapter's list and details stay the same object; mPosition must be a valid index into details.
   */
  @Subscribe(sticky = true)
  public void onEvent(UpdateHouseGoodsEvent event) {
    EventBus.getDefault().removeStickyEvent(event);
    AddVoucherDetail addVoucherDetail = details.get(event.mPosition);
    AddVoucherDetail detail = event.mCurrentDetail;
    addVoucherDetail.setProductionDate(detail.getProductionDate());
    addVoucherDetail.setOutPrice(detail.getOutPrice());
    addVoucherDetail.setBatchNumber(detail.getBatchNumber());
    addVoucherDetail.setDetailRemark(detail.getDetailRemark());
    addVoucherDetail.setSendPrice(detail.getSendPrice());
    addVoucherDetail.setSendAmount(detail.getSendAmount());
    addVoucherDetail.setOutAmount(detail.getOutAmount());
    addVoucherDetail.setGoodsNum(detail.getGoodsNum());
    addVoucherDetail.setAuxiliaryNum(detail.getAuxiliaryNum());

    adapter.notifyItemChanged(event.mPosition);
    updateTotal();
  }

  @Override public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  @Override public void showToast(String info) {
    ToastUtils.showShortToast(this, info);
  }

  /**
   * The error code is used as a list position, scrolling to the offending row before the message
   * is shown.
   */
  @Override public void showErrorCode(int errorCode, String errorMsg) {
    goodsList.smoothScrollToPosition(errorCode);
    showToast(errorMsg);
  }

  /**
   * Picks the receiving warehouse. Except for type "26", a choice equal to the out warehouse is
   * refused, and any org whose opening-balance flag is not "1" is refused with a toast.
   */
  @Override
  public void showInOrgs(List<UserOrg> orgs) {
    if (popInhouses == null) {
      popInhouses = new SingleSelectWindow<>(this, orgs, new SingleSelectWindow.ContentWarpper<UserOrg>() {
        @Override public String getName(UserOrg obj) {
          return obj.getOrgName();
        }
      });
      popInhouses.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<UserOrg>() {
        @Override
        public void onSelected(UserOrg userOrg) {
          if (!voucherType.equals("26") && houseOrg != null && houseOrg.getOrgID().longValue() == userOrg.getOrgID().longValue()) {
            showToast("领用仓库和仓库不能相同");
            return;
          }
          if (TextUtils.equals(userOrg.getIsOpeningBalance(), "1")) {
            useHouseOrg=userOrg;
            txtUseHouseName.setHint("");
            txtUseHouseName.setText(useHouseOrg.getOrgName());
          } else {
            showToast("该部门没有确认过期初");
          }
        }
      });
    }
    popInhouses.setSelected(useHouseOrg);
    popInhouses.showAsDropDownFix(txtUseHouseName, Gravity.END);
  }

  /**
   * Mirrors showInOrgs for the out warehouse, comparing the choice against the receiving
   * warehouse.
   */
  @Override
  public void showOutOrgs(List<UserOrg> orgs) {
    if (popOutHouses == null) {
      popOutHouses = new SingleSelectWindow<>(this, orgs, new SingleSelectWindow.ContentWarpper<UserOrg>() {
        @Override public String getName(UserOrg obj) {
          return obj.getOrgName();
        }
      });
      popOutHouses.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<UserOrg>() {
        @Override
        public void onSelected(UserOrg userOrg) {
          if (!voucherType.equals("26") && useHouseOrg != null && useHouseOrg.getOrgID().longValue() == userOrg.getOrgID().longValue()) {
            showToast("领用仓库和仓库不能相同");
            return;
          }
          if (TextUtils.equals(userOrg.getIsOpeningBalance(), "1")) {
            houseOrg=userOrg;
            txtHouseName.setText(houseOrg.getOrgName());
          } else {
            showToast("该部门没有确认过期初");
          }
        }
      });
    }
    popOutHouses.setSelected(houseOrg);
    popOutHouses.showAsDropDownFix(txtHouseName, Gravity.END);
  }

  /**
   * With init the incoming list replaces details; otherwise it is appended. The adapter is created
   * on first use with the same listeners as edit mode.
   */
  @Override
  public void showGoodsList(List<AddVoucherDetail> list, boolean init) {
    if (list == null) {
      showToast("数据异常");
      return;
    }
    if (init) {
      details = list;
    } else {
      if (details == null) details = new ArrayList<>();
      details.addAll(list);
    }
    txtEmpty.setVisibility(View.GONE);
    goodsList.setVisibility(View.VISIBLE);
    if (adapter == null) {
      adapter = new TransferOutListAdapter(this, details,voucherType);
      adapter.setOnItemLongClickListener(new GoodsItemLongClickListener());
      adapter.setOnItemClickListener(new GoodsItemClickListener());
      adapter.setOnFocusChangedListener(new GoodsFocusChangeListener());
      goodsList.setAdapter(adapter);
    } else {
      adapter.setData(details);
    }
    updateTotal();
  }

  /**
   * Runs after a new voucher is saved. It clears the rows and form, posts a sticky
   * RefreshVoucherList, and shows a dialog that cannot be cancelled. Its second button opens the
   * saved voucher's detail screen before this screen finishes.
   */
  @Override
  public void showMessage(final String voucherId) {
    details.clear();
    selectedGoods.clear();
    adapter.setData(details);
    goodsList.setVisibility(View.GONE);
    txtEmpty.setVisibility(View.VISIBLE);
    totalPrice = null;
    tvTotalCount.setText("共0种商品");
    tvTotalPrice.setText("");
    etRemark.setText("");
    EventBus.getDefault().postSticky(new RefreshVoucherList());
    TipsDialog.newBuilder(this).setMessage("保存单据成功").setButton(new TipsDialog.OnClickListener() {
      @Override
      public void onItem(TipsDialog dialog, int position) {
        if (position==1){
          Intent intent=new Intent(TransferOutActivity.this,VoucherListDetailActivity.class);
          intent.putExtra("voucherID",voucherId);
          intent.putExtra("voucherType",voucherType);
          startActivity(intent);
        }
        dialog.dismiss();
        finish();
      }
    },"返回首页","去审核").setCancelable(false).create().show();
  }

  /**
   * Runs after an edited voucher is submitted and posts sticky refreshes for both the voucher list
   * and the voucher detail before closing.
   */
  @Override
  public void refreshPage() {
    EventBus.getDefault().postSticky(new RefreshVoucherList());
    EventBus.getDefault().postSticky(new RefreshVoucherListDetail());
    finish();
  }

  /**
   * Leaves at once when there are no rows; otherwise it asks for confirmation, and only the second
   * button finishes the screen.
   */
  @Override
  public void onBackPressed() {
    if (CommonUitls.isCollectionEmpty(details)) {
      super.onBackPressed();
    }else {
      TipsDialog.newBuilder(this).setMessage("有未保存的信息，是否确定退出？").setButton(new TipsDialog.OnClickListener() {
        @Override public void onItem(TipsDialog dialog, int which) {
          dialog.dismiss();
          if (which == 1) finish();
        }
      }, "取消", "确定").create().show();
    }
  }
}
