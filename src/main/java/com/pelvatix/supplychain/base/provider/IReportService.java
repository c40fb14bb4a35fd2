/*
 * Contract that other modules get through ARouter's IProvider. Both calls return RxJava
 * Observables, and the list call wraps its rows in BaseData for paging.
 */
package com.pelvatix.supplychain.base.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.pelvatix.supplychain.base.bean.inventory.Inventory;
import com.pelvatix.supplychain.base.http.BaseData;

import io.reactivex.Observable;

/**
 * ARouter provider ("/report/service") for the report module's inventory history.
 */
public interface IReportService extends IProvider {

    /**
     * One page of the stock counts of a shop or distribution centre between the two dates.
     */
    Observable<BaseData<Inventory>> queryHistoryInventory(long demandId, String startDate, String endDate,
                                                          String houseIds, int pageSize, int pageNumber);

    /**
     * Full record of one stock count by its ID, as a single Inventory rather than a paged
     * BaseData.
     */
    Observable<Inventory> queryHistoryInventoryDetail(long inventoryId);
}
