/*
 * Declares the goods and category lookups offered as an ARouter provider. These cover
 * category-tree queries keyed by org and group ids, paged name searches, request-object queries,
 * and purchase-price and supplier-relation lookups that take a list of items plus filters. Every
 * method returns an RxJava Observable; most wrap results in BaseData, while the last four emit
 * plain lists or a String.
 */
package com.pelvatix.supplychain.base.provider;

import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.bean.QueryGoodsReq;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;

public interface IGoodsService extends IProvider {

    /**
     * 货品档案查询接口
     */
    Observable<BaseData<GoodsCategory>> queryCategoryAndGoods(Long orgId, Long groupID, String goodsCode, String goodsName,
                                                              String categoryID);
    Observable<BaseData<GoodsCategory>> queryShopCategory(Long orgId, Long groupID, String searchKey, String searchValue,
                                                          String parentCatID);
    /**
     * pageSize and pageNo are plain ints, so they cannot be null. Their numbering, such as whether
     * pages start at 0 or 1, is decided by the implementation.
     */
    Observable<BaseData<Goods>> queryShopGoodsBySearchKey(String goodsName, int pageSize, int pageNo);
    Observable<BaseData<Goods>> queryShopGoodsListByCategories(QueryGoodsReq req);
    Observable<BaseData<Goods>> queryShopGoodsList(QueryGoodsReq req);
    Observable<BaseData<GoodsCategory>> querySingleCatANDGoods(Long orgId, Long groupId, String searchKey, String searchValue,
                                                               String parentCatCode);
    /**
     * The id types are mixed here: distributionType and orgId are Long while shopID is a String.
     */
    Observable<BaseData<GoodsCategory>> queryDistributionGoodsAndCategoryList(Long distributionType, Long orgId, String shopID, String goodsName);
    Observable<BaseData<Goods>> queryGoodsList(String goodsName);

    Observable<BaseData<Goods>> queryGoodsSearchList(String goodsName,int pageSize, int pageNo);

    Observable<BaseData<Goods>> queryLatelyStoreOrderGoods(@NonNull @Body BaseReq<String, Object> req);

    /**
     * Takes the item list detialList together with org, type, shop, date and goods filters, and
     * emits a list of PurchaseDetail. The dates and goodsID are strings while shopID is Long.
     */
    Observable<List<PurchaseDetail>> queryPurchasePriceByDistribution(List<PurchaseDetail> detialList, Long orgId,
                                                                      Long type, String beginDate, Long shopID,
                                                                      String endDate, String goodsID);

    Observable<List<PurchaseDetail>> queryPurchasePriceBySupply(List<PurchaseDetail> detialList, Long orgId, Long auditTime,
                                                                String beginDate, Long shopID);

    /**
     * Takes a goods list and an org id and emits a goods list. queryRelationGoodsIDBySupplier
     * below needs only the org id and emits a single String.
     */
    Observable<List<Goods>> queryRelationGoodsBySupplier(List<Goods> goodsList, Long orgId);

    Observable<String> queryRelationGoodsIDBySupplier(Long orgId);
}
