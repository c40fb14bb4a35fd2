/*
 * Serves two inventory-history queries as RxJava Observables. Each builds a key-value BaseReq,
 * sends it through an APIReportService created for that call, and maps the response through
 * Precondition.checkSuccess and then Precondition.getRecords or getData. It keeps no state, so
 * calls may come in any order.
 */
package com.pelvatix.supplychain.report.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.supplychain.base.bean.inventory.Inventory;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.domain.Precondition;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.base.http.RetrofitFactory;
import com.pelvatix.supplychain.base.provider.IReportService;
import com.pelvatix.supplychain.report.http.APIReportService;

import io.reactivex.Observable;

@Route(path = "/report/service")
public class ReportService implements IReportService {
    /**
     * Nothing to set up, because no fields are held between calls.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * A new client is built for every query, and the type argument is handed straight to
     * RetrofitFactory.newInstance along with HttpConfig.HOST.
     */
    private APIReportService createApi(int type) {
        return RetrofitFactory.newInstance(HttpConfig.HOST, type).create(APIReportService.class);
    }

    @Override
    public Observable<BaseData<Inventory>> queryHistoryInventory(long demandId, String startDate, String endDate, String houseIds, int pageSize, int pageNumber) {
        // pageNumber goes out under the key pageNo, and houseIds is sent as one string without
        // being split.
        BaseReq<String, Object> baseReq = BaseReq.newBuilder()
                .put("demandID", demandId)
                .put("startDate", startDate)
                .put("endDate", endDate)
                .put("houseIDs", houseIds)
                .put("pageSize", pageSize)
                .put("pageNo", pageNumber)
                .create();
        // checkSuccess runs first and getRecords then works on its result. Both queries pass the
        // same type value, 10.
        return createApi(10).getInventoryList(baseReq)
                .map(Precondition::checkSuccess)
                .map(Precondition::getRecords);
    }

    @Override
    public Observable<Inventory> queryHistoryInventoryDetail(long inventoryId) {
        BaseReq<String, Object> baseReq = BaseReq.newBuilder()
                .put("inventoryID", inventoryId)
                .create();
        return createApi(10).getInventoryDetail(baseReq)
                .map(Precondition::checkSuccess)
                .map(Precondition::getData);
    }
}
