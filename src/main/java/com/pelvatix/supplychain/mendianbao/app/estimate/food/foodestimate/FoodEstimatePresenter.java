/*
 * Loads food estimates for one week, one page at a time, and passes the results and labels to an
 * attached view. setDate has to run first, because it sets the startDate and endDate values that
 * every request sends, and it also shows the date range and seven day labels. setCategories turns
 * the checked categories into a comma-joined string, which refresh and loadMore then send as the
 * category filter. refresh starts again from page 1, while loadMore asks for the next page only
 * while hasMore holds. Each response callback returns early once the view reports that it is no
 * longer active.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.food.foodestimate;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryResp;
import com.pelvatix.supplychain.mendianbao.model.foodestimate.FoodEstimateModel;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

public class FoodEstimatePresenter implements FoodEstimateActivityContract.IFoodEstimatePresenter {
    private FoodEstimateActivityContract.IFoodEstimateView view;

    private IHomeSource repository;

    private String startDate;
    private String endDate;
    /**
     * pageNo is the next page to request and goes up by one after each successful response.
     * pageCount and totalSize are taken from the page-1 response, and totalSize is sent back with
     * every later request. pageSize stays fixed at 20.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private int pageCount = 0;
    private int totalSize = 0;

    private List<FoodCategoryResp> categories;
    /**
     * Holds the comma-joined names of checked categories, and stays empty until setCategories
     * finds at least one checked category.
     */
    private String selectedCategoryKeys = "";

    public FoodEstimatePresenter() {
        repository = HomeRepository.getInstance();
    }

    /**
     * Builds seven labels of the form "MM.dd(weekday)" for the days from `from` through `from`
     * plus 6, so the first label is for `from` itself and not for the start of its week.
     */
    private void showWeekDates(Date from) {
        List<String> dates = new ArrayList<>();
        String weekday_1 = CalendarUtils.getWeekDay(from);
        dates.add(CalendarUtils.format(from, "MM.dd").concat("(").concat(weekday_1).concat(")"));

        String weekday_2 = CalendarUtils.getWeekDay(CalendarUtils.addDays(from, 1));
        dates.add(CalendarUtils.format(CalendarUtils.addDays(from, 1), "MM.dd").concat("(").concat(weekday_2).concat(")"));

        String weekday_3 = CalendarUtils.getWeekDay(CalendarUtils.addDays(from, 2));
        dates.add(CalendarUtils.format(CalendarUtils.addDays(from, 2), "MM.dd").concat("(").concat(weekday_3).concat(")"));

        String weekday_4 = CalendarUtils.getWeekDay(CalendarUtils.addDays(from, 3));
        dates.add(CalendarUtils.format(CalendarUtils.addDays(from, 3), "MM.dd").concat("(").concat(weekday_4).concat(")"));

        String weekday_5 = CalendarUtils.getWeekDay(CalendarUtils.addDays(from, 4));
        dates.add(CalendarUtils.format(CalendarUtils.addDays(from, 4), "MM.dd").concat("(").concat(weekday_5).concat(")"));

        String weekday_6 = CalendarUtils.getWeekDay(CalendarUtils.addDays(from, 5));
        dates.add(CalendarUtils.format(CalendarUtils.addDays(from, 5), "MM.dd").concat("(").concat(weekday_6).concat(")"));

        String weekday_7 = CalendarUtils.getWeekDay(CalendarUtils.addDays(from, 6));
        dates.add(CalendarUtils.format(CalendarUtils.addDays(from, 6), "MM.dd").concat("(").concat(weekday_7).concat(")"));
        view.showWeekDates(dates);
    }

    public static FoodEstimatePresenter newInstance() {
        return new FoodEstimatePresenter();
    }

    public void attachView(FoodEstimateActivityContract.IFoodEstimateView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void start() {

    }

    @Override
    public String getSelectedDate() {
        return startDate;
    }

    /**
     * Compares dates at day level in yyyyMMdd form, so a second call with a different time on the
     * same day returns without redrawing anything. endDate is the end of the week that contains
     * `from`, as computed by CalendarUtils.
     */
    @Override
    public void setDate(Date from) {
        String tmpFrom = CalendarUtils.format(from, "yyyyMMdd");
        if (TextUtils.equals(tmpFrom, startDate)) {
            return;
        }
        startDate = tmpFrom;

        Date end = CalendarUtils.getWeekEndDate(from);
        endDate = CalendarUtils.format(end, "yyyyMMdd");

        view.showDateRange(CalendarUtils.format(from, "yyyy.MM.dd"), CalendarUtils.format(end, "yyyy.MM.dd"));
        showWeekDates(from);
    }

    /**
     * When the view is inactive, the call is dropped and the stored categories and keys are left
     * unchanged. A null or empty list produces an empty key string. Otherwise the name of each
     * checked category is added to a joiner built with ",", and unchecked categories are skipped.
     */
    @Override
    public void setCategories(List<FoodCategoryResp> categories) {
        if (!view.isActive()) {
            return;
        }

        this.categories = categories;
        String categoryKeys = "";
        if (this.categories == null || this.categories.size() == 0) {

        } else {
            StringJoiner joiner = new StringJoiner(",");
            for (FoodCategoryResp categoryResp : this.categories) {
                if (categoryResp.isChecked()) {
                    joiner.add(categoryResp.getFoodCategoryName());
                }
            }
            categoryKeys = joiner.toString();
        }

        selectedCategoryKeys = categoryKeys;
        view.showCategory(selectedCategoryKeys);
    }

    @Override
    public List<FoodCategoryResp> getCategories() {
        return categories;
    }

    /**
     * The cast fails with ClassCastException unless the IView passed in implements the
     * food-estimate view contract.
     */
    @Override
    public void register(IView iView) {
        attachView((FoodEstimateActivityContract.IFoodEstimateView) iView);
    }

    @Override
    public String getCategoryKeys() {
        return selectedCategoryKeys;
    }

    /**
     * This is true while the next page number does not exceed pageCount. For example, with
     * pageCount 3, pageNo is 2 after the first load, so this is true, and pageNo is 4 after the
     * third load, so this is false.
     */
    @Override
    public boolean hasMore() {
        return pageNo <= pageCount;
    }

    /**
     * When there are no more pages, the view shows a toast and finishRefresh is called so that the
     * view's load-more indicator does not keep spinning.
     */
    @Override
    public void loadMore() {
        if (pageNo <= pageCount) {
            fetchFoods(true, selectedCategoryKeys);
        } else {
            view.showToast("没有更多数据");
            view.finishRefresh();
        }
    }

    /**
     * Resets only pageNo and totalSize. pageCount keeps its old value until the page-1 response
     * overwrites it.
     */
    @Override
    public void refresh() {
        pageNo = 1;
        totalSize = 0;
        fetchFoods(false, selectedCategoryKeys);
    }

    /**
     * The request sends the current pageNo and totalSize along with the given category string, and
     * foodName is always empty. startDate and endDate must already be set by setDate.
     */
    public void fetchFoods(boolean isLoadMore, String categoryKeys) {
        FormBody body = new FormBody.Builder()
                .add("startDate", startDate)
                .add("endDate", endDate)
                .add("groupID", String.valueOf(UserConfig.getGroupID()))
                .add("shopID", String.valueOf(UserConfig.getShopID()))
                .add("foodName", "")
                .add("foodCategoryKeys", categoryKeys)
                .add("pageSize", String.valueOf(pageSize))
                .add("pageNo", String.valueOf(pageNo))
                .add("totalSize", String.valueOf(totalSize))
                .build();

        repository.getFoodEstimate(body, new Callback<FoodEstimateModel>() {
            @Override
            public void onError(UseCaseException e) {
                // Responses that arrive after the view has gone inactive are ignored and change no
                // paging state.
                if (!view.isActive()) {
                    return;
                }

                view.showToast(e.getMsg());
                view.finishRefresh();
            }

            @Override
            public void onLoaded(FoodEstimateModel model) {
                if (!view.isActive()) {
                    return;
                }

                // A null model leaves pageNo unchanged and ends the refresh.
                if (null == model) {
                    view.showToast("数据异常");
                    view.finishRefresh();
                    return;
                }

                // Paging totals are read only from the first page, so later pages do not overwrite
                // pageCount or totalSize.
                if (pageNo == 1) {
                    pageCount = model.getPageInfo().getPageCount();
                    totalSize = model.getPageInfo().getTotalSize();
                }

                // The page number only goes up on a non-null response, so after an error the next
                // loadMore asks for the same page again.
                pageNo++;

                // isLoadMore tells the view whether to append this page or replace what it is
                // showing.
                view.showEstimates(model.getFoodEstimateList(), isLoadMore);
            }
        });
    }
}
