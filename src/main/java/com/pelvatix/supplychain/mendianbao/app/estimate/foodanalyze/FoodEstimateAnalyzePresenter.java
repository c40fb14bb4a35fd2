/*
 * Drives the food estimate analysis screen. It turns a chosen start date into a week range and
 * seven day labels, turns the checked categories into a comma-joined key string, and fetches paged
 * results from the home repository as a form-encoded request. refresh, loadMore and the response
 * callback share the paging state. Page count and total size are read only from the first page's
 * response, and pageNo advances only on a non-null response that reaches an active view. register
 * must come first because the date, category and load paths all call the view, and onDateChanged
 * must run before any load so both dates are set.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.foodanalyze;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryResp;
import com.pelvatix.supplychain.mendianbao.model.foodestimate.FoodEstimateAnalyzeModel;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

/**
 * 菜品预估分析
 */
public class FoodEstimateAnalyzePresenter implements FoodEstimateAnalyzeContract.IFoodEstimateAnalyzePresenter {
    private FoodEstimateAnalyzeContract.IFoodEstimateAnalyze view;
    private IHomeSource repository;
    private String startDate;
    private String endDate;
    private List<FoodCategoryResp> categories;
    /**
     * Comma-joined names of the checked categories; an empty string means none are selected and is
     * sent as-is.
     */
    private String categoryKeys = "";

    /**
     * Next page to request; refresh resets it to 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Taken from the first page's response; while it is 0, hasMore is false and loadMore only
     * toasts.
     */
    private int pageCount = 0;
    /**
     * Sent back with each request: 0 for the first page, then the total that page 1 reported.
     */
    private int totalSize = 0;

    private FoodEstimateAnalyzePresenter() {
        repository = HomeRepository.getInstance();
    }

    public static FoodEstimateAnalyzePresenter create() {
        return new FoodEstimateAnalyzePresenter();
    }

    @Override
    public void start() {

    }

    @Override
    public void register(com.pelvatix.supplychain.base.IView v) {
        view = (FoodEstimateAnalyzeContract.IFoodEstimateAnalyze) CommonUitls.requireNonNull(v);
    }

    @Override
    public void onDateChanged(Date date) {
        String start =  CalendarUtils.formatDate(date, "yyyyMMdd");
        // The same formatted start date means the same week, so nothing is shown again. No data is
        // loaded here in either case; refresh fetches rows for a new range.
        if (TextUtils.equals(start, startDate)){
            return;
        }

        startDate = start;
        // Both bounds are kept as yyyyMMdd for the request, while the view gets them as
        // yyyy.MM.dd.
        Date endDt = CalendarUtils.getWeekEndDate(date);
        endDate = CalendarUtils.formatDate(endDt, "yyyyMMdd");

        view.showDateRange(CalendarUtils.formatDate(date, "yyyy.MM.dd"), CalendarUtils.formatDate(endDt, "yyyy.MM.dd"));
        loadWeekDays(date);
    }

    @Override
    public void setCategories(List<FoodCategoryResp> list) {
        // If the view is inactive, the list is dropped without being stored and the keys stay as
        // they were.
        if (!view.isActive()){
            return;
        }

        categories = list;
        if (categories == null || categories.size() == 0){
            categoryKeys = "";
        }else{
            StringJoiner joiner = new StringJoiner(",");
            for (FoodCategoryResp cat : categories){
                // Only checked categories contribute: with A and C checked and B unchecked the
                // keys are "A,C", and with none checked they are "".
                if (cat.isChecked()){
                    joiner.add(cat.getFoodCategoryName());
                }
            }
            categoryKeys = joiner.toString();
        }

        view.showCategories(categoryKeys);
    }

    @Override
    public void loadMore() {
        // For example, if the first page reports pageCount 3, pageNo is 2 afterwards; loading
        // pages 2 and 3 brings it to 4, and the next call shows a toast instead of loading.
        if (pageNo <= pageCount){
            loadPage(true, categoryKeys);
        }else{
            view.showToast("没有更多数据");
            view.onLoadError();
        }
    }

    @Override
    public boolean hasMore() {
        return pageNo <= pageCount;
    }

    @Override
    public void refresh() {

        // pageCount keeps its old value until this page-1 response replaces it; totalSize goes
        // back to 0 so the request looks like a first page.
        pageNo=1;
        totalSize=0;
        loadPage(false, categoryKeys);
    }
    @Override
    public String getStartDate() {
        return startDate;
    }

    @Override
    public String getCategoryKeys() {
        return categoryKeys;
    }

    @Override
    public List<FoodCategoryResp> getCategories() {
        return categories;
    }

    private void loadPage(final boolean isAppend, String keys) {


        // Every field is read at call time, so the request carries the current pageNo and
        // totalSize; foodName is always sent empty.
        FormBody body = new FormBody.Builder()
                .add("startDate", startDate)
                .add("endDate",endDate)
                .add("groupID", String.valueOf(UserConfig.getGroupID()))
                .add("shopID", String.valueOf(UserConfig.getShopID()))
                .add("foodName", "")
                .add("foodCategoryKeys", keys)
                .add("pageSize", String.valueOf(pageSize))
                .add("pageNo", String.valueOf(pageNo))
                .add("totalSize", String.valueOf(totalSize))
                .build();


        repository.queryFoodEstimateAnalyze(body, new Callback<FoodEstimateAnalyzeModel>() {
            @Override
            public void onLoaded(FoodEstimateAnalyzeModel model) {
                // Responses that arrive after the view becomes inactive are dropped, and pageNo
                // does not advance for them.
                if (!view.isActive()){
                    return;
                }

                if (model == null){
                    view.showToast("数据异常");
                    view.onLoadError();
                    return;
                }

                view.showData(model.getFoodEstimateAnalyzeList(), isAppend);
                // pageNo still holds the page just requested, so the totals are taken only from
                // page 1's response.
                if (pageNo == 1){
                    pageCount = model.getPageInfo().getPageCount();
                    totalSize = model.getPageInfo().getTotalSize();
                }
                // pageNo advances only here, so an error or a null model leaves it unchanged and
                // the next loadMore asks for the same page again.
                pageNo++;
            }

            @Override
            public void onError(UseCaseException e) {

                if (!view.isActive()){
                    return;
                }
                view.showToast(e.getMsg());
                view.onLoadError();
            }
        });
    }

    /**
     * Builds seven labels in MM.dd(weekday) form for date and the six days after it, using addDays
     * offsets 1 to 6 after the first label, and sends them to the view in that order.
     */
    private void loadWeekDays(Date date){
        List<String> dayList = new ArrayList<>();
        String weekDay0 = CalendarUtils.getWeekDay(date);
        dayList.add(CalendarUtils.formatDate(date, "MM.dd").concat("(").concat(weekDay0).concat(")"));

        Date day1 = CalendarUtils.addDays(date, 1);
        String weekDay = CalendarUtils.getWeekDay(day1);
        dayList.add(CalendarUtils.formatDate(day1, "MM.dd").concat("(").concat(weekDay).concat(")"));

        day1 = CalendarUtils.addDays(date, 2);
        weekDay = CalendarUtils.getWeekDay(day1);
        dayList.add(CalendarUtils.formatDate(day1, "MM.dd").concat("(").concat(weekDay).concat(")"));

        day1 = CalendarUtils.addDays(date, 3);
        weekDay = CalendarUtils.getWeekDay(day1);
        dayList.add(CalendarUtils.formatDate(day1, "MM.dd").concat("(").concat(weekDay).concat(")"));

        day1 = CalendarUtils.addDays(date, 4);
        weekDay = CalendarUtils.getWeekDay(day1);
        dayList.add(CalendarUtils.formatDate(day1, "MM.dd").concat("(").concat(weekDay).concat(")"));

        day1 = CalendarUtils.addDays(date, 5);
        weekDay = CalendarUtils.getWeekDay(day1);
        dayList.add(CalendarUtils.formatDate(day1, "MM.dd").concat("(").concat(weekDay).concat(")"));

        day1 = CalendarUtils.addDays(date, 6);
        weekDay = CalendarUtils.getWeekDay(day1);
        dayList.add(CalendarUtils.formatDate(day1, "MM.dd").concat("(").concat(weekDay).concat(")"));

        view.showWeekDays(dayList);
    }

}
