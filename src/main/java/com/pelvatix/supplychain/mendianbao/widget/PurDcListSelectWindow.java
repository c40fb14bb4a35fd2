/*
 * Right-side filter panel where the user picks a date range, supplier tags and salesman tags;
 * confirming hands one UserInfo holding those values to the listener. setSearchReq loads a copy of
 * the caller's criteria, refreshes the date label and preselects tags. The date picker writes
 * dates into that copy as they are chosen, and clickConfirm turns the selected tag positions into
 * comma-joined ID strings. reset only reloads defaults into the panel and notifies no one until OK
 * is pressed.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.widget.BaseShadowPopupWindow;
import com.pelvatix.supplychain.base.widget.DateIntervalWindow;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.SalesmanRes;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;
import com.pelvatix.supplychain.util.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PurDcListSelectWindow extends BaseShadowPopupWindow implements View.OnClickListener {

    private DateIntervalWindow mDateWindow;
    private TagFlowLayout mSalesmanFlow;
    private TagFlowLayout mSupplyFlow;
    private TextView mTxtDate;
    private OnSelectedListener listener;
    /**
     * Working copy of the criteria; setSearchReq replaces it and clickConfirm hands it to the
     * listener.
     */
    private UserInfo mUserInfo = new UserInfo();
    private SupplyFlowAdapter mSupplyAdapter;
    private SalesFlowAdapter mSalesAdapter;
    private List<ShopSupply> mShopSupplyList;
    private List<SalesmanRes.SalesManBean> mSalesmanList;

    public PurDcListSelectWindow(Activity activity, List<ShopSupply> shopSupplyList, List<SalesmanRes.SalesManBean>salesmanList) {
        super(activity);

        // Both lists are stored before initView because the adapters built there take them.
        mSalesmanList = salesmanList;
        mShopSupplyList = shopSupplyList;
        View               view          = View.inflate(activity, R.layout.window_pur_dc_list_select, null);
        setContentView(view);
        // Fixed at 320dp wide and full height, slid in with the right-side animation; focusable
        // and outside-touchable so that a tap outside closes it.
        setWidth((int) AutoSizeUtils.dp2px(Utils.getAppContext(), 320));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.BaseRightAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x0B000000);
        setBackgroundDrawable(dw);
        initView(view);
    }

    /**
     * Shows each supplier name as a tag; preselection is decided from the ID string given to
     * setSelectedIDs.
     */
    private static class SupplyFlowAdapter extends TagAdapter<ShopSupply> {
        private String selectedIDs;

        private LayoutInflater inflater;

        SupplyFlowAdapter(Context context, List<ShopSupply> datas) {
            super(datas);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(FlowLayout parent, int position, ShopSupply shopSupply) {
            TextView tag = (TextView) inflater.inflate(R.layout.item_supply_flow, parent, false);
            tag.setText(getItem(position).getSupplierName());
            return tag;
        }

        @Override
        public boolean setSelected(int position, ShopSupply shopSupply) {
            // No tag is preselected when there is no ID string, or when the string holds as many
            // IDs as there are tags, so a full selection shows as none. Otherwise a tag is
            // preselected when its supplier ID appears as a whole item. Wrapping both sides in
            // commas prevents partial matches: for "3,12", ID 1 tests ",1," against ",3,12," and
            // fails, while ID 12 matches.
            if ((selectedIDs == null ||
                    selectedIDs.split(",").length == getCount()) ||
                    (selectedIDs != null && !("," + selectedIDs + ",").contains("," + shopSupply.getSupplierID() + ","))) {
                return false;
            }
            return true;
        }

        void setSelectedIDs(String selectedIDs) {
            this.selectedIDs = selectedIDs;
        }
    }

    /**
     * Salesman counterpart of SupplyFlowAdapter; tags show salesman names and are matched by
     * salesman ID.
     */
    private static class SalesFlowAdapter extends TagAdapter<SalesmanRes.SalesManBean> {
        private String selectedIDs;

        private LayoutInflater inflater;

        SalesFlowAdapter(Context context, List<SalesmanRes.SalesManBean> datas) {
            super(datas);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(FlowLayout parent, int position, SalesmanRes.SalesManBean salesManBean) {
            TextView tag = (TextView) inflater.inflate(R.layout.item_supply_flow, parent, false);
            tag.setText(getItem(position).getSalesmanName());
            return tag;
        }

        @Override
        public boolean setSelected(int position, SalesmanRes.SalesManBean salesManBean) {
            // Same preselection rule as SupplyFlowAdapter.setSelected, applied to salesman IDs.
            if ((selectedIDs == null ||
                    selectedIDs.split(",").length == getCount()) ||
                    (selectedIDs != null && !("," + selectedIDs + ",").contains("," + salesManBean.getSalesManID() + ","))) {
                return false;
            }
            return true;
        }

        void setSelectedIDs(String selectedIDs) {
            this.selectedIDs = selectedIDs;
        }
    }

    private void initView(View view) {
        view.findViewById(R.id.btn_reset_select).setOnClickListener(this);
        view.findViewById(R.id.btn_ok_select).setOnClickListener(this);

        mTxtDate = view.findViewById(R.id.txt_date);
        mTxtDate.setOnClickListener(this);

        mSupplyFlow = view.findViewById(R.id.flowlayout_supply);
        // The adapters start without any IDs, so no tag is preselected until setSearchReq runs.
        mSupplyAdapter = new SupplyFlowAdapter(mActivity, mShopSupplyList);
        mSupplyFlow.setAdapter(mSupplyAdapter);

        mSalesmanFlow = view.findViewById(R.id.flowlayout_salesman);
        mSalesAdapter = new SalesFlowAdapter(mActivity, mSalesmanList);
        mSalesmanFlow.setAdapter(mSalesAdapter);
    }

    private void reset() {
        // Defaults are today as both start and end date, with no suppliers and no salesmen;
        // passing them through setSearchReq also refreshes the label and clears the tag
        // selections.
        String today = CalendarUtils.formatYyyyMMdd(new Date());
        mUserInfo.setStartDate(today);
        mUserInfo.setEndDate(today);
        mUserInfo.setSupplierIDs("");
        mUserInfo.setSalesmanID("");

        setSearchReq(mUserInfo);
    }

    private void showDateWindow() {
        // The picker is built only once; its callback reads the mUserInfo field when it fires, so
        // it writes into whichever copy setSearchReq last installed.
        if (mDateWindow == null) {
            mDateWindow = new DateIntervalWindow(mActivity);
            mDateWindow.setOnDateIntervalSelectListener(new DateIntervalWindow.OnDateIntervalSelectListener() {
                @Override
                public void onIntervalSelected(Date startDate, Date endDate) {
                    String date = CalendarUtils.formatDate(startDate, "yyyy.MM.dd")
                            + " ~ " + CalendarUtils.formatDate(endDate, "yyyy.MM.dd");

                    mTxtDate.setText(date);
                    mUserInfo.setStartDate(CalendarUtils.formatDate(startDate, "yyyyMMdd"));
                    mUserInfo.setEndDate(CalendarUtils.formatDate(endDate, "yyyyMMdd"));
                }
            });
        }

        // The selectable range runs from one year before today up to today.
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(Calendar.YEAR, minCalendar.get(Calendar.YEAR) - 1);
        Calendar maxCalendar = Calendar.getInstance();

        // The stored yyyyMMdd dates are re-formatted as yyyy-M-d, the form passed to initDate
        // here, to preselect the current range.
        Date startDate = CalendarUtils.parseDate(mUserInfo.getStartDate(), "yyyyMMdd");
        Date endDate = CalendarUtils.parseDate(mUserInfo.getEndDate(), "yyyyMMdd");

        mDateWindow.initDate(minCalendar, maxCalendar,
                CalendarUtils.formatDate(startDate, "yyyy-M-d"),
                CalendarUtils.formatDate(endDate, "yyyy-M-d"));
        mDateWindow.setWidth((int) AutoSizeUtils.dp2px(Utils.getAppContext(), 320));
        mDateWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mDateWindow.setAnimationStyle(R.style.BaseRightAnimation);
        // Opens at the right edge of the activity's decor view, with the same size and animation
        // as this panel.
        mDateWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_date) {
            showDateWindow();
        } else if (v.getId() == R.id.btn_reset_select) {
            reset();
        } else if (v.getId() == R.id.btn_ok_select) {

            clickConfirm();
        }
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public void setSearchReq(UserInfo userInfo) {
        // Copying the four fields leaves the caller's object untouched while the user edits.
        mUserInfo = new UserInfo();
        mUserInfo.setStartDate(userInfo.getStartDate());
        mUserInfo.setEndDate(userInfo.getEndDate());
        mUserInfo.setSupplierIDs(userInfo.getSupplierIDs());
        mUserInfo.setSalesmanID(userInfo.getSalesmanID());

        // With no start date the label shows the placeholder text; otherwise both dates are shown
        // as yyyy.MM.dd joined by a tilde.
        if (TextUtils.isEmpty(mUserInfo.getStartDate())) {
            mTxtDate.setText("选择日期");
        } else {
            Date startDate = CalendarUtils.parseDate(mUserInfo.getStartDate(), "yyyyMMdd");
            Date endDate = CalendarUtils.parseDate(mUserInfo.getEndDate(), "yyyyMMdd");
            String date = CalendarUtils.formatDate(startDate, "yyyy.MM.dd") + " ~ " + CalendarUtils.formatDate(endDate, "yyyy.MM.dd");
            mTxtDate.setText(date);
        }
        if (mSupplyAdapter != null) {
            // notifyDataChanged rebuilds the tags, so setSelected is evaluated again against the
            // new IDs.
            mSupplyAdapter.setSelectedIDs(mUserInfo.getSupplierIDs());
            mSupplyAdapter.notifyDataChanged();
        }
        if (mSalesAdapter != null) {
            mSalesAdapter.setSelectedIDs(mUserInfo.getSalesmanID());
            mSalesAdapter.notifyDataChanged();
        }
    }

    private void clickConfirm() {
        // The window closes even when no listener is set; IDs are collected only when a listener
        // exists.
        dismiss();
        if (listener != null) {
            // An empty selection clears the filter to an empty string; otherwise the IDs at the
            // selected positions are joined in the order the selected set yields them, so
            // positions 0 and 2 holding supplier IDs 5 and 9 give "5,9".
            if (CommonUitls.isCollectionEmpty(mSupplyFlow.getSelectedList())){
                mUserInfo.setSupplierIDs("");
            }else {
                StringJoiner supplierJoiner = new StringJoiner(",");
                for (int selectedIndex : mSupplyFlow.getSelectedList()) {
                    ShopSupply shopSupply = mSupplyAdapter.getItem(selectedIndex);
                    supplierJoiner.add(String.valueOf(shopSupply.getSupplierID()));
                }
                mUserInfo.setSupplierIDs(supplierJoiner.toString());
            }

            if (CommonUitls.isCollectionEmpty(mSalesmanFlow.getSelectedList())){
                mUserInfo.setSalesmanID("");
            }else {
                StringJoiner salesJoiner = new StringJoiner(",");
                for (int selectedIndex : mSalesmanFlow.getSelectedList()) {
                    SalesmanRes.SalesManBean salesManBean = mSalesAdapter.getItem(selectedIndex);
                    salesJoiner.add(String.valueOf(salesManBean.getSalesManID()));
                }
                mUserInfo.setSalesmanID(salesJoiner.toString());
            }
            // The listener receives mUserInfo itself, not a copy, and later date picks in this
            // window write into that same object until setSearchReq replaces it.
            listener.onSelected(mUserInfo);
        }
    }

    /**
     * Called once per confirm with the chosen dates and the comma-joined supplier and salesman
     * IDs.
     */
    public interface OnSelectedListener {
        void onSelected(UserInfo userInfo);
    }
}
