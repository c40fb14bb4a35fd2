/*
 * Presenter for a shop's red-line settings screen. It loads and saves a monthly red line with a
 * per-category expense dictionary, general parameters and month indexes, and it loads last month's
 * business figure. start fires four loads; the payout dictionary request chains into the red-line
 * load so saved amounts can be merged into the freshly built dictionary. Each of the three saves
 * sets its own flag on success, and success is reported once all three flags are set. A view must
 * be bound (bindView or register) and setDate called before start, because start and the callbacks
 * use both view and date.
 */
package com.pelvatix.supplychain.mendianbao.app.gainloss.redline;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.model.BusinessDictResp;
import com.pelvatix.supplychain.mendianbao.model.GeneralParamResp;
import com.pelvatix.supplychain.mendianbao.model.LastMonthBusinessResp;
import com.pelvatix.supplychain.mendianbao.model.MonthIndexResp;
import com.pelvatix.supplychain.mendianbao.model.RedLineResp;
import com.pelvatix.supplychain.mendianbao.model.payout.DictListBean;
import com.pelvatix.supplychain.mendianbao.model.payout.HttpPayoutResult;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.JsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

class RedLineSetPresenter implements RedLineSetContract.IRedLinePresenter {
    /**
     * Obtained from HomeRepository.getInstance() when the presenter is constructed; every network
     * load and save goes through it.
     */
    private IHomeSource homeSource;
    private RedLineSetContract.IRedLineSetView view;
    /**
     * Raw business string from the last-month request; stays null until that request returns a
     * non-null response, and is exposed through getLastMonthBusiness.
     */
    private String lastMonthBusiness;
    /**
     * Reference date for the screen: the red-line month, the month-index year and the
     * previous-month range are all derived from it.
     */
    private Date date;
    /**
     * Built by buildBusinessDict and filled with saved amounts in loadRedLine; null until a
     * dictionary with at least one entry has loaded.
     */
    private BusinessDictResp businessDict;
    /**
     * The three flags track which saves have succeeded in the current round; finishIfAllSaved
     * reads them and resets them together.
     */
    private boolean parametersSaved;
    private boolean monthIndexSaved;
    private boolean redLineSaved;

    private RedLineSetPresenter() {
        homeSource = HomeRepository.getInstance();
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance.
     */
    public static RedLineSetPresenter create() {
        return new RedLineSetPresenter();
    }


    public void bindView(RedLineSetContract.IRedLineSetView view) {
        this.view = CommonUitls.checkNotNull(view);
    }

    /**
     * A null red line is ignored without showing loading. The bean is sent as JSON together with
     * groupID; success only sets redLineSaved, and a failure shows the error and leaves the flag
     * unset, so no success is reported until this save succeeds.
     */
    public void saveRedLine(RedLineResp.RedLineBean redLine) {
        if (redLine == null) {
            return;
        }
        FormBody body = new FormBody.Builder().add("groupID", String.valueOf(UserConfig.getGroupID()))
                .add("redLine", JsonUtils.toJson(redLine))
                .build();
        view.showLoading();
        homeSource.updateRedLine(body, new Callback<Object>() {
            @Override
            public void onLoaded(Object o) {
                if (view.isActive()) {
                    view.hideLoading();
                    redLineSaved = true;
                    finishIfAllSaved();
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }
        });
    }

    // Reports success only once the parameters, the month index and the red line have all been saved.
    private void finishIfAllSaved() {
        // Flags set by earlier successful saves persist. If parameters and month index succeed but
        // the red line fails, a later successful saveRedLine alone completes the set. Resetting
        // before notifying makes the next round of saves start from none saved.
        if (parametersSaved && monthIndexSaved && redLineSaved) {
            parametersSaved = false;
            monthIndexSaved = false;
            redLineSaved = false;
            view.showToast("保存成功");
            view.onSaved();
        }
    }

    /**
     * targetDate is expected as a yyyyMM month, as loadBusinessDict passes it; groupID and shopID
     * come from UserConfig.
     */
    public void loadRedLine(String targetDate) {
        FormBody body = new FormBody.Builder().add("redLineDate", targetDate)
                .add("groupID", String.valueOf(UserConfig.getGroupID()))
                .add("shopID", String.valueOf(UserConfig.getShopID()))
                .build();
        view.showLoading();
        homeSource.getRedLine(body, new Callback<RedLineResp>() {
            @Override
            public void onLoaded(RedLineResp redLineResp) {
                if (view.isActive()) {
                    view.hideLoading();
                    if (redLineResp != null && redLineResp.getRedLine() != null) {
                        // The month red line is rounded through CommonUitls.round with 2 as the
                        // precision argument before it is shown as the amount.
                        double monthRedLine = CommonUitls.round(Double.valueOf(redLineResp.getRedLine().getMonthRedLine()), 2);
                        view.showRedLineAmounts(monthRedLine);
                        view.showRedLine(redLineResp.getRedLine());

                        // The red line carries its expense dictionary as a JSON string; its
                        // amounts are copied into the dictionary built from the payout list, so
                        // entries added since the save still appear with no amount.
                        if (!TextUtils.isEmpty(redLineResp.getRedLine().getBusinessDict())) {
                            BusinessDictResp savedBusinessDict = JsonUtils.fromJson(redLineResp.getRedLine().getBusinessDict(), BusinessDictResp.class);
                            // If the saved JSON cannot be parsed or no dictionary was built, the
                            // current dictionary, possibly null, is shown unmerged and the method
                            // returns early.
                            if (savedBusinessDict == null || businessDict == null) {
                                view.showBusinessDict(businessDict);
                                return;
                            }
                            copyMoney(savedBusinessDict.getHumanResources(), businessDict.getHumanResources());
                            copyMoney(savedBusinessDict.getAmortization(), businessDict.getAmortization());
                            copyMoney(savedBusinessDict.getOperation(), businessDict.getOperation());
                            copyMoney(savedBusinessDict.getOthers(), businessDict.getOthers());
                            copyMoney(savedBusinessDict.getProperty(), businessDict.getProperty());
                            copyMoney(savedBusinessDict.getTaxes(), businessDict.getTaxes());
                        }
                    }
                    // Also reached when no red line or no saved dictionary exists, so the view
                    // always receives the dictionary after a successful response.
                    view.showBusinessDict(businessDict);
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }
        });
    }

    /**
     * Matches entries by name: every destination entry whose name equals a source name takes that
     * source's money. Source names with no match are ignored, and with duplicate source names the
     * last one wins. For example, source [Rent=500] and destination [Rent, Water] leave Rent at
     * 500 and Water unchanged.
     */
    private void copyMoney(List<BusinessDictResp.ResourcesBean> source, List<BusinessDictResp.ResourcesBean> destination) {
        for (BusinessDictResp.ResourcesBean sourceBean : source) {
            String name = sourceBean.getName();
            for (BusinessDictResp.ResourcesBean r : destination) {
                if (TextUtils.equals(name, r.getName())) {
                    r.setMoney(sourceBean.getMoney());
                }
            }
        }
    }

    /**
     * A null date falls back to the current time, so later calendar maths always has a value.
     */
    public void setDate(Date date) {
        this.date = date == null ? new Date() : date;
    }

    /**
     * loadRedLine is called only from this success path, after buildBusinessDict, so the merge
     * target exists first. If the result or its data is null, the red line still loads against
     * whatever dictionary is current. On error, the red line is not loaded.
     */
    public void loadBusinessDict() {
        view.showLoading();
        homeSource.getPayoutDictList(UserConfig.getGroupID(), "zuozhi", new Callback<HttpPayoutResult<DictListBean>>() {
            @Override
            public void onLoaded(HttpPayoutResult<DictListBean> httpPayoutResult) {
                if (view.isActive()) {
                    view.hideLoading();
                    if (httpPayoutResult != null && httpPayoutResult.getData() != null) {
                        buildBusinessDict(httpPayoutResult);
                    }
                    loadRedLine(CalendarUtils.format(date, "yyyyMM"));
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }
        });
    }

    // Groups the payout dictionary entries by their category.
    private void buildBusinessDict(HttpPayoutResult<DictListBean> httpPayoutResult) {
        List<DictListBean.DictBean> dictList = httpPayoutResult.getData().getDictList();
        // An empty or missing list returns before replacing businessDict, so any dictionary from a
        // previous load is kept.
        if (CommonUitls.isEmpty(dictList)) {
            return;
        }
        // Each successful load replaces the whole dictionary, discarding amounts merged into the
        // previous one.
        businessDict = new BusinessDictResp();
        ArrayList<BusinessDictResp.ResourcesBean> humanResources = new ArrayList<>();
        ArrayList<BusinessDictResp.ResourcesBean> property = new ArrayList<>();
        ArrayList<BusinessDictResp.ResourcesBean> operation = new ArrayList<>();
        ArrayList<BusinessDictResp.ResourcesBean> amortization = new ArrayList<>();
        ArrayList<BusinessDictResp.ResourcesBean> taxes = new ArrayList<>();
        ArrayList<BusinessDictResp.ResourcesBean> others = new ArrayList<>();
        for (DictListBean.DictBean dictBean : dictList) {
            BusinessDictResp.ResourcesBean resourcesBean = new BusinessDictResp.ResourcesBean();
            resourcesBean.setName(dictBean.getDictName());
            // Switching on a String throws NullPointerException if the category name is null; a
            // category matching none of the six cases is dropped silently. Each matched entry also
            // gets a fixed English itemName for its group.
            switch (dictBean.getCategoryName()) {
                case "人力":
                    resourcesBean.setItemName("HumanResources");
                    humanResources.add(resourcesBean);
                    break;
                case "营运":
                    resourcesBean.setItemName("Operation");
                    operation.add(resourcesBean);
                    break;
                case "摊销":
                    resourcesBean.setItemName("Amortization");
                    amortization.add(resourcesBean);
                    break;
                case "物业":
                    resourcesBean.setItemName("Property");
                    property.add(resourcesBean);
                    break;
                case "税金":
                    resourcesBean.setItemName("Taxes");
                    taxes.add(resourcesBean);
                    break;
                case "其他":
                    resourcesBean.setItemName("Others");
                    others.add(resourcesBean);
                    break;
            }
        }
        businessDict.setHumanResources(humanResources);
        businessDict.setProperty(property);
        businessDict.setOperation(operation);
        businessDict.setAmortization(amortization);
        businessDict.setTaxes(taxes);
        businessDict.setOthers(others);
    }

    /**
     * An empty parameter string is ignored. The body sends level 5 with groupID and shopID, the
     * same level loadGeneralParams reads; success sets parametersSaved.
     */
    public void saveParameters(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        FormBody body = new FormBody.Builder().add("groupID", String.valueOf(UserConfig.getGroupID()))
                .add("level", "5")
                .add("parameters", params)
                .add("shopID", String.valueOf(UserConfig.getShopID()))
                .build();
        view.showLoading();
        homeSource.updateGeneralParams(body, new Callback<Object>() {
            @Override
            public void onLoaded(Object o) {
                if (view.isActive()) {
                    view.hideLoading();
                    parametersSaved = true;
                    finishIfAllSaved();
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }
        });
    }

    /**
     * Steps date back one calendar month with Calendar.add, which clamps the day, so the 31st of a
     * month becomes the last day of a shorter previous month. The start and end strings come from
     * CalendarUtils applied to that shifted date.
     */
    public void loadLastMonthBusiness() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -1);
        Date lastMonth = calendar.getTime();
        String end = CalendarUtils.formatDate(CalendarUtils.getMonthEnd(lastMonth));
        String start = CalendarUtils.formatDate(CalendarUtils.getMonthStart(lastMonth));
        FormBody body = new FormBody.Builder().add("groupID", String.valueOf(UserConfig.getGroupID()))
                .add("shopID", String.valueOf(UserConfig.getShopID()))
                .add("startDate", start)
                .add("endDate", end)
                .build();
        view.showLoading();
        homeSource.getLastMonthBusiness(body, new Callback<LastMonthBusinessResp>() {
            @Override
            public void onLoaded(LastMonthBusinessResp lastMonthBusinessResp) {
                if (view.isActive()) {
                    view.hideLoading();
                    if (lastMonthBusinessResp != null) {
                        lastMonthBusiness = lastMonthBusinessResp.getBusiness();
                        // The view gets the raw string and decides from it whether to disable the
                        // rate input.
                        view.disableRateIfZero(lastMonthBusiness);
                    }
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }
        });
    }

    /**
     * start passes the four-digit year of date; businessType is fixed at 1. A null response leaves
     * the view unchanged.
     */
    public void loadMonthIndex(String yearCode) {
        FormBody body = new FormBody.Builder().add("groupID", String.valueOf(UserConfig.getGroupID()))
                .add("shopID", String.valueOf(UserConfig.getShopID()))
                .add("businessType", "1")
                .add("yearCode", yearCode)
                .build();
        view.showLoading();
        homeSource.getMonthIndex(body, new Callback<MonthIndexResp>() {
            @Override
            public void onLoaded(MonthIndexResp monthIndexResp) {
                if (view.isActive()) {
                    view.hideLoading();
                    if (monthIndexResp != null) {
                        view.showMonthIndexes(monthIndexResp.getMonthIndexList());
                    }
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }
        });
    }

    /**
     * Returns null until loadLastMonthBusiness has succeeded with a non-null response.
     */
    public String getLastMonthBusiness() {
        return lastMonthBusiness;
    }

    /**
     * Empty content is ignored; the indexes are sent under the monthIndex2 key with only groupID,
     * and success sets monthIndexSaved.
     */
    public void saveMonthIndex(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        FormBody body = new FormBody.Builder().add("groupID", String.valueOf(UserConfig.getGroupID()))
                .add("monthIndex2", content)
                .build();
        view.showLoading();
        homeSource.updateMonthIndex(body, new Callback<Object>() {
            @Override
            public void onLoaded(Object o) {
                if (view.isActive()) {
                    view.hideLoading();
                    monthIndexSaved = true;
                    finishIfAllSaved();
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }
        });
    }

    /**
     * Reads shop-scoped parameters at level 5, matching what saveParameters writes.
     */
    public void loadGeneralParams() {
        FormBody body = new FormBody.Builder().add("groupID", String.valueOf(UserConfig.getGroupID()))
                .add("shopID", String.valueOf(UserConfig.getShopID()))
                .add("level", "5")
                .add("scope", "shop")
                .build();
        view.showLoading();
        homeSource.getGeneralParams(body, new Callback<GeneralParamResp>() {
            @Override
            public void onLoaded(GeneralParamResp generalParamResp) {
                if (view.isActive()) {
                    view.hideLoading();
                    if (generalParamResp != null) {
                        view.showParams(generalParamResp.getParameters());
                    }
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }
        });
    }

    /**
     * The cast throws ClassCastException for an IView that is not an IRedLineSetView.
     */
    @Override
    public void register(IView view) {
        bindView((RedLineSetContract.IRedLineSetView) view);
    }

    @Override
    public void start() {
        // The four loads run without waiting on one another; only the red-line load waits, chained
        // behind the dictionary response.
        loadBusinessDict();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        loadGeneralParams();
        loadMonthIndex(String.valueOf(year));
        loadLastMonthBusiness();
    }
}
