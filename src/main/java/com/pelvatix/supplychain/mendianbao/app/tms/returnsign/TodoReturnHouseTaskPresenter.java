/*
 * Turns the fragment's filters into repository requests and sends the results back to the view.
 * Each request adds the user's org ID and group ID from UserConfig. A view must be registered
 * before loadTasks or searchTasks is called, since both use it at once to show loading. Every
 * callback first checks view.isActive and drops the result when the view is gone, in which case
 * the loading indicator is not hidden either.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.returnsign;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.model.tms.ReturnHouseSignAllReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TaskForBackSignRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsReturnHouseSignReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.Date;
import java.util.List;

public class TodoReturnHouseTaskPresenter implements TodoReturnHouseTaskContract.ITodoReturnHouseTaskPresenter {
    private IHomeSource source;
    private TodoReturnHouseTaskContract.ITodoReturnHouseTaskView view;

    /**
     * Instances are made only through create(); each one shares the HomeRepository singleton as
     * its data source.
     */
    private TodoReturnHouseTaskPresenter() {
        this.source = HomeRepository.getInstance();
    }

    public static TodoReturnHouseTaskPresenter create() {
        return new TodoReturnHouseTaskPresenter();
    }

    public void attachView(TodoReturnHouseTaskContract.ITodoReturnHouseTaskView view) {
        // requireNonNull rejects a null view here instead of failing later inside a callback.
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void loadTasks(String deliveryNo) {
        ReturnHouseSignAllReq returnHouseSignAllReq = new ReturnHouseSignAllReq();
        returnHouseSignAllReq.setDeliveryNo(deliveryNo);
        // This request takes the org and group IDs as they are, while queryTasks converts them to
        // strings for its own request type.
        returnHouseSignAllReq.setDistributionId(UserConfig.getOrgID());
        returnHouseSignAllReq.setGroupId(UserConfig.getGroupID());
        this.view.showLoading();
        this.source.signAllReturnHouse(returnHouseSignAllReq, new Callback() {
            @Override
            public void onLoaded(Object o) {
                if (!TodoReturnHouseTaskPresenter.this.view.isActive()) {
                    return;
                }
                TodoReturnHouseTaskPresenter.this.view.hideLoading();
                // Success shows no data; it only tells the view, which in the fragment leads to a
                // fresh search.
                TodoReturnHouseTaskPresenter.this.view.onLoadMoreComplete();
            }

            @Override
            public void onError(UseCaseException e) {
                if (!TodoReturnHouseTaskPresenter.this.view.isActive()) {
                    return;
                }

                TodoReturnHouseTaskPresenter.this.view.hideLoading();
                TodoReturnHouseTaskPresenter.this.view.showDialog(e);

            }
        });

    }

    @Override
    public void searchTasks(String backStatus, String queryCondition, Date startDate, Date endDate) {
        // Search always replaces the list, so appending happens only if queryTasks is called
        // directly with isRefresh false.
        queryTasks(backStatus, queryCondition, startDate, endDate, true);

    }

    /**
     * Builds the query, shows loading, and on success either replaces or appends the list, then
     * ends the pull-to-refresh state.
     */
    public void queryTasks(String backStatus, String queryCondition, Date startDate, Date endDate, final boolean isRefresh) {
        TmsReturnHouseSignReq returnHouseSignQueryReq = new TmsReturnHouseSignReq();
        returnHouseSignQueryReq.setBackStatus(backStatus);
        returnHouseSignQueryReq.setDistributionId(String.valueOf(UserConfig.getOrgID()));
        returnHouseSignQueryReq.setGroupId(String.valueOf(UserConfig.getGroupID()));
        returnHouseSignQueryReq.setQueryCondition(queryCondition);
        // A null date becomes an empty string, and any other date becomes eight digits: year,
        // month, day.
        returnHouseSignQueryReq.setSendDateStart(startDate == null ? "" : CalendarUtils.formatDate(startDate, "yyyyMMdd"));
        returnHouseSignQueryReq.setSendDateEnd(endDate == null ? "" : CalendarUtils.formatDate(endDate, "yyyyMMdd"));
        this.view.showLoading();
        this.source.signReturnHouse(returnHouseSignQueryReq, new Callback() {
            public void handleTasks(List<TaskForBackSignRes> tasks) {
                if (!TodoReturnHouseTaskPresenter.this.view.isActive()) {
                    return;
                }
                TodoReturnHouseTaskPresenter.this.view.hideLoading();
                if (isRefresh) {
                    TodoReturnHouseTaskPresenter.this.view.showTasks(tasks);
                } else {
                    TodoReturnHouseTaskPresenter.this.view.appendTasks(tasks);

                }
                // The pull-to-refresh state is ended only on success; the error path hides loading
                // and shows the dialog but leaves it running.
                TodoReturnHouseTaskPresenter.this.view.onRefreshComplete();
            }

            @Override
            public void onError(UseCaseException e) {
                if (!TodoReturnHouseTaskPresenter.this.view.isActive()) {
                    return;
                }
                TodoReturnHouseTaskPresenter.this.view.hideLoading();
                TodoReturnHouseTaskPresenter.this.view.showDialog(e);
            }

            @Override
            public void onLoaded(Object o) {
                // The repository result must be a List of TaskForBackSignRes; the cast is
                // unchecked, so a wrong element type fails only when the items are read.
                handleTasks((List) o);

            }
        });
    }

    @Override
    public void register(IView view) {
        attachView((TodoReturnHouseTaskContract.ITodoReturnHouseTaskView) view);
    }

    @Override
    public void start() {

    }
}
