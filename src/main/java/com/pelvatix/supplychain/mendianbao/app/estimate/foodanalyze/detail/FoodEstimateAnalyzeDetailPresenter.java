/*
 * Presents the detail chart and summary for one food's estimate analysis over a date range.
 * loadAnalyze stores the category keys, unit and food name. onDateSelected turns a picked date
 * into a start and end date, shows that range and posts a form request through HomeRepository. The
 * reply is scanned for the entry that matches the stored name and unit. saveDays fills three Entry
 * lists indexed by day, and getChartEntries hands them back by series title. A view must be bound
 * and loadAnalyze called before onDateSelected, since the request and the callbacks read them.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.foodanalyze.detail;

import android.text.TextUtils;

import com.github.mikephil.charting.data.Entry;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.widget.Loading;
import com.pelvatix.supplychain.mendianbao.model.foodestimate.FoodEstimateAnalyze;
import com.pelvatix.supplychain.mendianbao.model.foodestimate.FoodEstimateAnalyzeByDay;
import com.pelvatix.supplychain.mendianbao.model.foodestimate.FoodEstimateAnalyzeModel;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

public class FoodEstimateAnalyzeDetailPresenter implements FoodEstimateAnalyzeDetailContract.IFoodEstimateAnalyzeDetailPresenter {
    private IHomeSource repository;
    private FoodEstimateAnalyzeDetailContract.IFoodEstimateAnalyzeDetailView view;
    private String startDate;
    private String foodCategoryKeys;
    private String unit;
    private String foodName;
    /**
     * The three series share one index per day from saveDays. getChartEntries returns these same
     * list objects, so a later saveDays call changes lists a caller already holds.
     */
    private List<Entry> estimateEntries = new ArrayList<>();
    private List<Entry> adjustEntries = new ArrayList<>();
    private List<Entry> actualEntries = new ArrayList<>();
    private String endDate;
    /**
     * End of the range derived from the picked date, kept so onDateSelected can show it next to
     * the start date.
     */
    private Date selectedDate;

    private FoodEstimateAnalyzeDetailPresenter() {
        this.repository = HomeRepository.getInstance();
    }

    public static FoodEstimateAnalyzeDetailPresenter create() {
        return new FoodEstimateAnalyzeDetailPresenter();
    }

    /**
     * Shows only the first item whose food name and unit both equal the stored ones, and
     * TextUtils.equals counts two nulls as equal. With no match or a null list the view is left as
     * it was.
     */
    private void showAnalyze(List<FoodEstimateAnalyze> items) {
        if (items == null)
            return;
        for (FoodEstimateAnalyze item : items) {
            if (TextUtils.equals(foodName, item.getFoodName()) && TextUtils.equals(unit, item.getUnit())) {
                view.showAnalyze(item);
                return;
            }
        }
    }

    /**
     * Maps a series title to its list: the estimate, adjusted and actual titles pick the matching
     * saveDays list. Any other title gets a new empty list, so callers never receive null.
     */
    @Override
    public List<Entry> getChartEntries(String title) {
        List<Entry> entries;
        if (TextUtils.equals(title, "预估值"))
            entries = estimateEntries;
        else if (TextUtils.equals(title, "调整值"))
            entries = adjustEntries;
        else if (TextUtils.equals(title, "实际值"))
            entries = actualEntries;
        else
            entries = new ArrayList<>();
        return entries;
    }

    public void bindView(FoodEstimateAnalyzeDetailContract.IFoodEstimateAnalyzeDetailView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void loadAnalyze(String foodCategoryKeys, String unit, String foodName) {
        // Only stores the values and makes no request; requestDetail and showAnalyze read them
        // later.
        this.foodCategoryKeys = foodCategoryKeys;
        this.foodName = foodName;
        this.unit = unit;
    }

    @Override
    public void loadByDate(Date date) {
        String startDate = CalendarUtils.format(date, "yyyyMMdd");
        // Skips the update when the day is unchanged, so endDate and selectedDate keep their
        // earlier values; onDateSelected still sends a request either way.
        if (TextUtils.equals(startDate, this.startDate))
            return;
        this.startDate = startDate;
        selectedDate = CalendarUtils.getEndDate(date);
        endDate = CalendarUtils.format(selectedDate, "yyyyMMdd");
    }

    @Override
    public void saveDays(List<FoodEstimateAnalyzeByDay> items) {
        adjustEntries.clear();
        estimateEntries.clear();
        actualEntries.clear();
        // Point i of each series is the i-th day, so the three lines align on x; for example, two
        // days give x values 0 and 1 in every list.
        for (int i = 0; i < items.size(); i++) {
            estimateEntries.add(new Entry(i, CommonUitls.parseFloatSafe(items.get(i).getFoodEstimate())));
            adjustEntries.add(new Entry(i, CommonUitls.parseFloatSafe(items.get(i).getFoodDdjust())));
            actualEntries.add(new Entry(i, CommonUitls.parseFloatSafe(items.get(i).getFoodReal())));
        }
    }

    @Override
    public void start() {

    }

    /**
     * Sends the first page of up to 30 rows for the stored food and range, with the user's group
     * and shop IDs taken from UserConfig.
     */
    public void requestDetail() {
        view.showLoading();
        FormBody body = new FormBody.Builder()
                .add("startDate", this.startDate)
                .add("endDate", this.endDate)
                .add("groupID", String.valueOf(UserConfig.getGroupID()))
                .add("shopID", String.valueOf(UserConfig.getShopID()))
                .add("foodName", this.foodName)
                .add("foodCategoryKeys", this.foodCategoryKeys)
                .add("pageSize", "30")
                .add("pageNo", "1")
                .build();
        repository.getFoodEstimateAnalyze(body, new Callback<FoodEstimateAnalyzeModel>() {
            @Override
            public void onLoaded(FoodEstimateAnalyzeModel model) {
                // A reply that arrives after the view is gone is dropped without dismissing
                // Loading.
                if (!view.isActive())
                    return;
                // On a null model Loading is dismissed and the toast is shown.
                if (model == null) {
                    Loading.instance().dismiss();
                    view.showToast("数据异常");
                    return;
                }
                Loading.instance().dismiss();
                showAnalyze(model.getFoodEstimateAnalyzeList());
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive())
                    return;
                Loading.instance().dismiss();
                view.showToast(e.getMsg());
            }
        });
    }

    @Override
    public void onDateSelected(Date date) {
        loadByDate(date);
        // The start is shown from the picked date itself and the end from selectedDate, which
        // loadByDate has just set.
        view.showDateRange(CalendarUtils.format(date, "yyyy.MM.dd"), CalendarUtils.format(selectedDate, "yyyy.MM.dd"));
        requestDetail();
    }

    @Override
    public void register(IView view) {
        bindView((FoodEstimateAnalyzeDetailContract.IFoodEstimateAnalyzeDetailView) view);
    }
}
