/*
 * Fetches paged delivery orders for the bound list view, sends order actions to the transport
 * service, and reports back through the view interface. A view must be attached through register
 * before any other call, since each method uses it directly. pageNumber is shared by refresh,
 * which resets it to 1, and loadMore, which advances it before fetching and lets a failed fetch
 * roll it back. Send, cancel, delete and complete each show loading, post the order's identifiers,
 * and on success post a refresh event that the list screen answers with a fresh query.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.transtask;

import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshTransTaskListEvent;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.tms.DeleteDeliveryOrderReq;
import com.pelvatix.supplychain.mendianbao.model.tms.DeliveryOrderListReq;
import com.pelvatix.supplychain.mendianbao.model.tms.DeliveryOrderListRes;
import com.pelvatix.supplychain.mendianbao.model.tms.DeliveryOrderReq;
import com.pelvatix.supplychain.util.CommonUitls;

import org.greenrobot.eventbus.EventBus;

public class TransTaskListPresenter implements TransTaskContract.ITransTaskListPresenter {
    /**
     * Next page to request, counted from 1, the value refresh sets for the first page.
     */
    private int pageNumber = 1;

    /**
     * Also the full-page test: a response holding exactly this many records is taken to mean more
     * may follow.
     */
    private int pageSize = 20;

    private TransTaskContract.ITransTaskListView view;

    /**
     * Instances come only from create; the view is bound afterwards by register.
     */
    private TransTaskListPresenter() {

    }

    public static TransTaskListPresenter create() {
        return new TransTaskListPresenter();
    }

    /**
     * isRefresh decides whether the result replaces or extends the list, and whether a failure
     * rolls back the page counter.
     */
    private void fetchList(String queryString, String status,String start,String end, boolean isRefresh) {
        DeliveryOrderListReq deliveryOrderListReq=new DeliveryOrderListReq();
        deliveryOrderListReq.setDistributionId(UserConfig.getOrgID());
        deliveryOrderListReq.setPageNumber(pageNumber);
        deliveryOrderListReq.setPageSize(pageSize);
        // Dates arrive as yyyyMMdd; adding "000000" to the start and "235959" to the end gives
        // yyyyMMddHHmmss bounds from midnight of the first day to the last second of the last day.
        deliveryOrderListReq.setCreateTimeBegin(start+"000000");
        deliveryOrderListReq.setCreateTimeEnd(end+"235959");
        deliveryOrderListReq.setLikeParams(queryString);
        // Newest first by creation time, so later pages hold older orders.
        deliveryOrderListReq.setSortName("create_time");
        deliveryOrderListReq.setSortOrder("desc");
        deliveryOrderListReq.setStatus(status);

        view.showLoading();
        RetrofitServiceFactory.create(APIService.class, HttpConfig.getTmsHost())
                .queryDeliveryOrderList(deliveryOrderListReq,UserConfig.accessToken())
                .enqueue(new ScmCallback<HttpRecords<DeliveryOrderListRes>>() {
                    @Override
                    public void onSuccess(HttpResult<HttpRecords<DeliveryOrderListRes>> result) {
                        // A reply that arrives after the view has gone is ignored, leaving the
                        // loading state and the rows untouched.
                        if (!view.isActive()){
                            return;
                        }
                        view.hideLoading();
                        if (isRefresh){
                            view.showOrders(result.getData().getRecords());
                        }else{
                            view.appendOrders(result.getData().getRecords());
                        }

                        // Example with pageSize 20: 20 records keep pull-up loading on, while 13
                        // records or a null list turn it off. A last page of exactly 20 still
                        // allows one more request.
                        view.onLoadFinished(result.getData().getRecords() != null
                                && result.getData().getRecords().size() == pageSize);
                    }

                    @Override
                    public void onError(UseCaseException e) {
                        // When a page fails after loadMore, pageNumber is rolled back so the
                        // next loadMore requests the failed page again.
                        if (!isRefresh) {
                            pageNumber--;
                        }
                        // The check comes after the rollback, so the counter is restored even when
                        // no screen is left to update.
                        if (!view.isActive()) {
                            return;
                        }
                        view.hideLoading();
                        view.showDialog(e);
                    }
                });
    }

    public void attachView(TransTaskContract.ITransTaskListView view) {
        // Every other method uses this view without a null check, so binding must come before any
        // request.
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void sendOrder(DeliveryOrderListRes res) {


        // The order is identified by its delivery number together with the org ID and group ID of
        // the current user.
        DeliveryOrderReq deliveryOrderReq=new DeliveryOrderReq();
        deliveryOrderReq.setDeliveryNo(res.getDeliveryNo());
        deliveryOrderReq.setDistributionId(UserConfig.getOrgID());
        deliveryOrderReq.setGroupID(UserConfig.getGroupID());
        view.showLoading();
        RetrofitServiceFactory.create(APIService.class,HttpConfig.getTmsHost()).sendDeliveryOrder(deliveryOrderReq,UserConfig.accessToken()).enqueue(new ScmCallback<Object>() {
            @Override
            public void onError(UseCaseException e) {
                if(!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onSuccess(HttpResult<Object> result) {
                if(!view.isActive()) {
                    return;
                }
                // The list is not edited locally; the event posted below makes each registered
                // list screen query again.
                view.hideLoading();
                view.showToast("发运成功");

                //使用事件总线，刷新最新的列表
                EventBus.getDefault().post(new RefreshTransTaskListEvent());
            }
        });

    }

    @Override
    public void refresh(String keyword, String status,String start,String end) {
        // Reset before fetching so that a refresh after several load-more calls starts again at
        // the first page.
        pageNumber = 1;
        fetchList(keyword, status,start,end, true);
    }

    @Override
    public void cancelOrder(DeliveryOrderListRes res) {


        DeliveryOrderReq deliveryOrderReq=new DeliveryOrderReq();
        deliveryOrderReq.setDeliveryNo(res.getDeliveryNo());
        deliveryOrderReq.setDistributionId(UserConfig.getOrgID());
        deliveryOrderReq.setGroupID(UserConfig.getGroupID());
        view.showLoading();
        RetrofitServiceFactory.create(APIService.class,HttpConfig.getTmsHost()).cancelDeliverySend(deliveryOrderReq,UserConfig.accessToken()).enqueue(new ScmCallback<Object>() {
            @Override
            public void onError(UseCaseException e) {
                if(!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onSuccess(HttpResult<Object> result) {
                if(!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showToast("取消发运成功");

                //使用事件总线，刷新最新的列表
                EventBus.getDefault().post(new RefreshTransTaskListEvent());
            }
        });
    }

    @Override
    public void loadMore(String keyword, String status,String start,String end) {
        // Advances the page before the request. It is rolled back if the request fails.
        pageNumber++;
        fetchList(keyword, status,start,end, false);
    }

    @Override
    public void deleteOrder(DeliveryOrderListRes res) {

        DeleteDeliveryOrderReq deleteDeliveryOrderReq=new DeleteDeliveryOrderReq();
        deleteDeliveryOrderReq.setDeliveryNo(res.getDeliveryNo());
        deleteDeliveryOrderReq.setDistributionId(UserConfig.getOrgID());
        deleteDeliveryOrderReq.setGroupID(UserConfig.getGroupID());
        // Unlike the other actions, delete also sends the record's id alongside the delivery
        // number.
        deleteDeliveryOrderReq.setId(res.getId());

        view.showLoading();
        RetrofitServiceFactory.create(APIService.class, HttpConfig.getTmsHost())
                .deleteDeliveryTask(deleteDeliveryOrderReq,UserConfig.accessToken())
                .enqueue(new ScmCallback<Object>() {
                    @Override
                    public void onSuccess(HttpResult<Object> result) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.hideLoading();
                        view.showToast("删除成功");
                        //使用事件总线，刷新最新的列表
                        EventBus.getDefault().post(new RefreshTransTaskListEvent());
                    }

                    @Override
                    public void onError(UseCaseException e) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.hideLoading();
                        view.showDialog(e);
                    }
                });
    }

    @Override
    public void completeOrder(DeliveryOrderListRes res) {
        DeliveryOrderReq deliveryOrderReq=new DeliveryOrderReq();
        deliveryOrderReq.setDeliveryNo(res.getDeliveryNo());
        deliveryOrderReq.setDistributionId(UserConfig.getOrgID());
        deliveryOrderReq.setGroupID(UserConfig.getGroupID());
        view.showLoading();
        // Same request shape as send and cancel; only the endpoint and the success message differ.
        RetrofitServiceFactory.create(APIService.class,
                HttpConfig.getTmsHost()).completeDeliveryOrder(deliveryOrderReq,UserConfig.accessToken()).enqueue(new ScmCallback<Object>() {
            @Override
            public void onError(UseCaseException e) {
                if(!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onSuccess(HttpResult<Object> result) {
                if(!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showToast("任务已完成");

                //使用事件总线，刷新最新的列表
                EventBus.getDefault().post(new RefreshTransTaskListEvent());
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void register(IView view) {
        // The cast requires the registered view to implement ITransTaskListView; any other IView
        // fails here with a ClassCastException.
        attachView((TransTaskContract.ITransTaskListView)view);
    }
}
