/*
 * Builds and submits an order bill from a loaded order template. loadTemplate fetches the template
 * through HomeRepository and passes its goods list by reference to TemplateGoodsAdapter. The
 * adapter's text watchers write edited quantities back into those same objects. submitBill then
 * turns every item with a nonzero quantity into a BillDetail and posts it with the Bill header
 * kept in the bill field. SubmitHttpCallBack turns certain result codes into item-list dialogs
 * and, on success, starts a fresh header. register must run before getAdapter or loadTemplate,
 * since both use the view.
 */
package com.pelvatix.supplychain.mendianbao.app.bill.wizard;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.util.TraceIDUtils;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.model.BillReq;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.OrderGoodsDetails;
import com.pelvatix.supplychain.mendianbao.model.OrderGoodsTemplate;
import com.pelvatix.supplychain.mendianbao.model.TemplateReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.JsonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TemplateDetailPresenter implements TemplateDetailContract.ITemplateDetailPresenter {

    private TemplateDetailContract.ITemplateDetailView view;

    private TemplateGoodsAdapter adapter;
    /**
     * The same list instance the adapter displays, so quantities the user edits show up here.
     */
    private List<OrderGoodsDetails> goodsList;
    /**
     * Header of the next bill. It is kept across failed submissions, so a retry reuses its trace
     * ID; it is rebuilt only after a success.
     */
    private Bill bill;

    private HomeRepository repository = HomeRepository.getInstance();

    private TemplateDetailPresenter() {
        initBill();
    }

    public static TemplateDetailPresenter create() {
        return new TemplateDetailPresenter();
    }

    /**
     * Fills a header only when none exists, using UserConfig and today's date as "yyyyMMdd". Each
     * new header takes a new trace ID.
     */
    private Bill initBill(){
        if (bill == null) {
            bill = new Bill();
            bill.setTraceID(TraceIDUtils.getTraceID());
            bill.setBillCategory("0");
            bill.setAllotID(UserConfig.getOrgID());
            bill.setAllotName(UserConfig.getOrgName());
            bill.setBillType(0);
            bill.setBillCreateBy(UserConfig.getUserId());
            bill.setBillDate(CalendarUtils.formatDate(new Date(), "yyyyMMdd"));
            bill.setDemandType(0);
            bill.setDemandID(UserConfig.getDemandOrgID());
            bill.setDemandName(UserConfig.getDemandOrgName());
        }
        return bill;
    }

    @Override
    public TemplateGoodsAdapter getAdapter() {
        if (adapter == null) {
            // view.getContext() needs attachView to have run first.
            adapter = new TemplateGoodsAdapter(view.getContext(), null);
        }
        return adapter;
    }

    public void attachView(TemplateDetailContract.ITemplateDetailView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void submitBill(String orderDate, String templateName) {
        BillReq billReq = new BillReq();
        billReq.setDetails(buildBillDetails(orderDate));
        // Nothing loaded or no quantity filled in yields no details, and the request is never sent.
        if (billReq.getDetails().size() == 0) {
            view.showToast("请填写订货品项数量！");
            view.hideLoading();
            return;
        }
        // The source template and execute date are written on every submission, so a retry after a
        // failure picks up the current arguments.
        bill.setSourceTemplate(templateName);
        bill.setBillExecuteDate(orderDate);
        billReq.setBill(bill);

        billReq.setGroupID(UserConfig.getGroupID());
        // The header's trace ID is sent alongside the request as well as inside it.
        RetrofitServiceFactory.create(APIService.class)
                .addBill(billReq, UserConfig.accessToken(), bill.getTraceID())
                .enqueue(new SubmitHttpCallBack());
    }

    @Override
    public void loadTemplate(String billDate, String nextBillDate, String templateID) {
        TemplateReq req = new TemplateReq();
        req.setDemandID(UserConfig.getOrgID());
        req.setGroupID(UserConfig.getGroupID());
        req.setShopID(UserConfig.getShopID());
        req.setIsOrdered("1");
        req.setBillDate(billDate);
        req.setNextbillDate(nextBillDate);
        // Long.parseLong throws on a null or non-numeric templateID, before the loading state is
        // shown.
        req.setTemplateID(Long.parseLong(templateID));
        req.setTemplateIDs(templateID);

        view.showLoading();
        repository.getOrderGoodsTemplates(req, new Callback() {
            @Override
            public void onLoaded(Object data) {
                showTemplates((List<OrderGoodsTemplate>)data);
            }

            @Override
            public void onError(UseCaseException e) {
                // Results can arrive after the screen has gone. The isActive check stops the
                // callback from touching it then.
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }

            public void showTemplates(List<OrderGoodsTemplate> templates) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                if (CommonUitls.isEmpty(templates)) {
                    return;
                }

                // Only the first template in the response is used.
                OrderGoodsTemplate template = templates.get(0);
                view.showTemplateName(template.getTemplateName());
                goodsList = template.getRecords();
                if (!CommonUitls.isEmpty(goodsList)) {
                    for (OrderGoodsDetails details : goodsList) {
                        // Copies the suggestion into the estimate before any edits. The row then
                        // shows the original suggestion next to the editable value, and submitBill
                        // reads the editable one.
                        details.setEstimateOrderNum(details.getSuggestOrderNum());
                    }
                }
                adapter.setGoodsList(goodsList);
            }
        });

    }

    @Override
    public void register(IView iView) {
        attachView((TemplateDetailContract.ITemplateDetailView) iView);
    }

    @Override
    public void start() {

    }

    private List<BillDetail> buildBillDetails(String orderDate) {
        List<BillDetail> billDetails = new ArrayList<>();
        // nothing loaded yet: an empty list lets the caller show its hint
        if (goodsList == null) {
            return billDetails;
        }
        for (OrderGoodsDetails details : goodsList) {
            BillDetail detail = new BillDetail();
            detail.setCategoryID(details.getCategoryID());
            detail.setCategoryCode(details.getCategoryCode());
            detail.setCategoryName(details.getCategoryName());

            detail.setGoodsName(details.getGoodsName());
            detail.setOrderUnit(details.getOrderUnit());
            // Uses the quantity the user edited; an empty or unreadable value counts as zero.
            double goodsNum;
            try {
                // Example: "3" with unitper 12 gives goodsNum 3 and transNum 36. "" or "abc"
                // parses to 0, so that item is skipped.
                goodsNum = Double.parseDouble(details.getSuggestOrderNum());
            } catch (NumberFormatException e) {
                goodsNum = 0;
            }
            // Items without a quantity are not ordered.
            if (goodsNum == 0) {
                continue;
            }
            detail.setGoodsNum(goodsNum);
            detail.setTransNum(goodsNum * details.getUnitper());
            detail.setStandardUnit(details.getStandardUnit());
            detail.setGoodsID(details.getGoodsID());
            detail.setGoodsCode(details.getGoodsCode());
            detail.setGoodsDesc(details.getGoodsDesc());
            detail.setUnitper(details.getUnitper());
            detail.setSingleMaxOrdered(details.getSingleMaxOrdered());
            detail.setSingleMinOrdered(details.getSingleMinOrdered());
            detail.setTemplateName(details.getTemplateName());
            detail.setDetailRemark(details.getRemark());
            detail.setBillExecuteDate(orderDate);

            billDetails.add(detail);

        }
        return billDetails;
    }


    private class SubmitHttpCallBack extends ScmCallback<HttpRecords<BillDetail>> {

        @Override
        public void onError(UseCaseException e) {
            if(!view.isActive()) {
                return;
            }
            view.hideLoading();
            // Only a tag holding the parsed HttpResult lets the result code choose an item dialog.
            if (e.getTag() != null) {
                HttpResult<HttpRecords<BillDetail>> result = (HttpResult<HttpRecords<BillDetail>>) e.getTag();
                // These two codes list the offending items in the data records. Without records
                // they fall through to the generic dialog.
                if ("0011611100020001".equals(result.getCode()) && result.getData().getRecords() != null) {
                    view.showUnqualifiedDialog(result.getData().getRecords(), "您有品项没有设置配送规则！\n请联系配送中心管理员，设置该品项的配送规则后添加订货单：\n");
                    return;

                } else if ("0011611100020010".equals(result.getCode()) && result.getData().getRecords() != null) {
                    view.showUnqualifiedDialog(result.getData().getRecords(), "存在报价为0的品项：\n");
                    return;
                } else if ("0011611100020008".equals(result.getCode())){
                    List<BillDetail> billDetails = new ArrayList<>();
                    try {
                        billDetails = JsonUtils.parseArray(result.getMsg(), BillDetail.class);
                    } catch (Exception ex) {
                        // unparsable message: show the dialog without items
                    }
                    view.showUnqualifiedDialog(billDetails, "不符合要求\n");
                    return;
                }
            }
            // Any other failure, or a listed code without records, gets the generic error dialog.
            view.showDialog(e);
        }

        @Override
        public void onSuccess(HttpResult<HttpRecords<BillDetail>> result) {
            if (!view.isActive()) {
                return;
            }
            view.hideLoading();
            // Read before the reset, because the new header carries no source template.
            String sourceTemplate = bill.getSourceTemplate();
            // Clearing the field and calling initBill gives the next bill a fresh trace ID and
            // today's date.
            bill = null;
            initBill();
            view.showOrderSuccess(result.getBillID(), sourceTemplate);
        }
    }
}
