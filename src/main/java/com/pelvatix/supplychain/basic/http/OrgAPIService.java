/*
 * Retrofit interface with one POST endpoint that returns organisations as UserOrg records.
 * OrgService calls it with a body holding only distributionID.
 */
package com.pelvatix.supplychain.basic.http;

import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.base.http.BaseResp;
import com.pelvatix.supplychain.base.model.user.UserOrg;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OrgAPIService {

    /**
    **获取加工跨店门店列表
     */
    @POST("/basic/organization/queryDemandAndShopForOut")
    Observable<BaseResp<BaseData<UserOrg>>> queryDemandAndShopForOut(@Body BaseReq<String,Object> req);
}
