/*
 * A filter plugin for picking goods items on a separate screen. Tapping opens the goods activity
 * through ARouter. The result arrives as a sticky AddGoodsEvent, received only while registered
 * between onShow and onHide, and is stored as comma-joined goods IDs. onShow counts the stored IDs
 * again to rebuild the label, so IDs set through setGoodsIDs also appear in it. setSelected passes
 * the string on, and an empty string is labelled as all items.
 */
package com.pelvatix.supplychain.base.widget.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.R;
import com.pelvatix.supplychain.base.model.event.AddGoodsEvent;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;

import java.util.Collection;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoodsPluginView extends IPluginView {

    private TextView mTxtGoods;
    private String mGoodsIDs;

    public GoodsPluginView(Context context) {
        this(context, null);
    }

    public GoodsPluginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsPluginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before initView so the string starts out empty rather than null.
        mGoodsIDs = "";
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.base_view_plugin_goods, this);
        TextView textView = view.findViewById(R.id.txt_tip);
        textView.setText("选择品项");
        mTxtGoods = view.findViewById(R.id.txt_date);
        // The tap only opens the picker; the choice comes back through onEvent.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/main/GoodsActivity").navigation();
            }
        });
    }

    public String getGoodsIDs() {
        return mGoodsIDs;
    }

    @Subscribe(sticky = true)
    public void onEvent(AddGoodsEvent event) {
        // Removing the sticky event stops it from being delivered again on the next onShow
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
        Collection<Goods> goodsList = event.getGoodsList();
        String goodsIDs;
        int goodsNum;
        if (CommonUitls.isEmpty(goodsList)) {
            mTxtGoods.setText("全部品项");
            goodsIDs = "";
        } else {
            goodsNum = goodsList.size();
            mTxtGoods.setText(String.format(Locale.getDefault(), "已选 %d 种品项", goodsNum));
            StringJoiner joiner = new StringJoiner(",");
            // Numeric goods IDs are turned into text and joined, e.g. IDs 5 and 9 give "5,9".
            for (Goods goods : goodsList)
                joiner.add(String.valueOf(goods.getGoodsID()));
            goodsIDs = joiner.toString();
        }
        mGoodsIDs = goodsIDs;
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
        // Counts the IDs by splitting on commas: "5,9" gives 2 and an empty or null string gives
        // 0.
        int goodsNum = TextUtils.isEmpty(mGoodsIDs) ? 0 : mGoodsIDs.split(",").length;
        mTxtGoods.setText(goodsNum == 0 ? "全部品项" : "已选 " + goodsNum + " 种品项");
    }

    @Override
    public void reset() {
        // Clears both the stored IDs and the label, so a later setSelected sends an empty string.
        mGoodsIDs = "";
        mTxtGoods.setText("全部品项");
    }

    public void setGoodsIDs(String goodsIDs) {
        // The label reflects this value only after the next onShow.
        mGoodsIDs = goodsIDs;
    }

    @Override
    public void setSelected(PluginWindow.Selected selected) {
        selected.setGoodsIDs(mGoodsIDs);
    }

}
