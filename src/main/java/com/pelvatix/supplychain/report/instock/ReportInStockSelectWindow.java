/*
 * Builds a right-side filter panel for the in-stock report and keeps the choices in one InStockReq
 * that every handler edits in place. The constructor binds views, starts the supplier and stall
 * loads, and resets the request to its default. After that, clicks edit the date range, toggle the
 * tag lists or open the goods picker, and goods picks arrive through a sticky EventBus event.
 * Confirming copies the selected houses and suppliers into the request, hands it to the listener
 * and closes the panel. The panel registers on EventBus in showAtLocation and unregisters in
 * dismiss, so events are only taken while it is shown.
 */
package com.pelvatix.supplychain.report.instock;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.event.AddGoodsEvent;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.supply.SupplyAndOrg;
import com.pelvatix.supplychain.base.model.supply.SupplyReq;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.widget.BaseShadowPopupWindow;
import com.pelvatix.supplychain.base.widget.DateIntervalWindow;
import com.pelvatix.supplychain.report.R;
import com.pelvatix.supplychain.report.model.InStockReq;
import com.pelvatix.supplychain.report.source.ReportHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;
import com.pelvatix.supplychain.util.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReportInStockSelectWindow extends BaseShadowPopupWindow implements View.OnClickListener {

    private BaseLoadActivity activity;
    private TextView dateText;
    private ImageView houseArrow;
    private ImageView supplyArrow;
    private TextView goodsSummaryText;
    private TagFlowLayout houseFlowLayout;
    private TagFlowLayout supplyFlowLayout;
    /**
     * Stays null until the stall query returns data, so any code that touches it must allow for
     * the null.
     */
    private StallAdapter stallAdapter;
    private SupplyAdapter supplyAdapter;
    private InStockSelectListener selectListener;
    private DateIntervalWindow dateIntervalWindow;
    /**
     * The one request that the date listener, the goods event and confirmSelection all write into;
     * resetRequest replaces it.
     */
    private InStockReq inStockReq;

    ReportInStockSelectWindow(BaseLoadActivity activity) {
        super(activity);
        this.activity = activity;
        View view = View.inflate(activity, R.layout.window_instock_sum_select, null);
        setContentView(view);
        setWidth(AutoSizeUtils.dp2px(Utils.getContext(), 320));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.BaseRightAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x0B000000));
        // Views are bound before the loads start because the load callbacks fill houseFlowLayout;
        // the reset comes last so inStockReq exists before any click or event can reach it.
        bindViews(view);
        loadInitialData();
        resetRequest();
    }

    private void bindViews(View view) {
        view.findViewById(R.id.rl_goods).setOnClickListener(this);
        goodsSummaryText = view.findViewById(R.id.txt_goods);

        view.findViewById(R.id.rl_date).setOnClickListener(this);
        dateText = view.findViewById(R.id.txt_date);

        view.findViewById(R.id.rl_supply).setOnClickListener(this);
        supplyArrow = view.findViewById(R.id.img_supply_arrow);
        supplyFlowLayout = view.findViewById(R.id.flowlayout_supply);

        view.findViewById(R.id.rl_house).setOnClickListener(this);
        houseArrow = view.findViewById(R.id.img_house_arrow);
        houseFlowLayout = view.findViewById(R.id.flowlayout_house);

        view.findViewById(R.id.txt_ok_select).setOnClickListener(this);
        view.findViewById(R.id.txt_reset_select).setOnClickListener(this);
    }

    private void toggleArrow(ImageView view) {
        // A rotation of exactly 0 becomes -180 and any other value goes back to 0, so repeated
        // clicks flip the arrow between two states.
        view.setRotation(view.getRotation() == 0 ? -180 : 0);
    }

    private void showRequest(InStockReq inStockReq) {
        // The request stores dates as yyyyMMdd, and they are shown as yyyy.MM.dd joined by " ~ ".
        Date bDate = CalendarUtils.parseDate(inStockReq.getBdate(), "yyyyMMdd");
        Date eDate = CalendarUtils.parseDate(inStockReq.getEdate(), "yyyyMMdd");
        String dateText = CalendarUtils.formatDate(bDate, "yyyy.MM.dd") + " ~ " + CalendarUtils.formatDate(eDate, "yyyy.MM.dd");
        this.dateText.setText(dateText);

        int goodsCount = 0;
        if (!TextUtils.isEmpty(inStockReq.getGoodsIDs())) {
            // The count comes from the comma-separated id string, so "3,8,21" gives 3 and the
            // label reads "已选 3 种品项"; an empty string shows "全部品项".
            goodsCount = inStockReq.getGoodsIDs().split(",").length;
        }
        goodsSummaryText.setText(goodsCount == 0 ? "全部品项" : "已选 " + goodsCount + " 种品项");

        // Both adapters are built only by the load callbacks, so they may still be null here. An
        // empty selection string tells the adapter to preselect no tags.
        if (supplyAdapter != null) {
            supplyAdapter.setSelectedIds("");
            supplyAdapter.notifyDataChanged();
        }
        if (stallAdapter != null) {
            stallAdapter.setSelectedIds("");
            stallAdapter.notifyDataChanged();

        }
    }

    private void loadInitialData() {
        loadSupplies();
        loadStalls();
    }

    private void loadSupplies() {
        SupplyReq supplyReq = new SupplyReq();
        supplyReq.setGroupID(UserConfig.getGroupID());
        supplyReq.setIsActive(1);
        supplyReq.setDemandID(UserConfig.getOrgID());
        // Each of the two queries shows the loading indicator, and each callback hides it again
        // only while the activity is still active.
        activity.showLoading();
        ReportHomeSource.create().querySupplies(supplyReq, new Callback<List<SupplyAndOrg>>() {
            @Override
            public void onError(UseCaseException e) {
                if (activity.isActive()) {
                    activity.hideLoading();
                    activity.showDialog(e);
                }
            }

            @Override
            public void onLoaded(List<SupplyAndOrg> data) {
                handleSupplies(data);
            }

            private void handleSupplies(List<SupplyAndOrg> supplies) {
                if (!activity.isActive()) {
                    return;
                }
                activity.hideLoading();
            }
        });
    }

    private void resetRequest() {
        inStockReq = InStockReq.getDefault();
        showRequest(inStockReq);
    }

    private void showDateWindow() {
        // The date window is built once and reused; its listener reads the inStockReq field on
        // every call, so it still writes into the current request after a reset replaces it.
        if (dateIntervalWindow == null) {
            dateIntervalWindow = new DateIntervalWindow(activity);
            dateIntervalWindow.setOnDateIntervalSelectListener(new DateIntervalWindow.OnDateIntervalSelectListener() {
                @Override
                public void onIntervalSelected(Date startDate, Date endDate) {
                    String dateText = CalendarUtils.formatDate(startDate, "yyyy.MM.dd") + " ~ " + CalendarUtils.formatDate(endDate, "yyyy.MM.dd");
                    ReportInStockSelectWindow.this.dateText.setText(dateText);
                    inStockReq.setBdate(CalendarUtils.formatDate(startDate, "yyyyMMdd"));
                    inStockReq.setEdate(CalendarUtils.formatDate(endDate, "yyyyMMdd"));
                    inStockReq.setBdate(CalendarUtils.formatDate(startDate, "yyyyMMdd"));
                    inStockReq.setEdate(CalendarUtils.formatDate(endDate, "yyyyMMdd"));
                }
            });
        }

        Calendar earlistDate = Calendar.getInstance();
        // The range offered runs from this moment one year back up to now.
        earlistDate.set(Calendar.YEAR, earlistDate.get(Calendar.YEAR) - 1);
        Calendar latestDate = Calendar.getInstance();
        Date bDate = CalendarUtils.parseDate(inStockReq.getBdate(), "yyyyMMdd");
        Date eDate = CalendarUtils.parseDate(inStockReq.getEdate(), "yyyyMMdd");
        // The stored yyyyMMdd values are converted to the yyyy-M-d form that initDate takes, which
        // drops leading zeros from month and day.
        dateIntervalWindow.initDate(earlistDate,
                latestDate,
                CalendarUtils.formatDate(bDate, "yyyy-M-d"),
                CalendarUtils.formatDate(eDate, "yyyy-M-d"));
        dateIntervalWindow.setWidth(AutoSizeUtils.dp2px(Utils.getContext(), 320));
        dateIntervalWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        dateIntervalWindow.setAnimationStyle(R.style.BaseRightAnimation);
        // It is shown against the activity's decor view with END gravity, so it opens on the same
        // side as this panel and uses the same width and animation.
        dateIntervalWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.END, 0, 0);
    }

    void setSelectListener(InStockSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private void confirmSelection() {
        // Houses and suppliers are written into the request only when a listener is set; the panel
        // is closed either way.
        if (selectListener != null) {
            if (CommonUitls.isCollectionEmpty(houseFlowLayout.getSelectedList())) {
                inStockReq.setHouseIDs("");
            } else {
                StringJoiner houseIds = new StringJoiner(",");
                // getSelectedList gives adapter positions, so each position is mapped back to its
                // UserOrg and its org id is added to the comma-joined list.
                for (int i : houseFlowLayout.getSelectedList()) {
                    UserOrg house = (UserOrg) stallAdapter.getItem(i);
                    houseIds.add(house.getOrgID() + "");
                }
                inStockReq.setHouseIDs(houseIds.toString());
            }

            if (CommonUitls.isCollectionEmpty(supplyFlowLayout.getSelectedList())) {
                inStockReq.setSupplierIDs("");
            } else {
                StringJoiner supplyIds = new StringJoiner(",");
                for (int i : supplyFlowLayout.getSelectedList()) {
                    // Each supplier position is mapped back through supplyAdapter, so this cast
                    // relies on that adapter being built from ShopSupply items.
                    ShopSupply supply = (ShopSupply) supplyAdapter.getItem(i);
                    supplyIds.add(String.valueOf(supply.getSupplierID()));
                }
                inStockReq.setSupplierIDs(supplyIds.toString());
            }
            selectListener.onInStockSelected(inStockReq);
        }
        dismiss();
    }

    public void loadStalls() {
        UserInfo userInfo = new UserInfo();
        userInfo.setIsActive(1);
        userInfo.setOrgDuty("store");
        userInfo.setParentID(UserConfig.getOrgID());
        userInfo.setOrgTypeIDs("7,8,9,10,11,12");
        // House authority is sent as "1" when the user has it and as an empty string otherwise.
        userInfo.setHouseAuthority(UserConfig.isHouseAuthority() ? "1" : "");
        userInfo.setPageSize(-1);
        activity.showLoading();
        ReportHomeSource.create().queryUserOrgs(userInfo, new Callback<List<UserOrg>>() {
            @Override
            public void onError(UseCaseException e) {
                if (activity.isActive()) {
                    activity.hideLoading();
                    activity.showDialog(e);
                }
            }

            @Override
            public void onLoaded(List<UserOrg> data) {
                handleStalls(data);
            }

            private void handleStalls(List<UserOrg> data) {
                if (!activity.isActive()) {
                    return;
                }
                activity.hideLoading();
                if (data == null) {
                    return;
                }
                // The returned list is copied before the current shop is added, so the caller's
                // data is left unchanged; the shop always ends up as the last tag.
                List<UserOrg> stalls = CommonUitls.copyList(data);
                // the current shop itself is offered as a house too
                UserOrg shop = new UserOrg();
                shop.setOrgID(UserConfig.getOrgID());
                shop.setOrgName(UserConfig.getOrgName());
                stalls.add(shop);

                stallAdapter = new StallAdapter(activity, stalls);
                houseFlowLayout.setAdapter(stallAdapter);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This pairs with the register call in showAtLocation; without it the closed panel would
        // keep receiving goods events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_goods) {
            // This only opens the goods picker; the choice is applied to the request when an
            // AddGoodsEvent reaches onEvent.
            ARouter.getInstance().build("/main/GoodsActivity")
                    .withString("type", "inventory")
                    .navigation();
        } else if (v.getId() == R.id.rl_date) {
            showDateWindow();
        } else if (v.getId() == R.id.rl_supply) {
            toggleArrow(supplyArrow);
            // Each header toggles its own tag list between VISIBLE and GONE and flips the matching
            // arrow.
            supplyFlowLayout.setVisibility(supplyFlowLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v.getId() == R.id.rl_house) {
            toggleArrow(houseArrow);
            houseFlowLayout.setVisibility(houseFlowLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v.getId() == R.id.txt_ok_select) {
            confirmSelection();
        } else if (v.getId() == R.id.txt_reset_select) {
            // Reset replaces the whole request with the default and clears both adapters'
            // preselection, including the goods and date choices.
            resetRequest();
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(AddGoodsEvent event) {
        // The sticky event is removed at once, so the next register in showAtLocation does not
        // deliver the same selection again.
        EventBus.getDefault().removeStickyEvent(event);
        Collection<Goods> selectedGoods = event.getGoodsList();
        if (CommonUitls.isCollectionEmpty(selectedGoods)) {
            goodsSummaryText.setText("全部品项");
            inStockReq.setGoodsIDs("");
        } else {
            // The label counts the goods in the collection, while the request gets their ids
            // joined with commas.
            goodsSummaryText.setText(String.format(Locale.getDefault(), "已选 %d 种品项", selectedGoods.size()));
            StringJoiner goodsIDs = new StringJoiner(",");
            for (Goods goods : selectedGoods) {
                goodsIDs.add(String.valueOf(goods.getGoodsID()));
            }
            inStockReq.setGoodsIDs(goodsIDs.toString());
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Registration comes after the panel is shown, and because the subscriber is sticky, a
        // goods event posted while the panel was closed is delivered here.
        EventBus.getDefault().register(this);
    }

    private static class SupplyAdapter extends TagAdapter {

        private LayoutInflater inflater;
        private String selectedIds;

        SupplyAdapter(Context context, List<ShopSupply> shopSupplies) {
            super(shopSupplies);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(FlowLayout parent, int position, Object o) {
            return createItemView(parent, position, (ShopSupply) o);
        }

        public View createItemView(FlowLayout parent, int position, ShopSupply shopSupply) {
            TextView itemView = (TextView) inflater.inflate(R.layout.item_supply_flow, parent, false);
            itemView.setText(((ShopSupply) getItem(position)).getSupplierName());
            return itemView;
        }

        public void setSelectedIds(String selectedIds) {
            this.selectedIds = selectedIds;
        }

        @Override
        public boolean setSelected(int position, Object o) {
            return isItemSelected(position, (ShopSupply) o);
        }

        public boolean isItemSelected(int position, ShopSupply shopSupply) {

            // An id string holding exactly as many entries as there are items is treated as no
            // preselection. For example, with three suppliers and "5,9,14", every tag is
            // unselected. Otherwise a tag is preselected when its supplier id appears inside the
            // string, checked with String.contains.
            if (selectedIds == null || selectedIds.split(",").length != getCount()) {
                if (selectedIds != null && selectedIds.contains(String.valueOf(shopSupply.getSupplierID()))) {
                    return true;
                }
            }
            return false;
        }
    }

    private static class StallAdapter extends TagAdapter {

        private LayoutInflater inflater;
        private String selectedIds;

        StallAdapter(Context context, List<UserOrg> stalls) {
            super(stalls);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(FlowLayout parent, int position, Object o) {
            return createItemView(parent, position, (UserOrg) o);
        }

        public View createItemView(FlowLayout parent, int position, UserOrg shopSupply) {
            TextView itemView = (TextView) inflater.inflate(R.layout.item_supply_flow, parent, false);
            itemView.setText(((UserOrg) getItem(position)).getOrgName());
            return itemView;
        }

        public void setSelectedIds(String selectedIds) {
            this.selectedIds = selectedIds;
        }

        @Override
        public boolean setSelected(int position, Object o) {
            return isItemSelected(position, (UserOrg) o);
        }

        public boolean isItemSelected(int position, UserOrg shopSupply) {

            // Uses the same rule as the supplier adapter, matched on org id. When the id count
            // equals the number of stalls, no tag is preselected.
            if (selectedIds == null || selectedIds.split(",").length != getCount()) {
                if (selectedIds != null && selectedIds.contains(String.valueOf(shopSupply.getOrgID()))) {
                    return true;
                }
            }
            return false;
        }
    }

    public interface InStockSelectListener {
        void onInStockSelected(InStockReq selectiCondition);
    }

}
