/*
 * Loads five breakdowns of a shop's business over a date range and hands each to the composition
 * view. Four of the loaders build a BusinessStructureReq with buildRequest, call the matching home
 * repository method and, on success, pass the typed response to renderStructure. renderStructure
 * flattens the response into StructureResp rows and picks the view method by the response's
 * runtime type. The channel loader builds its own ChannelStructureReq and passes the response list
 * straight through. Every loader shows loading before its request, hides it on either outcome, and
 * ignores callbacks once view.isActive() is false. bindView or register must be called first.
 */
package com.pelvatix.supplychain.mendianbao.app.analysis.composition;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.model.BusinessStructureReq;
import com.pelvatix.supplychain.mendianbao.model.BusinessStructureResp;
import com.pelvatix.supplychain.mendianbao.model.ChannelStructureReq;
import com.pelvatix.supplychain.mendianbao.model.ChannelStructureResp;
import com.pelvatix.supplychain.mendianbao.model.DiscountStructureResp;
import com.pelvatix.supplychain.mendianbao.model.InComeStructureResp;
import com.pelvatix.supplychain.mendianbao.model.PersonStructureResp;
import com.pelvatix.supplychain.mendianbao.model.StructureResp;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

class BusinessCompositionPresenter implements BusinessCompositionContract.IBusinessCompositionPresenter {

    private BusinessCompositionContract.IBusinessCompositionView view;

    private IHomeSource homeSource;

    /**
     * Takes the shared repository instance; instances come only from create().
     */
    private BusinessCompositionPresenter() {
        homeSource = HomeRepository.getInstance();
    }

    public static BusinessCompositionPresenter create() {
        return new BusinessCompositionPresenter();
    }

    /**
     * Dispatches on the runtime class, so a type that matches no branch shows nothing. A missing
     * or empty source list still reaches the view, as an empty list.
     */
    private <T> void renderStructure(T data) {
        // A new list is built on each call, so rows from earlier responses never carry over.
        List<StructureResp> items = new ArrayList<>();
        if (data instanceof BusinessStructureResp) {
            BusinessStructureResp businessStructureResp = (BusinessStructureResp) data;
            if (!CommonUitls.isCollectionEmpty(businessStructureResp.getBusinessStructureInfoList())) {
                for (BusinessStructureResp.BusinessStructureInfoListBean respInfo : businessStructureResp.getBusinessStructureInfoList()) {
                    // Business rows carry a name, an amount and an order count; the income rows
                    // below carry only a name and an amount.
                    items.add(new StructureResp(respInfo.getOrderSubTypeName(), respInfo.getFoodAmount(), respInfo.getOrderNum()));
                }
            }
            view.showBusinessStructure(items);
        } else if (data instanceof InComeStructureResp) {
            InComeStructureResp inComeStructureResp = (InComeStructureResp) data;
            if (!CommonUitls.isCollectionEmpty(inComeStructureResp.getInfoList())) {
                for (InComeStructureResp.InfoListBean respInfo : inComeStructureResp.getInfoList()) {
                    items.add(new StructureResp(respInfo.getName(), respInfo.getFoodAmount()));
                }
            }
            view.showIncomeStructure(items);
        } else if (data instanceof DiscountStructureResp) {
            DiscountStructureResp discountStructureResp = (DiscountStructureResp) data;
            if (!CommonUitls.isCollectionEmpty(discountStructureResp.getPromotionInfoList())) {
                for (DiscountStructureResp.PromotionInfoListBean respInfo : discountStructureResp.getPromotionInfoList()) {
                    // Discount rows take their name from payName and their value from amount, plus
                    // the order count.
                    items.add(new StructureResp(respInfo.getPayName(), respInfo.getAmount(), respInfo.getOrderNum()));
                }
            }
            view.showDiscountStructure(items);
        } else if (data instanceof PersonStructureResp) {
            PersonStructureResp personStructureResp = (PersonStructureResp) data;
            PersonStructureResp.NotVipInfoBean notVipInfo = personStructureResp.getNotVipInfo();
            // Gives at most two rows, the notVipInfo row before the vipInfo row, each added only
            // when present. If both are missing, the list is empty.
            if (notVipInfo != null) {
                items.add(new StructureResp("非会员",
                        notVipInfo.getFoodAmount(), notVipInfo.getOrderNum()));
            }
            PersonStructureResp.VipInfoBean vipInfo = personStructureResp.getVipInfo();
            if (vipInfo != null) {
                items.add(new StructureResp("会员",
                        vipInfo.getFoodAmount(), vipInfo.getOrderNum()));
            }
            view.showPersonStructure(items);
        }
    }

    /**
     * Both dates must be non-empty. A null or "" date shows a toast and returns null, and the
     * caller then sends nothing and shows no loading.
     */
    private BusinessStructureReq buildRequest(String beginDate, String endDate) {
        if (TextUtils.isEmpty(beginDate) || TextUtils.isEmpty(endDate)) {
            view.showToast("开始日期或者结束日期不能为空");
            return null;
        }
        BusinessStructureReq req = new BusinessStructureReq();
        req.setBeginDate(beginDate);
        req.setEndDate(endDate);
        // Group and shop IDs are read from UserConfig on each call, so a change of group or shop
        // applies to the next request.
        req.setGroupID(Long.toString(UserConfig.getGroupID()));
        req.setShopIDs(Long.toString(UserConfig.getShopID()));
        return req;
    }

    public void bindView(BusinessCompositionContract.IBusinessCompositionView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void loadPersonStructure(String startDate, String endDate) {
        // A null request means buildRequest has already shown the toast.
        BusinessStructureReq req = buildRequest(startDate, endDate);
        if (req != null) {
            view.showLoading();
            homeSource.getPersonStructure(req, new Callback<PersonStructureResp>() {
                @Override public void onLoaded(PersonStructureResp data) {
                    // Checking isActive first drops results that arrive after the view has gone,
                    // so neither the loading state nor the data reaches it.
                    if (view.isActive()) {
                        view.hideLoading();
                        renderStructure(data);
                    }
                }

                @Override public void onError(UseCaseException e) {
                    if (view.isActive()) {
                        view.hideLoading();
                        view.showDialog(e);
                    }
                }
            });
        }
    }

    @Override
    public void loadChannelStructure(String targetType, String startDate, String endDate) {
        ChannelStructureReq req = new ChannelStructureReq();
        req.setBeginDate(startDate);
        req.setEndDate(endDate);
        req.setGroupID(Long.toString(UserConfig.getGroupID()));
        req.setShopIDs(Long.toString(UserConfig.getShopID()));
        req.setTargetType(targetType);
        req.setReportType("0");
        view.showLoading();
        homeSource.getChannelStructure(req, new Callback<List<ChannelStructureResp>>() {
            @Override public void onLoaded(List<ChannelStructureResp> data) {
                if (view.isActive()) {
                    view.hideLoading();
                    // The list goes to the view unchanged, with no conversion through
                    // renderStructure.
                    view.showChannelStructure(data);
                }
            }

            @Override public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }
        });
    }

    @Override
    public void loadBusinessStructure(String startDate, String endDate) {
        // Follows the same flow as loadPersonStructure; the response is rendered through the
        // business branch of renderStructure.
        BusinessStructureReq req = buildRequest(startDate, endDate);
        if (req != null) {
            view.showLoading();
            homeSource.getBusinessStructure(req, new Callback<BusinessStructureResp>() {
                @Override public void onLoaded(BusinessStructureResp data) {
                    if (view.isActive()) {
                        view.hideLoading();
                        renderStructure(data);
                    }
                }

                @Override public void onError(UseCaseException e) {
                    if (view.isActive()) {
                        view.hideLoading();
                        view.showDialog(e);
                    }
                }
            });
        }
    }

    @Override
    public void loadIncomeStructure(String startDate, String endDate) {
        BusinessStructureReq req = buildRequest(startDate, endDate);
        if (req != null) {
            // Only the income request sets this channel flag, to "1", on top of the common fields.
            req.setIsChannel("1");
            view.showLoading();
            homeSource.getInComeStructure(req, new Callback<InComeStructureResp>() {
                @Override public void onLoaded(InComeStructureResp data) {
                    if (view.isActive()) {
                        view.hideLoading();
                        renderStructure(data);
                    }
                }

                @Override public void onError(UseCaseException e) {
                    if (view.isActive()) {
                        view.hideLoading();
                        view.showDialog(e);
                    }
                }
            });
        }
    }

    @Override
    public void loadDiscountStructure(String startDate, String endDate) {
        BusinessStructureReq req = buildRequest(startDate, endDate);
        if (req != null) {
            view.showLoading();
            homeSource.getDiscountStructure(req, new Callback<DiscountStructureResp>() {
                @Override public void onLoaded(DiscountStructureResp data) {
                    if (view.isActive()) {
                        view.hideLoading();
                        renderStructure(data);
                    }
                }

                @Override public void onError(UseCaseException e) {
                    if (view.isActive()) {
                        view.hideLoading();
                        view.showDialog(e);
                    }
                }
            });
        }
    }

    /**
     * Casts the generic view, so registering a view of any other type throws ClassCastException.
     */
    @Override public void register(IView view) {
        bindView((BusinessCompositionContract.IBusinessCompositionView) view);
    }

    /**
     * Nothing loads on start; each breakdown loads only when its load method is called.
     */
    @Override public void start() {
        /* no-op */
    }

}
