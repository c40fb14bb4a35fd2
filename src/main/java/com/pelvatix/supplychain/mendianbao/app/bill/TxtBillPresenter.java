/*
 * Presenter for the text-entry order. It keeps the order lines and bill header inherited from
 * BaseBillPresenter, merges added, edited and deleted lines into them, and redraws the view after
 * each change. Submitting checks that every line has a non-zero quantity, fills the bill's allot
 * and demand orgs, and posts it as a single-shop bill, a normal bill, or a multi-department bill
 * for another org. SubmitHttpCallBack marks the lines the server rejects; on success it refreshes
 * the home totals and clears the order.
 */
package com.pelvatix.supplychain.mendianbao.app.bill;

import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshHomeSum;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.model.BillReq;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;
import com.pelvatix.supplychain.mendianbao.model.Template;
import com.pelvatix.supplychain.mendianbao.model.TemplateDetail;
import com.pelvatix.supplychain.mendianbao.model.TemplateRelation;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.JsonUtils;
import com.pelvatix.supplychain.util.StringJoiner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class TxtBillPresenter extends BaseBillPresenter implements BillContract.ITxtBillPresenter {

    /**
     * The typed view set by register; the base class receives the same object through super(view).
     */
    private BillContract.ITxtBillView view;


    private TxtBillPresenter(BillContract.ITxtBillView view) {
        super(view);
        // register runs right after super, so this.view is set before any other method here uses
        // it.
        register(view);
        this.repository = HomeRepository.getInstance();
    }

    public static TxtBillPresenter create(BillContract.ITxtBillView view) {
        return new TxtBillPresenter(view);
    }

    /**
     * Sets each line's edit flag to false when its quantity is near zero and true otherwise, and
     * returns true only if no line was near zero. Example: quantities 2, 0, 5 give flags true,
     * false, true and a result of false. An empty list returns true, so callers check
     * isDetailsEmpty first.
     */
    private boolean validateDetails() {
        boolean allFill = true;
        for (BillDetail billDetail : billDetails) {
            if (CommonUitls.isNearZero(billDetail.getGoodsNum())) {
                allFill = false;
                billDetail.setEdit(false);
            } else {
                billDetail.setEdit(true);
            }
        }
        return allFill;
    }

    private void submitBill() {
        StringJoiner stringJoiner = new StringJoiner(",");
        for (String id : orgTypeIds) {
            stringJoiner.add(id);
        }

        // The allot side is always the user's own org here; only the demand side and the endpoint
        // differ.
        this.getBill().setAllotID(UserConfig.getOrgID());
        this.getBill().setAllotName(UserConfig.getOrgName());

        this.getBill().setSourceTemplate(stringJoiner.toString());
        BillReq request = new BillReq();
        request.setDetails(billDetails);

        Call<HttpResult<HttpRecords<BillDetail>>> commitCall;
        // Only-shop accounts demand from their own org through addOneShopBill; others demand from
        // the configured demand org through addBill.
        if (UserConfig.isOnlyShop()) {
            this.getBill().setDemandID(UserConfig.getOrgID());
            this.getBill().setDemandName(UserConfig.getOrgName());
            request.setBill(this.getBill());
            commitCall = RetrofitServiceFactory
                    .create(APIService.class)
                    .addOneShopBill(
                            request,
                            UserConfig.accessToken(),
                            this.getBill().getTraceID()
                    );
        } else {
            this.getBill().setDemandID(UserConfig.getDemandOrgID());
            this.getBill().setDemandName(UserConfig.getDemandOrgName());
            request.setBill(this.getBill());
            commitCall = RetrofitServiceFactory
                    .create(APIService.class)
                    .addBill(
                            request,
                            UserConfig.accessToken(),
                            this.getBill().getTraceID()
                    );
        }
        // Loading is shown before enqueue. SubmitHttpCallBack hides it on either outcome unless
        // the view is no longer active.
        view.showLoading();
        commitCall.enqueue(new SubmitHttpCallBack());
    }

    @Override
    public void selectOrg(UserOrg org) {
        // Runs the same empty and quantity checks as submitDetails, then sets the chosen org as
        // allot and the configured demand org as demand.
        if (isDetailsEmpty()) {
            view.showDialog(new UseCaseException(UseCaseException.Level.ERROR, "提示", "没有选择品项"));
            return;
        }

        //验证订货品项数量是否填写
        boolean validateOk = validateDetails();
        if (!validateOk) {
            view.refresh();
            return;
        }

        getBill().setAllotID(org.getOrgID());
        getBill().setAllotName(org.getOrgName());

        getBill().setDemandID(UserConfig.getDemandOrgID());
        getBill().setDemandName(UserConfig.getDemandOrgName());

        // Demand type 0, with the user's own org ID, as a string, recorded as the shop.
        getBill().setDemandType(0);
        getBill().setShopID(String.valueOf(UserConfig.getOrgID()));
        getBill().setShopName(UserConfig.getOrgName());

        StringJoiner stringJoiner = new StringJoiner(",");
        for (String id : orgTypeIds) {
            stringJoiner.add(id);
        }
        getBill().setSourceTemplate(stringJoiner.toString());


        BillReq request = new BillReq();
        request.setBill(getBill());
        request.setDetails(billDetails);
        // Posted to addMultiDepartBill with the bill's trace ID; the result goes through the same
        // callback as submitBill.
        Call<HttpResult<HttpRecords<BillDetail>>> preCall = RetrofitServiceFactory
                .create(APIService.class)
                .addMultiDepartBill(
                        request,
                        UserConfig.accessToken(),
                        getBill().getTraceID()
                );
        view.showLoading();
        preCall.enqueue(new SubmitHttpCallBack());
    }

    @Override
    public void addDetail(BillDetail detail) {
        // Finds the list's own instance by equals and copies the editable fields onto it, so the
        // adapter keeps the same object. The detail must already be in the list.
        BillDetail d2 = billDetails.get(billDetails.indexOf(detail));
        d2.setGoodsNum(detail.getGoodsNum());
        d2.setDetailRemark(detail.getDetailRemark());
        d2.setBillExecuteDate(detail.getBillExecuteDate());
        d2.setTransNum(detail.getTransNum());
        d2.setEdit(detail.isEdit());
        refreshView(false);
    }

    @Override
    public void addDetails(List<BillDetail> details) {
        // Drops incoming lines equal to ones already held, then appends the rest, so existing
        // lines keep their quantities. Example: with A, B held and B, C incoming, the result is A,
        // B, C. The caller's list is modified.
        details.removeAll(billDetails);
        billDetails.addAll(details);
        refreshView(true);
    }

    @Override
    public void removeDetail(BillDetail detail) {
        int index = billDetails.indexOf(detail);
        // A line not in the list is ignored, but the view is redrawn either way.
        if (index >= 0) {
            billDetails.remove(index);
        }
        refreshView(false);
    }

    public void refreshEditState(List<BillDetail> invalidDetails) {
        for (BillDetail d : billDetails) {
            // A line stays editable only if the server did not list it as invalid, matched by
            // equals.
            d.setEdit(invalidDetails.indexOf(d) == -1);
        }
        view.showTxtDetails(billDetails);
    }

    public void refreshView(boolean animated) {
        // Pushes both the bill header with its date and the lines; the animated flag is not read.
        view.showBill(bill, billDate);
        view.showTxtDetails(billDetails);
    }

    @Override
    public void updateText(String text) {
        Template template = new Template();
        PurchaseTemplate chainGoodsTemplate = new PurchaseTemplate();
        // Template type 1 and demand type 1 for the user's own org, with one detail per current
        // line and one relation to the same org.
        chainGoodsTemplate.setTemplateType(1);
        chainGoodsTemplate.setTemplateName(text);
        chainGoodsTemplate.setDemandID(UserConfig.getOrgID());
        chainGoodsTemplate.setActionBy(UserConfig.getUserId());
        chainGoodsTemplate.setDemandType(1);
        template.setChainGoodsTemplate(chainGoodsTemplate);

        for (BillDetail billDetail : billDetails) {
            template.addTemplateDetail(TemplateDetail.createDetail(billDetail));
        }

        TemplateRelation templateRelation = new TemplateRelation();
        templateRelation.setDemandID(UserConfig.getOrgID());
        templateRelation.setDemandName(UserConfig.getOrgName());
        template.addTemplateRelation(templateRelation);

        Call<HttpResult<Object>> preCall = RetrofitServiceFactory
                .create(APIService.class)
                .saveTemplate(
                        template,
                        UserConfig.accessToken()
                );
        view.showLoading();
        // Unlike a submit, success only shows a message and the order lines are kept.
        preCall.enqueue(new ScmCallback<Object>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onSuccess(HttpResult<Object> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(new UseCaseException(UseCaseException.Level.ERROR, "提示", "模板保存成功"));
            }
        });
    }

    @Override
    public void submitDetails() {
        if (isDetailsEmpty()) {
            view.showDialog(new UseCaseException(UseCaseException.Level.ERROR, "提示", "没有选择品项"));
            return;
        }
        boolean validateOk = validateDetails();
        // A failed check asks the view to confirm dropping zero-quantity lines instead of
        // submitting.
        if (!validateOk) {
            view.refresh();
        } else {
            submitBill();
        }
    }

    @Override
    public void saveDraft() {
        List<BillDetail> notEmptyDetails = new ArrayList<>();
        for (BillDetail billDetail : billDetails) {
            if (!CommonUitls.isNearZero(billDetail.getGoodsNum())) {
                notEmptyDetails.add(billDetail);
            }
        }
        // Replaces the list with a new one holding only lines whose quantity is not near zero; for
        // example, quantities 3, 0, 1 keep the first and third lines.
        billDetails = notEmptyDetails;
        view.showTxtDetails(billDetails);
    }

    public void clearBill() {
        billDetails.clear();
        // Runs after a successful submit: the lines are cleared and the bill field is nulled, then
        // getBill is called before refreshView reads the field.
        this.bill = null;
        getBill();
        refreshView(false);
    }


    @Override
    public void register(IView view) {
        // Fails fast on a null view; the cast requires the view to be an ITxtBillView.
        this.view = (BillContract.ITxtBillView) CommonUitls.requireNonNull(view);
    }

    private class SubmitHttpCallBack extends ScmCallback<HttpRecords<BillDetail>> {

        @Override
        public void onError(UseCaseException e) {
            // Responses that arrive after the view is inactive are dropped, including hiding the
            // loading state.
            if (!view.isActive()) return;
            view.hideLoading();
            // For this error code the message body is a JSON list of offending lines, which are
            // marked uneditable and listed. If the body does not parse, the raw error is shown
            // instead.
            if ("0011611100020008".equals(e.getCode())) {
                List<BillDetail> list = new ArrayList<>();
                try {
                    list = JsonUtils.parseList(e.getMsg(), BillDetail.class);
                    refreshEditState(list);
                    view.showDetails(list, "不符合要求" + "\n");
                } catch (Exception ex) {
                    view.showDialog(e);
                }
                return;
            }

            // Otherwise the failed HttpResult may come in the tag, and its records are marked and
            // listed with the server message. Any failure reading them, such as missing data,
            // falls back to the plain dialog.
            if (e.getTag() != null && e.getTag() instanceof HttpResult) {
                try {
                    HttpResult<HttpRecords<BillDetail>> result = (HttpResult<HttpRecords<BillDetail>>) e.getTag();

                    refreshEditState(result.getData().getRecords());
                    view.showDetails(result.getData().getRecords(), e.getMsg() + "\n");
                } catch (Exception ex) {
                    view.showDialog(e);
                }
            } else {
                view.showDialog(e);
            }
        }

        @Override
        public void onSuccess(HttpResult<HttpRecords<BillDetail>> result) {
            if (!view.isActive()) return;
            view.hideLoading();
            // Posted sticky so the home screen receives the total refresh even if it registers
            // later.
            EventBus.getDefault().postSticky(new RefreshHomeSum());
            // The source template is read before clearBill drops the bill, so this order must
            // stay.
            view.showMessage(result.getBillID(), getBill().getSourceTemplate());
            clearBill();
        }
    }
}
