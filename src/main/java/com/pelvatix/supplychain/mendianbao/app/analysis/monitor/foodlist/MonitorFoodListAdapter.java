/*
 * Binds each dish row of the monitor list and owns the list behind it. setFoodList drops rows
 * whose count parses to about zero before storing them. getFoodList returns that stored list
 * itself, which the activity sorts in place and passes back. Each bind fills the figures, a
 * two-colour name label and column titles matching the mode tag.
 */
package com.pelvatix.supplychain.mendianbao.app.analysis.monitor.foodlist;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.CancelFoodDetailListResp.DataSourceBean;
import com.pelvatix.supplychain.util.CommonUitls;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MonitorFoodListAdapter
  extends CommonAdapter<DataSourceBean> {
  private String tag;
  
  MonitorFoodListAdapter(Activity context, int layoutID, List<DataSourceBean> data, String tag)
  {
    super(context, layoutID, data);
    this.tag = tag;
  }
  
  /**
   * Builds the name, then "/unit" when a unit is set, then the report name in full-width brackets
   * when it is set. The name and the suffix get different colours: "A" with unit "kg" gives
   * "A/kg", with one colour over 0–1 and the other over 1–4. With no suffix, the second span
   * covers an empty range.
   */
  private SpannableString buildFoodName(DataSourceBean item) {
    String foodName = item.getFoodName();
    StringBuilder unitBuilder = new StringBuilder();
    


    unitBuilder.append(foodName).append(TextUtils.isEmpty(item.getUnit()) ? "" : new StringBuilder().append("/").append(item.getUnit()).toString()).append(TextUtils.isEmpty(item.getReportName()) ? "" : new StringBuilder().append("（").append(item.getReportName()).append("）").toString());
    String text = unitBuilder.toString();
    SpannableString spanString = new SpannableString(text);
    spanString.setSpan(new ForegroundColorSpan(-14606047), 0, foodName.length(), 33);
    
    spanString.setSpan(new ForegroundColorSpan(-9079435), foodName.length(), spanString.length(), 33);
    
    return spanString;
  }
  
  /**
   * Sets the count label and the two column titles for the mode; an unknown tag returns early and
   * leaves the row's titles as they were.
   */
  private void bindTitles(String tag, ViewHolder holder)
  {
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
      holder.setText(R.id.txt_csNumber_name, "退菜");
      comparedTitle = "退菜占比";
      rateTitle = "退菜率";
      break;
    case 1: 
      holder.setText(R.id.txt_csNumber_name, "赠菜");
      comparedTitle = "赠菜占比";
      rateTitle = "赠菜率";
      break;
    default: 
      return;
    }
    holder.setText(R.id.txt_compared_title, comparedTitle);
    holder.setText(R.id.txt_rate_title, rateTitle);
  }
  
  /**
   * Returns the stored list itself, not a copy, so sorting it changes the adapter's data directly.
   */
  public List<DataSourceBean> getFoodList() {
    return this.mDatas;
  }
  
  /**
   * Shows the share, rate, count and amount text as received; only the name is formatted.
   */
  protected void fillItem(ViewHolder holder, DataSourceBean item, int position) {
    TextView foodNameText = (TextView)holder.getView(R.id.txt_food_name);

    foodNameText.setText(buildFoodName(item));
    holder.setText(R.id.txt_compared, item.getCsProportion());
    holder.setText(R.id.txt_rate, item.getCsRate());
    holder.setText(R.id.txt_foodNumber, item.getFoodNumber());
    holder.setText(R.id.txt_csNumber, item.getCsNumber());
    holder.setText(R.id.txt_csAmount, item.getCsAmount());
    holder.setText(R.id.txt_csAmount, item.getCsAmount());
    // Titles are reapplied on every bind, so reused rows always carry the mode's wording.
    bindTitles(this.tag, holder);
  }
  
  /**
   * Replaces the rows and refreshes the list. A null or empty input is stored unchanged, and
   * getCount treats null as zero rows.
   */
  public void setFoodList(List<DataSourceBean> data)
  {
    if (!CommonUitls.isCollectionEmpty(data)) {
      // keep only items whose count is not zero
      List<DataSourceBean> cancelData = new ArrayList();
      for (DataSourceBean item : data) {
        // The count text is parsed as an amount and tested for near zero, so rows with a zero
        // count never appear.
        if (!CommonUitls.isNearZero(CommonUitls.parseYuanAmount(item.getCsNumber())))
        {
          cancelData.add(item);
        }
      }
      this.mDatas = cancelData;
    } else {
      this.mDatas = data;
    }
    notifyDataSetChanged();
  }
  
  protected void convert(ViewHolder holder, DataSourceBean item, int position)
  {
    fillItem(holder, item, position);
  }
  
  public int getCount()
  {
    return this.mDatas == null ? 0 : this.mDatas.size();
  }
  

  public void onViewHolderCreated(ViewHolder holder, View itemView)
  {
    super.onViewHolderCreated(holder, itemView);
  }
}
