/*
 * Loads, shows and saves one employee's HR work detail for a day, along with its work orders and
 * holidays, on behalf of a registered detail view. Each request body is a JSON object posted as
 * UTF-8 JSON to the shared home repository. It holds the view's employee id and work date plus the
 * user's group and org ids. Callbacks touch the view only while it is active. A view must be
 * registered before any request, because building the parameters reads from it. Fetching the
 * detail chains into loading orders for its work id, and the presenter caches the last detail,
 * orders and holidays for the getters.
 */
package com.pelvatix.supplychain.mendianbao.app.hrcheck.detail;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.mendianbao.model.HrWorkDetail;
import com.pelvatix.supplychain.mendianbao.model.HrWorkHoliday;
import com.pelvatix.supplychain.mendianbao.model.HrWorkOrder;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HrDetailPresenter implements HrDetailContract.IHrDetailPresenter {

    /**
     * Makes start() fetch at most once per presenter. It is cleared only when a fetch actually
     * begins, so a start() while UserConfig.isRight() is false leaves it set and a later start()
     * can still fetch.
     */
    private boolean firstLoad = true;

    private HrDetailContract.IHrDetailView view;

    private IHomeSource homeSource;

    /**
     * Set only by fetchDetail's callback while the view is active, and may hold null; resetDetail
     * never updates it.
     */
    private HrWorkDetail detail;

    /**
     * Stays null until a non-empty list arrives while the view is active; from then on
     * loadHolidays returns without a request.
     */
    private List<HrWorkHoliday> holidays;

    /**
     * Holds the whole list from the last non-empty response, not just the orders matching the work
     * id that were shown.
     */
    private List<HrWorkOrder> orders;

    /**
     * Private so instances are made through create(); every presenter uses the single repository
     * from HomeRepository.getInstance().
     */
    private HrDetailPresenter() {
        this.homeSource = HomeRepository.getInstance();
    }

    /**
     * Reads the employee id and work date from the view, so without a view set first it throws
     * NullPointerException. Group and org ids go in as strings. A JSONException is only printed,
     * and the object is returned with whatever keys were put before it.
     */
    private JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("employeeId", view.getEmployeeId());
            params.put("groupID", String.valueOf(UserConfig.getGroupID()));
            params.put("orgID", String.valueOf(UserConfig.getOrgID()));
            params.put("workDate", view.getWorkDate());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static HrDetailPresenter create() {
        return new HrDetailPresenter();
    }

    @Override
    public HrWorkDetail getDetail() {
        return detail;
    }

    @Override
    public List<HrWorkHoliday> getHolidays() {
        return holidays;
    }

    @Override
    public List<HrWorkOrder> getWorkOrders() {
        return orders;
    }

    public void setView(HrDetailContract.IHrDetailView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void register(IView view) {
        // An IView of any other type fails here with ClassCastException.
        setView((HrDetailContract.IHrDetailView) view);
    }

    @Override
    public void start() {
        if (UserConfig.isRight() && firstLoad) {
            firstLoad = false;
            fetchDetail();
        }
    }

    public void fetchDetail() {
        // Loading is shown before the request; each callback hides it only while the view is still
        // active, so an inactive view is not updated.
        JSONObject jsonObject = buildParams();
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        view.showLoading();
        homeSource.getHrWorkDetail(body, new Callback<HrWorkDetail>() {
            @Override
            public void onLoaded(HrWorkDetail value) {
                handleDetail(value);
            }

            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }

            private void handleDetail(HrWorkDetail value) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDetail(value);
                    // The detail is cached after it is shown. A null result is shown and cached
                    // too, but ends the chain without loading orders.
                    detail = value;
                    if (value != null) {
                        loadOrders(value.getWorkId());
                    }
                }
            }
        });
    }

    /**
     * The body holds the same fields as the detail request and no work id. The work id only
     * filters the returned list, so showOrder is called once for each matching order, which may be
     * several times or not at all.
     */
    public void loadOrders(String workId) {
        JSONObject jsonObject = buildParams();
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        view.showLoading();
        homeSource.getHrWorkOrders(body, new Callback<List<HrWorkOrder>>() {
            @Override
            public void onLoaded(List<HrWorkOrder> value) {
                handleOrders(value);
            }

            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }

            private void handleOrders(List<HrWorkOrder> value) {
                // An empty or null order list hides the loading indicator and leaves orders
                // unchanged.
                if (view.isActive()) {
                    view.hideLoading();
                }
                if (view.isActive() && !CommonUitls.isCollectionEmpty(value)) {
                    orders = value;
                    for (HrWorkOrder order : value) {
                        if (TextUtils.equals(order.getWorkId(), workId)) {
                            view.showOrder(order);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void loadHolidays() {
        // holidays are only requested while the cached list is empty
        if (!CommonUitls.isCollectionEmpty(holidays)) {
            return;
        }
        JSONObject jsonObject = buildParams();
        try {
            jsonObject.put("groupID", String.valueOf(UserConfig.getGroupID()));
            jsonObject.put("orgID", String.valueOf(UserConfig.getOrgID()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        view.showLoading();
        homeSource.getHrWorkHolidays(body, new Callback<List<HrWorkHoliday>>() {
            @Override
            public void onLoaded(List<HrWorkHoliday> value) {
                handleHolidays(value);
            }

            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }

            private void handleHolidays(List<HrWorkHoliday> value) {
                if (view.isActive()) {
                    view.hideLoading();
                }
                if (view.isActive() && !CommonUitls.isCollectionEmpty(value)) {
                    holidays = value;
                    // Only the first holiday is shown, while the whole list is cached for
                    // getHolidays.
                    view.showHoliday(value.get(0));
                }
            }
        });
    }

    @Override
    public void saveDetail(HrWorkDetail value) {
        // A null value returns before any loading is shown. Otherwise the caller's object is
        // changed in place before it is sent: view type "4", the current group and org ids as
        // strings, and the user name as operator.
        if (value == null) return;
        value.setViewType("4");
        value.setGroupID(String.valueOf(UserConfig.getGroupID()));
        value.setOrgID(String.valueOf(UserConfig.getOrgID()));
        value.setOperator(UserConfig.getUserName());
        view.showLoading();
        homeSource.saveHrWorkDetail(value, new Callback<Object>() {
            @Override
            public void onLoaded(Object o) {
                // The result's contents are not read; reaching onLoaded counts as a successful
                // save.
                handleSaveResult((HttpResult<Object>) o);
            }

            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }

            private void handleSaveResult(HttpResult<Object> result) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.onSaveSuccess();
                }
            }
        });
    }

    @Override
    public void resetDetail(String workId) {
        // Sends the buildParams fields plus the given work id to the lookup by work id.
        JSONObject jsonObject = buildParams();
        try {
            jsonObject.put("workId", workId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        view.showLoading();
        homeSource.getHrWorkDetailByWorkId(body, new Callback<HrWorkDetail>() {
            @Override
            public void onLoaded(HrWorkDetail value) {
                handleDetail(value);
            }

            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }

            private void handleDetail(HrWorkDetail value) {
                if (view.isActive()) {
                    view.hideLoading();
                    // Unlike fetchDetail, the result goes to refreshDetail and is neither cached
                    // in detail nor followed by an order reload.
                    view.refreshDetail(value);
                }
            }
        });
    }
}
