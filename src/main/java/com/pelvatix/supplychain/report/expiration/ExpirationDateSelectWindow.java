/*
 * A right-side popup for editing an `ExpirationDateReq`. It covers the date range, the chosen
 * goods, the expiry-status tags, the store/warehouse tags and a not-expired checkbox. The
 * constructor inflates the layout, builds the fixed status tags, starts the asynchronous store
 * load and then shows the request's current values. Date picks and goods picks go straight into
 * `req`. Goods picks arrive as a sticky `AddGoodsEvent`, received only while the window is
 * registered between `showAtLocation` and `dismiss`. Tag selections and the checkbox are copied
 * into `req` only on confirm, which then hands `req` to the listener and closes the window.
 */
package com.pelvatix.supplychain.report.expiration;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.event.AddGoodsEvent;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.widget.BaseShadowPopupWindow;
import com.pelvatix.supplychain.base.widget.DateIntervalWindow;
import com.pelvatix.supplychain.report.R;
import com.pelvatix.supplychain.report.model.ExpirationDateReq;
import com.pelvatix.supplychain.report.source.ReportHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;
import com.pelvatix.supplychain.util.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExpirationDateSelectWindow extends BaseShadowPopupWindow implements View.OnClickListener {

    private BaseLoadActivity activity;
    private ImageView supplyArrow, houseArrow;
    private TextView goodsText, dateText;
    private TagFlowLayout supplyFlow, houseFlow;
    /**
     * The request being edited. It is the caller's object, assigned and not copied, so date and
     * goods edits change it directly; reset swaps in a fresh default.
     */
    private ExpirationDateReq req;
    private GoodsTypeAdapter goodsTypeAdapter;
    private StallAdapter stallAdapter;
    private ExpirationSelectListener selectListener;
    private CheckBox notExpirationCheck;
    /**
     * Created on first use and reused on later opens, so its listener is attached only once.
     */
    private DateIntervalWindow dateWindow;

    /**
     * Order matters: views must be bound before `setUp` attaches adapters to them, and `setUp`
     * must run before `bindRequest` so `goodsTypeAdapter` exists when `showRequest` runs.
     * `stallAdapter` may still be null then, because stores load asynchronously.
     */
    ExpirationDateSelectWindow(BaseLoadActivity activity, ExpirationDateReq req) {
        super(activity);
        this.activity = activity;
        final View contentView = View.inflate(activity, R.layout.window_expiration_select, null);
        setContentView(contentView);
        setWidth(AutoSizeUtils.dp2px(Utils.getContext(), 320));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.BaseRightAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x0B000000));
        bindViews(contentView);
        setUp();
        bindRequest(req);
    }

    private void bindViews(View contentView) {
        contentView.findViewById(R.id.rl_goods).setOnClickListener(this);
        goodsText = contentView.findViewById(R.id.txt_goods);
        contentView.findViewById(R.id.rl_date).setOnClickListener(this);
        dateText = contentView.findViewById(R.id.txt_date);
        contentView.findViewById(R.id.rl_supply).setOnClickListener(this);
        supplyArrow = contentView.findViewById(R.id.img_supply_arrow);
        supplyFlow = contentView.findViewById(R.id.flowlayout_supply);
        contentView.findViewById(R.id.rl_house).setOnClickListener(this);
        houseArrow = contentView.findViewById(R.id.img_house_arrow);
        houseFlow = contentView.findViewById(R.id.flowlayout_house);
        contentView.findViewById(R.id.txt_ok_select).setOnClickListener(this);
        contentView.findViewById(R.id.txt_reset_select).setOnClickListener(this);
        notExpirationCheck = (CheckBox) contentView.findViewById(R.id.cb_isNotExpiration);
    }

    /**
     * Flips the arrow between 0 and -180 degrees; any non-zero rotation goes back to 0.
     */
    private void rotateArrow(ImageView arrow) {
        final float rotation = arrow.getRotation();
        arrow.setRotation(rotation == 0 ? -180 : 0);
    }

    private void bindRequest(ExpirationDateReq req) {
        this.req = req;
        showRequest(this.req);
    }

    private void setUp() {
        initGoodsTypes();
        loadStalls();
    }

    /**
     * Dates are stored as yyyyMMdd and shown as yyyy.MM.dd joined by " ~ ".
     */
    private void showRequest(ExpirationDateReq request) {
        Date start = CalendarUtils.parseDate(request.getBdate(), "yyyyMMdd");
        Date end = CalendarUtils.parseDate(request.getEdate(), "yyyyMMdd");
        String date = CalendarUtils.formatDate(start, "yyyy.MM.dd") + " ~ " + CalendarUtils.formatDate(end, "yyyy.MM.dd");
        dateText.setText(date);

        // The goods count is the number of comma-separated IDs, e.g. "12,34,56" gives 3; a null or
        // empty string gives 0 and the all-items label.
        int length = 0;
        if (!TextUtils.isEmpty(request.getGoodsIDs())) {
            length = request.getGoodsIDs().split(",").length;
        }
        goodsText.setText(length == 0 ? "全部品项" : "已选 " + length + " 种品项");
        if (goodsTypeAdapter != null) {
            // An empty selection string matches no tag in `setSelected`: "".split(",") has one
            // element, and "" contains no non-empty label.
            goodsTypeAdapter.setSelectedIds("");
            goodsTypeAdapter.notifyDataChanged();
        }

        if (stallAdapter != null) {
            stallAdapter.setSelectedIds("");
            stallAdapter.notifyDataChanged();
        }

        notExpirationCheck.setChecked(request.getIsNotExpiration());
    }

    private void initGoodsTypes() {
        // Two fixed labels. `confirmSelection` maps them back by exact text to "0" and "1", so the
        // strings here and there must stay identical.
        List<String> goodsTypes = new ArrayList<>(2);
        goodsTypes.add("已过期");
        goodsTypes.add("未过期");
        goodsTypeAdapter = new GoodsTypeAdapter(activity, goodsTypes);
        supplyFlow.setAdapter(goodsTypeAdapter);
    }

    private void showDateDialog() {
        if (dateWindow == null) {
            dateWindow = new DateIntervalWindow(activity);
            dateWindow.setOnDateIntervalSelectListener(new DateIntervalWindow.OnDateIntervalSelectListener() {
                @Override
                public void onIntervalSelected(Date startDate, Date endDate) {
                    String intervalStr = CalendarUtils.formatDate(startDate, "yyyy.MM.dd") + " ~ " + CalendarUtils.formatDate(endDate, "yyyy.MM.dd");
                    dateText.setText(intervalStr);
                    req.setBdate(CalendarUtils.formatDate(startDate, "yyyyMMdd"));
                    req.setEdate(CalendarUtils.formatDate(endDate, "yyyyMMdd"));
                    req.setBdate(CalendarUtils.formatDate(startDate, "yyyyMMdd"));
                    req.setEdate(CalendarUtils.formatDate(endDate, "yyyyMMdd"));
                }
            });
        }
        // The picker allows dates from one year ago up to now; its initial range comes from `req`,
        // reformatted as yyyy-M-d.
        final Calendar minCal = Calendar.getInstance();
        minCal.set(Calendar.YEAR, minCal.get(Calendar.YEAR) - 1);
        final Calendar maxCal = Calendar.getInstance();
        Date startDate = CalendarUtils.parseDate(req.getBdate(), "yyyyMMdd");
        Date endDate = CalendarUtils.parseDate(req.getEdate(), "yyyyMMdd");
        dateWindow.initDate(minCal, maxCal, CalendarUtils.formatDate(startDate, "yyyy-M-d"), CalendarUtils.formatDate(endDate, "yyyy-M-d"));
        dateWindow.setWidth(AutoSizeUtils.dp2px(Utils.getContext(), 320));
        dateWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        dateWindow.setAnimationStyle(R.style.BaseRightAnimation);
        dateWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.END, 0, 0);
    }

    /**
     * Without a listener nothing is copied into `req`; the window just closes.
     */
    private void confirmSelection() {
        if (selectListener != null) {
            req.setIsNotExpiration(notExpirationCheck.isChecked());

            // Selected tag positions are turned into org IDs through `stallAdapter`, e.g.
            // positions 0 and 2 give "id0,id2"; with no selection the filter is cleared to null.
            if (CommonUitls.isCollectionEmpty(houseFlow.getSelectedList())) {
                req.setHouseIDs(null);
            } else {
                StringJoiner joiner = new StringJoiner(",");
                for (int position : houseFlow.getSelectedList()) {
                    UserOrg selected = (UserOrg) stallAdapter.getItem(position);
                    joiner.add("" + selected.getOrgID());
                }
                req.setHouseIDs(joiner.toString());
            }
            if (CommonUitls.isCollectionEmpty(supplyFlow.getSelectedList())) {
                req.setGoodsType(null);
            } else {
                StringJoiner joiner = new StringJoiner(",");
                for (int position : supplyFlow.getSelectedList()) {
                    // Each selected status label becomes "0" or "1"; a label matching neither adds
                    // nothing.
                    if (TextUtils.equals("已过期", (String) goodsTypeAdapter.getItem(position))) {
                        joiner.add("0");
                    } else if (TextUtils.equals("未过期", (String) goodsTypeAdapter.getItem(position))) {
                        joiner.add("1");
                    }
                }
                req.setGoodsType(joiner.toString());
            }

            selectListener.onExpirationSelected(req);
        }
        dismiss();
    }


    public interface ExpirationSelectListener {
        void onExpirationSelected(ExpirationDateReq req);
    }

    /**
     * Asks for every active store-duty org under the current org, with page size -1, showing the
     * activity's loading indicator until a reply arrives.
     */
    public void loadStalls() {
        UserInfo userInfo = new UserInfo();
        userInfo.setIsActive(1);
        userInfo.setOrgDuty("store");
        userInfo.setParentID(UserConfig.getOrgID());
        userInfo.setOrgTypeIDs("7,8,9,10,11,12");
        userInfo.setHouseAuthority(UserConfig.isHouseAuthority() ? "1" : "");
        userInfo.setPageSize(-1);
        activity.showLoading();
        ReportHomeSource.create().queryUserOrgs(userInfo, new Callback() {
            // Called only from `onLoaded` below; it is not part of `Callback`. It skips the work
            // if the activity is no longer active, and skips building an adapter if the list is
            // null.
            public void showStalls(List<UserOrg> stalls) {
                if (!activity.isActive()) {
                    return;
                }
                activity.hideLoading();
                if (stalls == null) {
                    return;
                }
                // Works on a copy so the loaded list is untouched, then appends an entry for the
                // user's own org as the last tag.
                List copyList = CommonUitls.copyList(stalls);
                final UserOrg storeAll = new UserOrg();
                storeAll.setOrgID(UserConfig.getOrgID());
                storeAll.setOrgName(UserConfig.getOrgName());
                copyList.add(storeAll);
                stallAdapter = new StallAdapter(activity, copyList);
                houseFlow.setAdapter(stallAdapter);
            }

            @Override
            public void onError(UseCaseException e) {
                if (activity.isActive()) {
                    activity.hideLoading();
                    activity.showDialog(e);
                }
            }

            @Override
            public void onLoaded(Object data) {
                // Unchecked cast; the loader is expected to return a list of `UserOrg`.
                showStalls((List<UserOrg>) data);
            }
        });
    }

    void setSelectListener(ExpirationSelectListener listener) {
        selectListener = listener;
    }


    private static class StallAdapter extends TagAdapter<UserOrg> {
        private String selectedIds;
        private LayoutInflater inflater;

        StallAdapter(Context context, List<UserOrg> data) {
            super(data);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(FlowLayout parent, int position, UserOrg userOrg) {
            TextView text = (TextView) inflater.inflate(R.layout.item_supply_flow, parent, false);
            text.setText(getItem(position).getOrgName());
            return text;
        }

        void setSelectedIds(String selectedIds) {
            this.selectedIds = selectedIds;
        }

        @Override
        public boolean setSelected(int position, UserOrg data) {
            // Nothing is preselected when the IDs are null or their count equals the item count;
            // otherwise a tag is preselected when its org ID appears as a substring of
            // `selectedIds`.
            if (selectedIds == null || selectedIds.split(",").length == getCount()) {
                return false;
            } else if (selectedIds != null && selectedIds.contains(String.valueOf(data.getOrgID()))) {
                return true;
            }
            return false;
        }
    }

    private static class GoodsTypeAdapter extends TagAdapter<String> {

        private String selectedIds;
        private LayoutInflater inflater;

        GoodsTypeAdapter(Context context, List<String> data) {
            super(data);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView text = (TextView) inflater.inflate(R.layout.item_supply_flow, parent, false);
            text.setText(getItem(position));
            return text;
        }

        void setSelectedIds(String selectedIds) {
            this.selectedIds = selectedIds;
        }

        @Override
        public boolean setSelected(int position, String data) {
            // Same rule as the store tags, matched on the label text instead of an org ID.
            if (selectedIds == null || selectedIds.split(",").length == getCount()) {
                return false;
            } else if (selectedIds != null && selectedIds.contains(String.valueOf(data))) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_goods) {
            // Opens the goods picker; its choice comes back as the sticky `AddGoodsEvent` handled
            // in `onEvent`.
            ARouter.getInstance().build("/main/GoodsActivity").withString("type", "inventory").navigation();
        } else if (v.getId() == R.id.rl_date) {
            showDateDialog();
        } else if (v.getId() == R.id.rl_supply) {
            rotateArrow(supplyArrow);
            supplyFlow.setVisibility(supplyFlow.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v.getId() == R.id.rl_house) {
            rotateArrow(houseArrow);
            houseFlow.setVisibility(houseFlow.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v.getId() == R.id.txt_ok_select) {
            confirmSelection();
        } else if (v.getId() == R.id.txt_reset_select) {
            // Reset replaces `req` with a new default object. The caller's earlier request is no
            // longer edited, and the new one reaches the caller only through confirm.
            bindRequest(ExpirationDateReq.getDefault());
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Registering after showing means a sticky event posted while hidden is delivered now.
        EventBus.getDefault().register(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregisters on every dismiss, so goods events are handled only while the window is
        // showing.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onEvent(AddGoodsEvent event) {
        // Clearing the sticky event stops it being delivered again on the next `showAtLocation`.
        EventBus.getDefault().removeStickyEvent(event);
        Collection<Goods> data = event.getGoodsList();
        if (CommonUitls.isCollectionEmpty(data)) {
            goodsText.setText("全部品项");
            // An empty or null goods list resets the filter to "" and shows the all-items label.
            req.setGoodsIDs("");
        } else {
            // A non-empty list shows its size and stores the goods IDs joined by commas.
            goodsText.setText(String.format(Locale.getDefault(), "已选 %d 种品项", data.size()));
            StringJoiner joiner = new StringJoiner(",");
            for (Goods goods : data) {
                joiner.add(String.valueOf(goods.getGoodsID()));
            }
            req.setGoodsIDs(joiner.toString());
        }
    }

}
