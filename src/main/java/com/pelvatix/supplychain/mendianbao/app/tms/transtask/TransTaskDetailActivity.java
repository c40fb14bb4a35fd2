/*
 * Shows one delivery order passed in by start. Its number, creation time, line and driver/plate
 * come straight from the serialized order, and showPackages fetches its packages from the TMS host
 * into a list adapter. showPackages is static so another activity built on the same layout can
 * reuse it. It touches views only by id, and uses only a BaseLoadActivity's loading and dialog
 * methods.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.transtask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.tms.DeliveryOrderListRes;
import com.pelvatix.supplychain.mendianbao.model.tms.DeliveryOrderReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TransTaskDetailRes;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One transport task: its line, driver and car, and the packages it carries.
 */
@PageName("运输任务详情")
public class TransTaskDetailActivity extends BaseLoadActivity implements View.OnClickListener {
    /**
     * Intent key shared by start and onCreate; the order travels as a Serializable extra.
     */
    private static final String EXTRA_ORDER = "deliveryOrder";

    private DeliveryOrderListRes order;

    /**
     * The only shown way in; onCreate dereferences order without a null check, so the extra must
     * be present.
     */
    public static void start(Activity activity, DeliveryOrderListRes order) {
        Intent intent = new Intent(activity, TransTaskDetailActivity.class);
        intent.putExtra(EXTRA_ORDER, order);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_task_detail);
        order = (DeliveryOrderListRes) getIntent().getSerializableExtra(EXTRA_ORDER);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("运输任务详情");
        toolbar.showLeft(this);

        setText(R.id.txt_deliveryNo, order.getDeliveryNo());
        setText(R.id.txt_create_time, order.getCreateTimeStr());
        setText(R.id.txt_line_name, "线路名称：" + order.getLineName());
        setText(R.id.txt_driver, "司机/车辆：" + order.getDriverName() + "/" + order.getPlateNumber());

        // Header fields are filled at once from the passed order, while the package list fills
        // when the request returns.
        showPackages(this, order.getDeliveryNo());
    }

    /**
     * Lists the packages of a delivery in list_package of a screen laid out with
     * activity_trans_task_detail (also the return-to-warehouse sign detail).
     */
    public static void showPackages(final BaseLoadActivity activity, String deliveryNo) {
        ListView listView = activity.findView(R.id.list_package);
        // Until data arrives, or when the server returns none, empty_tips is shown in place of the
        // list.
        listView.setEmptyView(activity.findView(R.id.empty_tips));
        final PackageListAdapter adapter = new PackageListAdapter(activity);
        listView.setAdapter(adapter);

        // The request is scoped by the delivery number plus the signed-in org and group.
        DeliveryOrderReq req = new DeliveryOrderReq();
        req.setDeliveryNo(deliveryNo);
        req.setDistributionId(UserConfig.getOrgID());
        req.setGroupID(UserConfig.getGroupID());
        activity.showLoading();
        RetrofitServiceFactory.create(APIService.class, HttpConfig.getTmsHost())
                .queryPackageList(req, UserConfig.accessToken())
                .enqueue(new ScmCallback<List<TransTaskDetailRes>>() {
                    @Override
                    public void onSuccess(HttpResult<List<TransTaskDetailRes>> result) {
                        // The callback may arrive after the screen has closed; it then returns
                        // without hideLoading or the adapter update.
                        if (!activity.isActive()) {
                            return;
                        }
                        activity.hideLoading();
                        adapter.setData(result.getData());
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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        }
    }

    /**
     * Static, so it holds no reference to the activity beyond the context passed to CommonAdapter.
     */
    private static class PackageListAdapter extends CommonAdapter<TransTaskDetailRes> {

        PackageListAdapter(Context context) {
            super(context, R.layout.item_trans_task_package, new ArrayList<TransTaskDetailRes>());
        }

        /**
         * Replaces the rows; a null result leaves the list empty, which brings up the empty view.
         */
        void setData(List<TransTaskDetailRes> data) {
            mDatas.clear();
            if (data != null) {
                mDatas.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, TransTaskDetailRes item, int position) {
            holder.setText(R.id.txt_package_no, item.getPackageNo());
            holder.setText(R.id.txt_demand_name, "门店：" + item.getDemandName());
            // Container name and send count, e.g. a container with send count 3 reads as its name
            // followed by × 3.
            holder.setText(R.id.txt_container, item.getContainerName() + " × " + item.getSendNum());
        }
    }
}
