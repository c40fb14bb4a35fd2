/*
 * Fetches the turnover figures for the current group and organisation and pushes each one into the
 * view through the contract callbacks. start sends one request for a duration. Only when that
 * succeeds with non-null data does it build a second request carrying the duration and fire seven
 * independent calls: six share that request, and the expiration count builds its own three-month
 * window. Each call is asynchronous, so results reach the view in whatever order responses arrive.
 * Every callback checks view.isActive and a non-null payload before updating. The view reference
 * is the only state held.
 */
package com.pelvatix.supplychain.mendianbao.shop.turnover;

import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.DurationResp;
import com.pelvatix.supplychain.mendianbao.model.TurnOverRateReq;
import com.pelvatix.supplychain.mendianbao.model.TurnOverRateResp;
import com.pelvatix.supplychain.util.CalendarUtils;

import java.util.Calendar;

public class TurnOverPresenter implements TurnOverContract.ITurnOverPresenter {

    /**
     * Set once in the constructor and read by every response callback; nothing clears it.
     */
    private TurnOverContract.ITurnOverView view;

    public TurnOverPresenter (TurnOverContract.ITurnOverView view) {
        this.view = view;
        // Registers this presenter with the view at construction, so the pairing exists before
        // start is called.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        loadTurnOverData();
    }

    /**
     * Identifies the caller by group ID and org ID from UserConfig, both converted to strings, and
     * asks the server for the duration that the later queries need.
     */
    private void loadTurnOverData() {
        TurnOverRateReq req = new TurnOverRateReq();
        req.setGroupID(String.valueOf(UserConfig.getGroupID()));
        req.setDemandID(String.valueOf(UserConfig.getOrgID()));
        req.setDemandType("0");
        RetrofitServiceFactory
                .create(APIService.class)
                .queryDurationByDemand(req, UserConfig.accessToken())
                .enqueue(new ScmCallback<DurationResp>() {
                    @Override
                    public void onSuccess(HttpResult<DurationResp> result) {
                        // Without data there is nothing to seed the follow-up request, so the
                        // whole chain stops here; an inactive view also stops it.
                        if (view.isActive() && result.getData() != null) {
                            // A fresh request object is built rather than reusing the outer one.
                            // It copies the same identifiers and adds the returned duration as its
                            // data, and this local name shadows the outer req.
                            TurnOverRateReq req = new TurnOverRateReq();
                            req.setData(result.getData());
                            req.setDemandID(String.valueOf(UserConfig.getOrgID()));
                            req.setDemandType("0");
                            req.setGroupID(String.valueOf(UserConfig.getGroupID()));

                            // These six calls share one request instance and are enqueued back to
                            // back without waiting for each other, so none depends on another's
                            // result.
                            loadUncheckBillCount(req);
                            loadTurnOverRate(req);
                            loadAmountIn(req);
                            loadAmountOut(req);
                            loadAmountProfit(req);
                            loadStock(req);
                            // The expiration query ignores the duration and builds its own date
                            // range, but it still runs only after the duration request has
                            // succeeded.
                            loadExpirationCount();
                        }
                    }

                    // A failed duration request leaves every field of the view unchanged, since
                    // none of the follow-up calls is made.
                    @Override
                    public void onError(UseCaseException e) {

                    }
                });
    }

    /**
     * Requests the number of unchecked bills for the duration and shows it through
     * showUncheckBillCount; the number arrives in the cnt field of the response.
     */
    private void loadUncheckBillCount(TurnOverRateReq req) {
        RetrofitServiceFactory
                .create(APIService.class)
                .queryUncheckedNum(req, UserConfig.accessToken())
                .enqueue(new ScmCallback<TurnOverRateResp>() {
                    @Override
                    public void onSuccess(HttpResult<TurnOverRateResp> result) {
                        // The isActive check comes before the payload is read, so a response
                        // arriving while the view reports itself inactive does nothing.
                        if (view.isActive()) {
                            TurnOverRateResp data = result.getData();
                            if (data != null) {
                                view.showUncheckBillCount(data.getCnt());
                            }
                        }
                    }

                    @Override
                    public void onError(UseCaseException e) {

                    }
                });
    }

    /**
     * Counts expiring items over a window that ends today and starts three months earlier,
     * independent of the duration returned by the server.
     */
    private void loadExpirationCount() {
        TurnOverRateReq req = new TurnOverRateReq();
        // Range: the last three months up to today
        Calendar calendar = Calendar.getInstance();
        // The end date is formatted before the calendar is moved back, because add mutates the
        // same Calendar instance; swapping these lines would make both dates equal to the start
        // date.
        req.setEdate(CalendarUtils.format(calendar.getTime(), "yyyyMMdd"));
        // Calendar.add clamps the day to the length of the target month, so the window spans whole
        // months rather than a fixed number of days; starting from the 31st can land on the last
        // day of a shorter month.
        calendar.add(Calendar.MONTH, -3);
        req.setBdate(CalendarUtils.format(calendar.getTime(), "yyyyMMdd"));
        req.setGroupID(String.valueOf(UserConfig.getGroupID()));
        req.setDemandID(String.valueOf(UserConfig.getOrgID()));
        req.setDemandType("0");

        RetrofitServiceFactory
                .create(APIService.class)
                .queryExpirationCount(req, UserConfig.accessToken())
                .enqueue(new ScmCallback<TurnOverRateResp>() {
                    @Override
                    public void onSuccess(HttpResult<TurnOverRateResp> result) {
                        if (view.isActive()) {
                            TurnOverRateResp data = result.getData();
                            if (data != null) {
                                view.showExpirationCount(data.getCnt());
                            }
                        }
                    }

                    @Override
                    public void onError(UseCaseException e) {

                    }
                });
    }

    /**
     * Reads the turnover rate from the cnt field, the same field the count queries use, and hands
     * it to showTurnOverRate, which appends a percent sign.
     */
    private void loadTurnOverRate(TurnOverRateReq req) {
        RetrofitServiceFactory
                .create(APIService.class)
                .queryTurnOverRate(req, UserConfig.accessToken())
                .enqueue(new ScmCallback<TurnOverRateResp>() {
                    @Override
                    public void onSuccess(HttpResult<TurnOverRateResp> result) {
                        if (view.isActive()) {
                            TurnOverRateResp data = result.getData();
                            if (data != null) {
                                view.showTurnOverRate(data.getCnt());
                            }
                        }
                    }

                    @Override
                    public void onError(UseCaseException e) {

                    }
                });
    }

    /**
     * The inbound amount and its comparison with the previous month come back together; amount
     * goes to the main text and comparePre to the comparison text.
     */
    private void loadAmountIn(TurnOverRateReq req) {
        RetrofitServiceFactory
                .create(APIService.class)
                .queryInAmountAndCompare(req, UserConfig.accessToken())
                .enqueue(new ScmCallback<TurnOverRateResp>() {
                    @Override
                    public void onSuccess(HttpResult<TurnOverRateResp> result) {
                        if (view.isActive()) {
                            TurnOverRateResp data = result.getData();
                            if (data != null) {
                                view.showAmountIn(data.getAmount(), data.getComparePre());
                            }
                        }
                    }

                    @Override
                    public void onError(UseCaseException e) {

                    }
                });
    }

    /**
     * Same shape as loadAmountIn but for the consume-amount endpoint, with the result shown
     * through showAmountOut.
     */
    private void loadAmountOut(TurnOverRateReq req) {
        RetrofitServiceFactory
                .create(APIService.class)
                .queryConsumeAmountAndCompare(req, UserConfig.accessToken())
                .enqueue(new ScmCallback<TurnOverRateResp>() {
                    @Override
                    public void onSuccess(HttpResult<TurnOverRateResp> result) {
                        if (view.isActive()) {
                            TurnOverRateResp data = result.getData();
                            if (data != null) {
                                view.showAmountOut(data.getAmount(), data.getComparePre());
                            }
                        }
                    }

                    @Override
                    public void onError(UseCaseException e) {

                    }
                });
    }

    /**
     * The profit amount and its comparison use the same amount and comparePre fields, and the view
     * renders both with a percent sign.
     */
    private void loadAmountProfit(TurnOverRateReq req) {
        RetrofitServiceFactory
                .create(APIService.class)
                .queryProfitAmountAndCompare(req, UserConfig.accessToken())
                .enqueue(new ScmCallback<TurnOverRateResp>() {
                    @Override
                    public void onSuccess(HttpResult<TurnOverRateResp> result) {
                        if (view.isActive()) {
                            TurnOverRateResp data = result.getData();
                            if (data != null) {
                                view.showAmountProfit(data.getAmount(), data.getComparePre());
                            }
                        }
                    }

                    @Override
                    public void onError(UseCaseException e) {

                    }
                });
    }

    /**
     * Stock movement comes back as two numbers, upSize and downSize, which are passed to showStock
     * in that order.
     */
    private void loadStock(TurnOverRateReq req) {
        RetrofitServiceFactory
                .create(APIService.class)
                .queryStockUpDownNum(req, UserConfig.accessToken())
                .enqueue(new ScmCallback<TurnOverRateResp>() {
                    @Override
                    public void onSuccess(HttpResult<TurnOverRateResp> result) {
                        if (view.isActive()) {
                            TurnOverRateResp data = result.getData();
                            if (data != null) {
                                view.showStock(data.getUpSize(), data.getDownSize());
                            }
                        }
                    }

                    @Override
                    public void onError(UseCaseException e) {

                    }
                });
    }
}
