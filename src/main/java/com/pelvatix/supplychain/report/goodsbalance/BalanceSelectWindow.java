/*
 * Side popup that collects the filters for a goods balance report: a month, an optional set of
 * goods and a set of stall tags, all gathered into one GoodsBalanceReq. The constructor inflates
 * the layout, wires the views, starts loading the stall tags and then resets the request, so the
 * labels show the default month and goods. The month picker and the goods screen's sticky
 * AddGoodsEvent write into the shared request as the user acts. The stall selection is read from
 * the tag layout only when OK is pressed, and the request is then handed to the listener. The
 * window listens on EventBus only between showAtLocation and dismiss.
 */
package com.pelvatix.supplychain.report.goodsbalance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelvatix.supplychain.report.MonthPicker;
import com.pelvatix.supplychain.report.R;
import com.pelvatix.supplychain.report.model.balance.GoodsBalanceReq;
import com.pelvatix.supplychain.report.source.ReportHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;
import com.pelvatix.supplychain.util.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

class BalanceSelectWindow extends BaseShadowPopupWindow implements View.OnClickListener {

    private BaseLoadActivity activity;
    /**
     * Request being edited. Reset replaces it with a fresh default; the picker, the goods event
     * and the OK button change it in place.
     */
    private GoodsBalanceReq balanceReq;
    private TagFlowLayout houseFlowLayout;
    private TextView dateText;
    /**
     * Null until a stall list is built. In the remote case that happens asynchronously, after the
     * constructor has returned.
     */
    private StallFlowAdapter stallAdapter;
    private TextView goodsText;
    private OnSelectedListener selectedListener;
    private MonthPicker monthPicker;

    BalanceSelectWindow(BaseLoadActivity activity) {
        super(activity);
        this.activity = activity;
        View contentView = View.inflate(activity,
                R.layout.window_balance_select, null);
        setContentView(contentView);
        setWidth(AutoSizeUtils.dp2px(Utils.getContext(), 320));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.BaseRightAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        bindViews(contentView);
        loadStalls();
        // Runs after loadStalls. When the user has no stalls the adapter already exists; otherwise
        // showRequest finds it null and skips the tag refresh.
        resetRequest();
    }

    private void bindViews(View contentView) {
        houseFlowLayout = contentView.findViewById(R.id.flowlayout_house);
        dateText = contentView.findViewById(R.id.txt_date);
        goodsText = contentView.findViewById(R.id.txt_goods);
        monthPicker = contentView.findViewById(R.id.picker_date);

        monthPicker.setSelectListener(new MonthPicker.DateSelectListener() {
            @Override
            public void onDateSelected(int year, int month) {
                // Zero-pads the month, e.g. year 2024 and month 3 show as "2024.03".
                dateText.setText(String.format(Locale.getDefault(), "%d.%02d", year, month));
                // The picked year and month go straight into the request, so OK sends them without
                // further work.
                balanceReq.setYearID(year);
                balanceReq.setMonth(month);
            }
        });

        // All three clicks go to onClick, which tells them apart by view ID.
        contentView.findViewById(R.id.llayout_goods).setOnClickListener(this);
        contentView.findViewById(R.id.txt_reset_select).setOnClickListener(this);
        contentView.findViewById(R.id.txt_ok_select).setOnClickListener(this);
    }

    /**
     * Refreshes the goods label, the date label, the picker position and the stall tags from the
     * request's values, without changing the request.
     */
    private void showRequest(GoodsBalanceReq req) {
        String goodsIDs = req.getGoodsIDs();
        if (TextUtils.isEmpty(goodsIDs)) {
            goodsText.setText("全部品项");
        } else {
            // String.split drops trailing empty strings, so an ID string made only of commas, such
            // as ",", gives zero parts and falls back to the all-items label. "12,15,20" gives 3
            // and shows a count of 3.
            String[] goodses = goodsIDs.split(",");
            int goodsesLength = goodses.length;
            if (goodsesLength == 0) {
                goodsText.setText("全部品项");
            } else {
                goodsText.setText("已选 " + goodsesLength + " 种品项");
            }
        }
        dateText.setText(String.format(Locale.getDefault(), "%d.%d", req.getYearID(), req.getMonth()));
        // The picker is positioned by parsing the date label just set, using the "yyyy.MM"
        // pattern.
        monthPicker.setCalendar(CalendarUtils.parseCalendar(dateText.getText().toString(), "yyyy.MM"));

        if (stallAdapter != null) {
            // The tags are rebuilt, and with an empty keyword setSelected returns false for each
            // one. "".split(",") has one part, which matches only a one-tag count, and otherwise
            // no org ID is found inside an empty string.
            stallAdapter.setKeyword("");
            stallAdapter.notifyDataChanged();
        }
    }

    private void resetRequest() {
        balanceReq = GoodsBalanceReq.getDefault();
        balanceReq.setDemandType("0");
        showRequest(balanceReq);
    }

    /**
     * Builds the stall tags. A user without stalls gets a single tag for their own org; otherwise
     * the org's active store children are fetched remotely and the user's own org is appended
     * after them.
     */
    public void loadStalls() {

        if (!UserConfig.isExistStall()) {
            List<UserOrg> orgs = new ArrayList<>();
            UserOrg orgEntity = new UserOrg();
            orgEntity.setOrgID(UserConfig.getOrgID());
            orgEntity.setOrgName(UserConfig.getOrgName());
            orgs.add(orgEntity);
            stallAdapter = new StallFlowAdapter(activity, orgs);
            houseFlowLayout.setAdapter(stallAdapter);
            stallAdapter.setKeyword("");
            stallAdapter.notifyDataChanged();
            return;
        }

        UserInfo userInfo = new UserInfo();
        userInfo.setIsActive(1);
        userInfo.setOrgDuty("store");
        userInfo.setParentID(UserConfig.getOrgID());
        userInfo.setOrgTypeIDs("7,8,9,10,11,12");
        userInfo.setHouseAuthority(UserConfig.isHouseAuthority() ? "1" : "");
        userInfo.setPageSize(-1);

        // Loading is shown before the async query and hidden in both callbacks, but only after the
        // activity is confirmed still active.
        activity.showLoading();
        ReportHomeSource.create()
                .queryUserOrgs(userInfo, new Callback<List<UserOrg>>() {
                    @Override
                    public void onLoaded(List<UserOrg> entities) {

                        // The callback can arrive after the activity is gone; returning here skips
                        // every view update, hiding the loading view included.
                        if (!activity.isActive()) {
                            return;
                        }
                        activity.hideLoading();

                        // A null result leaves the loading view hidden and the tag layout without
                        // a new adapter.
                        if (entities == null) {
                            return;
                        }

                        List<UserOrg> orgs = CommonUitls.copyList(entities);
                        UserOrg orgEntity = new UserOrg();
                        orgEntity.setOrgID(UserConfig.getOrgID());
                        orgEntity.setOrgName(UserConfig.getOrgName());
                        // The user's own org is appended after the fetched orgs, so it is always
                        // the last tag.
                        orgs.add(orgEntity);
                        stallAdapter = new StallFlowAdapter(activity, orgs);
                        houseFlowLayout.setAdapter(stallAdapter);

                        stallAdapter.setKeyword("");
                        stallAdapter.notifyDataChanged();
                    }

                    @Override
                    public void onError(UseCaseException e) {
                        if (!activity.isActive()) {
                            return;
                        }
                        activity.hideLoading();
                        activity.showDialog(e);
                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Pairs with the register call in showAtLocation, so goods events stop reaching the window
        // while it is hidden.
        EventBus.getDefault().unregister(this);
    }

    void setOnSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    @Override
    public void onClick(View v) {
        // Opens the goods picker. Its choice comes back through onEvent as a sticky AddGoodsEvent.
        if (R.id.llayout_goods == v.getId()) {
            ARouter.getInstance()
                    .build("/main/GoodsActivity")
                    .withString("type", "inventory")
                    .navigation();
        } else if (R.id.txt_reset_select == v.getId()) {
            resetRequest();
        } else if (R.id.txt_ok_select == v.getId()) {
            // The window is dismissed even when no listener is set; the stall selection is written
            // into the request only when one is.
            dismiss();
            if (selectedListener != null) {
                // Selected tag positions are mapped back to org IDs through the adapter. For
                // example, tags 0 and 2 holding orgs 11 and 15 give "11,15", and no selection
                // sends an empty house ID string.
                if (CommonUitls.isCollectionEmpty(houseFlowLayout.getSelectedList())) {
                    balanceReq.setHouseIDs("");
                } else {
                    StringJoiner joiner = new StringJoiner(",");
                    for (int idx : houseFlowLayout.getSelectedList()) {
                        joiner.add(String.valueOf(((UserOrg) stallAdapter.getItem(idx)).getOrgID()));
                    }
                    balanceReq.setHouseIDs(joiner.toString());
                }
                selectedListener.onSelected(balanceReq);
            }
        }
    }

    /**
     * Sticky delivery lets an event posted while the window was unregistered arrive as soon as
     * showAtLocation registers it.
     */
    @Subscribe(sticky = true)
    public void onEvent(AddGoodsEvent event) {
        // Removing the sticky event stops it from being delivered again at the next show.
        EventBus.getDefault().removeStickyEvent(event);
        // An empty goods list clears the goods filter and restores the all-items label; otherwise
        // the label shows the count and the IDs are joined with commas.
        if (CommonUitls.isCollectionEmpty(event.getGoodsList())) {
            goodsText.setText("全部品项");
            balanceReq.setGoodsIDs("");
        } else {
            goodsText.setText(String.format(Locale.getDefault(), "已选 %d 种品项", event.getGoodsList().size()));
            StringJoiner joiner = new StringJoiner(",");
            for (Goods goods : event.getGoodsList()) {
                joiner.add(String.valueOf(goods.getGoodsID()));
            }
            balanceReq.setGoodsIDs(joiner.toString());
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        EventBus.getDefault().register(this);
    }

    /**
     * Tag adapter over orgs. It labels each tag with the org name and decides preselection from a
     * comma-separated keyword of IDs.
     */
    private static class StallFlowAdapter extends TagAdapter<UserOrg> {

        private LayoutInflater inflater;
        private String keyword;

        StallFlowAdapter(Context context, List<UserOrg> list) {
            super(list);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(FlowLayout parent, int position, UserOrg userOrg) {
            return createItemView(parent, position, userOrg);
        }

        @Override
        public boolean setSelected(int position, UserOrg userOrg) {
            return isSelectedOrg(position, userOrg);
        }

        public View createItemView(FlowLayout parent, int position, UserOrg o) {
            TextView textView = (TextView) inflater.inflate(R.layout.item_supply_flow, parent, false);
            UserOrg item = ((UserOrg) getItem(position));
            textView.setText(item.getOrgName());
            return textView;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        /**
         * A null keyword, or one with as many parts as there are tags, preselects nothing.
         * Otherwise a tag is preselected when its org ID appears as text anywhere in the keyword.
         */
        public boolean isSelectedOrg(int position, UserOrg orgEntity) {

            // when every item is listed, nothing is preselected
            if (keyword == null
                    || keyword.split(",").length == getCount()) {
                return false;
            }

            if (keyword != null
                    && keyword.contains(String.valueOf(orgEntity.getOrgID()))) {
                return true;
            }
            return false;
        }
    }

    /**
     * Receives the finished request when OK is pressed.
     */
    public interface OnSelectedListener {
        void onSelected(GoodsBalanceReq balanceReq);
    }

}
