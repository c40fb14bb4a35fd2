/*
 * Filter plugin that fetches the house list once through IOrgService, found with ARouter, and
 * binds it to a TagFlowLayout through a PluginFlowAdapter keyed by org ID. The header row shows
 * and hides the tag list and turns its arrow. Selection is read only when the filter is applied.
 * At that point setSelected joins the IDs of the checked tags with commas, stores them in the
 * adapter and writes them to Selected. reset clears the IDs stored in the adapter.
 */
package com.pelvatix.supplychain.base.widget.plugin;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.R;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.provider.IOrgService;
import com.pelvatix.supplychain.util.StringJoiner;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;

/**
 * Filter plugin listing the shop's houses as tags (loaded through the org service on first show);
 * the chosen house IDs go into Selected as a comma-joined string, "" for none.
 */
public class HousePluginView extends IPluginView {

    private TagFlowLayout mTfLayout;
    private ImageView mImgArrow;
    private PluginFlowAdapter<UserOrg> mAdapter;
    private boolean mLoaded;

    public HousePluginView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.base_view_plugin_flow, this);
        mTfLayout = view.findViewById(R.id.tf_layout);
        mImgArrow = view.findViewById(R.id.img_arrow);
        ((TextView) view.findViewById(R.id.txt_flow)).setText("仓库");
        view.findViewById(R.id.rl_flow).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap switches the arrow between 0 and -90 degrees and the list between gone
                // and visible.
                mImgArrow.setRotation(mImgArrow.getRotation() == 0 ? -90F : 0F);
                mTfLayout.setVisibility(mTfLayout.getVisibility() == GONE ? VISIBLE : GONE);
            }
        });
    }

    private void loadHouses() {
        IOrgService orgService = ARouter.getInstance().navigation(IOrgService.class);
        // A missing service and a service that returns no observable are handled the same way: a
        // message, and no loading dialog.
        Observable<BaseData<UserOrg>> houses = orgService == null ? null : orgService.getShopStalls();
        if (houses == null) {
            showToast("没有仓库数据");
            return;
        }
        // Loading is shown only once a request exists, and it is hidden again in both callbacks.
        showLoading();
        houses.compose(ApiScheduler.getObservableScheduler())
                .subscribe(new DefaultObserver<BaseData<UserOrg>>() {
                    @Override
                    protected void onSuccess(BaseData<UserOrg> data) {
                        // Results that arrive after the view is no longer active are dropped
                        // without touching any views or mLoaded.
                        if (!isActive()) return;
                        hideLoading();
                        mLoaded = true;
                        showList(data);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        if (!isActive()) return;
                        hideLoading();
                        showDialog(e);
                    }
                });
    }

    private void showList(BaseData<UserOrg> data) {
        // A new adapter is built for each successful load, and the records are passed to it as
        // returned.
        mAdapter = new PluginFlowAdapter<>(getContext(), data.getRecords(), new PluginFlowAdapter.FlowWrapper<UserOrg>() {
            @Override
            public String getID(UserOrg userOrg) {
                // The ID is the org ID as text, which is the same string later joined into
                // houseIDs.
                return String.valueOf(userOrg.getOrgID());
            }

            @Override
            public String getName(UserOrg userOrg) {
                return userOrg.getOrgName();
            }
        });
        mTfLayout.setAdapter(mAdapter);
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
        // Loaded once; a failed load is tried again on the next show.
        if (!mLoaded) {
            loadHouses();
        }
    }

    @Override
    public void reset() {
        // Before the first load there are no tags to clear.
        if (mAdapter == null) return;
        mAdapter.setSelectedIDs("");
        // notifyDataChanged redraws the tags so the cleared marks show.
        mAdapter.notifyDataChanged();
    }

    @Override
    public void setSelected(PluginWindow.Selected selected) {
        StringJoiner houseIDs = new StringJoiner(",");
        if (mAdapter != null) {
            // Example: checked tags at positions 0 and 2 with org IDs 11 and 35 give "11,35".
            for (int index : mTfLayout.getSelectedList()) {
                houseIDs.add(mAdapter.getItemID(index));
            }
            // Kept as the adapter's selection, so the tags stay marked when the list is rebound.
            mAdapter.setSelectedIDs(houseIDs.toString());
        }
        selected.setHouseIDs(houseIDs.toString());
    }
}
