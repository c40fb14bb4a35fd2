/*
 * Builds a collapsible filter panel that shows organisations as tags in a TagFlowLayout and
 * reports which ones are chosen. The constructor inflates the layout and registers a default
 * StallPresenter, which initPresenter can replace. onShow asks the presenter to start, and the
 * presenter supplies data through showList, which installs a new adapter. setSelected turns the
 * chosen tag positions into a comma-joined ID string and writes it to the window's Selected
 * object.
 */
package com.pelvatix.supplychain.base.widget.plugin.stall;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelvatix.supplychain.base.R;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.widget.plugin.IPluginView;
import com.pelvatix.supplychain.base.widget.plugin.PluginFlowAdapter;
import com.pelvatix.supplychain.base.widget.plugin.PluginWindow;
import com.pelvatix.supplychain.util.StringJoiner;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class StallPluginView extends IPluginView implements StallPluginContract.IStallView {

    private TagFlowLayout mTfLayout;
    private ImageView mImgArrow;

    private PluginFlowAdapter<UserOrg> mAdapter;
    private StallPluginContract.IStallPresenter mPresenter;
    private boolean mSingleSelect;


    public StallPluginView(Context context) {
        super(context);
        // initView runs first so that mTfLayout exists before the presenter can call back into
        // showList, or before setSingleSelect is called.
        initView();
        mPresenter = new StallPresenter();
        mPresenter.register(this);
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.base_view_plugin_flow, this);
        mTfLayout = view.findViewById(R.id.tf_layout);
        mImgArrow = view.findViewById(R.id.img_arrow);

        view.findViewById(R.id.rl_flow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateImg(mImgArrow);
                // Each tap on the header row flips the arrow rotation and the list visibility
                // together.
                mTfLayout.setVisibility(mTfLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void rotateImg(ImageView img) {
        img.setRotation(img.getRotation() == 0 ? -90F : 0F);
    }

    /**
     * The default presenter from the constructor is dropped here, so call this before onShow if
     * start should reach the replacement.
     */
    public void initPresenter(StallPluginContract.IStallPresenter presenter) {
        mPresenter = presenter;
        mPresenter.register(this);
    }

    public boolean isSingleSelect() {
        return mSingleSelect;
    }

    public void setSingleSelect(boolean singleSelect) {
        mSingleSelect = singleSelect;
        // A limit of 1 makes tag selection single-choice, and -1 removes the limit.
        mTfLayout.setMaxSelectCount(singleSelect ? 1 : -1);
    }

    @Override
    public void onHide() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.notifyDataChanged();
    }

    @Override
    public void onShow() {
        mPresenter.start();
    }

    @Override
    public void reset() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.setSelectedIDs("");
        mAdapter.notifyDataChanged();
    }

    @Override
    public void setSelected(PluginWindow.Selected selected) {
        if (mAdapter == null) {
            return;
        }
        // The adapter maps positions to IDs; for example, selected positions 0 and 2 holding orgs
        // 11 and 35 give "11,35".
        StringJoiner stallIDs = new StringJoiner(",");
        for (int index : mTfLayout.getSelectedList()) {
            stallIDs.add(mAdapter.getItemID(index));
        }
        mAdapter.setSelectedIDs(stallIDs.toString());
        selected.setStallIDs(stallIDs.toString());
    }

    @Override
    public void showList(List<UserOrg> data) {
        // Each call replaces the adapter, so IDs selected earlier are not carried over. getOrgID
        // must be non-null, or toString throws.
        mAdapter = new PluginFlowAdapter<>(getContext(), data, new PluginFlowAdapter.FlowWrapper<UserOrg>() {
            @Override
            public String getName(UserOrg userOrg) {
                return userOrg.getOrgName();
            }

            @Override
            public String getID(UserOrg userOrg) {
                return userOrg.getOrgID().toString();
            }
        });
        mTfLayout.setAdapter(mAdapter);
    }

}
