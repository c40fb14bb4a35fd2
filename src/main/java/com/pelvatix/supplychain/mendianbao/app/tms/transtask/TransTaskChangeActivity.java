/*
 * Lets the user pick a new driver and car for one delivery and sends the change to the TMS host.
 * The delivery arrives as a serialized extra set by start. Tapping the driver or car row loads the
 * choices once and then reuses the same selection window, whose pick is kept in selectedDriver or
 * selectedCar. commit requires both picks. On success it posts RefreshTransTaskListEvent and
 * closes the screen.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.transtask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshTransTaskListEvent;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.tms.ConfirmChangeDriverReq;
import com.pelvatix.supplychain.mendianbao.model.tms.DeliveryOrderListRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsCar;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsCarListReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TransDriverReq;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands a transport task to another driver and car; on success the task lists reload.
 */
@PageName("更换司机")
public class TransTaskChangeActivity extends BaseLoadActivity implements View.OnClickListener {
    /**
     * Key shared by start and onCreate; start is how the screen is opened with the delivery
     * attached.
     */
    private static final String EXTRA_ORDER = "deliveryOrder";

    /**
     * Must be present: onCreate calls getDeliveryNo on it right away, and commit reads it again.
     */
    private DeliveryOrderListRes order;
    private TextView driverText;
    private TextView carText;
    /**
     * Null until the user picks from the window; commit refuses to send while either selection is
     * null.
     */
    private TmsDriverRes selectedDriver;
    private TmsCar selectedCar;
    /**
     * Built on the first successful load and then kept, so each list is fetched once per screen.
     * An empty answer leaves it null, so the next tap asks the host again.
     */
    private SingleSelectWindow<TmsDriverRes> driverWindow;
    private SingleSelectWindow<TmsCar> carWindow;

    public static void start(Activity activity, DeliveryOrderListRes order) {
        Intent intent = new Intent(activity, TransTaskChangeActivity.class);
        intent.putExtra(EXTRA_ORDER, order);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_task_change);
        order = (DeliveryOrderListRes) getIntent().getSerializableExtra(EXTRA_ORDER);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("更换司机");
        toolbar.showLeft(this);

        setText(R.id.txt_deliveryNo, order.getDeliveryNo());
        setText(R.id.txt_old_driver, "当前司机/车辆：" + order.getDriverName() + "/" + order.getPlateNumber());
        driverText = findView(R.id.txt_driver_name);
        carText = findView(R.id.txt_plate_number);
        setOnClickListener(R.id.rlayout_driver, this);
        setOnClickListener(R.id.rlayout_car, this);
        setOnClickListener(R.id.btn_commit, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.rlayout_driver) {
            loadDrivers();
        } else if (id == R.id.rlayout_car) {
            loadCars();
        } else if (id == R.id.btn_commit) {
            commit();
        }
    }

    private void loadDrivers() {
        if (driverWindow != null) {
            // On reopening, the window is told the current choice so it can mark what was picked
            // last time.
            driverWindow.setSelected(selectedDriver);
            driverWindow.showAsDropDownFix(findView(R.id.rlayout_driver), Gravity.END);
            return;
        }
        TransDriverReq req = new TransDriverReq();
        req.setGroupId(UserConfig.getGroupID());
        req.setDistributionId(UserConfig.getOrgID());
        showLoading();
        RetrofitServiceFactory.create(APIService.class, HttpConfig.getTmsHost())
                .queryTransDrivers(req, UserConfig.accessToken())
                .enqueue(new ScmCallback<HttpRecords<TmsDriverRes>>() {
                    @Override
                    public void onSuccess(HttpResult<HttpRecords<TmsDriverRes>> result) {
                        // An answer that arrives after the screen closes is dropped, here and in
                        // the other callbacks of this screen.
                        if (!isActive()) {
                            return;
                        }
                        hideLoading();
                        // A missing payload and a missing record list both count as empty.
                        List<TmsDriverRes> drivers = result.getData() == null ? null : result.getData().getRecords();
                        if (CommonUitls.isEmpty(drivers)) {
                            showToast("没有可选司机");
                            return;
                        }
                        driverWindow = new SingleSelectWindow<>(TransTaskChangeActivity.this, drivers,
                                driver -> driver.getDriverName() + "  " + (driver.getMobilePhone() == null ? "" : driver.getMobilePhone()));
                        // The chosen driver is only remembered and shown; nothing is sent until
                        // commit.
                        driverWindow.setOnSingleSelectListener(driver -> {
                            selectedDriver = driver;
                            driverText.setText(driver.getDriverName());
                        });
                        // Shown right away, so the first tap both loads the choices and opens
                        // them.
                        driverWindow.showAsDropDownFix(findView(R.id.rlayout_driver), Gravity.END);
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

    private void loadCars() {
        // Same reuse as the driver window: later taps reopen it without a request.
        if (carWindow != null) {
            carWindow.setSelected(selectedCar);
            carWindow.showAsDropDownFix(findView(R.id.rlayout_car), Gravity.END);
            return;
        }
        TmsCarListReq req = new TmsCarListReq();
        req.setGroupId(UserConfig.getGroupID());
        req.setDistributionId(UserConfig.getOrgID());
        showLoading();
        RetrofitServiceFactory.create(APIService.class, HttpConfig.getTmsHost())
                .queryCarListByFilter(req, UserConfig.accessToken())
                .enqueue(new ScmCallback<HttpRecords<TmsCar>>() {
                    @Override
                    public void onSuccess(HttpResult<HttpRecords<TmsCar>> result) {
                        if (!isActive()) {
                            return;
                        }
                        hideLoading();
                        List<TmsCar> cars = result.getData() == null ? null : result.getData().getRecords();
                        if (CommonUitls.isEmpty(cars)) {
                            showToast("没有可选车辆");
                            return;
                        }
                        // Cars are listed by plate number alone.
                        carWindow = new SingleSelectWindow<>(TransTaskChangeActivity.this, cars, TmsCar::getPlateNumber);
                        carWindow.setOnSingleSelectListener(car -> {
                            selectedCar = car;
                            carText.setText(car.getPlateNumber());
                        });
                        carWindow.showAsDropDownFix(findView(R.id.rlayout_car), Gravity.END);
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

    private void commit() {
        // Checked in order, driver then car, so only one prompt shows at a time.
        if (selectedDriver == null) {
            showToast("请选择司机");
            return;
        }
        if (selectedCar == null) {
            showToast("请选择车辆");
            return;
        }
        ConfirmChangeDriverReq req = new ConfirmChangeDriverReq();
        req.setGroupID(UserConfig.getGroupID());
        req.setDistributionId(UserConfig.getOrgID());
        // The delivery is identified by its number from the extra; the new driver and car are sent
        // with both their id and display name.
        req.setDeliveryNo(order.getDeliveryNo());
        req.setDriverId(selectedDriver.getId());
        req.setDriverName(selectedDriver.getDriverName());
        req.setCarId(selectedCar.getId());
        req.setPlateNumber(selectedCar.getPlateNumber());
        showLoading();
        RetrofitServiceFactory.create(APIService.class, HttpConfig.getTmsHost())
                .confirmChangeDriver(req, UserConfig.accessToken())
                .enqueue(new ScmCallback<Object>() {
                    @Override
                    public void onSuccess(HttpResult<Object> result) {
                        if (!isActive()) {
                            return;
                        }
                        hideLoading();
                        showToast("更换司机成功");
                        // Posted with no date range, unlike the event TransTaskActivity relays
                        // from its filter.
                        EventBus.getDefault().post(new RefreshTransTaskListEvent());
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
}
