/*
 * Shows the per-dish detail list for the cancelled-dish or given-dish monitor and lets the user
 * sort it by share or by rate. The launching intent supplies the mode tag, a date type and a
 * display date. onCreate builds the presenter and wires the views, onStart binds this screen to
 * the presenter, and the first onResume turns the dates into a begin/end range and asks for the
 * matching detail. The presenter hands the result back through showDetail, which fills the adapter
 * and sorts it by share, descending. Tapping a row opens the single-dish detail screen with the
 * same tag and dates.
 */
package com.pelvatix.supplychain.mendianbao.app.analysis.monitor.foodlist;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.analysis.monitor.fooddetail.MonitorFoodDetailActivity;
import com.pelvatix.supplychain.mendianbao.model.CancelFoodDetailListResp;
import com.pelvatix.supplychain.mendianbao.model.CancelFoodDetailListResp.DataSourceBean;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MonitorFoodListActivity
  extends BaseLoadActivity
  implements View.OnClickListener, MonitorFoodListContract.IAmountView
{
  private MonitorFoodListAdapter adapter;
  /**
   * Number of sorts already applied by the share button since the last reset; its parity picks the
   * next direction, and rateSortCount does the same for the rate button.
   */
  private int comparedSortCount;
  private String dateType;
  private String dateValue;
  private RadioButton comparedRadio;
  private RadioButton rateRadio;
  private int rateSortCount;
  /**
   * Makes sure the request is sent only on the first onResume, so returning from the dish detail
   * screen keeps the list and its sort order.
   */
  private boolean needLoad = true;
  private MonitorFoodListContract.IAmountPresenter presenter;
  /**
   * Mode extra, either the cancelled-dish or the given-dish tag; it picks the titles, the
   * presenter call and is forwarded to the detail screen.
   */
  private String tag;
  
  public MonitorFoodListActivity() {}
  
  private void initViews() {
    this.dateType = getIntent().getStringExtra("intent_date_type");
    this.dateValue = getIntent().getStringExtra("intent_date_time");
    this.tag = getIntent().getStringExtra("intent_tag");
    applyTitleByTag(this.tag);
    
    setOnClickListener(R.id.img_back, this);
    RadioGroup titleGroup = (RadioGroup)findView(R.id.group_title_list);
    // Switching the checked button resets both sort counts, so the first tap on a newly checked
    // button sorts descending.
    titleGroup.setOnCheckedChangeListener(new TitleCheckedChangeListener());
    this.comparedRadio = ((RadioButton)findView(R.id.rbtn_compared));
    setOnClickListener(R.id.rbtn_compared, this);
    this.rateRadio = ((RadioButton)findView(R.id.rbtn_rate));
    setOnClickListener(R.id.rbtn_rate, this);
    
    ListView listView = (ListView)findView(R.id.list_food_summary);
    listView.setEmptyView(findView(R.id.empty_tips));
    listView.setOnItemClickListener(new ListViewItemClickListener());
    // The adapter starts with no data, and getCount returns 0 until showDetail supplies a list, so
    // the empty-tips view shows meanwhile.
    this.adapter = new MonitorFoodListAdapter(this, R.layout.item_monitor_detail_item, null, this.tag);
    listView.setAdapter(this.adapter);
  }
  
  /**
   * The hashCode switch followed by equals is the compiled form of a switch on the string; an
   * unknown tag returns before any text is set, leaving the layout's own titles.
   */
  private void applyTitleByTag(String tag) {
    String comparedTitle;
    String rateTitle;
    byte tagIndex = -1;
    switch (tag.hashCode()) {
    case -1872683552:
      if (tag.equals("intent_cancel_food")) {
        tagIndex = 0;
      }
      break;
    case 34932946:
      if (tag.equals("intent_send_food")) {
        tagIndex = 1;
      }
      break;
    }
    
    switch (tagIndex) {
    case 0:
      setText(R.id.txt_title, "退菜详情");
      comparedTitle = "退菜占比";
      rateTitle = "退菜率";
      break;
    case 1:
      setText(R.id.txt_title, "赠菜详情");
      comparedTitle = "赠菜占比";
      rateTitle = "赠菜率";
      break;
    default:
      return;
    }
    setText(R.id.rbtn_compared, comparedTitle);
    setText(R.id.rbtn_rate, rateTitle);
  }
  
  /**
   * Sorts the adapter's own list in place by the chosen column and moves the direction arrow onto
   * that button, resetting the other button's arrow to neutral. Only the share and rate labels of
   * the cancelled-dish mode are matched; any other type still sorts, but its comparator returns 0
   * for every pair, and neither count nor icon changes.
   */
  private void sortByType(final String type, int sortCount) {
    List<DataSourceBean> list = this.adapter.getFoodList();
    // With no rows there is nothing to sort, so the icons and counts are left as they are.
    if (CommonUitls.isCollectionEmpty(list)) return;
    
    // Even counts sort descending and odd counts ascending, so each click on the same button flips
    // the order; the count passed in is read before this method increments it.
    boolean isDesc = sortCount % 2 == 0;
    Drawable descDrawable = getResources().getDrawable(R.drawable.ic_sort_2_desc);
    Drawable ascDrawable = getResources().getDrawable(R.drawable.ic_sort_2_asc);
    Drawable normalDrawable = getResources().getDrawable(R.drawable.ic_sort_2);
    byte typeIndex = -1;
    switch (type.hashCode()) {
    case 36502315:
      if (type.equals("退菜率")) {
        typeIndex = 1;
      }
      break;
    case 1131344208:
      if (type.equals("退菜占比")) {
        typeIndex = 0;
      }
      break;
    }
    
    // The count goes up after isDesc was read. Example: comparedSortCount 0 gives descending and
    // becomes 1; the next tap reads 1, sorts ascending and makes it 2.
    switch (typeIndex) {
    case 0:
      this.comparedSortCount += 1;
      this.comparedRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, isDesc ? descDrawable : ascDrawable, null);
      this.rateRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, normalDrawable, null);
      break;
    case 1:
      this.rateSortCount += 1;
      this.comparedRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, normalDrawable, null);
      this.rateRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, isDesc ? descDrawable : ascDrawable, null);
    }
    

    // The first comparator is chosen when isDesc is false and compares ascending, and the second
    // negates; the icon and the sort order are therefore tied to this pairing and must be changed
    // together.
    Collections.sort(list, (Comparator)(!isDesc ? new Comparator<DataSourceBean>() {
      public int compare(DataSourceBean o1, DataSourceBean o2) {
        byte typeIndex = -1;
        switch (type.hashCode()) {
        case 36502315: 
          if (type.equals("退菜率")) {
            typeIndex = 1;
          }
          break;
        case 1131344208: 
          if (type.equals("退菜占比")) {
            typeIndex = 0;
          }
          break;
        }
        
        switch (typeIndex) {
        case 0: 
          return Double.valueOf(CommonUitls.parsePercentValue(o1.getCsProportion())).compareTo(Double.valueOf(CommonUitls.parsePercentValue(o2.getCsProportion())));
        case 1: 
          return Double.valueOf(CommonUitls.parsePercentValue(o1.getCsRate())).compareTo(Double.valueOf(CommonUitls.parsePercentValue(o2.getCsRate())));
        }
        
        return 0;
      }
    } : new Comparator<DataSourceBean>()
    {
      public int compare(DataSourceBean o1, DataSourceBean o2) {
        byte typeIndex = -1;
        switch (type.hashCode()) {
        case 36502315: 
          if (type.equals("退菜率")) {
            typeIndex = 1;
          }
          break;
        case 1131344208: 
          if (type.equals("退菜占比")) {
            typeIndex = 0;
          }
          break;
        }
        
        switch (typeIndex) {
        case 0: 
          return -Double.valueOf(CommonUitls.parsePercentValue(o1.getCsProportion())).compareTo(Double.valueOf(CommonUitls.parsePercentValue(o2.getCsProportion())));
        case 1: 
          return -Double.valueOf(CommonUitls.parsePercentValue(o1.getCsRate())).compareTo(Double.valueOf(CommonUitls.parsePercentValue(o2.getCsRate())));
        }
        
        return 0;
      }
    }));
    
    // Hands the sorted list back through setFoodList, which filters it again and calls
    // notifyDataSetChanged so the rows redraw in the new order.
    this.adapter.setFoodList(list);
  }
  
  /**
   * Requests the period shown; an unmatched type leaves both dates empty, and the presenter then
   * shows a toast instead of loading.
   */
  private void requestData()
  {
    String[] range = queryRange(this.dateType, this.dateValue);
    String beginDate = range[0];
    String endDate = range[1];
    // A tag matching neither mode sends no request, and the list stays empty.
    if (TextUtils.equals(this.tag, "intent_cancel_food")) {
      this.presenter.loadCancelDetail(beginDate, endDate);
    } else if (TextUtils.equals(this.tag, "intent_send_food")) {
      this.presenter.loadSendDetail(beginDate, endDate);
    }
  }

  /**
   * Turns the date type and the display date into yyyyMMdd begin and end dates; an unmatched
   * type leaves both empty. The detail screen queries its period the same way.
   */
  public static String[] queryRange(String dateType, String dateValue)
  {
    String beginDate = "";
    String endDate = "";
    byte dateTypeIndex = -1;
    // Same string switch form as in applyTitleByTag: index 0 is by day, 1 by week, 2 by month.
    switch (dateType.hashCode()) {
    case 807551: 
      if (dateType.equals("按周")) {
        dateTypeIndex = 1;
      }
      break;
    case 812028: 
      if (dateType.equals("按日")) {
        dateTypeIndex = 0;
      }
      break;
    case 812319: 
      if (dateType.equals("按月")) {
        dateTypeIndex = 2;
      }
      break;
    }
    
    switch (dateTypeIndex) {
    case 0: 
      // A single day becomes a range whose begin and end are the same date.
      beginDate = CalendarUtils.formatDate(CalendarUtils.parseDate(dateValue, "yyyy.MM.dd"));
      endDate = beginDate;
      
      break;
    case 1: 
      // week range is given as "begin-end"
      if (dateValue.contains("-")) {
        String[] split = dateValue.split("-");
        // The week value must split into exactly two parts on the dash, both in yyyy.MM.dd; any
        // other shape leaves both dates empty.
        if (split.length == 2) {
          String beginString = split[0];
          String endString = split[1];
          beginDate = CalendarUtils.formatDate(CalendarUtils.parseDate(beginString, "yyyy.MM.dd"));
          endDate = CalendarUtils.formatDate(CalendarUtils.parseDate(endString, "yyyy.MM.dd"));
        }
      }
      
      break;
    case 2: 
      // A month value in yyyy.M form is widened to its first and last day, so the request covers
      // the whole month.
      Date date = CalendarUtils.parseDate(dateValue, "yyyy.M");
      endDate = CalendarUtils.formatDate(CalendarUtils.getLastDayOfMonth(date));
      beginDate = CalendarUtils.formatDate(CalendarUtils.getFirstDayOfMonth(date));
    }
    return new String[]{beginDate, endDate};
  }
  
  /**
   * Called by the presenter once the data arrives; a null response clears the list.
   */
  public void showDetail(CancelFoodDetailListResp listResp)
  {
    if (listResp != null) {
      this.adapter.setFoodList(listResp.getDataSource());
    } else {
      this.adapter.setFoodList(null);
    }
    // Checking the share button here fires the group listener if it was not checked yet; the
    // counts are then reset explicitly anyway.
    setChecked(R.id.rbtn_compared, true);
    this.comparedSortCount = 0;
    this.rateSortCount = 0;
    // Passing a count of 0 sorts by share, descending, and leaves comparedSortCount at 1, so the
    // next tap on share sorts ascending.
    sortByType("退菜占比", this.comparedSortCount);
  }
  
  public String getPageID()
  {
    return "MonitorFoodListActivity";
  }
  
  public String getPageName()
  {
    return "营业数据异常监控详情";
  }
  
  /**
   * When a radio button that is not yet checked is tapped, Android checks it first, which fires
   * TitleCheckedChangeListener and zeroes the counts before this method reads them. Tapping the
   * button that is already checked keeps its count, so the direction flips.
   */
  public void onClick(View v)
  {
    String type;
    int sortCount;
    if (v.getId() == R.id.img_back) {
      onBackPressed();
    } else if (v.getId() == R.id.rbtn_compared) {
      type = "退菜占比";
      sortCount = this.comparedSortCount;
      sortByType(type, sortCount);
    } else if (v.getId() == R.id.rbtn_rate) {
      type = "退菜率";
      sortCount = this.rateSortCount;
      sortByType(type, sortCount);
    }
  }
  
  /**
   * The presenter must exist before onStart registers the view and before onResume uses it.
   */
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_monitor_detail);
    this.presenter = MonitorListPresenter.newInstance();
    initViews();
  }
  
  protected void onResume()
  {
    super.onResume();
    this.presenter.start();
    if (this.needLoad) {
      this.needLoad = false;
      requestData();
    }
  }
  
  protected void onStart()
  {
    super.onStart();
    // Registering here, before onResume, means the presenter has a bound view when requestData
    // runs and when buildRequest may need to show a toast.
    this.presenter.register(this);
  }
  
  public void showToast(String message)
  {
    ToastUtils.showShortToast(this, message);
  }
  
  private class TitleCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    private TitleCheckedChangeListener() {}
    
    /**
     * Runs for any change of the checked button, including the one made by showDetail.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
      MonitorFoodListActivity.this.comparedSortCount = 0;
      MonitorFoodListActivity.this.rateSortCount = 0;
    }
  }
  
  private class ListViewItemClickListener implements AdapterView.OnItemClickListener {
    private ListViewItemClickListener() {}
    
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Intent intent = new Intent(MonitorFoodListActivity.this, MonitorFoodDetailActivity.class);
      // getItem is cast to the bean type the adapter holds; only the dish name and the screen's
      // own tag and dates are forwarded to the detail screen.
      intent.putExtra("intent_food_name", ((CancelFoodDetailListResp.DataSourceBean)MonitorFoodListActivity.this.adapter.getItem(position)).getFoodName());
      intent.putExtra("intent_tag", MonitorFoodListActivity.this.tag);
      intent.putExtra("intent_date_time", MonitorFoodListActivity.this.dateValue);
      intent.putExtra("intent_date_type", MonitorFoodListActivity.this.dateType);
      MonitorFoodListActivity.this.startActivity(intent);
    }
  }
}
