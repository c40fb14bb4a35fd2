/*
 * Shows a ranked table of dishes for one day, week or month. It reloads whenever the period, the
 * date or the dish category changes, and re-sorts locally when a column header is tapped. The
 * starting period and date come from intent extras. The title text then holds the chosen date, and
 * queryRange reads it back into a yyyyMMdd range that loadData hands to the presenter with the
 * selected category. The presenter answers through showFoodSummary, which refreshes the category
 * list and the adapter and applies a descending sales sort.
 */
package com.pelvatix.supplychain.mendianbao.app.analysis.foodsummary;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.DateYearMonthWindow;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.WeekSelectWindow;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.analysis.BusinessDataUtils;
import com.pelvatix.supplychain.mendianbao.app.analysis.foodsummary.detail.FoodSaleDetailActivity;
import com.pelvatix.supplychain.mendianbao.model.FoodSummaryResp;
import com.pelvatix.supplychain.mendianbao.model.FoodSummaryResp.FoodInfoListBean;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FoodSummaryActivity extends BaseLoadActivity
    implements View.OnClickListener, FoodSummaryContract.IAmountView {

  /**
   * Created in onCreate, bound to this view in onStart and started on every resume. Because
   * onStart runs before onResume, the view is registered before the first load.
   */
  private FoodSummaryContract.IAmountPresenter presenter;

  private RadioGroup dateTypeGroup;
  private TextView dateText, foodTypeText;
  private DateWindow dayWindow;
  private WeekSelectWindow weekWindow;
  private DateYearMonthWindow monthWindow;
  private SingleSelectWindow<String> foodTypeWindow;

  private RadioButton salesVolumeButton, flowAmountButton, clickRateButton;
  /**
   * Per-column tap counters. An even count sorts that column descending and an odd one ascending;
   * sortFoods increments only the counter of the column it sorts.
   */
  private int salesSortCount;
  private int flowSortCount;
  private int clickSortCount;

  /**
   * Entries for the category dropdown. The list is empty until the first response, so the dropdown
   * cannot open before then; afterwards "全部菜品" is its first entry.
   */
  private List<String> categoryNames;
  private FoodSummaryListAdapter adapter;
  /**
   * DAY,WEEK,MONTH = 1,2,3
   */
  private int dateType = 1;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_food_summary);
    presenter = FoodSummaryPresenter.create();
    categoryNames = new ArrayList<>();
    initViews();
    initDate();
  }

  private void initViews() {
    dateTypeGroup = findView(R.id.rg_select_date);
    foodTypeText = findView(R.id.txt_food_type);
    foodTypeText.setText("全部菜品");
    setOnClickListener(R.id.llayout_food_type, this);
    RadioGroup titleRadioGroup = findView(R.id.group_title_list);
    titleRadioGroup.setOnCheckedChangeListener(new TitleCheckedChangeListener());
    salesVolumeButton = findView(R.id.rbtn_sales_volume);
    setOnClickListener(R.id.rbtn_sales_volume, this);
    flowAmountButton = findView(R.id.rbtn_flow_amount);
    setOnClickListener(R.id.rbtn_flow_amount, this);
    clickRateButton = findView(R.id.rbtn_click_rate);
    setOnClickListener(R.id.rbtn_click_rate, this);
    ListView listView = findView(R.id.list_food_summary);
    listView.setEmptyView(findView(R.id.empty_tips));
    // Starts with a null list. getCount treats that as empty, so the empty tips view shows until
    // data arrives.
    adapter = new FoodSummaryListAdapter(this, R.layout.item_food_summary, null);
    // Passes the period type and the title text exactly as shown, including the two-line week
    // form, so the detail page works on the same period as this list.
    adapter.setOnItemClickListener((detail, rank) -> {
      Intent intent = new Intent(FoodSummaryActivity.this, FoodSaleDetailActivity.class);
      intent.putExtra("intent_tag_detail", detail);
      intent.putExtra("intent_date_type", dateType);
      intent.putExtra("intent_date_time", dateText.getText().toString());
      startActivity(intent);
    });
    listView.setAdapter(adapter);
  }

  /**
   * Sorts the adapter's current list in place by one column and marks that column's arrow. count
   * is the column's tap counter before this tap: 0 sorts descending and shows the desc icon, 1
   * sorts ascending, 2 descending again, and so on. The counter is bumped afterwards, so three
   * taps on the flow column give descending, ascending, descending.
   */
  @SuppressWarnings({"unchecked", "ConstantConditions"})
  private void sortFoods(String type, int count) {
    List<FoodInfoListBean> foods = adapter.getDatas();
    // With no data or an empty result nothing happens, and the counters and icons stay as they
    // were.
    if (CommonUitls.isCollectionEmpty(foods)) {
      return;
    }
    boolean isReverse = count % 2 != 0;
    Drawable drawableDesc = getResources().getDrawable(R.drawable.ic_sort_2_desc);
    Drawable drawableAsc = getResources().getDrawable(R.drawable.ic_sort_2_asc);
    Drawable drawableNormal = getResources().getDrawable(R.drawable.ic_sort_2);
    // Only the tapped column shows a direction icon; the other two go back to the neutral icon.
    switch (type) {
      case "销量":
        salesVolumeButton.setCompoundDrawablesWithIntrinsicBounds(
            null, null, isReverse ? drawableAsc : drawableDesc, null);
        flowAmountButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNormal, null);
        clickRateButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNormal, null);
        salesSortCount++;
        break;
      case "流水":
        salesVolumeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNormal, null);
        flowAmountButton.setCompoundDrawablesWithIntrinsicBounds(
            null, null, isReverse ? drawableAsc : drawableDesc, null);
        clickRateButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNormal, null);
        flowSortCount++;
        break;
      case "点击率":
        salesVolumeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNormal, null);
        flowAmountButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNormal, null);
        clickRateButton.setCompoundDrawablesWithIntrinsicBounds(
            null, null, isReverse ? drawableAsc : drawableDesc, null);
        clickSortCount++;
        break;
    }
    // For every column the values are parsed from the bean's strings with parseYuanAmount. The
    // ascending comparator returns compareTo directly, and the descending one negates it.
    Collections.sort(foods, isReverse ? new Comparator<FoodInfoListBean>() {
      @Override
      public int compare(FoodInfoListBean food, FoodInfoListBean food2) {
        Double value1;
        double value2;
        switch (type) {
          case "销量":
            value1 = CommonUitls.parseYuanAmount(food.getSaleNum());
            value2 = CommonUitls.parseYuanAmount(food2.getSaleNum());
            break;
          case "流水":
            value1 = CommonUitls.parseYuanAmount(food.getFoodAmount());
            value2 = CommonUitls.parseYuanAmount(food2.getFoodAmount());
            break;
          case "点击率":
            value1 = CommonUitls.parseYuanAmount(food.getClickRate());
            value2 = CommonUitls.parseYuanAmount(food2.getClickRate());
            break;
          default:
            return 0;
        }
        return value1.compareTo(value2);
      }
    } : new Comparator<FoodInfoListBean>() {
      @Override
      public int compare(FoodInfoListBean food, FoodInfoListBean food2) {
        Double value1;
        double value2;
        switch (type) {
          case "销量":
            value1 = CommonUitls.parseYuanAmount(food.getSaleNum());
            value2 = CommonUitls.parseYuanAmount(food2.getSaleNum());
            break;
          case "流水":
            value1 = CommonUitls.parseYuanAmount(food.getFoodAmount());
            value2 = CommonUitls.parseYuanAmount(food2.getFoodAmount());
            break;
          case "点击率":
            value1 = CommonUitls.parseYuanAmount(food.getClickRate());
            value2 = CommonUitls.parseYuanAmount(food2.getClickRate());
            break;
          default:
            return 0;
        }
        return -value1.compareTo(value2);
      }
    });
    // Setting the same, now sorted list again triggers notifyDataSetChanged, so the new order is
    // redrawn.
    adapter.setDatas(foods);
  }

  /**
   * Reads the opening period label and date from the intent. A week date arrives with "-" between
   * its two dates and is shown on two lines.
   */
  private void initDate() {
    dateText = findView(R.id.txt_title_date);
    String datePeriod = getIntent().getStringExtra("intent_date_type");
    String date = getIntent().getStringExtra("intent_date_time");
    // A label other than the three cases leaves dateType at 1 and the title text untouched.
    switch (datePeriod) {
      case "按日":
        dateType = 1;
        dateText.setText(date);
        dateTypeGroup.check(R.id.rb_select_day);
        break;
      case "按周":
        dateType = 2;
        if (date.contains("-")) {
          dateText.setText(date.replace("-", "\n"));
        }
        dateTypeGroup.check(R.id.rb_select_week);
        break;
      case "按月":
        dateText.setText(date);
        dateType = 3;
        dateTypeGroup.check(R.id.rb_select_month);
        break;
    }
    setOnClickListener(R.id.img_back, this);
    setOnClickListener(R.id.txt_title_date, this);
    // Attached only after the initial check, so that check neither replaces the passed date with
    // today's nor starts a load; onResume does the first load.
    dateTypeGroup.setOnCheckedChangeListener(new RadioGroupCheckedChangeListener());
  }

  /**
   * Clears all tap counters whenever a different column becomes checked, so the newly chosen
   * column starts from a descending sort.
   */
  private class TitleCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    @Override public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
      salesSortCount = 0;
      flowSortCount = 0;
      clickSortCount = 0;
    }
  }

  /**
   * Switching the period resets the title to the period containing today (today's date, this
   * week's two-line label or this month) and reloads at once.
   */
  private class RadioGroupCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
      switch (checkedId) {
        case R.id.rb_select_day:
          dateType = 1;
          dateText.setText(CalendarUtils.formatDate(new Date(), "yyyy.MM.dd"));
          break;
        case R.id.rb_select_week:
          dateType = 2;
          dateText.setText(BusinessDataUtils.weekLabel(new Date(), "%s%n%s"));
          break;
        case R.id.rb_select_month:
          dateType = 3;
          dateText.setText(CalendarUtils.formatDate(new Date(), "yyyy.M"));
          break;
      }
      loadData();
    }
  }

  private void showFoodTypeWindow() {
    // Returns early before the first response, while the list is still empty.
    if (CommonUitls.isCollectionEmpty(categoryNames)) {
      return;
    }
    // Built around the categoryNames of the response shown; a new response drops it.
    if (foodTypeWindow == null) {
      foodTypeWindow = new SingleSelectWindow<>(this, categoryNames, new StringContentWrapper());
      // The dropdown is a quarter of the screen wide and opens with the current label preselected.
      foodTypeWindow.setWidth(ViewUtils.getScreenWidth(this) / 4);
      foodTypeWindow.setSelected(foodTypeText.getText().toString());
      foodTypeWindow.setOnSingleSelectListener(new TypeOnSingleSelectListener());
    }
    foodTypeWindow.showAsDropDownFix(findView(R.id.llayout_food_type), Gravity.CENTER);
  }

  private void showDayPicker() {
    if (dayWindow == null) {
      dayWindow = new DateWindow(this);
      dayWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override public void onDismiss() {
          // A selection later than now is refused with a toast. An unchanged date closes the
          // picker without reloading.
          long difDate = dayWindow.getSelectCalendar().getTime() - Calendar.getInstance().getTime().getTime();
          if (difDate <= 0) {
            if (!TextUtils.equals(
                CalendarUtils.dateToString(dayWindow.getSelectCalendar(), "yyyy.MM.dd"),
                dateText.getText().toString())) {
              FoodSummaryActivity.this.dateText.setText(
                  CalendarUtils.dateToString(dayWindow.getSelectCalendar(), "yyyy.MM.dd"));
              loadData();
            }
          } else {
            showToast("今日之后的日期不可选");
          }
        }
      });
    }
    // Each time it opens, the picker is preloaded with the date currently in the title.
    dayWindow.setCalendar(CalendarUtils.parseDate(dateText.getText().toString(), "yyyy.MM.dd"));
    dayWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
  }

  private void showWeekPicker() {
    if (weekWindow == null) {
      weekWindow = new WeekSelectWindow(this);
      weekWindow.setListener(new WeekSelectWindow.OnSelectedListener() {
        @Override public void onSelected(Date selected) {
          // Same rule as the day picker: future weeks are refused and only a changed label
          // reloads. The title is stored in the two-line form that queryRange reads.
          if ((selected.getTime()-Calendar.getInstance().getTime().getTime())<=0){
            if (!TextUtils.equals(BusinessDataUtils.weekLabel(selected), dateText.getText().toString())) {
              dateText.setText(BusinessDataUtils.weekLabel(selected, "%s%n%s"));
              loadData();
            }
          }else {
            showToast("今日之后的日期不可选");
          }

        }
      });
    }
    weekWindow.setCalendar(CalendarUtils.parseDate(dateText.getText().toString(), "yyyy.MM.dd"));
    weekWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
  }

  private void showMonthPicker() {
    if (monthWindow == null) {
      monthWindow = new DateYearMonthWindow(this);
      monthWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override public void onDismiss() {
          if ((monthWindow.getSelectCalendar().getTime()-Calendar.getInstance().getTime().getTime())<=0){
            // Month titles use the "yyyy.M" pattern, the same one that setCalendar and queryRange
            // parse, so the comparison and the later parse agree.
            if (!TextUtils.equals(CalendarUtils.dateToString(monthWindow.getSelectCalendar(), "yyyy.M"),
                dateText.getText().toString())) {
              FoodSummaryActivity.this.dateText.setText(
                  CalendarUtils.dateToString(monthWindow.getSelectCalendar(), "yyyy.M"));
              loadData();
            }
          }else {
            showToast("今日之后的日期不可选");
          }
        }
      });
    }
    monthWindow.setCalendar(CalendarUtils.parseDate(dateText.getText().toString(), "yyyy.M"));
    monthWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
  }

  /**
   * Reads the period from dateType and the date from the title text, so both must be updated
   * before this is called.
   */
  private void loadData() {
    String[] range = queryRange(dateType, dateText.getText().toString());
    presenter.loadFoodSummary(range[0], range[1], getSelectedFoodType());
  }

  /**
   * Turns the title text into an inclusive query range, yyyyMMdd begin and end; the dish sales
   * detail queries its period the same way. Example: a month title "2023.4" becomes the first to
   * the last day of April; a day gives the same begin and end.
   */
  public static String[] queryRange(int dateType, String date) {
    // An unknown dateType returns two empty strings.
    String beginDate = "", endDate = "";
    switch (dateType) {
      case 1:
        beginDate = CalendarUtils.toQueryDate(CalendarUtils.parseDate(date, "yyyy.MM.dd"));
        endDate = beginDate;
        break;
      case 2:
        Date weekDate = CalendarUtils.parseDate(date, "yyyy.MM.dd");
        endDate = CalendarUtils.toQueryDate(CalendarUtils.getWeekDay(weekDate, 0, 7));
        beginDate = CalendarUtils.toQueryDate(CalendarUtils.getWeekDay(weekDate, 0, 1));
        break;
      case 3:
        Date monthDate = CalendarUtils.parseDate(date, "yyyy.M");
        endDate = CalendarUtils.toQueryDate(CalendarUtils.getLastDayOfMonth(monthDate));
        beginDate = CalendarUtils.toQueryDate(CalendarUtils.getFirstDayOfMonth(monthDate));
        break;
      default:
        break;
    }
    return new String[]{beginDate, endDate};
  }

  @Override protected void onResume() {
    super.onResume();
    presenter.start();
    // Only the first resume loads automatically. Later resumes just restart the presenter and keep
    // the current selection and list.
    if (firstLoad) {
      firstLoad = false;
      loadData();
    }
  }

  private boolean firstLoad = true;

  @Override protected void onStart() {
    super.onStart();
    presenter.register(this);
  }

  private String getSelectedFoodType() {
    // The all-dishes label is sent as an empty category name; any other label is sent as shown.
    return TextUtils.equals(foodTypeText.getText().toString(), "全部菜品") ? ""
        : foodTypeText.getText().toString();
  }

  @Override public void showFoodSummary(FoodSummaryResp resp) {
    // A null response leaves the list and the filter as they were.
    if (resp != null) {
      categoryNames = resp.getFoodCategoryNameLst();
      // The label is inserted at the front of the response's own list, so the dropdown offers it
      // first.
      categoryNames.add(0, "全部菜品");
      foodTypeWindow = null;
      adapter.setDatas(resp.getFoodInfoList());
      // Checks the sales column and zeroes the counters before sorting. Each fresh result
      // therefore appears by sales volume, descending, and the sales counter ends at 1.
      setChecked(R.id.rbtn_sales_volume, true);
      salesSortCount = 0;
      flowSortCount = 0;
      clickSortCount = 0;
      sortFoods("销量", salesSortCount);
    }
  }

  @Override public String getPageID() {
    return "FoodSummaryActivity";
  }

  @Override public String getPageName() {
    return "菜品汇总";
  }

  /**
   * Tapping the title date opens the picker that matches the current dateType.
   */
  @Override public void onClick(View v) {
    if (v.getId() == R.id.img_back) {
      onBackPressed();
    } else if (v.getId() == R.id.txt_title_date && dateType == 1) {
      showDayPicker();
    } else if (v.getId() == R.id.txt_title_date && dateType == 2) {
      showWeekPicker();
    } else if (v.getId() == R.id.txt_title_date && dateType == 3) {
      showMonthPicker();
    } else if (v.getId() == R.id.llayout_food_type) {
      showFoodTypeWindow();
    } else if (v.getId() == R.id.rbtn_sales_volume) {
      sortFoods("销量", salesSortCount);
    } else if (v.getId() == R.id.rbtn_flow_amount) {
      sortFoods("流水", flowSortCount);
    } else if (v.getId() == R.id.rbtn_click_rate) {
      sortFoods("点击率", clickSortCount);
    }
  }

  private static class StringContentWrapper implements SingleSelectWindow.ContentWarpper<String> {

    StringContentWrapper() {
    }

    @Override public String getName(String data) {
      return data;
    }
  }

  private class TypeOnSingleSelectListener implements SingleSelectWindow.OnSingleSelectListener<String> {

    TypeOnSingleSelectListener() {
    }

    @Override public void onSelected(String type) {
      // Choosing the category already shown does nothing. Otherwise the window's selection and the
      // label are updated before reloading, because loadData reads the label.
      if (TextUtils.equals(type, foodTypeText.getText())) {
        return;
      }
      foodTypeWindow.setSelected(type);
      foodTypeText.setText(type);
      loadData();
    }
  }

  @Override public void showToast(String message) {
    ToastUtils.showShortToast(this, message);
  }
}
