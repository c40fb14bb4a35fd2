/*
 * A filter plugin for choosing organizations on a separate screen. Tapping opens the demand
 * activity through ARouter and passes the reject flag. The chosen IDs come back as a sticky
 * DemandEvent, which this view receives only while registered, between onShow and onHide. The
 * event updates the label and a comma-joined ID string, and setSelected hands that string to the
 * Selected object; an empty string means nothing was chosen.
 */
package com.pelvatix.supplychain.base.widget.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.R;
import com.pelvatix.supplychain.base.model.event.DemandEvent;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;

import java.util.Collection;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DemandPluginView extends IPluginView {

    private TextView mTxtDate;
    private TextView mTxtKey;
    /**
     * Sent as the FromReject extra on each tap.
     */
    private boolean mFromReject;
    /**
     * Comma-separated IDs, empty when nothing is chosen.
     */
    private String mDemandIDs;

    public DemandPluginView(Context context) {
        this(context, null);
    }

    public DemandPluginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DemandPluginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.base_view_plugin_goods, this);
        mTxtKey = findViewById(R.id.txt_tip);
        mTxtDate = findViewById(R.id.txt_date);
        // The flag is read when the tap happens, so setFromReject affects the next navigation.
        setOnClickListener(view -> ARouter.getInstance().build("/main/DemandActivity")
                .withBoolean("FromReject", mFromReject)
                .navigation());
        mTxtDate.setText("全部组织");
    }

    /**
     * Because the event is sticky, one posted while this view is unregistered is delivered on the
     * next register call in onShow.
     */
    @Subscribe(sticky = true)
    public void onEvent(DemandEvent event) {
        // Removing the event stops the same selection from being replayed on later registrations.
        EventBus.getDefault().removeStickyEvent(event);
        Collection<String> demandList = event.getDemandList();
        int demandNum;
        String demandIDs;
        if (CommonUitls.isEmpty(demandList)) {
            mTxtDate.setText("全部组织");
            demandIDs = "";
        } else {
            demandNum = demandList.size();
            // The label shows the count and the IDs are joined in collection order, e.g. "a", "b",
            // "c" give 3 and "a,b,c".
            mTxtDate.setText(String.format(Locale.getDefault(), "已选 %d 个组织", demandNum));
            StringJoiner joiner = new StringJoiner(",");
            for (String goods : demandList)
                joiner.add(goods);
            demandIDs = joiner.toString();
        }
        mDemandIDs = demandIDs;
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
        // The key label is set only when a custom key exists.
        if (!getClass().getSimpleName().equals(getKey())) {
            mTxtKey.setText(getKey());
        }
    }

    @Override
    public void reset() {
        // Clears the IDs and puts back the default label.
        mDemandIDs = "";
        mTxtDate.setText("全部组织");
    }

    public void setFromReject(boolean fromReject) {
        mFromReject = fromReject;
    }

    @Override
    public void setSelected(PluginWindow.Selected selected) {
        selected.setDemandIDs(mDemandIDs);
    }
}
