/*
 * Loads and saves the adjustments of one food over seven days, using state set by the screen
 * beforehand. setFood stores the food and the filter, and setDate derives the yyyyMMdd start and
 * end strings and the day labels. loadEstimate and saveAdjust both read those fields, so register,
 * setFood and setDate must all run before either of them. After a successful save a sticky refresh
 * event is posted and the week is reloaded.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.food.foodestimatedetail;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshFoodEstimateBean;
import com.pelvatix.supplychain.mendianbao.model.foodestimate.FoodEstimate;
import com.pelvatix.supplychain.mendianbao.model.foodestimate.FoodEstimateModel;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.JsonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the week of one food (name and unit) from the food estimate query and saves its adjusted
 * values; a save makes the estimate list reload.
 */
class FoodEstimateDetailPresenter implements FoodEstimateDetailContract.IFoodEstimateDetailPresenter {
    private FoodEstimateDetailContract.IFoodEstimateDetailView view;
    private IHomeSource repository;
    private String foodName;
    private String unit;
    /**
     * Kept as an empty string rather than null, because it is always added to the request form.
     */
    private String categoryKeys;
    private Date selectedDate;
    /**
     * The start and end strings are cached by setDate and sent unchanged by both loadEstimate and
     * saveAdjust, so the two requests always cover the same week.
     */
    private String startDate;
    private String endDate;

    private FoodEstimateDetailPresenter() {
        repository = HomeRepository.getInstance();
    }

    public static FoodEstimateDetailPresenter create() {
        return new FoodEstimateDetailPresenter();
    }

    @Override
    public void register(IView view) {
        this.view = CommonUitls.requireNonNull((FoodEstimateDetailContract.IFoodEstimateDetailView) view);
    }

    @Override
    public void start() {
        loadEstimate();
    }

    @Override
    public void setFood(String foodName, String unit, String categoryKeys) {
        // Null name and null filter become empty strings so that FormBody.Builder.add gets no null
        // values. The unit keeps its null so that it can be matched against the reply.
        this.foodName = foodName == null ? "" : foodName;
        this.unit = unit;
        this.categoryKeys = categoryKeys == null ? "" : categoryKeys;
    }

    /**
     * The week runs seven days from the date, as on the estimate list.
     */
    @Override
    public void setDate(Date date) {
        // The seven labels below count from the date itself, one day at a time, whatever the
        // weekday is.
        selectedDate = date;
        startDate = CalendarUtils.format(date, "yyyyMMdd");
        Date end = CalendarUtils.getWeekEndDate(date);
        endDate = CalendarUtils.format(end, "yyyyMMdd");
        view.showDateRange(CalendarUtils.format(date, "yyyy.MM.dd"), CalendarUtils.format(end, "yyyy.MM.dd"));
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Date day = CalendarUtils.addDays(date, i);
            // Each label joins the MM.dd date with its weekday name in parentheses.
            dates.add(CalendarUtils.format(day, "MM.dd").concat("(").concat(CalendarUtils.getWeekDay(day)).concat(")"));
        }
        view.showWeekDates(dates);
    }

    @Override
    public Date getSelectedDate() {
        return selectedDate;
    }

    /**
     * Queries the week filtered by the food's name and the list's categories, and shows the row
     * whose name and unit match.
     */
    @Override
    public void loadEstimate() {
        FormBody body = new FormBody.Builder()
                .add("startDate", startDate)
                .add("endDate", endDate)
                .add("groupID", String.valueOf(UserConfig.getGroupID()))
                .add("shopID", String.valueOf(UserConfig.getShopID()))
                .add("foodName", foodName)
                .add("foodCategoryKeys", categoryKeys)
                .add("pageSize", "20")
                .add("pageNo", "1")
                .add("totalSize", "0")
                .build();
        view.showLoading();
        repository.getFoodEstimate(body, new Callback<FoodEstimateModel>() {
            @Override
            public void onLoaded(FoodEstimateModel model) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                FoodEstimate found = null;
                if (model != null && model.getFoodEstimateList() != null) {
                    for (FoodEstimate item : model.getFoodEstimateList()) {
                        // The first row whose name and unit both equal the food is taken;
                        // TextUtils.equals also treats two nulls as equal. When nothing matches,
                        // the view is given null, which blanks all seven rows.
                        if (TextUtils.equals(foodName, item.getFoodName()) && TextUtils.equals(unit, item.getUnit())) {
                            found = item;
                            break;
                        }
                    }
                }
                if (found == null) {
                    view.showToast("没有数据");
                }
                view.showEstimate(found);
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

    /**
     * Sends one entry per day: its date (yyyyMMdd) and the adjusted value.
     */
    @Override
    public void saveAdjust(List<String> ddjusts) {
        List<Map<String, String>> days = new ArrayList<>();
        for (int i = 0; i < ddjusts.size(); i++) {
            Map<String, String> day = new HashMap<>();
            day.put("date", CalendarUtils.format(CalendarUtils.addDays(selectedDate, i), "yyyyMMdd"));
            day.put("foodDdjust", ddjusts.get(i));
            days.add(day);
        }
        FormBody body = new FormBody.Builder()
                .add("groupID", String.valueOf(UserConfig.getGroupID()))
                .add("shopID", String.valueOf(UserConfig.getShopID()))
                .add("foodName", foodName)
                .add("unit", unit == null ? "" : unit)
                .add("startDate", startDate)
                .add("endDate", endDate)
                .add("foodDdjustList", JsonUtils.toJson(days))
                .build();
        view.showLoading();
        repository.submitFoodEstimate(body, new Callback<Object>() {
            @Override
            public void onLoaded(Object data) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showToast("修改成功");
                // Posted sticky, so a list screen that registers later still receives the refresh
                // request.
                EventBus.getDefault().postSticky(new RefreshFoodEstimateBean());
                // Reloading after the save shows the values as the server now returns them.
                loadEstimate();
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
