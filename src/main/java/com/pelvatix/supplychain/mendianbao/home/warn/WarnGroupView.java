/*
 * A home-screen panel showing three warning lists (stock above its upper limit, stock below its
 * lower limit, and shelf-life expiry), filled from a TopNResult that the presenter hands over.
 * Every constructor calls initViews, which inflates the layout into this frame, finds the three
 * WarnView children and gives each a title, an empty-state message and an icon. showTopN first
 * empties all three lists, then fills each one from the matching getter when the result is not
 * null.
 */
package com.pelvatix.supplychain.mendianbao.home.warn;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.TopNResult;
import com.pelvatix.supplychain.mendianbao.widget.WarnView;

import java.util.ArrayList;

public class WarnGroupView extends FrameLayout implements WarnContract.IWarnView {
    private WarnView stockUpperWarnView;
    private WarnView stockLowerWarnView;
    private WarnView expireWarnView;

    private WarnContract.IWarnPresenter presenter;

    public WarnGroupView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public WarnGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WarnGroupView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Hands each panel a new empty list, so a null result leaves all three showing no entries
     * instead of the previous data.
     */
    private void clearWarnLists() {
        stockUpperWarnView.showWarnList(new ArrayList<>());
        stockLowerWarnView.showWarnList(new ArrayList<>());
        expireWarnView.showWarnList(new ArrayList<>());
    }

    /**
     * Must run before showTopN or clearWarnLists, because until then the three WarnView fields are
     * null. The casts assume that ids warn_layout1 to warn_layout3 in the inflated layout are
     * WarnView instances.
     */
    public void initViews() {
        // 加载视图
        View.inflate(getContext(), R.layout.view_home_warn_tool, this);

        stockUpperWarnView = (WarnView) findViewById(R.id.warn_layout1);
        stockLowerWarnView = (WarnView) findViewById(R.id.warn_layout2);
        expireWarnView = (WarnView) findViewById(R.id.warn_layout3);

        stockUpperWarnView.setWarnName("库存上限预警");
        stockUpperWarnView.setEmptyMsg("您的库存很安全哦！");
        stockUpperWarnView.setWarnImgRes(R.drawable.highest);

        stockLowerWarnView.setWarnName("库存下限预警");
        stockLowerWarnView.setEmptyMsg("您的库存很安全哦！");
        stockLowerWarnView.setWarnImgRes(R.drawable.lowest);

        expireWarnView.setWarnName("保质期预警");
        expireWarnView.setEmptyMsg("您的库存都很新鲜哦！");
        expireWarnView.setWarnImgRes(R.drawable.time_three);
    }

    @Override
    public void showTopN(TopNResult topNResult) {
        // Clearing comes before the null check so that a missing result still wipes the lists left
        // from an earlier load.
        clearWarnLists();
        if (topNResult == null) {
            return;
        }
        stockUpperWarnView.showWarnList(topNResult.getOverMaxLimit());
        stockLowerWarnView.showWarnList(topNResult.getOverMinLimit());
        expireWarnView.showWarnList(topNResult.getExpireWarn());
    }


    @Override
    public boolean isActive() {
        // The presenter checks this before it delivers an asynchronous result to the view.
        return getContext() != null;
    }

    @Override
    public void setPresenter(WarnContract.IWarnPresenter presenter) {
        this.presenter = presenter;
    }
}
