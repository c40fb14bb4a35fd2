/*
 * Fetches the business estimate analysis for one shop over a week or a calendar month and converts
 * it into chart points. loadData sends the request and stores the reply in estimateData before
 * handing it to the view. The view then calls fillEntries with the reply's list and its own type,
 * and reads the three lines back through getEntries and resolveTitle. register must come before
 * start or loadData, because both use the view.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.businessanalyze;

import com.github.mikephil.charting.data.Entry;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.model.BusinessDayEstimateAnalyze;
import com.pelvatix.supplychain.mendianbao.model.BusinessDayEstimateAnalyze.BusinessEstimateAnalyzeListBean;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import static com.pelvatix.supplychain.mendianbao.app.estimate.businessanalyze.BusinessEstimateAnalyzeFragment.GUEST_NUM;
import static com.pelvatix.supplychain.mendianbao.app.estimate.businessanalyze.BusinessEstimateAnalyzeFragment.GUEST_NUM_DDJUST;
import static com.pelvatix.supplychain.mendianbao.app.estimate.businessanalyze.BusinessEstimateAnalyzeFragment.GUEST_NUM_ESTIMATE;
import static com.pelvatix.supplychain.mendianbao.app.estimate.businessanalyze.BusinessEstimateAnalyzeFragment.ORDER_COST_AVG;
import static com.pelvatix.supplychain.mendianbao.app.estimate.businessanalyze.BusinessEstimateAnalyzeFragment.ORDER_COST_AVG_DDJUST;
import static com.pelvatix.supplychain.mendianbao.app.estimate.businessanalyze.BusinessEstimateAnalyzeFragment.ORDER_COST_AVG_ESTIMATE;
import static com.pelvatix.supplychain.mendianbao.app.estimate.businessanalyze.BusinessEstimateAnalyzeFragment.ORDER_NUM;
import static com.pelvatix.supplychain.mendianbao.app.estimate.businessanalyze.BusinessEstimateAnalyzeFragment.ORDER_NUM_DDJUST;
import static com.pelvatix.supplychain.mendianbao.app.estimate.businessanalyze.BusinessEstimateAnalyzeFragment.ORDER_NUM_ESTIMATE;
import static com.pelvatix.supplychain.mendianbao.app.estimate.businessanalyze.BusinessEstimateAnalyzeFragment.TURNOVER;
import static com.pelvatix.supplychain.mendianbao.app.estimate.businessanalyze.BusinessEstimateAnalyzeFragment.TURNOVER_DDJUST;
import static com.pelvatix.supplychain.mendianbao.app.estimate.businessanalyze.BusinessEstimateAnalyzeFragment.TURNOVER_ESTIMATE;

/**
 * Loads the estimate against the real business of a week or a month (estimate host) and keeps
 * the chart points per line.
 */
public class BusinessEstimateAnalyzeFragmentPresenter implements BusinessEstimateAnalyzeFragmentContract.IBusinessEstimateAnalyzePresenter {
    /**
     * Set by register; it is used without a null check by loadData and its callbacks.
     */
    private BusinessEstimateAnalyzeFragmentContract.IBusinessEstimateAnalyzeView view;
    private IHomeSource repository;
    /**
     * Replaced on every successful reply, including a null one, and returned unchanged by
     * getEntries' sibling getEstimateData.
     */
    private BusinessDayEstimateAnalyze estimateData;
    /**
     * Holds exactly the three lines built by the last fillEntries call, keyed by
     * TURNOVER_ESTIMATE, TURNOVER_DDJUST and TURNOVER.
     */
    private final Map<String, List<Entry>> entries = new HashMap<>();

    private BusinessEstimateAnalyzeFragmentPresenter() {
        repository = HomeRepository.getInstance();
    }

    public static BusinessEstimateAnalyzeFragmentPresenter newInstance() {
        return new BusinessEstimateAnalyzeFragmentPresenter();
    }

    @Override
    public void register(IView view) {
        // The cast fails for a view that does not implement the page's view interface, so only
        // such views can register.
        this.view = CommonUitls.requireNonNull((BusinessEstimateAnalyzeFragmentContract.IBusinessEstimateAnalyzeView) view);
    }

    /**
     * The week starting today.
     */
    @Override
    public void start() {
        loadData(1, new Date());
    }

    @Override
    public void loadData(int mode, Date date) {
        // Mode 2 covers the whole month around the date, for example its first to its last day.
        // Any other mode starts on the date itself and ends at CalendarUtils.getWeekEndDate of
        // that date.
        Date start = mode == 2 ? CalendarUtils.getMonthStart(date) : date;
        Date end = mode == 2 ? CalendarUtils.getMonthEnd(date) : CalendarUtils.getWeekEndDate(date);
        FormBody body = new FormBody.Builder()
                .add("groupID", String.valueOf(UserConfig.getGroupID()))
                .add("shopID", String.valueOf(UserConfig.getShopID()))
                .add("startDate", CalendarUtils.format(start, "yyyyMMdd"))
                .add("endDate", CalendarUtils.format(end, "yyyyMMdd"))
                .build();
        view.showLoading();
        // The reply is dropped if the view is no longer active, so a page that was left does not
        // get toasts, dialogs or a stale estimateData.
        repository.getBusinessDayEstimateAnalyze(body, new Callback<BusinessDayEstimateAnalyze>() {
            @Override
            public void onLoaded(BusinessDayEstimateAnalyze data) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                estimateData = data;
                // Empty data still reaches showData right after the toast, so the view must accept
                // null or an empty list.
                if (data == null || CommonUitls.isEmpty(data.getBusinessEstimateAnalyzeList())) {
                    view.showToast("没有数据");
                }
                view.showData(data);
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
    public BusinessDayEstimateAnalyze getEstimateData() {
        return estimateData;
    }

    /**
     * Reads the three strings of the chosen metric from each row, parses them into floats and uses
     * the row index as x. A list of seven days therefore gives x values 0 to 6 on all three lines.
     * Type 1 and any unknown type fall back to the turnover fields.
     */
    @Override
    public void fillEntries(List<BusinessEstimateAnalyzeListBean> list, int type) {
        List<Entry> estimates = new ArrayList<>();
        List<Entry> adjusts = new ArrayList<>();
        List<Entry> reals = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            BusinessEstimateAnalyzeListBean bean = list.get(i);
            String estimate;
            String adjust;
            String real;
            if (type == 2) {
                estimate = bean.getGuestNumEstimate();
                adjust = bean.getGuestNumDdjust();
                real = bean.getGuestNumReal();
            } else if (type == 3) {
                estimate = bean.getOrderNumEstimate();
                adjust = bean.getOrderNumDdjust();
                real = bean.getOrderNumReal();
            } else if (type == 4) {
                estimate = bean.getOrderCostAvgEstimate();
                adjust = bean.getOrderCostAvgDdjust();
                real = bean.getOrderCostAvgReal();
            } else {
                estimate = bean.getTurnoverEstimate();
                adjust = bean.getTurnoverDdjust();
                real = bean.getTurnoverReal();
            }
            estimates.add(new Entry(i, CommonUitls.parseFloatSafe(estimate)));
            adjusts.add(new Entry(i, CommonUitls.parseFloatSafe(adjust)));
            reals.add(new Entry(i, CommonUitls.parseFloatSafe(real)));
        }
        // Cleared only after all three lists are built, so a failure while parsing leaves the
        // previous lines in place.
        entries.clear();
        entries.put(TURNOVER_ESTIMATE, estimates);
        entries.put(TURNOVER_DDJUST, adjusts);
        entries.put(TURNOVER, reals);
    }

    /**
     * A tag that was never filled yields a fresh empty list that is not stored, so adding to it
     * changes nothing held here.
     */
    @Override
    public List<Entry> getEntries(String tag) {
        List<Entry> list = entries.get(tag);
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * For types 2 to 4, the turnover tag picks the matching entry of the type's three legends, in
     * the order estimate, adjustment, real. Type 1, and any tag other than the three turnover
     * tags, returns the tag itself as the legend.
     */
    @Override
    public String resolveTitle(List<BusinessEstimateAnalyzeListBean> list, int type, String tag) {
        String[] titles;
        if (type == 2) {
            titles = new String[]{GUEST_NUM_ESTIMATE, GUEST_NUM_DDJUST, GUEST_NUM};
        } else if (type == 3) {
            titles = new String[]{ORDER_NUM_ESTIMATE, ORDER_NUM_DDJUST, ORDER_NUM};
        } else if (type == 4) {
            titles = new String[]{ORDER_COST_AVG_ESTIMATE, ORDER_COST_AVG_DDJUST, ORDER_COST_AVG};
        } else {
            return tag;
        }
        if (TURNOVER_ESTIMATE.equals(tag)) {
            return titles[0];
        } else if (TURNOVER_DDJUST.equals(tag)) {
            return titles[1];
        } else if (TURNOVER.equals(tag)) {
            return titles[2];
        }
        return tag;
    }
}
