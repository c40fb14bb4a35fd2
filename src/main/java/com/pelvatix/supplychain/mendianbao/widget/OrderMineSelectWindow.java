/*
 * Right-hand filter popup for a purchase order list. It keeps a working UserInfo with a start date
 * and end date (both yyyyMMdd) and comma-joined supplier IDs. setSearchReq copies the caller's
 * criteria in and redraws the date text and supplier tags. The date text opens a
 * DateIntervalWindow that writes back into that copy, and reset clears it. Confirm reads the tags
 * selected in the flow layout, stores their IDs and hands the copy to the listener.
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

/**
 * Right-side filter panel of the purchase order list: a date range and suppliers, returned in a
 * UserInfo.
 */
public class OrderMineSelectWindow extends BaseShadowPopupWindow implements View.OnClickListener {

    /**
     * Created on first use of the date text and then reused, so its listener is registered once.
     */
    private DateIntervalWindow mDateWindow;
    private TagFlowLayout mSupplyFlow;
    private TextView mTxtDate;
    private OnSelectedListener listener;
    /**
     * Working copy of the criteria; setSearchReq replaces it with a fresh object.
     */
    private UserInfo mUserInfo = new UserInfo();
    private SupplyFlowAdapter mSupplyAdapter;

    public OrderMineSelectWindow(Activity activity, List<ShopSupply> shopSupplyList) {
        super(activity);
        View view = View.inflate(activity, R.layout.window_order_mine_select, null);
        setContentView(view);
        // The panel is 320 dp wide, converted to pixels, at full height.
        setWidth((int) AutoSizeUtils.dp2px(Utils.getAppContext(), 320));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.BaseRightAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        // A mostly transparent black background lets a touch outside close the panel.
        setBackgroundDrawable(new ColorDrawable(0x0B000000));

        view.findViewById(R.id.btn_reset_select).setOnClickListener(this);
        view.findViewById(R.id.btn_ok_select).setOnClickListener(this);
        mTxtDate = view.findViewById(R.id.txt_date);
        mTxtDate.setOnClickListener(this);
        mSupplyFlow = view.findViewById(R.id.flowlayout_supply);
        // The tags come from the supplier list given at construction; positions in the flow layout
        // index this adapter.
        mSupplyAdapter = new SupplyFlowAdapter(activity, shopSupplyList);
        mSupplyFlow.setAdapter(mSupplyAdapter);
    }

    private static class SupplyFlowAdapter extends TagAdapter<ShopSupply> {
        /**
         * Comma-separated supplier IDs that decide which tags show as selected when the tags are
         * rebuilt.
         */
        private String selectedIDs;
        private LayoutInflater inflater;

        SupplyFlowAdapter(Context context, List<ShopSupply> datas) {
            super(datas);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(FlowLayout parent, int position, ShopSupply shopSupply) {
            TextView tag = (TextView) inflater.inflate(R.layout.base_item_supply_flow, parent, false);
            tag.setText(shopSupply.getSupplierName());
            return tag;
        }

        @Override
        public boolean setSelected(int position, ShopSupply shopSupply) {
            // No stored IDs means no tag is preselected.
            if (TextUtils.isEmpty(selectedIDs)) {
                return false;
            }
            // Each comma-separated ID must match the supplier's ID as text exactly; e.g. "12,7"
            // selects suppliers 12 and 7 but not 1 or 72.
            for (String id : selectedIDs.split(",")) {
                if (TextUtils.equals(id, String.valueOf(shopSupply.getSupplierID()))) {
                    return true;
                }
            }
            return false;
        }

        void setSelectedIDs(String selectedIDs) {
            this.selectedIDs = selectedIDs;
        }
    }

    /**
     * Back to the list's default criteria: no dates and no suppliers.
     */
    private void reset() {
        // Goes through setSearchReq, so the date text and tags are redrawn from the cleared values
        // too; nothing is reported until confirm.
        mUserInfo.setStartDate("");
        mUserInfo.setEndDate("");
        mUserInfo.setSupplierIDs("");
        setSearchReq(mUserInfo);
    }

    private void showDateWindow() {
        if (mDateWindow == null) {
            mDateWindow = new DateIntervalWindow(mActivity);
            mDateWindow.setOnDateIntervalSelectListener(new DateIntervalWindow.OnDateIntervalSelectListener() {
                @Override
                public void onIntervalSelected(Date startDate, Date endDate) {
                    // Dates come back as Date and are stored as yyyyMMdd strings, the form that
                    // showDate and the next opening parse.
                    mUserInfo.setStartDate(CalendarUtils.formatDate(startDate, "yyyyMMdd"));
                    mUserInfo.setEndDate(CalendarUtils.formatDate(endDate, "yyyyMMdd"));
                    showDate();
                }
            });
        }
        // Dates can be picked from one year back up to today.
        Calendar minCalendar = Calendar.getInstance();
        // The limits are recomputed on each opening, so they follow the current day.
        minCalendar.add(Calendar.YEAR, -1);
        Calendar maxCalendar = Calendar.getInstance();
        // The stored dates are reformatted to yyyy-M-d for the date window, e.g. 20240305 becomes
        // 2024-3-5.
        Date startDate = CalendarUtils.parseDate(mUserInfo.getStartDate(), "yyyyMMdd");
        Date endDate = CalendarUtils.parseDate(mUserInfo.getEndDate(), "yyyyMMdd");
        mDateWindow.initDate(minCalendar, maxCalendar,
                CalendarUtils.formatDate(startDate, "yyyy-M-d"),
                CalendarUtils.formatDate(endDate, "yyyy-M-d"));
        mDateWindow.setWidth((int) AutoSizeUtils.dp2px(Utils.getAppContext(), 320));
        mDateWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mDateWindow.setAnimationStyle(R.style.BaseRightAnimation);
        // Shown on the activity's decor view at the right edge, over this panel.
        mDateWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
    }

    private void showDate() {
        // An empty start date means no range, so the prompt text shows whatever the end date
        // holds.
        if (TextUtils.isEmpty(mUserInfo.getStartDate())) {
            mTxtDate.setText("选择日期");
        } else {
            Date startDate = CalendarUtils.parseDate(mUserInfo.getStartDate(), "yyyyMMdd");
            Date endDate = CalendarUtils.parseDate(mUserInfo.getEndDate(), "yyyyMMdd");
            // Displayed as, e.g., "2024.03.05 ~ 2024.03.31".
            mTxtDate.setText(CalendarUtils.formatDate(startDate, "yyyy.MM.dd") + " ~ "
                    + CalendarUtils.formatDate(endDate, "yyyy.MM.dd"));
        }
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

    /**
     * Copies dates and suppliers into a new UserInfo, so the caller's object is untouched until
     * confirm.
     */
    public void setSearchReq(UserInfo userInfo) {
        // userInfo must not be null, since its getters are called directly.
        mUserInfo = new UserInfo();
        mUserInfo.setStartDate(userInfo.getStartDate());
        mUserInfo.setEndDate(userInfo.getEndDate());
        mUserInfo.setSupplierIDs(userInfo.getSupplierIDs());
        showDate();
        // The adapter receives the IDs first, then notifyDataChanged rebuilds the tags so
        // setSelected re-marks them from those IDs.
        mSupplyAdapter.setSelectedIDs(mUserInfo.getSupplierIDs());
        mSupplyAdapter.notifyDataChanged();
    }

    private void clickConfirm() {
        // The panel is dismissed first, even without a listener; with no listener, the supplier
        // choice is not stored either.
        dismiss();
        if (listener == null) {
            return;
        }
        // Selected tags are read from the flow layout at confirm, not tracked while tapping; none
        // selected stores an empty ID string.
        if (CommonUitls.isCollectionEmpty(mSupplyFlow.getSelectedList())) {
            mUserInfo.setSupplierIDs("");
        } else {
            StringJoiner supplierJoiner = new StringJoiner(",");
            // Each selected position maps to its supplier through the adapter, and the IDs are
            // joined with commas; e.g. suppliers 12 and 7 become a string such as "12,7".
            for (int selectedIndex : mSupplyFlow.getSelectedList()) {
                supplierJoiner.add(String.valueOf(mSupplyAdapter.getItem(selectedIndex).getSupplierID()));
            }
            mUserInfo.setSupplierIDs(supplierJoiner.toString());
        }
        // The listener receives the working object itself, not a copy.
        listener.onSelected(mUserInfo);
    }

    public interface OnSelectedListener {
        void onSelected(UserInfo userInfo);
    }
}
