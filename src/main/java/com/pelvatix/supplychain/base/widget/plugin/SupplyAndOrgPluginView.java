/*
 * Shows a supplier filter row in the plugin window. Tapping it routes to a selection screen, and
 * the chosen suppliers come back as a sticky SupplyAndOrgEvent. The view listens on the event bus
 * only between onShow and onHide. It turns the returned entries into a comma-separated ID string
 * and a count label, then writes that string into Selected on confirm.
 */
package com.pelvatix.supplychain.base.widget.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.R;
import com.pelvatix.supplychain.base.model.event.SupplyAndOrgEvent;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;

import java.util.Collection;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SupplyAndOrgPluginView extends IPluginView {
    /**
     * Defaults are multi-select with stores and distribution both shown. The builder may change
     * them at any time before a tap, because they are read only when the route is built.
     */
    private boolean mSingleSelect = false;
    private boolean mShowStore = true;
    private boolean mShowDc = true;

    private TextView mTxtDate;
    private String mSupplyIDs;

    public SupplyAndOrgPluginView(Context context) {
        this(context, null);
    }

    public SupplyAndOrgPluginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SupplyAndOrgPluginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.base_view_plugin_goods, this);
        TextView txtTip = findViewById(R.id.txt_tip);
        txtTip.setText("供货商");
        mTxtDate = findViewById(R.id.txt_date);
        setOnClickListener((v) -> {
            ARouter.getInstance()
                    .build("/main/SupplyAndOrgActivity")
                    .withBoolean("SingleSelect", mSingleSelect)
                    .withBoolean("ShowStore", mShowStore)
                    .withBoolean("ShowDistribution", mShowDc)
                    .navigation();
        });
        mTxtDate.setText("全部供货商");
    }

    /**
     * Because the subscription is sticky, an event posted while unregistered is delivered as soon
     * as onShow registers. Removing it first stops it from reaching a later registration again.
     */
    @Subscribe(sticky = true)
    public void onEvent(SupplyAndOrgEvent supplyAndOrgEvent) {
        EventBus.getDefault().removeStickyEvent(supplyAndOrgEvent);
        Collection<String> sids = supplyAndOrgEvent.getSupplyList();
        String supplyIDs;
        // An empty selection restores the all-suppliers label and stores an empty ID string.
        if (CommonUitls.isEmpty(sids)) {
            mTxtDate.setText("全部供货商");
            supplyIDs = "";
        } else {
            mTxtDate.setText(String.format(Locale.getDefault(), "已选 %d 个供应商", sids.size()));
            StringJoiner joiner = new StringJoiner(",");
            // Each entry must contain a '-', and the piece after the first dash is kept: entries
            // "2-15" and "3-8" yield "15,8". An entry without a dash throws
            // ArrayIndexOutOfBoundsException.
            for (String sid : sids) {
                String s[] = sid.split("-");
                joiner.add(s[1]);
            }
            supplyIDs = joiner.toString();
        }
        mSupplyIDs = supplyIDs;
    }

    @Override
    public void onHide() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onShow() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void reset() {
        // Clears to an empty string, not null. Before any event or reset the field is null, and
        // setSelected passes that null on.
        mSupplyIDs = "";
        mTxtDate.setText("全部供货商");
    }

    @Override
    public void setSelected(PluginWindow.Selected selected) {
        selected.setSupplyIDs(mSupplyIDs);
    }

    public void setShowDistribution(boolean showDistribution) {
        this.mShowDc = showDistribution;
    }

    public void setShowStore(boolean showStore) {
        this.mShowStore = showStore;
    }

    public void setSingleSelect(boolean singleSelect) {
        this.mSingleSelect = singleSelect;
    }
}
