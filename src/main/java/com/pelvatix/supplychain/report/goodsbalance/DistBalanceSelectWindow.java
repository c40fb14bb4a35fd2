/*
 * Side popup that collects the filters for a distribution goods balance report: a month, goods or
 * categories, and warehouse tags, delivered to the listener as a GoodsBalanceReq. The tags come
 * from one of two remote sources chosen by UserConfig.isThirdGroup(). One is the org list,
 * converted into DemandAndShop items; the other is a demand-and-shop query by group and
 * distribution ID. Unlike the other window, the constructor does not reset the request, and
 * callers can pass in an earlier request through showRequest. Its house IDs preselect tags both
 * when the view refreshes and when the tag list finishes loading. Goods come back from the search
 * screen as a sticky AddGoodsEvent while the window is shown, and OK reads the tag selection into
 * the request before passing it on.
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
import com.pelvatix.supplychain.report.model.DemandAndShopReq;
import com.pelvatix.supplychain.report.model.DemandAndShopResp;
import com.pelvatix.supplychain.report.model.DemandAndShopResp.DemandAndShop;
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
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

class DistBalanceSelectWindow extends BaseShadowPopupWindow implements View.OnClickListener {

    /**
     * Kept as a field because bindViews reads the views from it.
     */
    private View contentView;
    private BaseLoadActivity activity;
    /**
     * Starts as a plain instance rather than getDefault, because the constructor never calls
     * resetRequest. Its house IDs are the keyword for the first tag load.
     */
    private GoodsBalanceReq balanceReq = new GoodsBalanceReq();
    private TagFlowLayout houseFlowLayout;
    private TextView dateText;
    /**
     * Null until one of the two remote loads succeeds.
     */
    private StallFlowAdapter stallAdapter;
    private TextView goodsText;
    private OnSelectedListener selectedListener;
    /**
     * Set only by bindViews; showRequest moves it, so showRequest must not run before the
     * constructor finishes binding.
     */
    private MonthPicker monthPicker;

    DistBalanceSelectWindow(BaseLoadActivity activity) {
        super(activity);
        this.activity = activity;
        contentView = View.inflate(activity,
                R.layout.window_dist_balance_select, null);
        setContentView(contentView);
        setWidth(AutoSizeUtils.dp2px(Utils.getContext(), 320));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.BaseRightAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        bindViews();
        loadStalls();
    }

    private void bindViews() {
        houseFlowLayout = contentView.findViewById(R.id.flowlayout_house);
        dateText = contentView.findViewById(R.id.txt_date);
        goodsText = contentView.findViewById(R.id.txt_goods);
        monthPicker = contentView.findViewById(R.id.picker_date);

        monthPicker.setSelectListener(new MonthPicker.DateSelectListener() {
            @Override
            public void onDateSelected(int year, int month) {
                // Two-digit month, e.g. 2024 and 3 give "2024.03", the same format showRequest
                // uses.
                dateText.setText(String.format(Locale.getDefault(), "%d.%02d", year, month));
                balanceReq.setYearID(year);
                balanceReq.setMonth(month);
            }
        });

        contentView.findViewById(R.id.llayout_goods).setOnClickListener(this);
        contentView.findViewById(R.id.txt_reset_select).setOnClickListener(this);
        contentView.findViewById(R.id.txt_ok_select).setOnClickListener(this);
    }

    private void loadStalls() {
        // Third-group users get their org's store children as tags; all other users get the
        // records of the demand-and-shop query.
        if (UserConfig.isThirdGroup()) {
            loadStallsFromOrgs();
        } else {
            loadStallsFromDemand();
        }
    }

    /**
     * Fetches the org's active store children and appends the user's own org last. Each org is
     * wrapped in a DemandAndShop holding only ID and name, so both load paths feed the same
     * adapter type.
     */
    private void loadStallsFromOrgs() {
        UserInfo userInfo = new UserInfo();
        userInfo.setIsActive(1);
        userInfo.setOrgDuty("store");
        userInfo.setParentID(UserConfig.getOrgID());
        userInfo.setOrgTypeIDs("7,8,9,10,11,12");
        userInfo.setHouseAuthority(UserConfig.isHouseAuthority() ? "1" : "");
        userInfo.setPageSize(-1);
        // Loading is hidden in both callbacks, but only after the activity is confirmed still
        // active.
        activity.showLoading();
        ReportHomeSource.create()
                .queryUserOrgs(userInfo, new Callback<List<UserOrg>>() {
                    @Override
                    public void onLoaded(List<UserOrg> entities) {

                        // The callback can arrive after the activity is gone; returning here skips
                        // all view work, hiding the loading view included.
                        if (!activity.isActive()) {
                            return;
                        }

                        activity.hideLoading();

                        // A null result leaves the tag layout without a new adapter.
                        if (entities == null) {
                            return;
                        }

                        List<UserOrg> orgs = CommonUitls.copyList(entities);
                        UserOrg orgEntity = new UserOrg();
                        orgEntity.setOrgID(UserConfig.getOrgID());
                        orgEntity.setOrgName(UserConfig.getOrgName());
                        // The user's own org becomes the last tag.
                        orgs.add(orgEntity);
                        List<DemandAndShop> demandAndShops = new ArrayList<>();
                        for (UserOrg org : orgs) {
                            DemandAndShop demandAndShop = new DemandAndShop();
                            demandAndShop.setOrgID(org.getOrgID());
                            demandAndShop.setOrgName(org.getOrgName());
                            demandAndShops.add(demandAndShop);
                        }
                        houseFlowLayout.setAdapter(stallAdapter = new StallFlowAdapter(activity, demandAndShops));

                        // Preselects tags from the request's current house IDs, so a request given
                        // to showRequest before the load finished still has its houses marked.
                        stallAdapter.setKeyword(balanceReq.getHouseIDs());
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

    /**
     * Asks for the demand-and-shop records of the user's group and distribution org. The records
     * are used directly as tags.
     */
    private void loadStallsFromDemand() {
        DemandAndShopReq req = new DemandAndShopReq();
        req.setGroupID(UserConfig.getGroupID());
        req.setDistributionID(UserConfig.getOrgID());
        activity.showLoading();
        ReportHomeSource.create()
                .queryDemandAndShop(req, new Callback<DemandAndShopResp>() {
                    @Override
                    public void onLoaded(DemandAndShopResp entities) {

                        if (!activity.isActive()) {
                            return;
                        }

                        activity.hideLoading();
                        // A null response or an empty record list is reported in an error dialog,
                        // and no adapter is set.
                        if (entities == null
                                || CommonUitls.isCollectionEmpty(entities.getRecords())) {
                            activity.showDialog(new UseCaseException(UseCaseException.Level.ERROR, "001", "没有获取到仓位"));
                            return;
                        }

                        houseFlowLayout.setAdapter(stallAdapter = new StallFlowAdapter(activity, entities.getRecords()));

                        stallAdapter.setKeyword(balanceReq.getHouseIDs());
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

    /**
     * Replaces the request with defaults and shows them.
     */
    private void resetRequest() {
        balanceReq = GoodsBalanceReq.getDefault();
        showRequest(balanceReq);
        // Must follow showRequest. showRequest replaces balanceReq with a new default that copies
        // only category, house, goods, year and month, so a demand type set before the call would
        // be lost.
        balanceReq.setDemandType("1");
    }

    void setOnSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    /**
     * Builds a new default request and copies the category, house and goods IDs and the year and
     * month into it. The caller's object is not kept.
     */
    void showRequest(GoodsBalanceReq req) {
        // The fields are copied into a fresh default instead of keeping req, so later edits in
        // this window don't touch the caller's object.
        balanceReq = GoodsBalanceReq.getDefault();
        balanceReq.setCategoryIDs(req.getCategoryIDs());
        balanceReq.setHouseIDs(req.getHouseIDs());
        balanceReq.setGoodsIDs(req.getGoodsIDs());
        balanceReq.setYearID(req.getYearID());
        balanceReq.setMonth(req.getMonth());
        // Label and parsed calendar come from the same "%d.%02d" string, keeping it in step with
        // the "yyyy.MM" pattern.
        String dateStr = String.format(Locale.getDefault(), "%d.%02d",
                req.getYearID(), req.getMonth());
        dateText.setText(dateStr);
        monthPicker.setCalendar(CalendarUtils.parseCalendar(dateStr, "yyyy.MM"));

        String goodsIDs = balanceReq.getGoodsIDs();
        if (!TextUtils.isEmpty(goodsIDs)) {
            // Because split drops trailing empty strings, "," counts zero and shows all items,
            // while "12,15" counts 2.
            int goodsesLength = goodsIDs.split(",").length;
            if (goodsesLength != 0) {
                goodsText.setText(String.format(Locale.getDefault(), "已选 %d 种品项", goodsesLength));
            } else {
                goodsText.setText("全部品项");
            }
        } else {
            goodsText.setText("全部品项");
        }

        // a category selection overrides the goods label
        String categroyIDs = balanceReq.getCategoryIDs();
        if (!TextUtils.isEmpty(categroyIDs)) {
            // For example, categories "3,4,9" replace any goods label with a count of 3. A value
            // made only of commas splits to zero and leaves the goods label as set above.
            int categoryLength = categroyIDs.split(",").length;
            if (categoryLength != 0) {
                goodsText.setText(String.format(Locale.getDefault(), "已选 %d 种分类", categoryLength));
            }
        }

        if (stallAdapter != null) {
            // The tags are refreshed with the request's house IDs, so a passed-in selection is
            // shown.
            stallAdapter.setKeyword(balanceReq.getHouseIDs());
            stallAdapter.notifyDataChanged();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Pairs with the register call in showAtLocation.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.llayout_goods == v.getId()) {
            // Opens goods search. The result arrives through onEvent.
            ARouter.getInstance()
                    .build("/main/SearchGoodsActivity")
                    .navigation();
        } else if (R.id.txt_reset_select == v.getId()) {
            resetRequest();
        } else if (R.id.txt_ok_select == v.getId()) {
            // The window closes even with no listener; the house IDs are written only when a
            // listener is set.
            dismiss();
            if (selectedListener != null) {
                if (CommonUitls.isCollectionEmpty(houseFlowLayout.getSelectedList())) {
                    balanceReq.setHouseIDs("");
                } else {
                    StringJoiner joiner = new StringJoiner(",");
                    // Positions become org IDs in the selected set's iteration, e.g. tags holding
                    // orgs 11 and 15 give "11,15".
                    for (int idx : houseFlowLayout.getSelectedList()) {
                        // Both load paths fill the adapter with DemandAndShop items, so this cast
                        // holds for any selected position.
                        DemandAndShop entity = (DemandAndShop) stallAdapter.getItem(idx);
                        joiner.add(entity.getOrgID() + "");
                    }
                    balanceReq.setHouseIDs(joiner.toString());
                }
                selectedListener.onSelected(balanceReq);
            }
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(AddGoodsEvent event) {
        // Removing the sticky event stops it from being redelivered at the next show.
        EventBus.getDefault().removeStickyEvent(event);
        if (CommonUitls.isCollectionEmpty(event.getGoodsList())) {
            goodsText.setText("全部品项");
            // Clears only the goods IDs; any category IDs stay in the request.
            balanceReq.setGoodsIDs("");
        } else {
            goodsText.setText(String.format(Locale.getDefault(), "已选 %d 种品项", event.getGoodsList().size()));
            StringJoiner joiner = new StringJoiner(",");
            for (Goods goods : event.getGoodsList()) {
                joiner.add(goods.getGoodsID() + "");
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
     * Tag adapter over DemandAndShop items. It labels each tag with the org name and preselects
     * from a comma-separated house ID keyword.
     */
    private static class StallFlowAdapter extends TagAdapter<DemandAndShop> {

        private LayoutInflater inflater;
        private String keyword;

        StallFlowAdapter(Context context, List<DemandAndShop> list) {
            super(list);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(FlowLayout parent, int position, DemandAndShop demandAndShop) {
            return createItemView(parent, position, demandAndShop);
        }

        @Override
        public boolean setSelected(int position, DemandAndShop demandAndShop) {
            return isSelectedOrg(position, demandAndShop);
        }

        public View createItemView(FlowLayout parent, int position, DemandAndShop o) {
            TextView textView = (TextView) inflater.inflate(R.layout.item_supply_flow, parent, false);
            DemandAndShop item = ((DemandAndShop) getItem(position));
            textView.setText(item.getOrgName());
            return textView;
        }

        void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        /**
         * A null keyword, or one listing as many IDs as there are tags, preselects nothing.
         * Otherwise a tag is preselected when its org ID equals one of the comma-separated parts.
         * For example, keyword "11,15" with five tags preselects the tags for orgs 11 and 15 but
         * not 115.
         */
        public boolean isSelectedOrg(int position, DemandAndShop orgEntity) {

            // when every item is listed, nothing is preselected
            if (keyword == null
                    || keyword.split(",").length == getCount()) {
                return false;
            }

            if (keyword != null
                    && Arrays.asList(keyword.split(",")).contains(String.valueOf(orgEntity.getOrgID()))) {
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
