/*
 * Retrofit interface that declares POST endpoints for goods, categories and prices, each returning
 * an RxJava Observable of BaseResp. Most endpoints take a free-form BaseReq map body.
 * queryShopGoodsList, queryShopGoodsListByCategories and queryDistributionPrices take typed
 * request beans. GoodsService builds an implementation through RetrofitFactory, calls each
 * endpoint, and passes every response through Precondition.checkSuccess.
 */
package com.pelvatix.supplychain.basic.http;

import android.support.annotation.NonNull;

import com.pelvatix.supplychain.base.bean.DistributionPricesReq;
import com.pelvatix.supplychain.base.bean.DistributionPricesRes;
import com.pelvatix.supplychain.base.bean.PurchasePricesRes;
import com.pelvatix.supplychain.base.bean.QueryGoodsReq;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.base.http.BaseResp;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.basic.bean.QueryRelationBySupplierBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GoodsAPIService {
    /**
     * 门店行政分类商品
     */
    @POST("/basic/distributionGoods/queryShopCategory")
    Observable<BaseResp<BaseData<GoodsCategory>>> queryShopCategory(@NonNull @Body BaseReq<String,Object> req);

    /**
     * 商品搜索
     */
    @POST("/basic/distributionGoods/queryShopGoodsBySearchKey")
    Observable<BaseResp<BaseData<Goods>>> queryShopGoodsBySearchKey(@NonNull @Body BaseReq<String,Object> req);
    /**
     * 门店小类商品
     */
    @POST("/basic/distributionGoods/queryShopGoodsList")
    Observable<BaseResp<BaseData<Goods>>> queryShopGoodsList(@NonNull @Body QueryGoodsReq req);
    /**
     * 单店商品和分类
     */
    @POST("/basic/single/querySingleCatANDGoods")
    Observable<BaseResp<BaseData<GoodsCategory>>> querySingleCatAndGoods(@NonNull @Body BaseReq<String,Object> req);
    /**
     * 查询单店商品列表
     */
    @POST("/basic/goods/queryGoodsList")
    Observable<BaseResp<BaseData<Goods>>> queryGoodsList(@NonNull @Body BaseReq<String,Object> req);
    /**
     * 据供应商查询商品
     */
    @POST("/basic/supGoods/queryRelationBySupplier")
    Observable<BaseResp<QueryRelationBySupplierBean>> queryRelationBySupplier(@NonNull @Body BaseReq<String, Object> req);

    /**
     * GoodsService sends iIsOrdered "1" together with the distribution and demand IDs.
     */
    @POST("/basic/distributionGoods/queryDistributionGoodsAndCategoryList")
    Observable<BaseResp<BaseData<GoodsCategory>>> queryDistributionGoodsAndCategoryList(@NonNull  @Body BaseReq<String, Object> req);

    /**
     * The body carries comma-joined goodsIDs plus demand, shop, date and supplier. Returned
     * records are matched back to purchase lines by goodsID.
     */
    @POST("/purchaseBill/queryPurchaseAgreePrices")
    Observable<BaseResp<BaseData<PurchasePricesRes>>> queryPurchaseAgreePrices(@NonNull @Body BaseReq<String,Object> req);

    /**
     * Paged search, with pageSize and pageNo sent inside the map body.
     */
    @POST("/basic/esdistributionGoods/queryGoodsSearchList")
    Observable<BaseResp<BaseData<Goods>>> queryGoodsSearchList(@NonNull  @Body BaseReq<String,Object> req);


    /**
     * Takes the same typed request as queryShopGoodsList.
     */
    @POST("/basic/distributionGoods/queryShopGoodsListByCategorys")
    Observable<BaseResp<BaseData<Goods>>> queryShopGoodsListByCategories(@NonNull @Body QueryGoodsReq req);

    /**
     * The body lists one entry per purchase line, and the response records are keyed back to those
     * lines by goodsID.
     */
    @POST("/basic/goodPrice/getMulityGoodsPriceByRouter")
    Observable<BaseResp<BaseData<DistributionPricesRes>>> queryDistributionPrices(@NonNull @Body DistributionPricesReq req);

}
