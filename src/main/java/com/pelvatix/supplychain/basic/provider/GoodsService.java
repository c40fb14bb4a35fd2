/*
 * ARouter provider that implements IGoodsService. Most methods turn the caller's arguments into a
 * request body, send it through a GoodsAPIService built per call, and unwrap the reply with
 * Precondition.checkSuccess and then getRecords or a local step. The two price queries hand the
 * fetched rows to static helpers, which write prices and converted quantities back onto the
 * caller's PurchaseDetail list and emit that same list. Supplier goods lookups read and fill
 * CacheUtils under a prefixed key, then filter a caller's Goods list in place.
 */
package com.pelvatix.supplychain.basic.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.DistributionPricesReq;
import com.pelvatix.supplychain.base.bean.DistributionPricesRes;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.bean.PurchasePricesRes;
import com.pelvatix.supplychain.base.bean.QueryGoodsReq;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.Precondition;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.base.http.BaseResp;
import com.pelvatix.supplychain.base.http.RetrofitFactory;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.provider.IGoodsService;
import com.pelvatix.supplychain.base.util.CacheUtils;
import com.pelvatix.supplychain.basic.bean.QueryRelationBySupplierBean;
import com.pelvatix.supplychain.basic.http.GoodsAPIService;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Route(path = "/basic/goods", name = "品项服务")
public class GoodsService implements IGoodsService {

    /**
     * The first parameter is used as the cache key, and the caller passes the prefixed key there.
     * Null data, an empty string or "-1" return "" and are not cached, so the next lookup for that
     * supplier goes to the network again.
     */
    private static String cacheGoodsIDs(String supplierID, BaseResp<QueryRelationBySupplierBean> data) throws Exception {

        if (data.getData() != null && !"-1".equals(data.getData().getGoodsIDs()) && !TextUtils.isEmpty(data.getData().getGoodsIDs())) {

            CacheUtils.put(supplierID, data.getData().getGoodsIDs());
            return data.getData().getGoodsIDs();
        }
        return "";
    }

    /**
     * Divides goodsNum at 8 decimal places, by orderUnitper when UserConfig.isPurchaseShowOrder()
     * is true and by unitper otherwise. For example, goodsNum 12 with a divisor of 3 gives 4.0.
     */
    private static double calcTransNum(PurchaseDetail record) {
        double transNum = UserConfig.isPurchaseShowOrder() ?
                CommonUitls.divide(record.getGoodsNum(), record.getOrderUnitper(), 8).doubleValue() :
                CommonUitls.divide(record.getGoodsNum(), record.getUnitper(), 8).doubleValue();
        return transNum;
    }

    /**
     * Fails with UseCaseException code "001" when the response has no records. Records whose
     * goodsID has no match are left untouched, and the caller's list is returned after being
     * changed in place.
     */
    private static List applyPurchasePrices(List<PurchaseDetail> records, BaseData<PurchasePricesRes> data) throws Exception {

        if (CommonUitls.isCollectionEmpty(data.getRecords())) {
            throw UseCaseException.newBuilder().setCode("001").setMsg("没有获取到协议价").create();
        }

        // If the response repeats a goodsID, the later entry replaces the earlier one.
        Map<Long, PurchasePricesRes> tempMap = new HashMap<>();

        for (PurchasePricesRes item : data.getRecords()) {
            tempMap.put(item.getGoodsID(), item);
        }

        for (PurchaseDetail record : records) {
            PurchasePricesRes purchasePricesRes = tempMap.get(record.getGoodsID());
            if (purchasePricesRes == null) {
                continue;
            }
            record.setTaxPrice(purchasePricesRes.getPrice());
            record.setReferPrice(purchasePricesRes.getReferPrice());
            // adjustmentNum holds the same converted quantity as transNum, in text form.
            record.setAdjustmentNum(String.valueOf(calcTransNum(record)));
            record.setTransNum(calcTransNum(record));
            // transNum must be set before this line; transNum 4.0 with a taxPrice of 2.5 gives a
            // taxAmount of 10.0.
            record.setTaxAmount(CommonUitls.multiplyExact(record.getTransNum(),record.getTaxPrice()).doubleValue());
        }
        return records;
    }

    /**
     * Same contract as applyPurchasePrices for empty responses, unmatched records and the returned
     * list. For each match, inspectionPrice takes the row's price when agentRules is "1" and its
     * taxPrice otherwise.
     */
    private static List applyDistributionPrices(List<PurchaseDetail> records, Long supplierID, String supplierName, BaseData<DistributionPricesRes> data) throws Exception {
        if (CommonUitls.isCollectionEmpty(data.getRecords())) {
            throw UseCaseException.newBuilder().setCode("001").setMsg("没有获取到协议价").create();
        }
        Map<Long, DistributionPricesRes> tempMap = new HashMap<>();

        for (DistributionPricesRes item : data.getRecords()) {
            // Long.valueOf turns the row's goodsID into a key that matches the Long goodsIDs on
            // PurchaseDetail.
            tempMap.put(Long.valueOf(item.getGoodsID()), item);
        }
        for (PurchaseDetail record : records) {
            DistributionPricesRes distPrices = tempMap.get(record.getGoodsID());

            if (distPrices == null) {
                continue;
            }

            //纯做账(协议价)
            if (!TextUtils.isEmpty(distPrices.getTaxPrice())) {
                // taxPrice and the quantities derived from it change only when the row carries a
                // non-empty taxPrice. A non-numeric value makes parseDouble throw, which fails the
                // stream.
                record.setTaxPrice(Double.parseDouble(distPrices.getTaxPrice()));
                record.setAdjustmentNum(String.valueOf(calcTransNum(record)));
                record.setTransNum(calcTransNum(record));
                record.setTaxAmount(
                        CommonUitls.multiplyExact(record.getTransNum(),record.getTaxPrice()).doubleValue()
                );
            }

            //0 分销, 1 跨店

            record.setInspectionPrice(TextUtils.equals("1", distPrices.getAgentRules()) ? distPrices.getPrice() : distPrices.getTaxPrice()); 	//供货价

            //参考价
            if (!TextUtils.isEmpty(distPrices.getReferPrice())) {
                // parseInt accepts only whole numbers, so a value such as "2.5" throws. An empty
                // referPrice keeps the record's existing value.
                record.setReferPrice(Integer.parseInt(distPrices.getReferPrice()));
            }

            // Only agentRules "0" takes the supplier passed in by the caller. "1", null or any
            // other value copies the supplier from the price row.
            if (TextUtils.equals("0", distPrices.getAgentRules())) {
                //分销
                record.setSupplierID(String.valueOf(supplierID));
                record.setSupplierName(supplierName);
            } else {
                //跨店
                record.setSupplierID(distPrices.getSupplierID());
                record.setSupplierName(distPrices.getSupplierName());
            }

            record.setReferPremiumPrice(distPrices.getReferPremiumPrice()); 	//协议价
            record.setAgentRules(distPrices.getAgentRules()); 	//是否分销
            record.setExistRules(distPrices.getExistRules()); 	//是否设置了配送规则
            record.setHouseName(distPrices.getHouseName()); 		//配送仓库
            record.setHouseID(distPrices.getHouseID());
            record.setToDemandID(distPrices.getDemandID()); 	//分销/跨店 店

        }
        return records;

    }

    /**
     * Empty ids return a new empty list, so a supplier with no usable relation yields no goods.
     * Otherwise, for ids "3,7", goods 3 and 7 stay in the caller's list and all others are
     * removed. Matching is exact, so " 7" does not match 7.
     */
    private static List filterGoodsByIDs(List<Goods> data, String ids) throws Exception {

        if (!TextUtils.isEmpty(ids)) {

            String[] temp = ids.split(",");

            List<String> idList = Arrays.asList(temp);

            // data must support Iterator.remove; a fixed-size or unmodifiable list throws here.
            Iterator<Goods> iterator = data.iterator();

            while (iterator.hasNext()) {
                Goods goods = iterator.next();

                if (!idList.contains(String.valueOf(goods.getGoodsID()))) {
                    iterator.remove();
                }
            }
            return data;
        }
        return new ArrayList();
    }

    /**
     * Creates a fresh Retrofit service against HttpConfig.HOST on every call.
     */
    private GoodsAPIService createApi() {
        return RetrofitFactory.newInstance(HttpConfig.HOST).create(GoodsAPIService.class);
    }

    @Override
    public void init(Context context) {

    }


    /**
     * Chain shops go to queryShopCategory, which sends the org type from UserConfig as demandType.
     * All other shops go to querySingleCatANDGoods, which sends demandType 1.
     */
    @Override
    public Observable<BaseData<GoodsCategory>> queryCategoryAndGoods(Long distributionID, Long demandID, String demandName, String remark, String stallIDs) {

        if (UserConfig.isChainShop()) {
            return queryShopCategory(distributionID, demandID, demandName, remark, stallIDs);
        }

        return querySingleCatANDGoods(distributionID, demandID, demandName, remark, stallIDs);
    }

    @Override
    public Observable<BaseData<GoodsCategory>> queryDistributionGoodsAndCategoryList(Long distributionID, Long demandID, String demandName, String remark) {
        BaseReq<String, Object> req = BaseReq.<String, Object>newBuilder()
                .put("iIsOrdered", "1")
                .put("distributionID", distributionID)
                .put("demandID", demandID)
                .create();
        return createApi().queryDistributionGoodsAndCategoryList(req)
                .map(Precondition::checkSuccess)
                .map(Precondition::getRecords);
    }

    @Override
    public Observable<BaseData<Goods>> queryGoodsList(String goodsIDs) {
        BaseReq<String, Object> req = BaseReq.<String, Object>newBuilder()
                .put("isActive", "1")
                .put("IsInStorage", "1")
                .put("goodsIDs", goodsIDs)
                .create();

        return createApi().queryGoodsList(req)
                .map(Precondition::checkSuccess)
                .map(Precondition::getRecords);
    }

    @Override
    public Observable<BaseData<Goods>> queryGoodsSearchList(String searchKey, int pageSize, int pageNo) {
        // distributionID comes from the demand org and demandID from the current org, both read
        // from UserConfig on every call.
        BaseReq<String, Object> newBuilder = BaseReq.<String, Object>newBuilder()
                .put("distributionID", UserConfig.getDemandOrgID())
                .put("demandID", UserConfig.getOrgID())
                .put("searchKey", searchKey)
                .put("isOrdered", "1")
                .put("pageSize", pageSize)
                .put("pageNo", pageNo)
                .create();
        return createApi().queryGoodsSearchList(newBuilder)
                .map(Precondition::checkSuccess)
                .map(Precondition::getRecords);
    }

    @Override
    public Observable<BaseData<Goods>> queryLatelyStoreOrderGoods(@NonNull BaseReq<String, Object> req) {
        return null;
    }

    @Override
    public Observable<List<PurchaseDetail>> queryPurchasePriceByDistribution(List<PurchaseDetail> records
            , Long demandID, Long supplierID, String supplierName, Long demandOrgID, String demandOrgName, String date) {

        // Builds one entry per record. Every entry shares the allot, demand and date values, and
        // carries that record's category and goods IDs; demandOrgName is sent as allotType.
        DistributionPricesReq distributionPricesReq = new DistributionPricesReq();
        List<DistributionPricesReq.ListBean> list = new ArrayList<>();
        for (PurchaseDetail item : records) {
            DistributionPricesReq.ListBean listBean = new DistributionPricesReq.ListBean();
            listBean.setAllotID(String.valueOf(demandOrgID));
            listBean.setAllotType(demandOrgName);
            listBean.setBillDate(date);
            listBean.setDemandID(String.valueOf(demandID));
            listBean.setGoodsCateogyID(String.valueOf(item.getGoodsCategoryID()));
            listBean.setGoodsID(String.valueOf(item.getGoodsID()));
            list.add(listBean);
        }
        distributionPricesReq.setList(list);
        return createApi().queryDistributionPrices(distributionPricesReq)
                .map(Precondition::checkSuccess)
                .map(Precondition::getRecords)
                .map(data -> applyDistributionPrices(records, supplierID, supplierName, data));

    }

    @Override
    public Observable<List<PurchaseDetail>> queryPurchasePriceBySupply(List<PurchaseDetail> records, Long demandID, Long demandOrgID, String date, Long supplierID) {

        // Records with goods IDs 5 and 9 send "5,9".
        StringJoiner goodsIDs = new StringJoiner(",");
        for (PurchaseDetail item : records) {
            goodsIDs.add(String.valueOf(item.getGoodsID()));
        }
        BaseReq<String, Object> req = BaseReq.<String, Object>newBuilder()
                .put("goodsIDs", goodsIDs.toString())
                .put("demandID", demandID)
                .put("shopID", demandOrgID)
                .put("date", date)
                .put("supplierID", supplierID)
                .create();

        return createApi().queryPurchaseAgreePrices(req)
                .map(Precondition::checkSuccess)
                .map(Precondition::getRecords)
                .map(data -> applyPurchasePrices(records, data));
    }

    @Override
    public Observable<List<Goods>> queryRelationGoodsBySupplier(List<Goods> data, Long supplierID) {
        // The IDs come from the cache or the network first. The filter then trims the caller's
        // list, or emits an empty list when no IDs are related.
        return queryRelationGoodsIDBySupplier(supplierID)
                .map(ids -> filterGoodsByIDs(data, ids));
    }

    @Override
    public Observable<String> queryRelationGoodsIDBySupplier(Long supplierID) {
        // Supplier 42 reads and writes "queryRelationBySupplier_42". A non-empty cached value
        // skips the request entirely.
        String cacheKey = "queryRelationBySupplier_" + supplierID;
        String caches = (String) CacheUtils.get(cacheKey);
        if (!TextUtils.isEmpty(caches)) {
            return Observable.just(caches);
        }
        BaseReq<String, Object> req = BaseReq.<String, Object>newBuilder()
                .put("supplierIDs", supplierID)
                .put("groupID", UserConfig.getGroupID())
                .create();
        // The response passes through checkSuccess before cacheGoodsIDs stores it under the same
        // key.
        return createApi().queryRelationBySupplier(req)
                .map(Precondition::checkSuccess)
                .map(it -> cacheGoodsIDs(cacheKey, it));
    }

    @Override
    public Observable<BaseData<GoodsCategory>> queryShopCategory(Long distributionID, Long demandID, String demandName, String remark, String stallIDs) {

        // stallIDs are sent under "flag". remark is sent as shopCustom only when
        // UserConfig.isShopCustom() is true, and an empty string is sent otherwise. demandInfo is
        // a one-element list holding the demand ID and the UserConfig org type.
        BaseReq<String, Object> newBuilder = BaseReq.<String, Object>newBuilder()
                .put("flag", stallIDs)
                .put("shopCustom", !UserConfig.isShopCustom() ? "" : remark)
                .put("distributionID", distributionID)
                .put("demandID", demandID)
                .put("demandInfo", Collections.singletonList(BaseReq.<String, Object>newBuilder()
                        .put("demandID", demandID)
                        .put("demandType", UserConfig.getOrgTypeID())
                        .create()))
                .create();
        return createApi().queryShopCategory(newBuilder)
                .map(Precondition::checkSuccess)
                .map(Precondition::getRecords);
    }

    @Override
    public Observable<BaseData<Goods>> queryShopGoodsBySearchKey(String searchKey, int pageSize, int pageNo) {
        // distributionID is the demand org for chain shops and the current org otherwise.
        BaseReq<String, Object> newBuilder = BaseReq.<String, Object>newBuilder()
                .put("distributionID", UserConfig.isChainShop() ? UserConfig.getDemandOrgID() : UserConfig.getOrgID())
                .put("demandID", UserConfig.getOrgID())
                .put("searchKey", searchKey)
                .put("isInStorage", "1")    //是否需要进行商品库存状态过滤:0:不进行过滤,1:进行过滤
                .put("isSuppositionalGoods", "1")   //0 进行商品权限过滤,1:不进行商品权限过滤
                .put("isActive", "1")   //0:全部商品,1:在售商品
                .put("pageSize", pageSize)
                .put("pageNo", pageNo)
                .create();
        return createApi().queryShopGoodsBySearchKey(newBuilder)
                .map(Precondition::checkSuccess)
                .map(Precondition::getRecords);
    }

    @Override
    public Observable<BaseData<Goods>> queryShopGoodsList(QueryGoodsReq req) {
        return createApi().queryShopGoodsList(req)
                .map(Precondition::checkSuccess)
                .map(Precondition::getRecords);
    }

    @Override
    public Observable<BaseData<Goods>> queryShopGoodsListByCategories(QueryGoodsReq req) {
        return createApi().queryShopGoodsListByCategories(req)
                .map(Precondition::checkSuccess)
                .map(Precondition::getRecords);
    }

    @Override
    public Observable<BaseData<GoodsCategory>> querySingleCatANDGoods(Long distributionID, Long demandID, String demandName, String remark, String stallIDs) {
        // Same body as queryShopCategory except that demandType is fixed at 1, sent to the
        // single-store endpoint.
        BaseReq<String, Object> newBuilder = BaseReq.<String, Object>newBuilder()
                .put("flag", stallIDs)
                .put("shopCustom", !UserConfig.isShopCustom() ? "" : remark)
                .put("distributionID", distributionID)
                .put("demandID", demandID)
                .put("demandInfo", Collections.singletonList(BaseReq.<String, Object>newBuilder()
                        .put("demandID", demandID)
                        .put("demandType", 1)
                        .create()))
                .create();

        return createApi().querySingleCatAndGoods(newBuilder)
                .map(Precondition::checkSuccess)
                .map(Precondition::getRecords);
    }
}
