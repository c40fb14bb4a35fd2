/*
 * Binds each business summary row to a list item showing a formatted period, one chosen metric and
 * that metric's change rate. The date pattern follows dateType and the metric follows amountType.
 * Both are set at construction and replaced together with the row list through updateData, which
 * redraws the list. The change rate is computed from the whole list and the row position, so each
 * row depends on its neighbours in mDatas.
 */
package com.pelvatix.supplychain.mendianbao.app.analysis.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvatix.supplychain.base.bean.BusinessSumResp;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.analysis.BusinessDataUtils;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.Date;
import java.util.List;

class BusinessDataDetailsAdapter extends CommonAdapter<BusinessSumResp> {

    private String dateType;
    private int amountType = -1;

    BusinessDataDetailsAdapter(Context context, int layoutId, List<BusinessSumResp> datas, int amountType, String dateType) {
        super(context, layoutId, datas);

        this.dateType = dateType;
        this.amountType = amountType;
    }

    @Override
    public int getCount() {
        // Returns 0 instead of reading a null list, so updateData may pass null to show an empty
        // list.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * The list and both selectors are replaced before notifyDataSetChanged, so every rebound row
     * uses the same dateType, amountType and list for its rate.
     */
    public void updateData(List<BusinessSumResp> data, int amountType, String dateType) {
        this.mDatas = data;
        this.dateType = dateType;
        this.amountType = amountType;
        notifyDataSetChanged();
    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
        super.onViewHolderCreated(holder, itemView);

    }

    @Override
    protected void convert(ViewHolder holder, BusinessSumResp resp, int position) {
        bindRow(holder, resp, position);
    }

    protected void bindRow(ViewHolder holder, BusinessSumResp resp, int position) {
        String dateText;
        // A Java string switch throws NullPointerException on a null dateType, so callers must
        // always pass a label; an unknown label shows the raw date string.
        switch (dateType) {
            case "按月":
                dateText = CalendarUtils.formatDate(CalendarUtils.parseDate(resp.getDate(), "yyyyMM"), "yyyy.M");
                break;
            case "按周":
                Date current = CalendarUtils.parseDate(resp.getDate(), "yyyyMMdd");
                // The week label joins the two formatted days with a hyphen, e.g. "3.4" and "3.10"
                // give "3.4-3.10"; if either comes back empty, the raw date is shown instead.
                String startOfWeekDate = CalendarUtils.formatDate(CalendarUtils.getDayOfWeek(current, 0, 1), "M.d");
                String endOfWeekDate = CalendarUtils.formatDate(CalendarUtils.getDayOfWeek(current, 0, 7), "M.d");
                if (!TextUtils.isEmpty(startOfWeekDate) && !TextUtils.isEmpty(endOfWeekDate)) {
                    dateText = startOfWeekDate + "-" + endOfWeekDate;
                } else {
                    dateText = resp.getDate();
                }
                break;
            case "按日":
                dateText = CalendarUtils.formatDate(CalendarUtils.parseDate(resp.getDate(), "yyyyMMdd"), "yyyy.MM.dd");
                break;
            default:
                dateText = resp.getDate();
        }
        holder.setText(R.id.txt_date, dateText);

        String amount;
        // Each code reads one field of the row. Counts and money are rounded to whole numbers,
        // while the margin string is parsed and kept to two decimals. Unknown codes leave the cell
        // blank.
        switch (amountType) {
            case 111:
                amount = CommonUitls.formatNumber(resp.getCustomerAmt(), 0);//交易人数（人）
                break;
            case 112:
                amount = CommonUitls.formatNumber(resp.getPersonAvg(), 0);//客单价（元）
                break;
            case 113:
                amount = CommonUitls.formatNumber(resp.getOrderAmt(), 0);//账单数（单）

                break;
            case 114:
                amount = CommonUitls.formatNumber(resp.getOrderAvg(), 0);//桌单价（元）
                break;
            case 115:
                amount = CommonUitls.formatNumber(resp.getFlowAmt(), 0);//分钟单量（单）
                break;
            case 116:
                amount = CommonUitls.formatNumber(resp.getDiscountAmt(), 0);//折扣额(优惠劵金额）
                break;
            case 117:
                amount = CommonUitls.formatNumber(resp.getIncomeAmt(), 0);//总收入（元）
                break;
            case 118:
                amount = CommonUitls.formatDouble(CommonUitls.parseDouble(resp.getGrossMargin()), 2);//毛利率
                break;
            default:
                amount = "";
        }
        holder.setText(R.id.txt_num, amount);

        // The diff is formatted with an empty second argument before being written into txt_rate.
        double diff = BusinessDataUtils.calculateDiff(amountType, position, mDatas);
        String diffText = BusinessDataUtils.formatDiff(diff, "");
        TextView txtRate = holder.getView(R.id.txt_rate);
        txtRate.setText(diffText);

    }
}
