/*
 * Carries a goods item between Android components as a Parcelable, with Lombok supplying the
 * getters and setters. createByGoods fills it from a base Goods. writeToParcel and the Parcel
 * constructor serialize every field by position, so both must keep the same order and matching
 * read and write types. Flag fields such as isActive hold Y/N strings, while order and stock
 * limits are doubles.
 */
package com.pelvatix.supplychain.mendianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsUnit;
import com.pelvatix.supplychain.mendianbao.model.shopmall.SearchGoodsOutData;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class AddGoods implements Parcelable {

    long    goodsID;                        //商品ID
    long    groupID;                        //企业ID
    String  goodsCode;                      //商品编码
    long    categoryID;                     //商品品类ID
    String  categoryCode;                   //商品品类编码
    String  categoryName;                   //商品品类名称
    String  goodsName;                      //商品名称
    String  goodsDesc;                      //商品描述
    String  barcode;                        //商品条形码
    int     subjectCode;                    //科目代码 0原材料,1低耗品,2固定资产,3可选辅料
    String  goodsMnemonicCode;              //助记符
    String  isActive;                       //是否可用 Y/N
    String  isBatch;                        //是否批次管理 Y/N
    String  isShelfLife;                    //是否保质期管理
    long    shelfDays;                      //商品保质期天数
    int     checkedWay;                     //收货验货方式:0随时抽验 1全数验/必验 2不验
    String  isAllowReturned;                //是否允许退货
    int     isNecessary;                    //是否必配
    long    warnDays;                       //提醒天数
    double  orderedMultiple;                //起订倍量
    double  singleMinOrdered;               // 商品最小订货量
    double  singleMaxOrdered;               // 商品最大订货量
    double  inspectionRatioMax;             //验货上限
    double  inspectionRatioMin;             //验货下限
    double  ulLimitStockMin;                //库存下限
    double  ulLimitStockMax;                //库存上限
    String  remark;                         //备注
    int     demandType;                     // 需求类型：1发起人，2，使用人，3服务场景
    long    demandID;                       // 需求ID
    String  demandName;                     // 需求名称
    long    distributionID;                 // 配送商ID
    String  distributionName;               // 配送商名称
    /**
     * Declared before units but written after it; parcel order, not declaration order, is what
     * counts.
     */
    private String standardUnit;   //标准单位
    private List<GoodsUnit> units;

    public AddGoods() {
    }

    /**
     * Returns null for a null input. Only descriptive, flag and limit fields are copied. groupID,
     * barcode, warnDays, the demand and distribution fields, units and standardUnit stay at 0 or
     * null and must be set separately when needed.
     */
    public static AddGoods createByGoods(Goods goods) {
        if (goods == null) {
            return null;
        }
        AddGoods addGoods = new AddGoods();
        addGoods.setGoodsID(goods.getGoodsID());
        addGoods.setGoodsCode(goods.getGoodsCode());
        addGoods.setGoodsName(goods.getGoodsName());
        addGoods.setGoodsDesc(goods.getGoodsDesc());
        addGoods.setGoodsMnemonicCode(goods.getGoodsMnemonicCode());
        addGoods.setCategoryID(goods.getCategoryID());
        addGoods.setCategoryCode(goods.getCategoryCode());
        addGoods.setCategoryName(goods.getCategoryName());
        addGoods.setCheckedWay(goods.getCheckedWay());
        addGoods.setSubjectCode(goods.getSubjectCode());
        addGoods.setShelfDays(goods.getShelfDays());
        addGoods.setSingleMaxOrdered(goods.getSingleMaxOrdered());
        addGoods.setSingleMinOrdered(goods.getSingleMinOrdered());
        addGoods.setUlLimitStockMax(goods.getUlLimitStockMax());
        addGoods.setUlLimitStockMin(goods.getUlLimitStockMin());
        addGoods.setInspectionRatioMax(goods.getInspectionRatioMax());
        addGoods.setInspectionRatioMin(goods.getInspectionRatioMin());
        addGoods.setIsBatch(goods.getIsBatch());
        addGoods.setIsShelfLife(goods.getIsShelfLife());
        addGoods.setIsActive(goods.getIsActive());
        addGoods.setIsAllowReturned(goods.getIsAllowReturned());
        addGoods.setIsNecessary(goods.getIsNecessary());
        addGoods.setRemark(goods.getRemark());
        addGoods.setOrderedMultiple(goods.getOrderedMultiple());
        return addGoods;
    }

    public static AddGoods createBySearchGoods(SearchGoodsOutData searchGoodsOutData) {

        return null;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Reading a long where an int was written, or
     * swapping two strings, would shift every later field.
     */
    protected AddGoods(Parcel in) {
        goodsID = in.readLong();
        groupID = in.readLong();
        goodsCode = in.readString();
        categoryID = in.readLong();
        categoryCode = in.readString();
        categoryName = in.readString();
        goodsName = in.readString();
        goodsDesc = in.readString();
        barcode = in.readString();
        subjectCode = in.readInt();
        goodsMnemonicCode = in.readString();
        isActive = in.readString();
        isBatch = in.readString();
        isShelfLife = in.readString();
        shelfDays = in.readLong();
        checkedWay = in.readInt();
        isAllowReturned = in.readString();
        isNecessary = in.readInt();
        warnDays = in.readLong();
        orderedMultiple = in.readDouble();
        singleMinOrdered = in.readDouble();
        singleMaxOrdered = in.readDouble();
        inspectionRatioMax = in.readDouble();
        inspectionRatioMin = in.readDouble();
        ulLimitStockMin = in.readDouble();
        ulLimitStockMax = in.readDouble();
        remark = in.readString();
        demandType = in.readInt();
        demandID = in.readLong();
        demandName = in.readString();
        distributionID = in.readLong();
        distributionName = in.readString();
        // If writeTypedList was given null, this returns null rather than an empty list.
        units = in.createTypedArrayList(GoodsUnit.CREATOR);
        standardUnit = in.readString();
    }

    /**
     * Android finds this field by name to rebuild instances, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Creator<AddGoods> CREATOR = new Creator<AddGoods>() {
        @Override
        public AddGoods createFromParcel(Parcel in) {
            return new AddGoods(in);
        }

        @Override
        public AddGoods[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new AddGoods[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // goodsID is written first as a long and read first with readLong. A new field must go
        // into the same position in both methods.
        dest.writeLong(goodsID);
        dest.writeLong(groupID);
        dest.writeString(goodsCode);
        dest.writeLong(categoryID);
        dest.writeString(categoryCode);
        dest.writeString(categoryName);
        dest.writeString(goodsName);
        dest.writeString(goodsDesc);
        dest.writeString(barcode);
        dest.writeInt(subjectCode);
        dest.writeString(goodsMnemonicCode);
        dest.writeString(isActive);
        dest.writeString(isBatch);
        dest.writeString(isShelfLife);
        dest.writeLong(shelfDays);
        dest.writeInt(checkedWay);
        dest.writeString(isAllowReturned);
        dest.writeInt(isNecessary);
        dest.writeLong(warnDays);
        dest.writeDouble(orderedMultiple);
        dest.writeDouble(singleMinOrdered);
        dest.writeDouble(singleMaxOrdered);
        dest.writeDouble(inspectionRatioMax);
        dest.writeDouble(inspectionRatioMin);
        dest.writeDouble(ulLimitStockMin);
        dest.writeDouble(ulLimitStockMax);
        dest.writeString(remark);
        dest.writeInt(demandType);
        dest.writeLong(demandID);
        dest.writeString(demandName);
        dest.writeLong(distributionID);
        dest.writeString(distributionName);
        // Each element is written through GoodsUnit's own parceling and read back with
        // GoodsUnit.CREATOR.
        dest.writeTypedList(units);
        dest.writeString(standardUnit);
    }
}
