/*
 * Provides, as an ARouter service, two organisation lookups, each emitting a BaseData wrapper of
 * UserOrg records through an RxJava Observable.
 */
package com.pelvatix.supplychain.base.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.model.user.UserOrg;

import io.reactivex.Observable;

public interface IOrgService extends IProvider {

    Observable<BaseData<UserOrg>> getDistDemand(Long param);

    Observable<BaseData<UserOrg>> getShopStalls();
}
