/*
 * Fetches a shop's day-by-day business estimates for a week or a month through HomeRepository and
 * turns them into chart lines for one metric. loadEstimate remembers its mode and date so that
 * saveEstimates can reload the same range after a successful save, and the last reply is kept for
 * getEstimate. buildEntries must run before getEntries, which otherwise returns empty lists; each
 * build replaces all three lines. Every callback first checks that the view is still active and
 * does nothing otherwise.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.business;

import com.github.mikephil.charting.data.Entry;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.model.BusinessDayEstimate;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.JsonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

/**
 * Loads the business estimate of a week or a month (estimate host) and saves the adjusted values;
 * keeps the chart points per line.
 */
public class BusinessEstimateFragmentPresenter implements BusinessEstimateFragmentContract.IMyOrderPurchasePresenter {
    /**
     * Keys of the three chart lines, also used as their default legends.
     */
    static final String TAG_DAY_INDEX = "预算营业额";
    static final String TAG_ESTIMATE = "预估营业额";
    static final String TAG_LAST_YEAR = "去年同期";

    private BusinessEstimateFragmentContract.IMyOrderPurchaseView view;
    private IHomeSource repository;
    private BusinessDayEstimate estimate;
    /**
     * Chart points per tag, replaced as a whole by buildEntries.
     */
    private final Map<String, List<Entry>> entries = new HashMap<>();
    /**
     * Range of the last load (mode 1 a week, 2 a month, together with its date), reused by the
     * reload after a save.
     */
    private int mode = 1;
    private Date date = new Date();

    private BusinessEstimateFragmentPresenter() {
        repository = HomeRepository.getInstance();
    }

    public static BusinessEstimateFragmentPresenter newInstance() {
        return new BusinessEstimateFragmentPresenter();
    }

    @Override
    public void register(IView view) {
        // The cast fails for a view of any other type; the view must be registered before start or
        // any load.
        this.view = CommonUitls.requireNonNull((BusinessEstimateFragmentContract.IMyOrderPurchaseView) view);
    }

    /**
     * The week starting today.
     */
    @Override
    public void start() {
        loadEstimate(1, new Date());
    }

    @Override
    public void loadEstimate(int mode, Date date) {
        this.mode = mode;
        this.date = date;
        // Mode 2 spans the first to the last day of the date's month; any other mode runs from the
        // date itself to the end date that CalendarUtils.getWeekEndDate gives.
        Date start = mode == 2 ? CalendarUtils.getMonthStart(date) : date;
        Date end = mode == 2 ? CalendarUtils.getMonthEnd(date) : CalendarUtils.getWeekEndDate(date);
        // Dates are sent as yyyyMMdd strings, along with the group and shop from UserConfig.
        FormBody body = new FormBody.Builder()
                .add("groupID", String.valueOf(UserConfig.getGroupID()))
                .add("shopID", String.valueOf(UserConfig.getShopID()))
                .add("startDate", CalendarUtils.format(start, "yyyyMMdd"))
                .add("endDate", CalendarUtils.format(end, "yyyyMMdd"))
                .build();
        view.showLoading();
        repository.getBusinessDayEstimate(body, new Callback<BusinessDayEstimate>() {
            @Override
            public void onLoaded(BusinessDayEstimate data) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                // Kept even when null or empty, so getEstimate reflects the latest reply.
                estimate = data;
                // An empty reply only adds a toast; the view still gets showEstimate, possibly
                // with null.
                if (data == null || CommonUitls.isEmpty(data.getBusinessDayEstimateList())) {
                    view.showToast("没有数据");
                }
                view.showEstimate(data);
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }
        });
    }

    @Override
    public BusinessDayEstimate getEstimate() {
        return estimate;
    }

    /**
     * Estimate field for the page type; type 1 and any unknown type fall back to turnover.
     */
    private static String estimateOf(BusinessDayEstimate.BusinessDayEstimateListBean bean, int type) {
        switch (type) {
            case 2:
                return bean.getGuestNumEstimate();
            case 3:
                return bean.getOrderNumEstimate();
            case 4:
                return bean.getOrderCostAvgEstimate();
            default:
                return bean.getTurnoverEstimate();
        }
    }

    /**
     * Last year's value as the page shows it (the order page shows the average per order, the
     * day has no last-year order count).
     */
    private static String lastYearOf(BusinessDayEstimate.BusinessDayEstimateListBean bean, int type) {
        switch (type) {
            case 2:
                return bean.getGuestNumLastYear();
            case 3:
            case 4:
                return bean.getOrderCostAvgLastYear();
            default:
                return bean.getTurnoverLastYear();
        }
    }

    /**
     * Points use the list position as x, so the first day is x 0, and y is the value read by
     * parseFloatSafe; the budget line comes from getDayIndex for every type, while for type 2 a
     * day whose guest estimate is "120" gives the estimate point (i, 120).
     */
    @Override
    public void buildEntries(List<BusinessDayEstimate.BusinessDayEstimateListBean> list, int type) {
        List<Entry> dayIndex = new ArrayList<>();
        List<Entry> estimates = new ArrayList<>();
        List<Entry> lastYear = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            BusinessDayEstimate.BusinessDayEstimateListBean bean = list.get(i);
            dayIndex.add(new Entry(i, CommonUitls.parseFloatSafe(bean.getDayIndex())));
            estimates.add(new Entry(i, CommonUitls.parseFloatSafe(estimateOf(bean, type))));
            lastYear.add(new Entry(i, CommonUitls.parseFloatSafe(lastYearOf(bean, type))));
        }
        // Cleared only after all three lists are complete, so the three lines always have the same
        // length.
        entries.clear();
        entries.put(TAG_DAY_INDEX, dayIndex);
        entries.put(TAG_ESTIMATE, estimates);
        entries.put(TAG_LAST_YEAR, lastYear);
    }

    @Override
    public List<Entry> getEntries(String tag) {
        // An unknown tag, or no build yet, gives a fresh empty list rather than null.
        List<Entry> list = entries.get(tag);
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public String getCompareLabel(List<BusinessDayEstimate.BusinessDayEstimateListBean> list, int type, String tag) {
        // Only the estimate line is renamed per type; the budget and last-year lines keep their
        // tag, and type 1 keeps 预估营业额.
        if (!TAG_ESTIMATE.equals(tag)) {
            return tag;
        }
        switch (type) {
            case 2:
                return "预估客流";
            case 3:
                return "预估单数";
            case 4:
                return "预估单均";
            default:
                return tag;
        }
    }

    /**
     * One entry per changed day: its date and all four adjusted values; the page reloads after.
     */
    @Override
    public void saveEstimates(List<BusinessDayEstimate.BusinessDayEstimateListBean> changed) {
        // Each day's map keeps insertion order, so its JSON lists estimateDate first and then the
        // four adjusted values under their Ddjust keys.
        List<Map<String, String>> days = new ArrayList<>();
        for (BusinessDayEstimate.BusinessDayEstimateListBean bean : changed) {
            Map<String, String> day = new LinkedHashMap<>();
            day.put("estimateDate", bean.getEstimateDate());
            day.put("turnoverDdjust", bean.getTurnoverDdjust());
            day.put("guestNumDdjust", bean.getGuestNumDdjust());
            day.put("orderNumDdjust", bean.getOrderNumDdjust());
            day.put("orderCostAvgDdjust", bean.getOrderCostAvgDdjust());
            days.add(day);
        }
        FormBody body = new FormBody.Builder()
                .add("groupID", String.valueOf(UserConfig.getGroupID()))
                .add("shopID", String.valueOf(UserConfig.getShopID()))
                .add("estimateDdjustList", JsonUtils.toJson(days))
                .build();
        view.showLoading();
        repository.submitBusinessEstimate(body, new Callback<Object>() {
            @Override
            public void onLoaded(Object data) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.onSaveSuccess();
                // Reloads the range of the last load so the page shows the saved values.
                loadEstimate(mode, date);
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }
        });
    }
}
