/*
 * Drives the cart checkout screen. It builds one Bill header on first use, lets the view pick the
 * ordering organisation and execute date, and on commit submits that header with a copy of the
 * BillCartManager detail list to one of three endpoints. commit() fills in the remark and template
 * names, then routes to submitBill() when the allot organisation equals the user's own org, and to
 * submitStallBill() otherwise. Both routes share SubmitHttpCallBack, which clears the cart on
 * success and turns recognised error codes into disabled details. start() runs once per presenter:
 * it preloads organisations without showing them and then renders the bill.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.cart;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.util.TraceIDUtils;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.model.BillReq;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.BillCartManager;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.JsonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

public class BillCartDetailPresenter implements BillCartContract.IBillCartDetailPresenter {

    /**
     * Guards start() so the org preload and the first showBill() run once; it flips to false on
     * the first call and nothing sets it back.
     */
    private boolean started = true;
    private BillCartContract.IBillCartDetailView view;

    /**
     * The view is set before the presenter is returned, because start(), commit() and every
     * callback call into it directly.
     */
    public static BillCartDetailPresenter create(BillCartContract.IBillCartDetailView view) {
        BillCartDetailPresenter showPresenter = new BillCartDetailPresenter();
        showPresenter.setView(view);
        return showPresenter;
    }

    /**
     * Header of the order being built. It is created on the first getBill() and reused afterwards,
     * so a retried submit keeps the same trace ID.
     */
    private Bill bill;


    @Override
    public Bill getBill() {
        // Lazy defaults: the bill date is today as yyyyMMdd. The execute date is today plus one
        // day unless delivery schedule mode supplies it later from the details. The allot org is
        // the user's own org unless stalls exist, where the user must pick one through setOrg().
        if (bill == null) {
            bill = new Bill();
            bill.setTraceID(TraceIDUtils.getTraceID());
            bill.setBillDate(CalendarUtils.formatDate(new Date(), "yyyyMMdd"));
            if (!UserConfig.isDeliverySchedule()) {
                bill.setBillExecuteDate(CalendarUtils.formatDate(CalendarUtils.addDays(new Date(), 1), "yyyyMMdd"));
            }
            if (!UserConfig.isExistStall()) {
                bill.setAllotID(UserConfig.getOrgID());
                bill.setAllotName(UserConfig.getOrgName());
            }
            bill.setBillType(0);
            bill.setBillCreateBy(UserConfig.getUserId());
        }
        return bill;
    }

    @Override
    public void setOrg(UserOrg org) {
        getBill().setAllotID(org.getOrgID());
        getBill().setAllotName(org.getOrgName());
    }

    @Override
    public void commit(String remark) {
        // In stall mode getBill() leaves the allot org unset, so an allot ID of 0 means no org was
        // chosen and the commit stops with a prompt.
        if (UserConfig.isExistStall()) {
            if (getBill().getAllotID() == 0) {
                UseCaseException exception = UseCaseException.newBuilder().setCode("提示").setMsg("请选择订货组织").create();
                view.showDialog(exception);
                return;
            }
        }
        getBill().setBillRemark(remark);
        getBill().setSourceTemplate(templateNames());
        // Ordering for the user's own org goes through submitBill(); any other chosen org goes
        // through submitStallBill().
        if (getBill().getAllotID() == UserConfig.getOrgID()) {
            submitBill();
        } else {
            submitStallBill();
        }
    }

    /**
     * 订货组织为本店时提交订货单
     */
    private void submitBill() {
        BillReq req = new BillReq();
        // Copies the list, not the details, so cart additions or removals after this point do not
        // change the request.
        req.setDetails(new ArrayList<>(BillCartManager.INSTANCE.getDetails()));
        bill.setSourceTemplate(templateNames());
        // In delivery schedule mode getBill() left the execute date unset, so the header takes it
        // from the first cart detail.
        if (UserConfig.isDeliverySchedule()) {
            getBill().setBillExecuteDate(BillCartManager.INSTANCE.getDetails().get(0).getBillExecuteDate());
        }
        Call<HttpResult<HttpRecords<BillDetail>>> call;
        // Single-shop users demand goods for their own org through addOneShopBill; otherwise the
        // demand org from UserConfig is used with addBill.
        if (UserConfig.isOnlyShop()) {
            bill.setDemandID(UserConfig.getOrgID());
            bill.setDemandName(UserConfig.getOrgName());
            req.setBill(bill);
            call = RetrofitServiceFactory.create(APIService.class).addOneShopBill(req, UserConfig.accessToken(), getBill().getTraceID());
        } else {//如果有采购组织
            bill.setDemandID(UserConfig.getDemandOrgID());
            bill.setDemandName(UserConfig.getDemandOrgName());

            req.setBill(bill);
            call = RetrofitServiceFactory.create(APIService.class).addBill(req, UserConfig.accessToken(), getBill().getTraceID());
        }
        // SubmitHttpCallBack hides this loading indicator on both success and error.
        view.showLoading();
        call.enqueue(new SubmitHttpCallBack());
    }

    /**
     * Result handler shared by all three submit endpoints. Each callback returns early once the
     * view is no longer active, so a closed screen is not touched.
     */
    private class SubmitHttpCallBack extends ScmCallback<HttpRecords<BillDetail>> {

        @Override
        public void onSuccess(HttpResult<HttpRecords<BillDetail>> response) {
            if (!view.isActive()) return;
            view.hideLoading();
            // The cart is cleared only on success, so a failed submit leaves the items for another
            // try. The add type matches the routing in commit(): add_bill for own-org bills and
            // add_stall_bill otherwise.
            BillCartManager.INSTANCE.clear();
            view.showSuccess(response.getBillID(),
                    bill.getSourceTemplate(),
                    bill.getAllotID() == UserConfig.getOrgID() ? "add_bill" : "add_stall_bill");
        }

        @Override
        public void onError(UseCaseException e) {
            if (!view.isActive()) return;
            view.hideLoading();
            // The tag carries the raw HttpResult. For the first two recognised codes, the returned
            // records are disabled in the view and listed in a confirm dialog. If the records are
            // null, control falls through to the generic dialog.
            if (e.getTag() != null) {
                HttpResult<HttpRecords<BillDetail>> tag = (HttpResult<HttpRecords<BillDetail>>) e.getTag();
                if ("0011611100020001".equals(tag.getCode())) {
                    if (tag.getData().getRecords() != null) {
                        view.disableDetails(tag.getData().getRecords());
                        view.showConfirmDialog(tag.getData().getRecords(), "您有品项没有设置配送规则！\n请联系配送中心管理员，设置该品项的配送规则后添加订货单：\n");
                        return;
                    }
                }
                if ("0011611100020010".equals(tag.getCode())) {
                    if (tag.getData().getRecords() != null) {
                        view.disableDetails(tag.getData().getRecords());
                        view.showConfirmDialog(tag.getData().getRecords(), "存在报价为0的品项：\n");
                        return;
                    }
                }
                // This code sends the offending details as JSON in the message. If parsing fails,
                // an empty list is disabled and shown instead, and the generic dialog is still
                // skipped.
                if ("0011611100020008".equals(tag.getCode())) {
                    List<BillDetail> billDetails = new ArrayList<>();
                    try {
                        billDetails = JsonUtils.parseList(tag.getMsg(), BillDetail.class);
                    } catch (Exception exe) {
                        exe.printStackTrace();
                    }
                    view.disableDetails(billDetails);
                    view.showConfirmDialog(billDetails, "不符合要求\n");
                    return;
                }
            }
            view.showDialog(e);
        }
    }

    /**
     * Stall order: the demand side is the demand org and the shop is the user's own org, while
     * allot stays the stall chosen through setOrg(). Demand type is set only on this route.
     */
    private void submitStallBill() {
        getBill().setDemandID(UserConfig.getDemandOrgID());
        getBill().setDemandName(UserConfig.getDemandOrgName());
        getBill().setDemandType(0);
        getBill().setShopID(String.valueOf(UserConfig.getOrgID()));
        getBill().setShopName(UserConfig.getOrgName());
        BillReq req = new BillReq();
        req.setBill(getBill());
        req.setDetails(new ArrayList<>(BillCartManager.INSTANCE.getDetails()));
        Call<HttpResult<HttpRecords<BillDetail>>>
                call = RetrofitServiceFactory.create(APIService.class).addMultiDepartBill(req, UserConfig.accessToken(), getBill().getTraceID());
        view.showLoading();
        call.enqueue(new SubmitHttpCallBack());
    }

    /**
     * Joins the distinct template names of the cart details in first-seen order. For example,
     * details from templates A, B, A give "A,B". An empty cart gives an empty string.
     */
    private String templateNames() {
        if (BillCartManager.INSTANCE.getCount() > 0) {
            List<String> names = new ArrayList<>();
            for (BillDetail detail : BillCartManager.INSTANCE.getDetails()) {
                if (!names.contains(detail.getTemplateName())) {
                    names.add(detail.getTemplateName());
                }
            }
            return TextUtils.join(",", names);
        } else {
            return "";
        }
    }

    @Override
    public void setBillExecuteDate2(Date billExecuteDate) {
        // Writes the formatted date to the header, then copies that same string onto every cart
        // detail, so the header and all the details carry one date.
        getBill().setBillExecuteDate(CalendarUtils.formatDate(billExecuteDate, "yyyyMMdd"));
        for (BillDetail detail : BillCartManager.INSTANCE.getDetails()) {
            detail.setBillExecuteDate(getBill().getBillExecuteDate());
        }
    }

    /**
     * Cached org list: once it is filled, loadOrgs() shows it without a new request. handleOrgs()
     * puts the user's own shop at index 0.
     */
    protected List<UserOrg> orgs;

    @Override
    public void loadOrgs(boolean showOnLoad) {
        if (!CommonUitls.isEmpty(orgs)) {
            view.showOrgs(orgs);
            return;
        }
        // Queries active store-duty orgs under the user's org, restricted to the listed type IDs;
        // the house-authority flag is "1" or empty.
        UserInfo query = new UserInfo();
        query.setIsActive(1);
        query.setOrgDuty("store");
        query.setParentID(UserConfig.getOrgID());
        query.setOrgTypeIDs("7,8,9,10,11,12");
        query.setHouseAuthority(UserConfig.isHouseAuthority() ? "1" : "");
        query.setPageSize(-1);
        view.showLoading();
        HomeRepository.getInstance().getUserOrgs(query, new Callback() {

            @Override
            public void onLoaded(Object obj) {
                handleOrgs((List<UserOrg>) obj);
            }

            public void handleOrgs(List<UserOrg> data) {
                if (!view.isActive()) return;
                view.hideLoading();
                // Builds a fresh list with the own shop first and the fetched orgs after it. With
                // showOnLoad false, as in the start() preload, the list is only cached.
                orgs = new ArrayList<>();
                UserOrg shopOrg = UserOrg.createByShop(UserConfig.getShop());
                orgs.add(0, shopOrg);
                orgs.addAll(data);
                if (showOnLoad) {
                    view.showOrgs(orgs);
                }

            }

            @Override
            public void onError(UseCaseException error) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(error);
            }
        });
    }

    public void setView(BillCartContract.IBillCartDetailView view) {
        this.view = view;
    }

    @Override
    public void register(IView view) {
        setView((BillCartContract.IBillCartDetailView) view);
    }

    @Override
    public void start() {
        if (started) {
            started = false;
            loadOrgs(false);
            view.showBill(getBill());
        }
    }
}
