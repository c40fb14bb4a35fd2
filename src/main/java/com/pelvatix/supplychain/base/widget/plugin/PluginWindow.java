/*
 * Builds and runs a right-side filter panel made of plugin views. A Builder collects plugins in
 * call order. create() then builds the window, registers each plugin by its key, and stacks them
 * into the panel with a divider after each one. Showing the window calls onShow on every plugin
 * and dismissing it calls onHide, so plugins can tie their listeners to the window's visibility.
 * Reset asks each plugin to clear itself, and confirm has every plugin write its values into one
 * fresh Selected that is handed to the listener.
 */
package com.pelvatix.supplychain.base.widget.plugin;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelvatix.supplychain.base.R;
import com.pelvatix.supplychain.base.widget.BaseShadowPopupWindow;
import com.pelvatix.supplychain.base.widget.plugin.stall.StallPluginContract;
import com.pelvatix.supplychain.base.widget.plugin.stall.StallPluginView;
import com.pelvatix.supplychain.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PluginWindow extends BaseShadowPopupWindow {
    private View mRootView;
    private OnSelectListener mOnSelectListener;
    /**
     * Keyed by each plugin's getKey(). Insertion order sets both the panel order and the order in
     * which plugins fill Selected. A plugin whose key is already present replaces the earlier one
     * in place, so only one of them is attached, shown or asked for values.
     */
    private final Map<String, IPluginView> mPluginViewMap = new LinkedHashMap<>();

    /**
     * Private so windows come only from Builder.create(), which adds and attaches plugins after
     * this constructor has inflated the layout holding the plugin container.
     */
    private PluginWindow(Activity activity) {
        super(activity);
        mRootView = View.inflate(activity, R.layout.base_window_plugin, null);
        setContentView(mRootView);
        // The panel is a fixed 320dp wide and fills the screen height; the right-side animation
        // matches show(), which anchors at Gravity.END.
        setWidth((int) AutoSizeUtils.dp2px(Utils.getContext(), 320));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.BaseRightAnimation);
        // Focusable plus outside-touchable lets a tap outside the panel dismiss it, and that
        // dismissal runs onHide on each plugin through the override below.
        setFocusable(true);
        setOutsideTouchable(true);
        // Black at alpha 0x0b (11 of 255), so the backdrop is almost fully transparent.
        setBackgroundDrawable(new ColorDrawable(0x0b000000));
        // Reset only asks each plugin to clear itself and does not call the listener, so the
        // caller sees the cleared values only after the next confirm.
        mRootView.findViewById(R.id.txt_reset_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (IPluginView pluginView : mPluginViewMap.values()) {
                    pluginView.reset();
                }
            }
        });
        mRootView.findViewById(R.id.txt_ok_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected();
            }
        });
    }

    /**
     * Used only by Builder.create(), before onAttachView, because views are attached from the
     * map's contents.
     */
    private void addPlugin(IPluginView pluginView) {
        mPluginViewMap.put(pluginView.getKey(), pluginView);
    }

    public static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Must run once: a second call would add views that already have a parent, which Android
     * rejects with an exception. Every plugin gets a divider after it, including the last, so
     * three plugins give six children.
     */
    private void onAttachView() {
        LinearLayout llPluginParent = mRootView.findViewById(R.id.ll_plugin_parent);
        for (IPluginView pluginView : mPluginViewMap.values()) {
            llPluginParent.addView(pluginView);
            llPluginParent.addView(View.inflate(mActivity, R.layout.base_view_line_h, null));
        }
    }

    /**
     * Does nothing when no listener is set. Otherwise each plugin fills a new Selected in map
     * order. When two plugins write the same field, for example two supplier plugins both calling
     * setSupplyIDs, the later one's value is the one delivered.
     */
    private void selected() {
        if (mOnSelectListener != null) {
            Selected selected = new Selected();
            for (IPluginView pluginView : mPluginViewMap.values()) {
                pluginView.setSelected(selected);
            }
            mOnSelectListener.onSelected(selected);
        }
    }

    /**
     * Plugins get onHide after the popup is gone, on every dismissal path, whether that is an
     * outside tap or an explicit call.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        for (IPluginView pluginView : mPluginViewMap.values()) {
            pluginView.onHide();
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * Anchors on the activity's decor view at the end edge with no offset, and goes through the
     * override below so plugins receive onShow.
     */
    public void show() {
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.END, 0, 0);
    }

    /**
     * Any show made through this method, not only show(), triggers onShow on each plugin once the
     * popup is up.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        for (IPluginView pluginView : mPluginViewMap.values()) pluginView.onShow();
    }

    /**
     * Each bind method builds a new view on the builder's activity, queues it in call order and
     * returns this for chaining. Nothing is attached to a window until create().
     */
    public static class Builder {
        private Activity activity;
        private List<IPluginView> pluginViews;

        public Builder(Activity activity) {
            this.activity = activity;
            pluginViews = new ArrayList<>();
        }

        /**
         * Sets the date to the current time at the moment the builder runs.
         */
        public Builder bindDate() {
            DatePluginView date = new DatePluginView(activity);
            date.setDate(new Date());
            pluginViews.add(date);
            return this;
        }

        public Builder bindDate(Date initDate) {
            DatePluginView date = new DatePluginView(activity);
            date.setDate(initDate);
            pluginViews.add(date);
            return this;
        }

        /**
         * Adds an interval plugin with no start or end set here.
         */
        public Builder bindDateInterval() {
            DateIntervalPluginView dateInterval = new DateIntervalPluginView(activity);
            pluginViews.add(dateInterval);
            return this;
        }

        public Builder bindDateInterval(DateIntervalPluginView.Type type) {
            DateIntervalPluginView dateInterval = new DateIntervalPluginView(activity);
            dateInterval.initDate(type);
            pluginViews.add(dateInterval);
            return this;
        }

        /**
         * An explicit key lets several interval plugins coexist in the window's key map, where
         * equal keys replace each other.
         */
        public Builder bindDateInterval(String key, DateIntervalPluginView.Type type) {
            DateIntervalPluginView dateInterval = new DateIntervalPluginView(activity);
            dateInterval.setKey(key);
            dateInterval.initDate(type);
            pluginViews.add(dateInterval);
            return this;
        }

        public Builder bindDateInterval(Date initStart, Date initEnd) {
            DateIntervalPluginView dateInterval = new DateIntervalPluginView(activity);
            dateInterval.initDate(initStart, initEnd);
            pluginViews.add(dateInterval);
            return this;
        }

        /**
         * Same as bindDemand(defValue, false).
         */
        public Builder bindDemand(String defValue) {
            return bindDemand(defValue, false);
        }

        /**
         * defValue is passed to setKey, so it is also this plugin's key in the window map.
         */
        public Builder bindDemand(String defValue, boolean isRejectFlow) {
            DemandPluginView demand = new DemandPluginView(activity);
            demand.setKey(defValue);
            demand.setFromReject(isRejectFlow);
            pluginViews.add(demand);
            return this;
        }

        /**
         * The plugin gets its data and wrapper first, then its key; the key keeps several flow
         * plugins apart in the window map.
         */
        public <T> Builder bindFlow(String key, List<T> data, PluginFlowAdapter.FlowWrapper<T> wrapper) {
            FlowPluginView<T> flow = new FlowPluginView<>(activity);
            flow.initData(data, wrapper);
            flow.setKey(key);
            pluginViews.add(flow);
            return this;
        }

        public <T> Builder bindFlow(String key, boolean singleSelect, List<T> data, PluginFlowAdapter.FlowWrapper<T> wrapper) {
            FlowPluginView<T> flow = new FlowPluginView<>(activity);
            flow.initData(data, wrapper);
            flow.setKey(key);
            flow.setSingleSelect(singleSelect);
            pluginViews.add(flow);
            return this;
        }

        /**
         * Starts with an empty goods ID string rather than leaving it unset.
         */
        public Builder bindGoods() {
            GoodsPluginView goodsPlugin = new GoodsPluginView(activity);
            goodsPlugin.setGoodsIDs("");
            pluginViews.add(goodsPlugin);
            return this;
        }

        public Builder bindGoods(String goodsIDs) {
            GoodsPluginView goodsPlugin = new GoodsPluginView(activity);
            goodsPlugin.setGoodsIDs(goodsIDs);
            pluginViews.add(goodsPlugin);
            return this;
        }

        public Builder bindHouse() {
            HousePluginView housePluginView = new HousePluginView(activity);
            pluginViews.add(housePluginView);
            return this;
        }

        public Builder bindStall(StallPluginContract.IStallPresenter presenter) {
            StallPluginView stallPluginView = new StallPluginView(activity);
            stallPluginView.initPresenter(presenter);
            pluginViews.add(stallPluginView);
            return this;
        }

        public Builder bindStall(boolean singleSelect, StallPluginContract.IStallPresenter presenter) {
            StallPluginView stallPluginView = new StallPluginView(activity);
            stallPluginView.initPresenter(presenter);
            stallPluginView.setSingleSelect(singleSelect);
            pluginViews.add(stallPluginView);
            return this;
        }

        public Builder bindSupplyAndOrg() {
            SupplyAndOrgPluginView supplyAndOrgPluginView = new SupplyAndOrgPluginView(activity);
            pluginViews.add(supplyAndOrgPluginView);
            return this;
        }

        public Builder bindSupplyAndOrg(boolean singleSelect) {
            SupplyAndOrgPluginView supplyAndOrgPluginView = new SupplyAndOrgPluginView(activity);
            supplyAndOrgPluginView.setSingleSelect(singleSelect);
            pluginViews.add(supplyAndOrgPluginView);
            return this;
        }

        /**
         * Keeps the distribution option on; use the four-argument form to turn it off.
         */
        public Builder bindSupplyAndOrg(boolean showStore, boolean singleSelect) {
            return bindSupplyAndOrg(showStore, singleSelect, true);
        }

        /**
         * The three flags are stored on the view and sent as route extras when the row is tapped
         * to open the picker screen.
         */
        public Builder bindSupplyAndOrg(boolean showStore, boolean singleSelect, boolean showDc) {
            SupplyAndOrgPluginView supplyAndOrgPluginView = new SupplyAndOrgPluginView(activity);
            supplyAndOrgPluginView.setShowStore(showStore);
            supplyAndOrgPluginView.setSingleSelect(singleSelect);
            supplyAndOrgPluginView.setShowDistribution(showDc);
            pluginViews.add(supplyAndOrgPluginView);
            return this;
        }

        /**
         * Plugins must enter the map before onAttachView adds them to the layout. For example,
         * bindDate().bindSupplyAndOrg() gives a date row, a divider, a supplier row and a divider,
         * provided the two keys differ.
         */
        public PluginWindow create() {
            PluginWindow pluginWindow = new PluginWindow(activity);
            for (IPluginView pluginView : pluginViews) pluginWindow.addPlugin(pluginView);
            pluginWindow.onAttachView();
            return pluginWindow;
        }
    }

    public interface OnSelectListener {
        void onSelected(Selected selected);
    }

    /**
     * Each plugin writes its own fields into this holder on confirm. Fields belonging to plugins
     * that were not bound stay null.
     */
    public static class Selected {
        private Date date;
        private Date startDate;
        private Date endDate;
        private String goodsIDs;
        private String supplyIDs;
        private String stallIDs;
        private String houseIDs;
        private String demandIDs;
        private String voucherType;
        private Map<String, Object> flows;
        private Map<String, Date[]> dates;
        public Date getDate() {
            return date;
        }
        /**
         * Created lazily so plugins and callers can put entries without a null check; getFlows
         * works the same way.
         */
        public Map<String, Date[]> getDates() {
            if (dates == null) {
                dates = new HashMap<>();
            }
            return dates;
        }
        public String getDemandIDs() {
            return demandIDs;
        }
        public Date getEndDate() {
            return endDate;
        }
        public Map<String, Object> getFlows() {
            if (flows == null) {
                flows = new HashMap<>();
            }
            return flows;
        }
        public String getGoodsIDs() {
            return goodsIDs;
        }
        public String getHouseIDs() {
            return houseIDs;
        }
        public String getStallIDs() {
            return stallIDs;
        }
        public Date getStartDate() {
            return startDate;
        }
        public String getSupplyIDs() {
            return supplyIDs;
        }
        public String getVoucherType() {
            return voucherType;
        }
        public void setDate(Date date) {
            this.date = date;
        }
        public void setDates(Map<String, Date[]> dates) {
            this.dates = dates;
        }
        public void setDemandIDs(String demandIDs) {
            this.demandIDs = demandIDs;
        }
        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }
        public void setFlows(Map<String, Object> flows) {
            this.flows = flows;
        }
        public void setGoodsIDs(String goodsIDs) {
            this.goodsIDs = goodsIDs;
        }
        public void setHouseIDs(String houseIDs) {
            this.houseIDs = houseIDs;
        }
        public void setStallIDs(String stallIDs) {
            this.stallIDs = stallIDs;
        }
        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }
        public void setSupplyIDs(String supplyIDs) {
            this.supplyIDs = supplyIDs;
        }
        public void setVoucherType(String voucherType) {
            this.voucherType = voucherType;
        }

        /**
         * Reads through the getters, so printing an instance creates empty flows and dates maps as
         * a side effect.
         */
        @Override
        public String toString() {
            return "PluginWindow.Selected(date=" + this.getDate() + ", startDate=" + this.getStartDate() + ", endDate=" + this.getEndDate() + ", goodsIDs=" + this.getGoodsIDs() + ", supplyIDs=" + this.getSupplyIDs() + ", stallIDs=" + this.getStallIDs() + ", houseIDs=" + this.getHouseIDs() + ", demandIDs=" + this.getDemandIDs() + ", voucherType=" + this.getVoucherType() + ", flows=" + this.getFlows() + ", dates=" + this.getDates() + ")";
        }
    }
}
