/*
 * ARouter provider registered at /basic/org that exposes organisation lookups as Observables.
 * getDistDemand sends the distributionID to the OrgAPIService endpoint and passes the reply
 * through Precondition.checkSuccess and then getData.
 */
package com.pelvatix.supplychain.basic.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.domain.Precondition;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.base.http.RetrofitFactory;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.provider.IOrgService;
import com.pelvatix.supplychain.basic.http.OrgAPIService;

import io.reactivex.Observable;

@Route(path = "/basic/org")
public class OrgService implements IOrgService{

    private OrgAPIService createApi() {

        // Builds a new Retrofit service against HttpConfig.HOST on every call, and no instance is
        // kept between calls.
        return RetrofitFactory.newInstance(HttpConfig.HOST).create(OrgAPIService.class);
    }
    @Override
    public void init(Context context) {

    }

    /**
     * 获取有服务关系的加工间/订货仓列表
     * @param distributionID 供应商ID
     */
    @Override
    public Observable<BaseData<UserOrg>> getDistDemand(Long distributionID) {
        BaseReq<String, Object> req = BaseReq.<String, Object>newBuilder()
                .put("distributionID", distributionID)
                .create();
        // Unwraps with getData, where GoodsService's similar methods use getRecords.
        return createApi().queryDemandAndShopForOut(req)
                .map(Precondition::checkSuccess)
                .map(Precondition::getData);
    }

    @Override
    public Observable<BaseData<UserOrg>> getShopStalls() {
        return null;
    }
}
