/*
 * Shows a right-hand filter panel for a purchase board and turns the user's choices into query
 * values for a listener. The constructor fills the status labels, wires views and adapters, and
 * only then sets today's range. That order matters: the status adapter reads mStatusList, and
 * initDate writes into the date label. On confirm, getAllotID merges the shop group, line and
 * purchase organization tags into one comma-joined ID string, and getIsChecked turns the status
 * label into a code. DateIntervalWindow edits the date range in between.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.model.supply.DeliverBean;
import com.pelvatix.supplychain.base.widget.BaseShadowPopupWindow;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.DateIntervalWindow;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryLineListRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryShopGroupRes;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PurchaseBoardSelectWindow extends BaseShadowPopupWindow implements View.OnClickListener {
    //分店小组
    private List<QueryShopGroupRes> mShopGroupList;
    //线路
    private List<QueryLineListRes> mLineList;
    //采购组织
    private List<DeliverBean> mPurchaseOrgList;

    /**
     * Built on the first date tap and then kept, so its one listener updates this window's dates
     * on every later show.
     */
    private DateIntervalWindow mDateWindow;
    private OnClickConfirmListener mListener;

    private View mRootView;
    private TextView mTxtDate;

    private TagFlowLayout mFlowlayoutStatus;
    private TagFlowLayout mFlowlayoutShopGroup;
    private TagFlowLayout mFlowlayoutLine;
    private TagFlowLayout mFlowlayoutOrg;

    private ClearEditText mEdtOrderNo;

    /**
     * Both start at the current moment in initDate, and the date picker replaces them;
     * clickConfirm passes them on unchanged.
     */
    private Date mStartDate;
    private Date mEndDate;

    private StatusFlowAdapter mStatusFlowAdapter;
    private LineFlowAdapter mLineFlowAdapter;
    private ShopGroupFlowAdapter mShopGroupFlowAdapter;
    private PurchaseOrgFlowAdapter mPurchaseOrgFlowAdapter;

    /**
     * Status label resolved by clickConfirm; every path there assigns it before getIsChecked
     * switches on it, so it is not null at that point.
     */
    private String mStatus;
    /**
     * Labels in tag order: a selected position from the status flow layout indexes this list, and
     * getIsChecked matches these exact strings.
     */
    private List<String> mStatusList;

    public PurchaseBoardSelectWindow(BaseLoadActivity mActivity, List<QueryLineListRes> lineList, List<QueryShopGroupRes> shopGroupList,
                                     List<DeliverBean> purchaseOrgList) {
        super(mActivity);
        // mActivity is a field of the base window; the adapters and the date picker are created
        // from it.
        this.mActivity = mActivity;
        this.mLineList = lineList;
        this.mShopGroupList = shopGroupList;
        this.mPurchaseOrgList = purchaseOrgList;
        this.mRootView = View.inflate(mActivity, R.layout.window_purchase_board, null);
        setContentView(mRootView);
        // 320dp wide and full height; being focusable lets the order number field receive typing.
        setWidth((int) AutoSizeUtils.dp2px(Utils.getContext(), 320));
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.BaseRightAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x0B000000));
        initStatus();
        initView();
        initDate();
    }

    private void clickConfirm() {
        // Each selected position overwrites mStatus, so with several selected the one iterated
        // last wins; with none selected it falls back to 全部, which becomes an empty status code.
        Set<Integer> statusPos = mFlowlayoutStatus.getSelectedList();
        if (!CommonUitls.isCollectionEmpty(statusPos)) {
            for (int pos : statusPos) {
                mStatus = mStatusList.get(pos);
            }
        } else {
            mStatus = "全部";
        }
        String allotId = getAllotID();
        String orderNo = mEdtOrderNo.getText().toString().trim();
        if (mListener != null) {
            // Without a listener the choices are read but go nowhere; nothing here dismisses the
            // window.
            mListener.clickConfirm(mStartDate, mEndDate, allotId, getIsChecked(mStatus), orderNo);
        }
    }

    /**
     * Only the last selected shop group's org IDs and the last selected line's allot IDs are used,
     * while every selected purchase organization adds its org ID. With purchase organizations
     * picked, the result is their IDs narrowed by the shop group list and then the line list, each
     * applied only when non-empty. Without them, the result is the shop group IDs narrowed by the
     * line IDs, or the line IDs alone, or one empty entry. An intersection that ends empty becomes
     * -1.
     */
    private String getAllotID() {
        String allotsOrg = null;
        String allotsShopGroup = "";
        String allotsLine;
        Set<Integer> shopGroup = mFlowlayoutShopGroup.getSelectedList();
        if (!CommonUitls.isCollectionEmpty(shopGroup)) {
            for (int pos : shopGroup) {
                allotsOrg = mShopGroupList.get(pos).getOrgIDs();
            }
        }
        Set<Integer> set = mFlowlayoutLine.getSelectedList();
        if (!CommonUitls.isCollectionEmpty(set)) {
            for (int pos : set) {
                allotsShopGroup = mLineList.get(pos).getAllotIDs();
            }
        }
        // At this point allotsShopGroup holds the selected line's allot IDs; allotsLine is the
        // name used for them below.
        allotsLine = allotsShopGroup;
        Set<Integer> purchase = mFlowlayoutOrg.getSelectedList();
        List<String> purchaseIDs = new ArrayList<>();
        if (!CommonUitls.isCollectionEmpty(purchase)) {
            for (int pos : purchase) {
                purchaseIDs.add(mPurchaseOrgList.get(pos).getOrgID());
            }
        }
        // split keeps any spaces around commas, and retainAll compares whole strings, so IDs only
        // match when written identically.
        List<String> orgIDs = new ArrayList<>();
        if (TextUtils.isEmpty(allotsOrg)) {
            orgIDs = new ArrayList<>();
        } else {
            orgIDs = Arrays.asList(allotsOrg.split(","));
        }
        List<String> lineList = new ArrayList<>();
        if (TextUtils.isEmpty(allotsLine)) {
            lineList = new ArrayList<>();
        } else {
            lineList = Arrays.asList(allotsLine.split(","));
        }
        // A separate ArrayList is needed because the lists from Arrays.asList are fixed-size and
        // retainAll could not remove from them.
        List<String> strList = new ArrayList<>();
        if (!CommonUitls.isCollectionEmpty(purchaseIDs)) {
            strList.addAll(purchaseIDs);
            // Example: purchase orgs A and B with shop group IDs "B,C" and no line keep only B;
            // with shop group "C" instead nothing is left and -1 is sent.
            if (!CommonUitls.isCollectionEmpty(orgIDs)) {
                strList.retainAll(orgIDs);
                if (!CommonUitls.isCollectionEmpty(lineList)) {
                    strList.retainAll(lineList);
                }
            } else {
                if (!CommonUitls.isCollectionEmpty(lineList)) {
                    strList.retainAll(lineList);
                }
            }
            if (CommonUitls.isCollectionEmpty(strList)) {
                strList.add("-1");
            }
        } else {
            if (CommonUitls.isCollectionEmpty(orgIDs)) {
                if (!CommonUitls.isCollectionEmpty(lineList)) {
                    strList.addAll(lineList);
                } else {
                    strList.add("");
                }
            } else {
                strList.addAll(orgIDs);
                if (!CommonUitls.isCollectionEmpty(lineList)) {
                    strList.retainAll(lineList);
                }
                if (CommonUitls.isCollectionEmpty(strList)) {
                    strList.add("-1");
                }
            }
        }
        return CommonUitls.joinWithSeparator(strList, ",");
    }

    /**
     * Maps a label from mStatusList to a code from 0 to 3; 全部 and any other label give an empty
     * string.
     */
    private String getIsChecked(String status) {
        String isChecked = "";
        switch (status) {
            case "不可发货":
                isChecked = "0";
                break;
            case "可发货":
                isChecked = "1";
                break;
            case "已出库":
                isChecked = "2";
                break;
            case "已验货":
                isChecked = "3";
                break;
            default:
                isChecked = "";
                break;
        }

        return isChecked;
    }

    /**
     * The label shows start ~ end in yyyy.MM.dd form; reset calls this again to restore the
     * default range.
     */
    private void initDate() {
        mStartDate = new Date();
        mEndDate=new Date();
        String start = CalendarUtils.formatDate(mStartDate, "yyyy.MM.dd");
        String end = CalendarUtils.formatDate(mEndDate, "yyyy.MM.dd");
        String date=start+" ~ "+end;
        mTxtDate.setText(date);
    }

    /**
     * This order fixes the tag positions; the first label, 全部, serves as the no-filter choice and
     * the default selection.
     */
    private void initStatus() {
        mStatusList = new ArrayList<>();
        mStatusList.add("全部");
        mStatusList.add("不可发货");
        mStatusList.add("可发货");
        mStatusList.add("已出库");
        mStatusList.add("已验货");
    }

    private void initView() {

        mRootView.findViewById(R.id.lLayout_date).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_reset_select).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_ok_select).setOnClickListener(this);


        mTxtDate = mRootView.findViewById(R.id.txt_date);

        mFlowlayoutStatus = mRootView.findViewById(R.id.flowlayout_status);
        mFlowlayoutLine = mRootView.findViewById(R.id.flowlayout_line);
        mFlowlayoutShopGroup = mRootView.findViewById(R.id.flowlayout_shopGroup);
        mFlowlayoutOrg = mRootView.findViewById(R.id.flowlayout_org);

        mEdtOrderNo = mRootView.findViewById(R.id.edt_orderNo);

        // Presetting 全部 before attaching makes only the first tag come up selected; the other
        // three groups start with nothing selected.
        mStatusFlowAdapter = new StatusFlowAdapter(mActivity, mStatusList);
        mStatusFlowAdapter.setSelectedIDs("全部");
        mFlowlayoutStatus.setAdapter(mStatusFlowAdapter);


        // These adapters wrap the same lists that getAllotID indexes into, so a tag position
        // points at the matching item.
        mLineFlowAdapter = new LineFlowAdapter(mActivity, mLineList);
        mFlowlayoutLine.setAdapter(mLineFlowAdapter);

        mShopGroupFlowAdapter = new ShopGroupFlowAdapter(mActivity, mShopGroupList);
        mFlowlayoutShopGroup.setAdapter(mShopGroupFlowAdapter);

        mPurchaseOrgFlowAdapter = new PurchaseOrgFlowAdapter(mActivity, mPurchaseOrgList);
        mFlowlayoutOrg.setAdapter(mPurchaseOrgFlowAdapter);
    }

    /*
     * 重置
     * */
    private void reset() {
        // Restores today's range, rebuilds every tag group from its adapter, applies 全部 to the
        // status tags again and clears the order number.
        initDate();
        mShopGroupFlowAdapter.notifyDataChanged();
        mStatusFlowAdapter.notifyDataChanged();
        mLineFlowAdapter.notifyDataChanged();
        mPurchaseOrgFlowAdapter.notifyDataChanged();
        mStatusFlowAdapter.setSelectedIDs("全部");
        mEdtOrderNo.setText("");
        // Confirming here sends the default filters to the listener without a press on the OK
        // button; the window stays open.
        clickConfirm();
    }

    /*
     * 选择日期
     * */
    private void showDateWindow() {
        if (mDateWindow == null) {
            mDateWindow = new DateIntervalWindow(mActivity);
            mDateWindow.setOnDateIntervalSelectListener(new DateIntervalWindow.OnDateIntervalSelectListener() {
                @Override
                public void onIntervalSelected(Date startDate, Date endDate) {
                    mStartDate = startDate;
                    mEndDate = endDate;
                    String start = CalendarUtils.formatDate(mStartDate, "yyyy.MM.dd");
                    String end = CalendarUtils.formatDate(mEndDate, "yyyy.MM.dd");
                    String date=start+" ~ "+end;
                    mTxtDate.setText(date);
                }
            });
        }
        // The allowed range runs from one year before now up to now; the current choice, or today
        // for a null date, is preset in yyyy-M-d form.
        Calendar minDate = Calendar.getInstance();
        minDate.set(Calendar.YEAR, minDate.get(Calendar.YEAR) - 1);
        Calendar maxDate = Calendar.getInstance();
        mDateWindow.initDate(minDate, maxDate, CalendarUtils.formatDate(mStartDate==null?new Date():mStartDate, "yyyy-M-d"),
                CalendarUtils.formatDate(mEndDate==null?new Date():mEndDate, "yyyy-M-d"));
        // Same size and animation as this panel, anchored at the right of the activity's window so
        // it lies over the panel.
        mDateWindow.setWidth((int) AutoSizeUtils.dp2px(Utils.getContext(), 320));
        mDateWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        mDateWindow.setAnimationStyle(R.style.BaseRightAnimation);
        mDateWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // The date row opens the picker, reset restores defaults and confirms, and OK confirms.
        if (v.getId() == R.id.lLayout_date) {
            showDateWindow();
        } else if (v.getId() == R.id.btn_reset_select) {
            reset();
        } else if (v.getId() == R.id.btn_ok_select) {
            clickConfirm();
        }
    }


    public void setOnClickConfirmListener(OnClickConfirmListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the date range, the ID string from getAllotID, the code from getIsChecked and the
     * trimmed order number.
     */
    public interface OnClickConfirmListener {
        void clickConfirm(Date start, Date end, String allotID, String isChecked, String orderNo);
    }

    private static class StatusFlowAdapter extends TagAdapter<String> {
        private LayoutInflater inflater;
        private String selectedIDs;

        public StatusFlowAdapter(Context context, List<String> datas) {
            super(datas);
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, String s) {
            TextView tv = (TextView) inflater.inflate(R.layout.item_supply_flow, parent, false);
            tv.setText(getItem(position));
            return tv;
        }

        @Override
        public boolean setSelected(int position, String s) {
            // A tag counts as selected when its label is a substring of selectedIDs; with 全部 only
            // the first label matches, since 全部 contains none of the other four.
            return selectedIDs != null && selectedIDs.contains(String.valueOf(s));
        }

        public void setSelectedIDs(String selectedIDs) {
            this.selectedIDs = selectedIDs;
        }
    }

    /**
     * Line tags show the line name; shop group tags show the shop category name and purchase
     * organization tags the org name.
     */
    private static class LineFlowAdapter extends TagAdapter<QueryLineListRes> {
        private LayoutInflater inflater;

        public LineFlowAdapter(Context context, List<QueryLineListRes> sites) {
            super(sites);
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, QueryLineListRes queryBaseInfo) {
            TextView tv = (TextView) inflater.inflate(R.layout.item_supply_flow, parent, false);
            tv.setText(getItem(position).getLineName());
            return tv;
        }
    }

    private static class ShopGroupFlowAdapter extends TagAdapter<QueryShopGroupRes> {
        private LayoutInflater inflater;

        public ShopGroupFlowAdapter(Context context, List<QueryShopGroupRes> sites) {
            super(sites);
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, QueryShopGroupRes queryBaseInfo) {
            TextView tv = (TextView) inflater.inflate(R.layout.item_supply_flow, parent, false);
            tv.setText(getItem(position).getShopCategoryName());
            return tv;
        }
    }

    private static class PurchaseOrgFlowAdapter extends TagAdapter<DeliverBean> {
        private LayoutInflater inflater;

        public PurchaseOrgFlowAdapter(Context context, List<DeliverBean> sites) {
            super(sites);
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, DeliverBean queryBaseInfo) {
            TextView tv = (TextView) inflater.inflate(R.layout.item_supply_flow, parent, false);
            tv.setText(getItem(position).getOrgName());
            return tv;
        }
    }
}
