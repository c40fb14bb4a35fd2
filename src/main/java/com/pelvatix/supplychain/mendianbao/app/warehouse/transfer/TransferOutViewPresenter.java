/*
 * Presenter for a transfer-out voucher screen. It loads the "out" org list, with the current shop
 * first and then its child stores, and the "in" org list, built from deliver orgs, store orgs or
 * both. It fetches cost prices for the chosen goods, validates the lines and fills in their
 * amounts, then sends the voucher through check or submit calls on the shared repository. Every
 * request shows loading on the view, and each callback returns early once the view is inactive, so
 * attachView or register must run before any other call. Results are cached in fields so that
 * later loads can reuse them instead of querying again.
 */
package com.pelvatix.supplychain.mendianbao.app.warehouse.transfer;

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

public class TransferOutViewPresenter implements TransferOutContract.ITransferOutPresenter {

    private TransferOutContract.ITransferOutView view;
    /**
     * Out orgs last shown, with the shop at index 0 and the queried stores after it; while this is
     * null or empty, loadInitialData queries again.
     */
    private List<UserOrg> shopOrgs;
    /**
     * In orgs collected by loadDeliverOrgs and loadStoreOrgs; it only grows, and once it is
     * non-empty setLoading shows it without a new request.
     */
    private List<UserOrg> orgList = new ArrayList<>();
    /**
     * Passed to showGoodsList and cleared after the first successful cost-price load;
     * setSubmitEnabled can set it again.
     */
    private boolean firstLoad = true;
    /**
     * Sent with each checkVoucher call and replaced only after a check succeeds, so a retry after
     * an error sends the same ID again.
     */
    private String traceId = TraceIDUtils.getTraceID();
    private final IHomeSource homeRepository = HomeRepository.getInstance();

    public static TransferOutViewPresenter newInstance() {
        return new TransferOutViewPresenter();
    }

    /**
     * Converts deliver entries to UserOrg, keeping only those whose org ID equals the current
     * user's org ID; ID strings are parsed with Long.valueOf and Integer.valueOf, so a non-numeric
     * ID throws NumberFormatException.
     */
    private List<UserOrg> toUserOrgs(List<DeliverBean> deliverBeans) {
        List<UserOrg> orgs = new ArrayList<>();
        for (DeliverBean deliverBean : deliverBeans) {
            if (UserConfig.getOrgID() != Long.valueOf(deliverBean.getOrgID()))
                continue;

            UserOrg userOrg = new UserOrg();
            userOrg.setAlias(deliverBean.getAlias());
            userOrg.setGroupID(Long.valueOf(deliverBean.getGroupID()));
            userOrg.setIsOpeningBalance(deliverBean.getIsOpeningBalance());
            userOrg.setOrgID(Long.valueOf(deliverBean.getOrgID()));
            userOrg.setOrgMnemonicCode(deliverBean.getOrgMnemonicCode());
            userOrg.setOrgName(deliverBean.getOrgName());
            userOrg.setOrgTypeID(Integer.valueOf(deliverBean.getOrgTypeID()));
            userOrg.setParentID(deliverBean.getParentID());
            orgs.add(userOrg);
        }
        return orgs;
    }


    /**
     * Fills missing amounts for a line. The out amount comes from the out price and the send
     * amount from the send price, both made positive, and the stored amounts carry a leading minus
     * because stock leaves on a transfer out. Example: goodsNum 2.5 and both prices "3.2" give
     * outAmount and sendAmount "-8.00000000" and sendPrice "3.2".
     */
    private void calculateAmounts(AddVoucherDetail detail) {
        BigDecimal goodsNum = new BigDecimal(String.valueOf(detail.getGoodsNum()));
        // An empty price counts as zero, and abs turns a negative price positive before it is
        // multiplied.
        BigDecimal outPrice = new BigDecimal(TextUtils.isEmpty(detail.getOutPrice()) ? "0" : detail.getOutPrice()).abs();
        BigDecimal goodsPrice = new BigDecimal(TextUtils.isEmpty(detail.getSendPrice()) ? "0" : detail.getSendPrice()).abs();
        // Rounding is half-up at the eighth decimal, so a product of 0.333333335 is stored as
        // 0.33333334.
        BigDecimal outAmount = goodsNum.multiply(outPrice).setScale(8, BigDecimal.ROUND_HALF_UP).abs();
        BigDecimal sendAmount = goodsNum.multiply(goodsPrice).setScale(8, BigDecimal.ROUND_HALF_UP).abs();
        detail.setOutAmount("-" + outAmount.toPlainString());
        // The send price is written back as its absolute value, while the out price stays as it
        // was stored.
        detail.setSendPrice(goodsPrice.toPlainString());
        detail.setSendAmount("-" + sendAmount.toPlainString());
    }

    /**
     * Queries deliver orgs for the group and demand org and appends the matching ones to orgList.
     * When load is true it chains into loadStoreOrgs, so store orgs land after the deliver orgs;
     * otherwise orgList is shown at once. On error, orgList is left unchanged.
     */
    private void loadDeliverOrgs(boolean load) {
        UserInfo userInfo = new UserInfo();
        userInfo.setGroupID(UserConfig.getGroupID());
        userInfo.setHouseAuthority("2");
        userInfo.setOrgDuty("store");
        userInfo.setOrgTypeIDs("1");
        userInfo.setDistributionID(UserConfig.getDemandOrgID());
        view.showLoading();
        homeRepository.getDeliverList(userInfo, new Callback<List<DeliverBean>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive())
                    return;
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(List<DeliverBean> result) {
                if (!view.isActive())
                    return;
                view.hideLoading();
                // addAll appends rather than replaces; setLoading only reaches this path while
                // orgList is empty, so entries are not added twice through it.
                orgList.addAll(toUserOrgs(result));
                if (load)
                    loadStoreOrgs();
                else
                    view.showInOrgs(orgList);
            }
        });
    }

    /**
     * Queries active child stores of the current org, using the same filters as loadInitialData
     * with pageSize -1. It appends them to orgList and then shows the whole list, including any
     * deliver orgs added before.
     */
    private void loadStoreOrgs() {
        UserInfo userInfo = new UserInfo();
        userInfo.setIsActive(1);
        userInfo.setOrgDuty("store");
        userInfo.setParentID(UserConfig.getOrgID());
        userInfo.setOrgTypeIDs("7,8,9,10,11,12");
        userInfo.setPageSize(-1);
        view.showLoading();
        homeRepository.queryOrgList(userInfo, new Callback<List<UserOrg>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive())
                    return;
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(List<UserOrg> result) {
                if (!view.isActive())
                    return;
                view.hideLoading();
                if (orgList == null)
                    orgList = new ArrayList<>();
                // With an empty result, only the orgs already collected are shown.
                if (!CommonUitls.isCollectionEmpty(result)) {
                    orgList.addAll(result);
                }
                view.showInOrgs(orgList);
            }
        });
    }

    /**
     * Rebuilds shopOrgs from scratch with the current shop, made by UserOrg.createByShop, at index
     * 0 and the queried orgs after it, then shows the result as the out-org list.
     */
    private void showOrgList(List<UserOrg> allOrgs) {
        shopOrgs = new ArrayList<>();
        UserOrg shop = UserOrg.createByShop(UserConfig.getShop());
        shopOrgs.add(0, shop);
        shopOrgs.addAll(allOrgs);
        view.showOutOrgs(shopOrgs);
    }


    @Override
    public void loadInitialData() {
        // The cache check also covers an empty server result: showOrgList always adds the shop, so
        // after any successful load shopOrgs is non-empty and is reused.
        if (!CommonUitls.isCollectionEmpty(shopOrgs)) {
            view.showOutOrgs(shopOrgs);
            return;
        }

        UserInfo userInfo = new UserInfo();
        userInfo.setIsActive(1);
        userInfo.setOrgDuty("store");
        userInfo.setParentID(UserConfig.getOrgID());
        userInfo.setOrgTypeIDs("7,8,9,10,11,12");
        userInfo.setPageSize(-1);
        view.showLoading();
        homeRepository.queryOrgList(userInfo, new Callback<List<UserOrg>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive())
                    return;
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(List<UserOrg> result) {
                if (!view.isActive())
                    return;
                view.hideLoading();
                List<UserOrg> allOrgs = CommonUitls.copyList(result);
                showOrgList(allOrgs);
            }
        });
    }

    /**
     * Stores the view that every callback and method uses; it has to run before any load or save
     * call.
     */
    public void attachView(TransferOutContract.ITransferOutView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    /**
     * Sends the voucher to checkVoucher with the current trace ID. On success it takes a fresh
     * trace ID for the next save and passes the returned voucher ID to showMessage.
     */
    @Override
    public void saveVoucher(AddVoucherModel addVoucherModel) {
        view.showLoading();
        addVoucherModel.setTraceID(traceId);
        homeRepository.checkVoucher(addVoucherModel, new Callback<HttpResult<VoucherPriceListBean>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive())
                    return;
                view.showDialog(e);
                view.hideLoading();
            }

            @Override
            public void onLoaded(HttpResult<VoucherPriceListBean> translateVoucherListBeanHttpResult) {
                if (!view.isActive())
                    return;
                view.hideLoading();
                traceId = TraceIDUtils.getTraceID();
                view.showMessage(translateVoucherListBeanHttpResult.getVoucherID());
            }
        });
    }

    /**
     * Joins category and goods IDs as "category:goods" pairs separated by commas. For example,
     * category 5 with goods 10 and 11 gives "5:10,5:11".
     */
    private String joinGoodsKeys(List<AddVoucherDetail> goodsList) {
        StringJoiner goodsKeys = new StringJoiner(",");
        for (int i = 0; i < goodsList.size(); i++) {
            goodsKeys.add(goodsList.get(i).getGoodsCategoryID() + ":" + goodsList.get(i).getGoodsID());
        }
        return goodsKeys.toString();
    }

    /**
     * Asks getCostPrice for the given goods, sending orgID as the house ID and houseId as the
     * allot ID. On load, each detail takes its out price, send price and balance from every
     * response entry whose goods ID string equals its own. When several entries match, the last
     * one wins.
     */
    @Override
    public void addGoods(List<AddVoucherDetail> goodsList, Long orgID, Long houseId, String date) {
        if (goodsList == null) {
            view.showToast("数据异常");
            return;
        }
        // Kept in a field so the callback updates the same detail objects the caller passed in; a
        // second call before the first returns replaces it, and the first response then fills the
        // newer list.
        this.details = goodsList;
        GetCostPriceReq toulist = new GetCostPriceReq();
        toulist.setDemandID(String.valueOf(UserConfig.getOrgID()));
        toulist.setAllotID(String.valueOf(houseId));
        toulist.setDemandType("0");
        String goodIds = joinGoodsKeys(goodsList);
        toulist.setGoodsIDs(goodIds);
        toulist.setGroupID(String.valueOf(UserConfig.getGroupID()));
        toulist.setMeteredType("0");
        toulist.setVoucherDate(date);
        toulist.setHouseID(String.valueOf(orgID));
        view.showLoading();
        homeRepository.getCostPrice(toulist, new Callback<List<GetCostPriceRes>>() {

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive())
                    return;
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(List<GetCostPriceRes> getCostPriceBeans) {
                if (!view.isActive())
                    return;
                view.hideLoading();
                // A null response or null details shows a retry toast and leaves firstLoad
                // unchanged.
                if (getCostPriceBeans != null && details != null) {
                    for (AddVoucherDetail detail : details) {
                        for (GetCostPriceRes getCostPriceBean : getCostPriceBeans) {
                            if (TextUtils.equals(String.valueOf(detail.getGoodsID()), getCostPriceBean.getGoodsID())) {
                                detail.setOutPrice(getCostPriceBean.getOutPrice());
                                detail.setSendPrice(getCostPriceBean.getSendPrice());
                                detail.setBalanceNum(getCostPriceBean.getBalanceNum());
                            }
                        }
                    }
                    // The flag is true only on the first successful load, unless setSubmitEnabled
                    // sets it again.
                    view.showGoodsList(details, firstLoad);
                    if (firstLoad) {
                        firstLoad = false;
                    }
                } else {
                    view.showToast("数据异常请重试");
                }
            }
        });
    }

    private List<AddVoucherDetail> details;
    /**
     * Period bounds filled by loadOrgs from the first duration record.
     */
    private String periodStartDate;
    private String periodEndDate;

    /**
     * Shows the cached in orgs if there are any. Otherwise a gray group that is not a chain shop
     * loads store orgs only when load is true; with load false, nothing is requested or shown.
     * Every other user loads deliver orgs first, and store orgs are added after them when load is
     * true.
     */
    @Override
    public void setLoading(boolean load) {
        if (!CommonUitls.isCollectionEmpty(orgList)) {
            view.showInOrgs(orgList);
            return;
        }
        if (UserConfig.isGrayGroup() && !UserConfig.isChainShop()) {
            if (load)
                loadStoreOrgs();
        } else {
            loadDeliverOrgs(load);
        }
    }

    /**
     * Walks the lines in order and stops at the first invalid one, setting its edit flag to false
     * and reporting its index with a message. The checks are: zero quantity, an assist unit
     * without a non-zero auxiliary number, shelf-life goods without a production date, and batch
     * goods without a batch number. Lines that pass get missing amounts and edit true, so lines
     * before a failing one are already updated.
     */
    @Override
    public boolean checkGoodsValid(List<AddVoucherDetail> details) {
        for (int i = 0; i < details.size(); i++) {
            AddVoucherDetail detail = details.get(i);
            // compareTo is used rather than equals, so both "0" and "0.00" count as zero.
            if (new BigDecimal(detail.getGoodsNum()).compareTo(BigDecimal.ZERO) == 0) {
                detail.setEdit(false);
                view.showErrorCode(i, "请输入数量");
                return false;
            }

            if (!TextUtils.isEmpty(detail.getAssistUnit())) {
                if (TextUtils.isEmpty(detail.getAuxiliaryNum()) || new BigDecimal(detail.getAuxiliaryNum()).compareTo(BigDecimal.ZERO) == 0) {
                    detail.setEdit(false);
                    view.showErrorCode(i, "请输入辅助数量");
                    return false;
                }
            }
            if (TextUtils.equals(detail.getIsShelfLife(), "1") && TextUtils.isEmpty(detail.getProductionDate())) {
                detail.setEdit(false);
                view.showErrorCode(i, "请选择生产日期");
                return false;
            }
            if (TextUtils.equals(detail.getIsBatch(), "1") && TextUtils.isEmpty(detail.getBatchNumber())) {
                detail.setEdit(false);
                view.showErrorCode(i, "请输入批次号");
                return false;
            } else {
                // Amounts are computed only when one of them is missing, so amounts that already
                // exist are kept.
                if (TextUtils.isEmpty(detail.getSendAmount()) || TextUtils.isEmpty(detail.getOutAmount())) {
                    calculateAmounts(detail);
                }
                detail.setEdit(true);
            }
        }
        return true;
    }

    /**
     * Queries durations for the current org and group. It sets the period end to the first
     * record's Edat12 and the period start to the Bdat field matching its month. An empty result
     * changes nothing, and a month outside "1" to "12" leaves the start date as it was.
     */
    @Override
    public void loadOrgs() {
        QueryDurationReq queryDurationReq = new QueryDurationReq();
        queryDurationReq.setDemandID(String.valueOf(UserConfig.getOrgID()));
        queryDurationReq.setGroupID(String.valueOf(UserConfig.getGroupID()));
        view.showLoading();
        homeRepository.queryDuration(queryDurationReq, new Callback<List<QueryDurationRes>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive())
                    return;
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(List<QueryDurationRes> result) {
                if (!view.isActive())
                    return;
                view.hideLoading();
                if (CommonUitls.isCollectionEmpty(result))
                    return;
                QueryDurationRes bean = result.get(0);
                periodEndDate = bean.getEdat12();
                String month = bean.getMonth();
                switch (month) {
                    case "1":
                        periodStartDate = bean.getBdat1();
                        break;
                    case "2":
                        periodStartDate = bean.getBdat2();
                        break;
                    case "3":
                        periodStartDate = bean.getBdat3();
                        break;
                    case "4":
                        periodStartDate = bean.getBdat4();
                        break;
                    case "5":
                        periodStartDate = bean.getBdat5();
                        break;
                    case "6":
                        periodStartDate = bean.getBdat6();
                        break;
                    case "7":
                        periodStartDate = bean.getBdat7();
                        break;
                    case "8":
                        periodStartDate = bean.getBdat8();
                        break;
                    case "9":
                        periodStartDate = bean.getBdat9();
                        break;
                    case "10":
                        periodStartDate = bean.getBdat10();
                        break;
                    case "11":
                        periodStartDate = bean.getBdat11();
                        break;
                    case "12":
                        periodStartDate = bean.getBdat12();
                        break;
                }
            }
        });
    }



    /**
     * Submits the voucher as given, without setting a trace ID as saveVoucher does; on success the
     * view refreshes its page.
     */
    @Override
    public void submitVoucher(AddVoucherModel addVoucherModel) {
        view.showLoading();
        homeRepository.submitVoucher(addVoucherModel, new Callback<HttpResult<Object>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive())
                    return;
                view.showDialog(e);
                view.hideLoading();
            }

            @Override
            public void onLoaded(HttpResult<Object> translateVoucherListBeanHttpResult) {
                if (!view.isActive())
                    return;
                view.hideLoading();
                view.refreshPage();
            }
        });
    }

    /**
     * Nothing is loaded here; loading is driven by the view calling the other methods.
     */
    @Override
    public void start() {
    }

    /**
     * The cast means any IView that is not an ITransferOutView throws ClassCastException.
     */
    @Override
    public void register(IView iView) {
        attachView((TransferOutContract.ITransferOutView) iView);
    }

    /**
     * Writes firstLoad, so the next successful addGoods passes this value to showGoodsList.
     */
    @Override
    public void setSubmitEnabled(boolean enabled) {
        this.firstLoad = enabled;
    }


}
