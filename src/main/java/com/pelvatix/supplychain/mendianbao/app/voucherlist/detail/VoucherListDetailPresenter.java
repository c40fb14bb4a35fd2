/*
 * Drives the voucher detail screen by sending load, audit, update and delete requests through the
 * home repository and reporting results to the attached view. Each request shows loading first,
 * and each asynchronous callback returns early if the view is no longer active. Otherwise the
 * callback dismisses Loading and shows error messages as toasts. The load callback stores
 * voucherItemDetail and voucherType and fills addVoucherModel, which start() creates, so the view
 * must be registered and start() called before results arrive. A successful audit, update or
 * delete posts a sticky RefreshVoucherList event carrying the voucher type.
 */
package com.pelvatix.supplychain.mendianbao.app.voucherlist.detail;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.widget.Loading;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshVoucherList;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherDetail;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherModel;
import com.pelvatix.supplychain.mendianbao.model.BillStockResp;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.VoucherItemDetail;
import com.pelvatix.supplychain.mendianbao.model.VoucherListReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VoucherListDetailPresenter implements VoucherListDetailContract.IOrderPurchaseDetailPresenter {

  private IHomeSource homeSource;

  /**
   * Holds the whole response of the last load. It is set even when that response lacks a record or
   * detail lines.
   */
  private VoucherItemDetail voucherItemDetail;

  private VoucherListDetailContract.IOrderPurchaseDetailView view;

  /**
   * Stays null until start() runs. It is the request body for updateVoucher, and its header fields
   * are copied from the last loaded record.
   */
  private AddVoucherModel addVoucherModel;

  /**
   * Kept so a successful update can reload the same voucher.
   */
  private String voucherId;//单据ID

  /**
   * Read by every success callback to build the refresh event. It stays null until a load returns
   * a record.
   */
  private String voucherType;//单据类型

  /**
   * Lets start() create addVoucherModel only once, so later start() calls keep the filled model.
   */
  private boolean firstLaunch = true;

  private VoucherListDetailPresenter() {
    homeSource = HomeRepository.getInstance();
  }

  public static VoucherListDetailPresenter newInstance() {
    return new VoucherListDetailPresenter();
  }

  /**
   * Builds one "code:name" entry per short item and joins them with newlines. For example, two
   * rows give "G1:Rice\nG2:Salt".
   */
  private void showStockShortage(List<BillStockResp> data) {
    List<String> items = new ArrayList<>();
    for (BillStockResp item : data) {
      items.add(item.getGoodsCode() + ":" + item.getGoodsName());
    }
    view.showStockMessage(CommonUitls.joinWithSeparator(items, "\n"));
  }

  @Override
  public VoucherItemDetail getVoucherItemDetail() {
    return voucherItemDetail;
  }

  public void attachView(VoucherListDetailContract.IOrderPurchaseDetailView view) {
    this.view = CommonUitls.requireNonNull(view);
  }

  @Override
  public void loadVoucher(String id) {
    voucherId = id;
    VoucherListReq voucherListReq = new VoucherListReq();
    voucherListReq.setGroupID(String.valueOf(UserConfig.getGroupID()));
    voucherListReq.setVoucherID(id);
    view.showLoading();
    homeSource.getVoucherItemDetail(voucherListReq, new VoucherItemDetailCallback());
  }

  @Override
  public void auditVoucher(String voucherId, String creancerName) {
    // Blocked only when the setting requires different creator and auditor and the current user's
    // name equals creancerName. In that case a dialog is shown and no request is sent.
    if (UserConfig.isCreatAuditNotSame()
        && UserConfig.getUser().getUserName().equals(creancerName)) {
      view.showDialog(UseCaseException.newBuilder().setCode("提示").setMsg("单据创建人和审核人不能为同一个人").create());
      return;
    }
    VoucherListReq voucherListReq = new VoucherListReq();
    voucherListReq.setGroupID(String.valueOf(UserConfig.getGroupID()));
    voucherListReq.setVoucherIDs(voucherId);
    view.showLoading();
    // The response lists items with insufficient stock. AuditCallback treats a non-empty list as a
    // failed audit.
    homeSource.getVoucherBillStock(voucherListReq, new AuditCallback());
  }

  @Override
  public void updateVoucher(List<AddVoucherDetail> detailList) {
    // Does nothing when start() has not yet run.
    if (addVoucherModel == null) {
      return;
    }
    addVoucherModel.setDetails(detailList);
    view.showLoading();
    homeSource.addVoucher(addVoucherModel, new UpdateCallback());
  }

  @Override
  public void deleteVoucher(String voucherId) {
    VoucherListReq voucherListReq = new VoucherListReq();
    // Unlike the other requests, this one sets no group ID.
    voucherListReq.setVoucherIDs(voucherId);
    view.showLoading();
    homeSource.exportVoucherList(voucherListReq, new DeleteCallback());
  }

  @Override
  public void register(IView iview) {
    // Casts the given view, so a view of another type throws ClassCastException.
    attachView((VoucherListDetailContract.IOrderPurchaseDetailView) iview);
  }

  @Override
  public void start() {
    if (firstLaunch) {
      addVoucherModel = new AddVoucherModel();
      firstLaunch = false;
    }
  }

  private class VoucherItemDetailCallback implements Callback<VoucherItemDetail> {

    @Override
    public void onLoaded(VoucherItemDetail demand) {
      // A response that arrives after the view is inactive is ignored, and the Loading it started
      // is not dismissed here.
      if (!view.isActive()) {
        return;
      }
      Loading.instance().dismiss();
      List<AddVoucherDetail> voucherDetails = demand.getRecords();
      VoucherItemDetail.RecordBean voucherItemDetail = demand.getRecord();
      // Stored before the null check, so getVoucherItemDetail returns this response even when
      // nothing is shown.
      VoucherListDetailPresenter.this.voucherItemDetail = demand;
      // The view and the model are updated only when both the record and its detail lines are
      // present.
      if (null != voucherItemDetail && null != voucherDetails) {
        view.showVoucherInfo(voucherItemDetail, voucherDetails);
        view.showVoucherDetails(voucherItemDetail, voucherDetails);

        // The demand type is fixed at "0", and the demand ID and name come from the logged-in
        // organization.
        addVoucherModel.setDemandType("0");
        addVoucherModel.setDemandID(String.valueOf(UserConfig.getOrgID()));
        addVoucherModel.setVoucherID(voucherItemDetail.getVoucherID());
        addVoucherModel.setDemandName(String.valueOf(UserConfig.getOrgName()));
        addVoucherModel.setVoucherStatus(voucherItemDetail.getVoucherStatus());
        addVoucherModel.setVoucherDate(voucherItemDetail.getVoucherDate());
        addVoucherModel.setVoucherType(voucherItemDetail.getVoucherType());
        // Falls back to the user's own organization when no demand organization is set. For
        // example, a demand org of 0 and an org of 12 gives "12".
        addVoucherModel.setDistributionID(String.valueOf(
            UserConfig.getDemandOrgID() == 0 ? UserConfig.getOrgID() : UserConfig.getDemandOrgID()));
        addVoucherModel.setHouseID(voucherItemDetail.getHouseID());
        addVoucherModel.setHouseName(voucherItemDetail.getHouseName());
        addVoucherModel.setSupplierID(voucherItemDetail.getSupplierID());
        addVoucherModel.setSupplierName(voucherItemDetail.getSupplierName());
        addVoucherModel.setTotalPrice(voucherItemDetail.getTotalPrice());
        addVoucherModel.setVoucherRemark(voucherItemDetail.getVoucherRemark());
        addVoucherModel.setGroupID(String.valueOf(UserConfig.getGroupID()));

        voucherType = voucherItemDetail.getVoucherType();
      }
    }

    @Override
    public void onError(UseCaseException e) {
      if (!view.isActive()) {
        return;
      }
      Loading.instance().dismiss();
      view.showToast(e.getMsg());
    }
  }

  private class UpdateCallback implements Callback<HttpResult<Object>> {

    @Override
    public void onLoaded(HttpResult<Object> data) {
      if (!view.isActive()) {
        return;
      }
      Loading.instance().dismiss();
      // Success needs both isSuccess() and code "000". Any other result only dismisses loading.
      if (data.isSuccess() && TextUtils.equals(data.getCode(), "000")) {
        view.showToast("修改成功");
        loadVoucher(voucherId);
        // The event is sticky, so a list screen that subscribes later still receives it. A type of
        // "3" sends 3, and an empty or null type sends -1.
        EventBus.getDefault().postSticky(new RefreshVoucherList(
            TextUtils.isEmpty(voucherType) ? -1 : Integer.parseInt(voucherType)));
      }
    }

    @Override
    public void onError(UseCaseException e) {
      if (!view.isActive()) {
        return;
      }
      Loading.instance().dismiss();
      view.showToast(e.getMsg());
    }
  }

  private class AuditCallback implements Callback<HttpResult<HttpRecords<BillStockResp>>> {

    @Override
    public void onLoaded(HttpResult<HttpRecords<BillStockResp>> data) {
      if (!view.isActive()) {
        return;
      }
      Loading.instance().dismiss();
      // Shortage records are checked before the success code, so a non-empty list shows the
      // shortage message even when the call reports success.
      if (data.getData() != null && !CommonUitls.isEmpty(data.getData().getRecords())) {
        showStockShortage(data.getData().getRecords());
      } else if (data.isSuccess() && TextUtils.equals(data.getCode(), "000")) {
        view.showToast("审核成功");
        view.onVoucherOperated();
        EventBus.getDefault().postSticky(new RefreshVoucherList(
            TextUtils.isEmpty(voucherType) ? -1 : Integer.parseInt(voucherType)));
      }
    }

    @Override
    public void onError(UseCaseException e) {
      if (!view.isActive()) {
        return;
      }
      Loading.instance().dismiss();
      view.showToast(e.getMsg());
    }
  }

  private class DeleteCallback implements Callback<HttpResult<Object>> {

    @Override
    public void onLoaded(HttpResult<Object> data) {
      if (!view.isActive()) {
        return;
      }
      Loading.instance().dismiss();
      // A successful delete follows the same rule as update, and onVoucherOperated notifies the
      // view instead of reloading.
      if (data.isSuccess() && TextUtils.equals(data.getCode(), "000")) {
        view.showToast("删除成功");
        view.onVoucherOperated();
        EventBus.getDefault().postSticky(new RefreshVoucherList(
            TextUtils.isEmpty(voucherType) ? -1 : Integer.parseInt(voucherType)));
      }
    }

    @Override
    public void onError(UseCaseException e) {
      if (!view.isActive()) {
        return;
      }
      Loading.instance().dismiss();
      view.showToast(e.getMsg());
    }

  }
}
