/*
 * Shows the packages of one delivery on the shared transport-task detail layout. For a delivery in
 * the to-sign back status, it also lets the user sign all of its packages back in at once.
 * onCreate reads the extras, hides the detail fields this screen does not use and hands the
 * package list to TransTaskDetailActivity.showPackages. The commit button calls signAll, which
 * sends a request tagged with the user's group and organisation; on success it posts a refresh
 * event and closes the screen.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.returnsign;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.tms.transtask.TransTaskDetailActivity;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshTmsReturnSignEvent;
import com.pelvatix.supplychain.mendianbao.model.tms.ReturnHouseSignAllReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;

import org.greenrobot.eventbus.EventBus;

/**
 * The packages of one delivery coming back to the warehouse (extras deliveryNo, backStatus,
 * currentTask, startDate, endDate); a delivery still to sign can be signed here as a whole.
 */
@PageName("返仓签收详情")
public class ReturnHouseSignItemActivity extends BaseLoadActivity implements View.OnClickListener {
    /**
     * Read once in onCreate and reused by signAll; it is null if the intent carried no deliveryNo
     * extra.
     */
    private String deliveryNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_task_detail);
        deliveryNo = getIntent().getStringExtra("deliveryNo");
        String backStatus = getIntent().getStringExtra("backStatus");
        String currentTask = getIntent().getStringExtra("currentTask");
        Toolbar toolbar = findView(R.id.toolbar);
        // An empty or missing currentTask extra falls back to the fixed title.
        toolbar.setTitle(TextUtils.isEmpty(currentTask) ? "返仓签收" : currentTask);
        toolbar.showLeft(this);

        setText(R.id.txt_deliveryNo, deliveryNo);
        setVisible(R.id.txt_create_time, false);
        setVisible(R.id.txt_line_name, false);
        setVisible(R.id.txt_driver, false);
        // The sign button shows only when backStatus equals STATUS_TODO ("1"). A missing extra
        // hides it, because TextUtils.equals with a null side is false.
        setVisible(R.id.btn_commit, TextUtils.equals(ReturnHouseTaskAdapter.STATUS_TODO, backStatus));
        setOnClickListener(R.id.btn_commit, this);

        TransTaskDetailActivity.showPackages(this, deliveryNo);
    }

    private void signAll() {
        ReturnHouseSignAllReq req = new ReturnHouseSignAllReq();
        req.setDeliveryNo(deliveryNo);
        req.setDistributionId(UserConfig.getOrgID());
        req.setGroupId(UserConfig.getGroupID());
        showLoading();
        HomeRepository.getInstance().signAllReturnHouse(req, new Callback<Object>() {
            @Override
            public void onLoaded(Object data) {
                // The screen may have closed while the request was in flight; then the answer is
                // dropped without touching any view, including the loading indicator.
                if (!isActive()) {
                    return;
                }
                hideLoading();
                showToast("签收成功");
                // Posted before finish so that screens subscribed to RefreshTmsReturnSignEvent can
                // reload after the signing.
                EventBus.getDefault().post(new RefreshTmsReturnSignEvent());
                finish();
            }

            @Override
            public void onError(UseCaseException e) {
                if (!isActive()) {
                    return;
                }
                hideLoading();
                showDialog(e);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // btn_left is the toolbar back button that showLeft(this) wired to this listener.
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.btn_commit) {
            signAll();
        }
    }
}
