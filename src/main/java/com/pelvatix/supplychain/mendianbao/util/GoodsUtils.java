/*
 * Static helpers for goods lines. They cover keyword filters that test a search term against
 * names, codes and mnemonic codes, and quantity setters that rewrite derived counts on bill and
 * purchase lines in place. They also convert a Bill into the two payment objects and check the
 * per-line ordering rules for minimum, maximum and multiple quantities. Every keyword filter
 * treats an empty or null keyword as a match, so a cleared search box shows all rows.
 */
package com.pelvatix.supplychain.mendianbao.util;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.bean.pay.MultiPayDetail;
import com.pelvatix.supplychain.base.bean.pay.MultiPayRecord;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.util.PinyinUtils;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.model.InventoryDetail;
import com.pelvatix.supplychain.mendianbao.model.ShopCheckIn;
import com.pelvatix.supplychain.util.CommonUitls;

import java.math.BigDecimal;

public class GoodsUtils {

    /**
     * Plain, case-sensitive substring test on the name only, with no PinyinUtils matching, so it
     * is stricter than matchesGoodsKeyword; a null name never matches.
     */
    public static boolean containsGoodsName(Goods goods, String keyword) {
        if (TextUtils.isEmpty(keyword)) return true;
        if (goods.getGoodsName() != null && goods.getGoodsName().contains(keyword)) {
            return true;
        }
        return false;
    }

    /**
     * Tries the mnemonic code, then the name, then the code through PinyinUtils.find and returns
     * on the first hit; null fields are skipped rather than failing the match.
     */
    public static boolean matchesCheckInKeyword(ShopCheckIn goods, String keyword) {
        if (TextUtils.isEmpty(keyword)) return true;
        if (goods.getGoodsMnemonicCode() != null && PinyinUtils.find(goods.getGoodsMnemonicCode(), keyword)) {
            return true;
        }
        if (goods.getGoodsName() != null && PinyinUtils.find(goods.getGoodsName(), keyword)) {
            return true;
        }
        if (goods.getGoodsCode() != null && PinyinUtils.find(goods.getGoodsCode(), keyword)) {
            return true;
        }
        return false;
    }

    /**
     * Same scheme as the other filters but only over name and code, since no mnemonic code is
     * checked for inventory rows.
     */
    public static boolean matchesInventoryKeyword(InventoryDetail goods, String keyword) {
        if (TextUtils.isEmpty(keyword)) return true;
        if (goods.getGoodsName() != null && PinyinUtils.find(goods.getGoodsName(), keyword)) {
            return true;
        }
        if (goods.getGoodsCode() != null && PinyinUtils.find(goods.getGoodsCode(), keyword)) {
            return true;
        }
        return false;
    }

    public static boolean matchesGoodsKeyword(Goods goods, String keyword) {
        if (TextUtils.isEmpty(keyword)) return true;
        if (goods.getGoodsMnemonicCode() != null && PinyinUtils.find(goods.getGoodsMnemonicCode(), keyword)) {
            return true;
        }
        if (goods.getGoodsName() != null && PinyinUtils.find(goods.getGoodsName(), keyword)) {
            return true;
        }
        if (goods.getGoodsCode() != null && PinyinUtils.find(goods.getGoodsCode(), keyword)) {
            return true;
        }
        return false;
    }

    /**
     * Mutates and returns the same instance so calls can be chained; the line is also switched on,
     * and transNum is the count in base units, e.g. goodsNum 3 with unitper 12 gives 36, computed
     * with scale 8.
     */
    public static BillDetail applyGoodsNum(BillDetail billDetail, double goodsNum) {
        billDetail.setGoodsNum(goodsNum);
        billDetail.setEnable(true);
        billDetail.setTransNum(CommonUitls.multiplyWithScale(goodsNum, billDetail.getUnitper(), 8).doubleValue());
        return billDetail;
    }

    /**
     * Shop ID comes from the current UserConfig, not the bill; the record's demand ID and name are
     * taken from the bill's allot fields, poundage and remark start as empty strings, and the
     * amount is the bill's total price.
     */
    public static MultiPayRecord toMultiPayRecord(Bill model){
        MultiPayRecord multiPayRecord = new MultiPayRecord();
        multiPayRecord.setShopID(UserConfig.getShopID());
        multiPayRecord.setBillID(model.getBillID());
        multiPayRecord.setDemandID(model.getAllotID());
        multiPayRecord.setDemandName(model.getAllotName());
        multiPayRecord.setPoundage("");
        multiPayRecord.setRemark("");
        multiPayRecord.setPaymentAmount(model.getTotalPrice());
        multiPayRecord.setSellerType(model.getSellerType());
        return multiPayRecord;
    }

    /**
     * The detail's BillDetailID also receives the bill ID; its demand fields come from the bill's
     * allot fields while its distribution fields come from the bill's demand fields, and supplier,
     * payee type and mall seller data are copied unchanged.
     */
    public static MultiPayDetail toMultiPayDetail(Bill model){
        MultiPayDetail multiPayDetail = new MultiPayDetail();
        multiPayDetail.setBillID(model.getBillID());
        multiPayDetail.setBillDetailID(model.getBillID());
        multiPayDetail.setDemandID(model.getAllotID());
        multiPayDetail.setDemandName(model.getAllotName());
        multiPayDetail.setDistributionID(model.getDemandID());
        multiPayDetail.setDistributionName(model.getDemandName());
        multiPayDetail.setSupplierID(model.getSupplierID());
        multiPayDetail.setSupplierName(model.getSupplierName());
        multiPayDetail.setPayeeType(model.getPayeeType());
        multiPayDetail.setPoundage("");
        multiPayDetail.setPaymentAmount(model.getTotalPrice());
        multiPayDetail.setMallCompanyID(model.getMallCompanyID());
        multiPayDetail.setMallSellerCode(model.getMallSellerCode());
        multiPayDetail.setMallSellerName(model.getMallSellerName());
        return multiPayDetail;
    }

    /**
     * Steps must stay in this order: goodsNumCopy reads the goodsNum just set, and taxAmount
     * multiplies the transNum just set, e.g. goodsNum 2 with a factor of 6 gives transNum 12, and
     * taxPrice 1.5 then gives taxAmount 18.
     */
    public static void applyPurchaseGoodsNum(PurchaseDetail purchaseDetail,double goodsNum){
        purchaseDetail.setGoodsNum(goodsNum);
        purchaseDetail.setGoodsNumCopy(purchaseDetail.getGoodsNum());
        purchaseDetail.setAdjustmentNum(String.valueOf(computeTransNum(purchaseDetail)));
        purchaseDetail.setTransNum(computeTransNum(purchaseDetail));
        purchaseDetail.setTaxAmount(CommonUitls.multiplyExact(purchaseDetail
                .getTransNum(), purchaseDetail.getTaxPrice()).doubleValue());
    }

    /**
     * Quantity is goodsNum in both branches; only the unit factor changes, using the order-unit
     * factor when UserConfig shows purchases by order unit and the base unitper otherwise.
     */
    private static double computeTransNum(PurchaseDetail purchaseDetail) {
        double mNumber;
        double mPer;
        if (UserConfig.isPurchaseShowOrder()) {
            mNumber = purchaseDetail.getGoodsNum();
            mPer = purchaseDetail.getOrderUnitper();
        } else {
            mNumber = purchaseDetail.getGoodsNum();
            mPer = purchaseDetail.getUnitper();
        }
        return CommonUitls.multiplyWithScale(mNumber, mPer, 8).doubleValue();
    }

    /**
     * A minimum that isNearZero treats as zero means no limit; otherwise, e.g. a minimum of 5 with
     * goodsNum 3 fails.
     */
    public static boolean isWithinMinOrdered(BillDetail ordered) {
        return CommonUitls.isNearZero(ordered.getSingleMinOrdered()) || ordered.getGoodsNum() >= ordered.getSingleMinOrdered();
    }

    /**
     * Mirror of the minimum check: a zero maximum means unlimited, so any quantity passes.
     */
    public static boolean isWithinMaxOrdered(BillDetail ordered) {
        return CommonUitls.isNearZero(ordered.getSingleMaxOrdered()) || ordered.getGoodsNum() <= ordered.getSingleMaxOrdered();
    }

    /**
     * The zero-multiple test comes first so the remainder never runs with a zero divisor, which
     * BigDecimal rejects; BigDecimal.valueOf works from the decimal form of each double, so 7.5
     * with a multiple of 2.5 leaves 0 and passes, while 7 with a multiple of 2 leaves 1 and fails.
     */
    public static boolean isMultipleOfOrdered(BillDetail ordered) {
        return CommonUitls.isNearZero(ordered.getOrderedMultiple())
                || CommonUitls.isNearZero(BigDecimal.valueOf(ordered.getGoodsNum()).remainder(BigDecimal.valueOf(ordered.getOrderedMultiple())).doubleValue());
    }
}
