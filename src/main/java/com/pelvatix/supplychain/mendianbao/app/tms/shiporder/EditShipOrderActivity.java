/*
 * Creates a new ship order or edits an existing one, depending on whether a ShipOrderDetailRes
 * arrived as the "shiporderdetail" extra. In create mode the user picks a warehouse, a shop, a
 * date and a line; choosing a warehouse loads its shops, and changing the warehouse or the shop
 * clears the chosen line, because the line query uses warehouse, shop and date. In edit mode the
 * form is filled from the detail and the warehouse, shop and date rows are disabled. Commit checks
 * the add or update right for the mode, then asks the presenter to create or submit. On success
 * the activity finishes and posts RefreshShipOrderEvent.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.shiporder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.util.DialogUtils;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.util.RightUtils;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshShipOrderEvent;
import com.pelvatix.supplychain.mendianbao.model.tms.ShipOrderDetailRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsHouse;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsLineRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsPackageRes;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@PageName("发运单编辑")
public class EditShipOrderActivity extends BaseLoadActivity
  implements View.OnClickListener, EditShipOrderContract.IEditShipOrderView
{
  private TextView dateText;
  /**
   * Starts as the current moment and changes only when the date window closes; it is shown as
   * yyyy.MM.dd and sent as yyyyMMdd.
   */
  private Date selectedDate;
  private EditShipOrderContract.IEditShipOrderPresenter presenter;
  private DateWindow dateWindow;
  private SingleSelectWindow houseWindow;
  private SingleSelectWindow shopWindow;
  private SingleSelectWindow lineWindow;
  private TmsHouse outHouse;
  private TmsHouse shopHouse;
  private TmsLineRes selectedLine;
  private ShipOrderDetailRes shipOrderDetail;
  /**
   * Sent with both create and edit; in edit mode it is built from the detail's boxes, and
   * showPackages replaces it.
   */
  private List<TmsPackageRes> packages;
  private TextView houseNameText;
  private TextView shopNameText;
  private TextView lineNameText;
  private RecyclerView packageRecycler;
  private ClearEditText remarkEdit;
  private PackageAdapter packageAdapter;
  private String dateString;

  private void readDetail()
  {
    // Null when the extra is absent, and that null is what puts every later branch into create
    // mode.
    this.shipOrderDetail = ((ShipOrderDetailRes)getIntent().getParcelableExtra("shiporderdetail"));
  }

  private void initViews()
  {
    Toolbar toolbar = (Toolbar)findView(R.id.toolbar);
    toolbar.setTitle("发运");
    toolbar.showLeft(this);
    this.houseNameText = ((TextView)findView(R.id.txt_house_name));
    this.shopNameText = ((TextView)findView(R.id.txt_shop_name));
    this.dateText = ((TextView)findView(R.id.txt_date_name));
    this.lineNameText = ((TextView)findView(R.id.txt_line_name));
    setOnClickListener(R.id.rLayout_house, this);
    setOnClickListener(R.id.rLayout_shop, this);
    setOnClickListener(R.id.rLayout_date, this);
    setOnClickListener(R.id.rLayout_line, this);
    setOnClickListener(R.id.btn_commit, this);
    this.selectedDate = new Date();
    this.dateString = CalendarUtils.formatDate(this.selectedDate, "yyyy.MM.dd");
    this.dateText.setText(this.dateString);
    this.packageRecycler = ((RecyclerView)findView(R.id.rv_list));
    this.packageRecycler.setLayoutManager(new LinearLayoutManager(this));
    this.remarkEdit = ((ClearEditText)findView(R.id.edt_remark_name));
    // Editing an existing order: show its data and lock house, shop and date
    if (this.shipOrderDetail != null)
    {
      this.houseNameText.setText(this.shipOrderDetail.getOutboundOrgName());
      this.shopNameText.setText(this.shipOrderDetail.getDemandName());
      this.dateText.setText(CalendarUtils.formatDate(CalendarUtils.parseDate(this.shipOrderDetail.getDeliveryOrderSendTime(), "yyyyMMdd"), "yyyy.MM.dd"));
      this.lineNameText.setText(this.shipOrderDetail.getLineName());
      this.remarkEdit.setText(this.shipOrderDetail.getSendRemark());
      findView(R.id.rLayout_house).setEnabled(false);
      findView(R.id.rLayout_shop).setEnabled(false);
      findView(R.id.rLayout_date).setEnabled(false);
      // Each box detail is copied into a TmsPackageRes with group, distribution, send count and
      // container name and type, so submitEdit gets the same package type that createOrder uses.
      this.packages = new ArrayList();
      for (ShipOrderDetailRes.BoxDetail localBoxDetail : this.shipOrderDetail.getDetailList())
      {
        TmsPackageRes localTmsPackageRes = new TmsPackageRes();
        localTmsPackageRes.setGroupID(localBoxDetail.getGroupId());
        localTmsPackageRes.setDistributionId(localBoxDetail.getDistributionId());
        localTmsPackageRes.setSendNum(localBoxDetail.getSendNum());
        localTmsPackageRes.setContainerName(localBoxDetail.getContainerName());
        localTmsPackageRes.setContainerType(localBoxDetail.getContainerType());
        this.packages.add(localTmsPackageRes);
      }
      this.packageAdapter = new PackageAdapter(this.packages);
      this.packageRecycler.setAdapter(this.packageAdapter);
    }
  }

  private void onCommitClick()
  {
    String msg;
    TipsDialog.OnClickListener listener;
    // The right checked depends on the mode; with the right the request goes out and the method
    // returns, and without it both branches fall through to one shared dialog.
    if (this.shipOrderDetail == null) {
      if (RightUtils.checkRight("mendianbao.zongbufayun.add")) {
        createOrder();
        return;
      }else{
        msg= "您没有门店宝总部发运单添加的权限";
        listener = new TipsDialog.OnClickListener()
        {
          @Override
          public void onItem(TipsDialog dialog, int which)
          {
            dialog.dismiss();
            finish();
          }
        };
      }
    }else{
      if(RightUtils.checkRight("mendianbao.zongbufayun.update"))
      {
        String remark = this.remarkEdit.getText().toString().trim();

        // selectedLine is still null here unless the user picked a line during this edit.
        this.presenter.submitEdit(this.shipOrderDetail, this.selectedLine, remark, this.packages);
        return;
      }else{
        msg ="您没有门店宝总部发运单编辑的权限";
        listener = new TipsDialog.OnClickListener() {
          @Override
          public void onItem(TipsDialog dialog, int which) {
            dialog.dismiss();
            finish();
          }
        };
      }
    }
      // The dialog's only button closes it and finishes the activity, so a user without the right
      // cannot stay on the form.
      DialogUtils.showDialog(this, "无权限", msg, "确定", listener);
  }

  private void createOrder()
  {
    // The checks run in order, warehouse, shop, then line, and only the first missing one is
    // reported before returning.
    if (this.outHouse == null)
    {
      showToast("请选择仓库");
      return;
    }
    if (this.shopHouse == null)
    {
      showToast("请选择门店");
      return;
    }
    if (this.selectedLine == null)
    {
      showToast("请选择线路");
      return;
    }
    String remark = this.remarkEdit.getText().toString().trim();

    this.presenter.createOrder(this.outHouse, this.shopHouse, this.selectedLine, CalendarUtils.formatDate(this.selectedDate, "yyyyMMdd"), remark, this.packages);
  }

  private void showDateWindow()
  {
    // The window is built once and reused; its dismiss listener takes the chosen date every time
    // it closes, whatever closed it.
    if (this.dateWindow == null)
    {
      this.dateWindow = new DateWindow(this);
      this.dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
      {
        @Override
        public void onDismiss()
        {
          EditShipOrderActivity.this.selectedDate = EditShipOrderActivity.this.dateWindow.getSelectCalendar();
          EditShipOrderActivity.this.dateString = CalendarUtils.formatDate(EditShipOrderActivity.this.selectedDate, "yyyy.MM.dd");
          EditShipOrderActivity.this.dateText.setText(EditShipOrderActivity.this.dateString);
        }
      });
    }
    // The window opens on the current selection, so closing it without a change keeps the same
    // date.
    this.dateWindow.setCalendar(this.selectedDate);
    this.dateWindow.showAtLocation(getWindow().getDecorView(), 80, 0, 0);
  }

  @Override
  public void onAddSuccess()
  {
    showToast("添加发货单成功");
    finish();
    // Add posts a plain event, so only subscribers already registered receive it.
    EventBus.getDefault().post(new RefreshShipOrderEvent());
  }

  @Override
  public void showShopHouses(List<TmsHouse> houses)
  {
    if (CommonUitls.isCollectionEmpty(houses))
    {
      ToastUtils.showShortToast(this, "，没有可选门店");
      return;
    }
    // Rebuilt on every call because the shop list depends on the current house.
    this.shopWindow = null;
    if (this.shopWindow == null)
    {
      this.shopWindow = new SingleSelectWindow(this, houses, new SingleSelectWindow.ContentWarpper()
      {
        public String contentOf(TmsHouse house)
        {
          return house.getOrgName();
        }

        @Override
        public String getName(Object o)
        {
          return contentOf((TmsHouse) o);
        }
      });
      this.shopWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener()
      {
        public void selectHouse(TmsHouse house)
        {
          EditShipOrderActivity.this.shopHouse = house;
          EditShipOrderActivity.this.shopNameText.setText(house.getOrgName());
          // Lines depend on the shop, so a shop change drops the old line and blanks its label.
          EditShipOrderActivity.this.selectedLine = null;
          EditShipOrderActivity.this.lineNameText.setText("");
        }

        @Override
        public void onSelected(Object o)
        {
          selectHouse((TmsHouse) o);
        }
      });
    }
    // The window is rebuilt above, but the current shop stays marked in it.
    this.shopWindow.setSelected(this.shopHouse);
    this.shopWindow.showAsDropDownFix(findView(R.id.rLayout_shop), 8388613);
  }

  @Override
  public void showHouses(List<TmsHouse> houses, boolean selectDefault)
  {
    if (CommonUitls.isCollectionEmpty(houses))
    {
      ToastUtils.showShortToast(this, "没有可选仓库");
      return;
    }
    if (selectDefault)
    {
      // With selectDefault the first warehouse is chosen without showing a window; for a list of
      // warehouses A and B, outHouse becomes A and A's shops are queried at once.
      this.outHouse = houses.get(0);
      this.houseNameText.setText(this.outHouse.getOrgName());
      this.presenter.queryShopsByHouse(this.outHouse.getOrgID());

      return;
    }
    // The warehouse window is built only on the first call, so later calls show it with the list
    // it was built from and ignore the new houses argument.
    if (this.houseWindow == null)
    {
      this.houseWindow = new SingleSelectWindow(this, houses, new SingleSelectWindow.ContentWarpper()
      {
        public String contentOf(TmsHouse house)
        {
          return house.getOrgName();
        }

        @Override
        public String getName(Object o)
        {
          return contentOf((TmsHouse) o);
        }
      });
      this.houseWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener()
      {
        public void selectHouse(TmsHouse house)
        {
          EditShipOrderActivity.this.outHouse = house;
          EditShipOrderActivity.this.houseNameText.setText(house.getOrgName());
          EditShipOrderActivity.this.selectedLine = null;
          EditShipOrderActivity.this.lineNameText.setText("");
          // Choosing a warehouse clears the line and reloads shops; the shop already chosen is
          // kept as it is.
          EditShipOrderActivity.this.presenter.queryShopsByHouse(EditShipOrderActivity.this.outHouse.getOrgID());
        }

        @Override
        public void onSelected(Object o)
        {
          selectHouse((TmsHouse) o);
        }
      });
    }
    this.houseWindow.setSelected(this.outHouse);
    this.houseWindow.showAsDropDownFix(findView(R.id.rLayout_house), 8388613);
  }

  @Override
  public void onEditSuccess()
  {
    showToast("编辑发货单成功");
    finish();
    // Edit posts a sticky event, which EventBus keeps until it is removed, so a subscriber that
    // registers later still receives it.
    EventBus.getDefault().postSticky(new RefreshShipOrderEvent());
  }

  @Override
  public void showLines(List<TmsLineRes> lines)
  {
    if (CommonUitls.isCollectionEmpty(lines))
    {
      ToastUtils.showShortToast(this, "，没有可选门店");
      return;
    }
    // The line window is rebuilt on each call and opens with no line marked.
    this.lineWindow = new SingleSelectWindow(this, lines, new SingleSelectWindow.ContentWarpper()
    {
      public String contentOf(TmsLineRes line)
      {
        return line.getLineName();
      }

      @Override
      public String getName(Object o)
      {
        return contentOf((TmsLineRes) o);
      }
    });
    this.lineWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener()
    {
      public void selectLine(TmsLineRes line)
      {
        EditShipOrderActivity.this.selectedLine = line;
        EditShipOrderActivity.this.lineNameText.setText(line.getLineName());
      }

      @Override
      public void onSelected(Object o)
      {
        selectLine((TmsLineRes) o);
      }
    });
    this.lineWindow.showAsDropDownFix(findView(R.id.rLayout_line), 8388613);
  }

  @Override
  public void showPackages(List<TmsPackageRes> packages)
  {
    this.packages = packages;
    // The adapter is created the first time packages arrive, or already in edit mode, and after
    // that only its data is replaced.
    if (this.packageAdapter == null)
    {
      this.packageAdapter = new PackageAdapter(packages);
      this.packageRecycler.setAdapter(this.packageAdapter);
      return;
    }
    this.packageAdapter.setNewData(packages);
  }

  @Override
  public void showToast(String message)
  {
    ToastUtils.showShortToast(this, message);
  }

  @Override
  public void onClick(View view)
  {
    // Unknown view ids hit default and return; the commit case leaves the switch and reaches
    // onCommitClick below.
    switch (view.getId())
    {
      default:
        return;
      case R.id.btn_left:
        finish();
        return;
      case R.id.rLayout_house:
        this.presenter.queryHouses(false);
        return;
      case R.id.rLayout_shop:
        this.presenter.queryShops();
        return;
      case R.id.rLayout_date:
        showDateWindow();
        return;
      case R.id.rLayout_line:
        // The detail is passed as well, so in edit mode the line query gets the order even though
        // no warehouse or shop was picked.
        this.presenter.queryLines(this.outHouse, this.shopHouse, CalendarUtils.formatDate(this.selectedDate, "yyyyMMdd"), this.shipOrderDetail);

        return;
      case R.id.btn_commit:
    }
    onCommitClick();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tms_edit_shiporder);
    // The presenter is bound before readDetail and initViews, and readDetail must come first
    // because initViews branches on shipOrderDetail.
    this.presenter = EditShipOrderPresenter.newInstance();
    this.presenter.register(this);
    readDetail();
    initViews();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Initial data is only loaded when creating a new order
    if (this.shipOrderDetail != null) {
      return;
    }
    this.presenter.start();
  }
}
