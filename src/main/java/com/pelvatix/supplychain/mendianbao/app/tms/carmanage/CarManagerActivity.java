/*
 * Lists the cars of the current group and organisation from UserConfig, fetched through
 * HomeRepository into a ListView backed by CommonAdapter. A tap opens CarManagerDetailActivity
 * with that car's id; the add button opens it with no id. The list reloads whenever a
 * RefreshTmsCarListEvent is posted, which the detail screen does after adding, editing or toggling
 * a car. The subscription spans onCreate to onDestroy, so events posted while this screen is
 * covered are still received.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.carmanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshTmsCarListEvent;
import com.pelvatix.supplychain.mendianbao.model.tms.CarListReq;
import com.pelvatix.supplychain.mendianbao.model.tms.CarListRes;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Cars of the distribution centre (module "carManage"); a tap opens the car, the bottom button
 * adds one.
 */
@PageName("车辆管理")
public class CarManagerActivity extends BaseLoadActivity implements View.OnClickListener {
    /**
     * Starts empty; every load replaces its rows wholesale through setData.
     */
    private CarListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tms_car_list);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("车辆管理");
        toolbar.showLeft(this);
        setOnClickListener(R.id.btn_add, this);

        ListView listView = findView(R.id.list_car);
        // The tips view shows whenever the adapter is empty, including before the first load
        // finishes and after a failed or null result.
        listView.setEmptyView(findView(R.id.empty_tips));
        adapter = new CarListAdapter(new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, CarManagerDetailActivity.class);
            // Only the row's id is passed; the detail screen loads the rest itself.
            intent.putExtra(CarManagerDetailActivity.EXTRA_CAR_ID, adapter.getItem(position).getId());
            startActivity(intent);
        });
        // Registered for the activity's whole life rather than only while visible, so a refresh
        // posted from the detail screen reloads this list before the user returns to it.
        EventBus.getDefault().register(this);
        loadCars();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadCars() {
        CarListReq req = new CarListReq();
        // Group and organisation ids are read fresh from UserConfig on every load.
        req.setGroupId(UserConfig.getGroupID());
        req.setDistributionId(UserConfig.getOrgID());
        showLoading();
        HomeRepository.getInstance().getCarList(req, new Callback<List<CarListRes>>() {
            @Override
            public void onLoaded(List<CarListRes> data) {
                // Replies that arrive after the activity is no longer active are dropped without
                // touching the views.
                if (!isActive()) {
                    return;
                }
                hideLoading();
                adapter.setData(data);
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

    /**
     * Delivered on the main thread because loadCars shows the loading view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshTmsCarListEvent event) {
        loadCars();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.btn_add) {
            startActivity(new Intent(this, CarManagerDetailActivity.class));
        }
    }

    private class CarListAdapter extends CommonAdapter<CarListRes> {

        CarListAdapter(List<CarListRes> data) {
            super(CarManagerActivity.this, R.layout.item_tms_car_list, data);
        }

        void setData(List<CarListRes> data) {
            // Replaces the rows rather than appending; a null list clears them.
            mDatas.clear();
            if (data != null) {
                mDatas.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, CarListRes item, int position) {
            holder.setText(R.id.txt_plateNumber, item.getPlateNumber());
            // Only status 1 reads as enabled; every other value, not just 2, reads as disabled.
            holder.setText(R.id.txt_status, item.getStatus() == 1 ? "启用" : "停用");
            // A null carrier or driver name shows as --.
            holder.setText(R.id.txt_carrierCompanyName, "承运商：" + (item.getCarrierCompanyName() == null ? "--" : item.getCarrierCompanyName()));
            holder.setText(R.id.txt_driverName, "司机：" + (item.getDriverName() == null ? "--" : item.getDriverName()));
        }
    }
}
