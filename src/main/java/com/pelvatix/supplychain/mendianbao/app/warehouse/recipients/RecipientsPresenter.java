/*
 * Drives a screen that picks a sending org and a recipient org, prices voucher detail rows, checks
 * them and sends them through the repository. The sending list is the current shop followed by its
 * child orgs and is cached in orgList. The recipient list is built in recipients, from demand
 * orgs, child orgs or both, and is cached there as well. Pricing writes into the detail list that
 * the caller passed in, while firstLoad and traceId carry state from one request to the next. A
 * view must be set through setView or register before any other call, and each async callback
 * returns early when the view is no longer active.
 */
package com.pelvatix.supplychain.mendianbao.app.warehouse.recipients;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.supply.DeliverBean;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.util.TraceIDUtils;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherDetail;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherModel;
import com.pelvatix.supplychain.mendianbao.model.VoucherPriceListBean;
import com.pelvatix.supplychain.mendianbao.model.voucher.GetCostPriceReq;
import com.pelvatix.supplychain.mendianbao.model.voucher.GetCostPriceRes;
import com.pelvatix.supplychain.mendianbao.model.voucher.QueryDurationReq;
import com.pelvatix.supplychain.mendianbao.model.voucher.QueryDurationRes;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RecipientsPresenter implements RecipientsContract.ITransferOutPresenter {

    /**
     * Every network request in this presenter goes through this shared repository instance.
     */
    private final IHomeSource repository = HomeRepository.getInstance();

    /**
     * Cached sending-org list, with the current shop at index 0. Once it holds anything, loadData
     * shows it again and makes no new request.
     */
    private List<UserOrg> orgList;
    /**
     * Starts empty and is only appended to, by loadDemandOrgs and by loadSubOrgs. When both run in
     * sequence it holds the demand orgs first and the child orgs after them.
     */
    private List<UserOrg> recipients = new ArrayList<>();
    private RecipientsContract.ITransferOutView transferOutView;

    /**
     * The same list reference the caller handed to submitTransferOut, so the pricing callback
     * updates the caller's own row objects.
     */
    private List<AddVoucherDetail> voucherDetails;
    /**
     * Passed to showDetails on each successful pricing and cleared after the first one.
     * toggleSubmitting can set it back.
     */
    private boolean firstLoad = true;
    /**
     * Sent with every checkVoucher call and replaced only after a successful response, so a retry
     * after an error reuses the same ID.
     */
    private String traceId = TraceIDUtils.getTraceID();

    /**
     * Together with expireDate, filled by refreshDetails from the first duration row. Neither
     * changes when that response is empty.
     */
    private String currentBatchDate;
    private String expireDate;

    public static RecipientsPresenter create() {
        return new RecipientsPresenter();
    }

    /**
     * Parses the string IDs into numeric fields with Long.valueOf and Integer.valueOf. A
     * non-numeric ID string throws NumberFormatException and aborts the whole conversion.
     */
    private List<UserOrg> convertDeliverBeans(List<DeliverBean> source) {
        List<UserOrg> target = new ArrayList<>();
        for (DeliverBean deliverBean : source) {
            // only the entry belonging to the current org is kept
            if (UserConfig.getOrgID() != Long.valueOf(deliverBean.getOrgID())) {
                continue;
            }
            UserOrg userOrg = new UserOrg();
            userOrg.setAlias(deliverBean.getAlias());
            userOrg.setGroupID(Long.valueOf(deliverBean.getGroupID()));
            userOrg.setIsOpeningBalance(deliverBean.getIsOpeningBalance());
            userOrg.setOrgID(Long.valueOf(deliverBean.getOrgID()));
            userOrg.setOrgMnemonicCode(deliverBean.getOrgMnemonicCode());
            userOrg.setOrgName(deliverBean.getOrgName());
            userOrg.setOrgTypeID(Integer.valueOf(deliverBean.getOrgTypeID()));
            userOrg.setParentID(deliverBean.getParentID());

            target.add(userOrg);
        }
        return target;
    }

    /**
     * Chain shops widen the org type filter from "1" to "1,4,14" and add a house authority of "2".
     * Matching results are appended to recipients, and then either the child-org load runs or the
     * list is shown straight away.
     */
    private void loadDemandOrgs(boolean withChild) {
        UserInfo userInfo = new UserInfo();
        userInfo.setGroupID(UserConfig.getGroupID());
        userInfo.setOrgDuty("store");
        userInfo.setOrgTypeIDs("1");
        if (UserConfig.isChainShop()) {
            userInfo.setOrgTypeIDs("1,4,14");
            userInfo.setHouseAuthority("2");
        }
        userInfo.setDistributionID(UserConfig.getDemandOrgID());
        transferOutView.showLoading();
        repository.getDeliverBeans(userInfo, new Callback<List<DeliverBean>>() {
            @Override
            public void onLoaded(List<DeliverBean> deliverBeans) {
                if (!transferOutView.isActive()) {
                    return;
                }
                transferOutView.hideLoading();
                List<UserOrg> targetList = convertDeliverBeans(deliverBeans);
                recipients.addAll(targetList);
                // The list is shown only after the child orgs are appended, so the view receives a
                // single combined list. The loading indicator is hidden here and shown again by
                // loadSubOrgs.
                if (withChild) {
                    loadSubOrgs();
                } else {
                    transferOutView.showInOrgs(recipients);
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (!transferOutView.isActive()) {
                    return;
                }
                transferOutView.hideLoading();
                transferOutView.showDialog(e);
            }
        });
    }

    /**
     * Requests active child orgs of the current org with org types 7 to 12 and a page size of -1.
     * Unlike loadData, it also sends the group ID and a house authority of "1".
     */
    private void loadSubOrgs() {
        UserInfo userInfo = new UserInfo();
        userInfo.setIsActive(1);
        userInfo.setOrgDuty("store");
        userInfo.setGroupID(UserConfig.getGroupID());
        userInfo.setHouseAuthority("1");
        userInfo.setParentID(UserConfig.getOrgID());
        userInfo.setOrgTypeIDs("7,8,9,10,11,12");
        userInfo.setPageSize(-1);
        transferOutView.showLoading();
        repository.getUserOrgs(userInfo, new Callback<List<UserOrg>>() {
            @Override
            public void onLoaded(List<UserOrg> userOrgs) {
                if (!transferOutView.isActive()) {
                    return;
                }
                transferOutView.hideLoading();
                if (recipients == null) {
                    recipients = new ArrayList<>();
                }
                // When no sub-orgs come back, the demand orgs already added are still shown.
                if (CommonUitls.isCollectionEmpty(userOrgs)) {
                    // When both the response and recipients are empty, showInOrgs is not called
                    // and the view keeps whatever it showed before.
                    if (!recipients.isEmpty()) {
                        transferOutView.showInOrgs(recipients);
                    }
                } else {
                    recipients.addAll(userOrgs);
                    transferOutView.showInOrgs(recipients);
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (!transferOutView.isActive()) {
                    return;
                }
                transferOutView.hideLoading();
                transferOutView.showDialog(e);
            }
        });
    }

    /**
     * Builds a fresh list on each call, so the shop entry always sits at index 0, ahead of the
     * child orgs in their response order.
     */
    private void setShopOrgs(List<UserOrg> copyList) {
        orgList = new ArrayList<>();
        UserOrg self = UserOrg.createByShop(UserConfig.getShop());
        orgList.add(0, self);
        orgList.addAll(copyList);
        transferOutView.showOutOrgs(orgList);
    }

    /**
     * Unlike loadSubOrgs, this request sends no group ID and no house authority. The result
     * becomes the cached orgList through setShopOrgs.
     */
    @Override
    public void loadData() {
        if (!CommonUitls.isCollectionEmpty(orgList)) {
            transferOutView.showOutOrgs(orgList);
            return;
        }
        UserInfo params = new UserInfo();
        params.setIsActive(1);
        params.setOrgDuty("store");
        params.setParentID(UserConfig.getOrgID());
        params.setOrgTypeIDs("7,8,9,10,11,12");
        params.setPageSize(-1);
        transferOutView.showLoading();
        repository.getUserOrgs(params, new Callback<List<UserOrg>>() {
            @Override
            public void onLoaded(List<UserOrg> userOrgs) {
                if (!transferOutView.isActive()) {
                    return;
                }
                transferOutView.hideLoading();
                setShopOrgs(CommonUitls.copyList(userOrgs));
            }

            @Override
            public void onError(UseCaseException e) {
                if (!transferOutView.isActive()) {
                    return;
                }
                transferOutView.hideLoading();
                transferOutView.showDialog(e);
            }
        });
    }

    /**
     * Every other method dereferences transferOutView, so this must run first. A null view is
     * rejected here rather than failing later inside a callback.
     */
    public void setView(RecipientsContract.ITransferOutView view) {
        this.transferOutView = CommonUitls.requireNonNull(view);
    }

    @Override
    public void register(IView view) {
        // A view that does not implement ITransferOutView throws ClassCastException here.
        setView((RecipientsContract.ITransferOutView) view);
    }

    @Override
    public void start() {

    }

    /**
     * Stamps the model with the current traceId before the checkVoucher call. On success the ID is
     * rotated and the voucher ID from the response is shown. On error the dialog is shown before
     * the loading indicator is hidden.
     */
    @Override
    public void addVoucher(AddVoucherModel voucherModel) {
        transferOutView.showLoading();
        voucherModel.setTraceID(traceId);
        repository.checkVoucher(voucherModel, new Callback<HttpResult<VoucherPriceListBean>>() {
            @Override
            public void onLoaded(HttpResult<VoucherPriceListBean> voucherPriceListBeanHttpResult) {
                if (!transferOutView.isActive()) {
                    return;
                }
                transferOutView.hideLoading();
                traceId = TraceIDUtils.getTraceID();
                transferOutView.showMessage(voucherPriceListBeanHttpResult.getVoucherID());
            }

            @Override
            public void onError(UseCaseException e) {
                if (!transferOutView.isActive()) {
                    return;
                }
                transferOutView.showDialog(e);
                transferOutView.hideLoading();
            }
        });
    }

    @Override
    public void submitTransferOut(List<AddVoucherDetail> detailModels, Long warehouseId, Long recipientId, String voucherDate) {
        if (detailModels == null) {
            transferOutView.showToast("数据异常");
            return;
        }
        this.voucherDetails = detailModels;
        GetCostPriceReq req = new GetCostPriceReq();
        req.setDemandID(String.valueOf(UserConfig.getOrgID()));
        req.setAllotID(String.valueOf(recipientId));
        req.setDemandType("0");
        req.setGoodsIDs(joinGoodsIds(detailModels));
        req.setGroupID(String.valueOf(UserConfig.getGroupID()));
        req.setMeteredType("0");
        req.setVoucherDate(voucherDate);
        req.setHouseID(String.valueOf(warehouseId));
        transferOutView.showLoading();
        repository.getCostPrice(req, new Callback<List<GetCostPriceRes>>() {
            @Override
            public void onLoaded(List<GetCostPriceRes> getCostPriceRes) {
                if (!transferOutView.isActive()) {
                    return;
                }
                transferOutView.hideLoading();
                if (getCostPriceRes != null && voucherDetails != null) {
                    // Matches rows to results by comparing goods IDs as strings. A row with no
                    // matching result keeps its old prices, and when several results share a goods
                    // ID the last one wins.
                    for (AddVoucherDetail detail : voucherDetails) {
                        for (GetCostPriceRes res : getCostPriceRes) {
                            if (TextUtils.equals(String.valueOf(detail.getGoodsID()), res.getGoodsID())) {
                                detail.setOutPrice(res.getOutPrice());
                                detail.setSendPrice(res.getSendPrice());
                                detail.setBalanceNum(res.getBalanceNum());
                            }
                        }
                    }
                    transferOutView.showDetails(voucherDetails, firstLoad);
                    if (firstLoad) {
                        firstLoad = false;
                    }
                } else {
                    // Reached when the response is null, or when voucherDetails is null. No rows
                    // are updated in that case.
                    transferOutView.showToast("数据异常请重试");
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (!transferOutView.isActive()) {
                    return;
                }
                transferOutView.hideLoading();
                transferOutView.showDialog(e);
            }
        });
    }

    /**
     * Joins category and goods IDs as "category:goods" pairs separated by commas. For example,
     * rows (3, 17) and (3, 20) give "3:17,3:20".
     */
    private String joinGoodsIds(List<AddVoucherDetail> detailModels) {
        StringJoiner stringJoiner = new StringJoiner(",");
        for (int i = 0; i < detailModels.size(); i++) {
            stringJoiner.add(detailModels.get(i).getGoodsCategoryID() + ":" + detailModels.get(i).getGoodsID());
        }
        return stringJoiner.toString();
    }

    @Override
    public void showLoading(boolean withChild) {
        if (!CommonUitls.isCollectionEmpty(recipients)) {
            transferOutView.showInOrgs(recipients);
            return;
        }
        if ((!UserConfig.isGrayGroup() || UserConfig.isChainShop())) {
            loadDemandOrgs(withChild);
        } else if (withChild) {
            loadSubOrgs();
        }

    }

    @Override
    public boolean validateDetails(List<AddVoucherDetail> detailModels) {
        boolean result = false;
        for (int i = 0; i < detailModels.size(); i++) {
            AddVoucherDetail detail = detailModels.get(i);
            BigDecimal goodsNum = new BigDecimal(detail.getGoodsNum());
            // compareTo ignores scale, so a quantity such as "0.00" counts as zero here, whereas
            // BigDecimal.equals would not treat it as zero.
            if (goodsNum.compareTo(BigDecimal.ZERO) == 0) {
                detail.setEdit(false);
                transferOutView.showError(i, "请输入数量");
                return result;
            }
            // The auxiliary quantity is required only when the row has an assist unit. In that
            // case an empty value and a zero value are both rejected.
            if (!TextUtils.isEmpty(detail.getAssistUnit())) {
                if (TextUtils.isEmpty(detail.getAuxiliaryNum())
                        || (new BigDecimal(detail.getAuxiliaryNum())).compareTo(BigDecimal.ZERO) == 0) {
                    detail.setEdit(false);
                    transferOutView.showError(i, "请输入辅助数量");
                    return result;
                }
            }
            if (TextUtils.equals(detail.getIsShelfLife(), "1") &&
                    TextUtils.isEmpty(detail.getProductionDate())
            ) {
                detail.setEdit(false);
                transferOutView.showError(i, "请选择生产日期");
                return result;
            }
            if (TextUtils.equals(detail.getIsBatch(), "1") &&
                    TextUtils.isEmpty(detail.getBatchNumber())
            ) {
                detail.setEdit(false);
                transferOutView.showError(i, "请输入批次号");
                return result;
            }
            // Amounts are recalculated only when at least one is missing. Recalculation overwrites
            // the out amount, the send price and the send amount.
            if (TextUtils.isEmpty(detail.getSendAmount()) || TextUtils.isEmpty(detail.getOutAmount())) {
                fillAmounts(detail);
            }
            detail.setEdit(true);

        }
        result = true;
        return result;
    }


    /**
     * Both amounts are quantity times the absolute price, rounded half-up to 8 decimals, with an
     * empty price counted as 0. For example, quantity 2.5 and out price "-4" give an out amount of
     * "10.00000000", and an empty send price gives a send amount of "0.00000000". The send price
     * is written back as its absolute value, while the out price is left untouched.
     */
    private void fillAmounts(AddVoucherDetail viewContract) {
        BigDecimal goodsNo = new BigDecimal(String.valueOf(viewContract.getGoodsNum()));
        BigDecimal outNum;
        if (!TextUtils.isEmpty(viewContract.getOutPrice())) {
            outNum = new BigDecimal(viewContract.getOutPrice()).abs();
        } else {
            outNum = new BigDecimal(0);
        }
        BigDecimal outAmount = goodsNo.multiply(outNum).setScale(8, BigDecimal.ROUND_HALF_UP).abs();
        BigDecimal sendNum;
        if (!TextUtils.isEmpty(viewContract.getSendPrice())) {
            sendNum = new BigDecimal(viewContract.getSendPrice()).abs();
        } else {
            sendNum = new BigDecimal(0);
        }
        BigDecimal sendAmount = goodsNo.multiply(sendNum).setScale(8, BigDecimal.ROUND_HALF_UP).abs();
        viewContract.setOutAmount(outAmount.toPlainString());
        viewContract.setSendPrice(sendNum.toPlainString());
        viewContract.setSendAmount(sendAmount.toPlainString());
    }

    @Override
    public void refreshDetails() {
        QueryDurationReq req = new QueryDurationReq();
        req.setDemandID(String.valueOf(UserConfig.getOrgID()));
        req.setGroupID(String.valueOf(UserConfig.getGroupID()));
        transferOutView.showLoading();
        repository.queryDuration(req, new Callback<List<QueryDurationRes>>() {
            @Override
            public void onLoaded(List<QueryDurationRes> queryDurationRes) {
                if (!transferOutView.isActive()) {
                    return;
                }
                transferOutView.hideLoading();
                // An empty result still hides the loading indicator but leaves both date fields as
                // they were.
                if (CommonUitls.isCollectionEmpty(queryDurationRes)){
                    return;
                }
                QueryDurationRes res = queryDurationRes.get(0);
                expireDate = res.getEdat12();
                switch (res.getMonth()) {
                    case "1" :
                        currentBatchDate = res.getBdat1();
                        break;
                    case "2" :
                        currentBatchDate = res.getBdat2();
                        break;
                    case "3" :
                        currentBatchDate = res.getBdat3();
                        break;
                    case "4" :
                        currentBatchDate = res.getBdat4();
                        break;
                    case "5" :
                        currentBatchDate = res.getBdat5();
                        break;
                    case "6" :
                        currentBatchDate = res.getBdat6();
                        break;
                    case "7" :
                        currentBatchDate = res.getBdat7();
                        break;
                    case "8" :
                        currentBatchDate = res.getBdat8();
                        break;
                    case "9" :
                        currentBatchDate = res.getBdat9();
                        break;
                    case "10" :
                        currentBatchDate = res.getBdat10();
                        break;
                    case "11" :
                        currentBatchDate = res.getBdat11();
                        break;
                    case "12" :
                        currentBatchDate = res.getBdat12();
                        break;
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (!transferOutView.isActive()) {
                    return;
                }
                transferOutView.hideLoading();
                transferOutView.showDialog(e);
            }
        });
    }

    @Override
    public void updateVoucher(AddVoucherModel model) {
        transferOutView.showLoading();
        repository.addVoucher(model, new Callback<HttpResult<Object>>() {
            @Override
            public void onLoaded(HttpResult<Object> objectHttpResult) {
                if (!transferOutView.isActive()) {
                    return;
                }
                transferOutView.hideLoading();
                transferOutView.onSubmitSuccess();
            }

            @Override
            public void onError(UseCaseException e) {
                if (!transferOutView.isActive()) {
                    return;
                }
                transferOutView.showDialog(e);
                transferOutView.hideLoading();
            }
        });
    }

    @Override
    public void toggleSubmitting(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }
}
