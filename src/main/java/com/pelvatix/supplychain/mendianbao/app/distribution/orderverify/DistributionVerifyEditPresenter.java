/*
 * Loads the bill categories and sends an edited bill to the repository for the bill edit screen. A
 * view must be attached through register or attachView before either request, since both call the
 * view directly. Each request shows loading, and its callback first checks view.isActive(); an
 * inactive view gets no further calls, not even hideLoading. Loaded categories are kept in a field
 * so later loadCategories calls reuse them without a new request.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.orderverify;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionOrderBillDetailRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistrinbutionBillCategoryReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistrinbutionBillCategoryRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistrinbutionBillUpdateReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

public class DistributionVerifyEditPresenter implements DistributionVerifyEditContract.IDistributionVerifyEditPresenter {
    private DistributionVerifyEditContract.IDistributionVerifyEditView view;
    private IHomeSource repository = HomeRepository.getInstance();

    /**
     * Filled by the first successful load; an empty result is stored too but counts as missing, so
     * the next loadCategories asks the repository again.
     */
    private List<DistrinbutionBillCategoryRes> categories;

    /**
     * Construction goes only through newInstance; the instance has no view until register or
     * attachView is called.
     */
    private DistributionVerifyEditPresenter(){

    }

    public static DistributionVerifyEditPresenter newInstance() {
        return new DistributionVerifyEditPresenter();
    }

    @Override
    public void loadCategories() {
        if (!CommonUitls.isCollectionEmpty(categories)) {
            view.showCategories(categories);
            return;
        }

        DistrinbutionBillCategoryReq req = new DistrinbutionBillCategoryReq();
        req.setGroupID(UserConfig.getGroupID());
        req.setItemType("10 ");

        view.showLoading();
        repository.getDistributionBillCategories(req, new Callback<List<DistrinbutionBillCategoryRes>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }

                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(List<DistrinbutionBillCategoryRes> data) {
                if (!view.isActive()) {
                    return;
                }

                view.hideLoading();
                categories = data;
                view.showCategories(data);
            }
        });
    }

    public void attachView(DistributionVerifyEditContract.IDistributionVerifyEditView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void saveBill(DistributionOrderBillDetailRes item, String remark) {
        // Builds the update request from the loaded bill: header fields are copied, the remark
        // argument replaces the bill's own remark, and the demand side is filled from UserConfig's
        // org ID and name.
        DistrinbutionBillUpdateReq req = new DistrinbutionBillUpdateReq();
        DistrinbutionBillUpdateReq.Bill bill = new DistrinbutionBillUpdateReq.Bill();
        List<DistrinbutionBillUpdateReq.DistrinbutionBillUpdateDetail> details = new ArrayList<>();

        bill.setAllotID(item.getAllotID());
        bill.setAllotName(item.getAllotName());
        bill.setAllotType(item.getAllotType());
        bill.setBillCategory(item.getBillCategory());
        bill.setBillCreateBy(item.getBillCreateBy());
        bill.setBillDate(item.getBillDate());
        bill.setBillID(item.getBillID());
        bill.setBillNo(item.getBillNo());
        bill.setBillRemark(remark);
        bill.setBillStatus(item.getBillStatus());
        // Bill type "0" and demand type "1" are fixed for every save, whatever the loaded bill
        // held; the source template is sent empty.
        bill.setBillType("0");
        bill.setDemandID(String.valueOf(UserConfig.getOrgID()));
        bill.setDemandName(String.valueOf(UserConfig.getOrgName()));
        bill.setDemandType("1");
        bill.setSourceTemplate("");

        DistrinbutionBillUpdateReq.DistrinbutionBillUpdateDetail detail;

        // Each record becomes one request detail, copied field by field, including the goods
        // number, transfer number and tax amount the edit adapter recalculates as the user types;
        // an empty record list sends an empty detail list.
        for (DistributionOrderBillDetailRes.BillDetail itemDetail : item.getRecords()) {
            detail = new DistrinbutionBillUpdateReq.DistrinbutionBillUpdateDetail();
            detail.setAssistUnit(itemDetail.getAssistUnit());
            detail.setBillExecuteDate(itemDetail.getBillExecuteDate());
            detail.setCategoryCode(itemDetail.getCategoryCode());
            detail.setCategoryID(itemDetail.getCategoryID());
            detail.setCategoryName(itemDetail.getCategoryName());
            detail.setDetailRemark(itemDetail.getDetailRemark());
            detail.setGoodsCode(itemDetail.getGoodsCode());
            detail.setGoodsDesc(itemDetail.getGoodsDesc());
            detail.setGoodsID(itemDetail.getGoodsID());
            detail.setGoodsMnemonicCode(itemDetail.getGoodsMnemonicCode());
            detail.setGoodsName(itemDetail.getGoodsName());
            detail.setGoodsNum(itemDetail.getGoodsNum());
            detail.setIsBatch(itemDetail.getIsBatch());
            detail.setIsShelfLife(itemDetail.getIsShelfLife());
            detail.setOrderUnit(itemDetail.getOrderUnit());
            detail.setStandardUnit(itemDetail.getStandardUnit());
            detail.setTaxAmount(itemDetail.getTaxAmount());
            detail.setTaxPrice(itemDetail.getTaxPrice());
            detail.setTransNum(itemDetail.getTransNum());
            detail.setUnitper(itemDetail.getUnitper());
            details.add(detail);
        }

        req.setBill(bill);
        req.setDetails(details);

        view.showLoading();
        repository.updateDistributionBill(req, new Callback<Object>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }

                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(Object data) {
                if (!view.isActive()) {
                    return;
                }

                view.hideLoading();
                // onBillSaved runs only after hideLoading and only for an active view; the
                // response data is ignored.
                view.onBillSaved();
            }
        });
    }

    /**
     * start does nothing; categories load only when loadCategories is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void register(IView view) {
        // The IView is cast to the edit view type, so registering any other view type fails with a
        // ClassCastException.
        attachView((DistributionVerifyEditContract.IDistributionVerifyEditView)view);
    }
}
