/*
 * Holds one goods line of a stock count: the goods and its category, the counted quantity and
 * amounts, the account figures, the gain/loss figures, and quantities and conversion rates for the
 * standard, purchase, order and cost units. Three static createDetail factories fill it from an
 * InventoryGoods, a Goods or a QueryGoodsByBarcodeRes. The last two read the shop's inventory-unit
 * setting from UserConfig at call time to pick the display unit and its rate. Instances pass
 * between Android components as a Parcelable, so the protected constructor must read fields in
 * exactly the order writeToParcel writes them. Hashing uses goodsID alone, and equals compares
 * hash codes.
 */
package com.pelvatix.supplychain.mendianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelvatix.supplychain.base.bean.inventory.InventoryGoods;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.goods.Goods;

public class InventoryDetail implements Parcelable {

    private long goodsID;           //商品ID
    private String goodsCode;       //商品Code
    private String goodsName;       //商品名称
    private long categoryID;         //分类ID
    private String categoryCode;    //分类Code
    private String categoryName;    //分类名称
    private String inventoryNorm;   //盘点规格
    private String inventoryUnit;   //盘点单位
    private double inventoryNum;    //盘点数量
    private double inventoryAuxiliaryNum;      //辅助单位数量
    private double winLostAuxiliaryNum;        //盘盈辅助单位数量
    private double winLostAmount;              //盘盈金额
    private double winLostNum;                 //盘盈数量
    private double stockAveragePrice;          //加权平均价

    /**
     * Display order, copied only by the InventoryGoods factory; the Goods and barcode factories
     * leave it at 0.
     */
    private int sortIndex;

    /**
     * The annotation fixes the JSON key to isValidChecked. The value is kept as an int, not a
     * boolean, and every factory copies it unchanged from its source.
     */
    private @JsonProperty("isValidChecked") int isValidChecked;

    private @JsonIgnore
    boolean isSelect;

    /**
     * Also ignored by JSON. It starts true on every new object, including those built by the
     * factories, but a copy rebuilt from a parcel takes the written value.
     */
    private @JsonIgnore
    boolean enable = true;

    /**
     * The amount and account figures here are filled only by the InventoryGoods factory; the Goods
     * and barcode factories leave them all at 0.
     */
    private double displayAmount;

    private double inventoryAmount;

    private double accountAuxiliaryNum;

    private double accountNum;

    private double accountAmount;

    private String assistUnit;

    /**
     * Quantity in the display unit. The Goods and barcode factories start it at 0, while the
     * InventoryGoods factory copies it from its source.
     */
    private double showInventoryNum;

    /**
     * Display unit. In the Goods and barcode factories it follows the shop's inventory-unit
     * setting, while those same factories set inventoryUnit to the standard unit.
     */
    private String showInventoryUnit;

    //转换率（标准单位与盘点单位转换）
    private double unitper;

    /**
     * Rates for the four unit kinds. Every factory copies all four, whichever one unitper ends up
     * mirroring.
     */
    private double standardUnitper;
    private double purchaseUnitper;
    private double orderUnitper;
    private double costUnitper;

    /**
     * The per-unit quantities are filled only by the InventoryGoods factory, which parses them
     * from strings. The other two factories leave them at 0 and set only the unit names.
     */
    private double standardNum;
    private String standardUnit;

    private double purchaseNum;
    private String purchaseUnit;

    private double orderNum;
    private String orderUnit;

    private double costNum;
    private String costUnit;

    /**
     * Leaves every number at 0, every string null and enable true; all three factories start from
     * this state and then fill fields through the setters.
     */
    public InventoryDetail() {

    }

    /**
     * Rebuilds a detail from a parcel. The reads must match writeToParcel one for one, in both
     * order and type, or every later field gets the wrong bytes. Booleans come back from single
     * bytes, where any non-zero byte means true.
     */
    protected InventoryDetail(Parcel in) {
        goodsID = in.readLong();
        goodsCode = in.readString();
        goodsName = in.readString();
        categoryID = in.readLong();
        categoryCode = in.readString();
        categoryName = in.readString();
        inventoryNorm = in.readString();
        inventoryUnit = in.readString();
        inventoryNum = in.readDouble();
        inventoryAuxiliaryNum = in.readDouble();
        winLostAuxiliaryNum = in.readDouble();
        winLostAmount = in.readDouble();
        winLostNum = in.readDouble();
        stockAveragePrice = in.readDouble();
        sortIndex = in.readInt();
        isValidChecked = in.readInt();
        isSelect = in.readByte() != 0;
        enable = in.readByte() != 0;
        displayAmount = in.readDouble();
        inventoryAmount = in.readDouble();
        accountAuxiliaryNum = in.readDouble();
        accountNum = in.readDouble();
        accountAmount = in.readDouble();
        assistUnit = in.readString();
        showInventoryNum = in.readDouble();
        showInventoryUnit = in.readString();
        unitper = in.readDouble();
        standardUnitper = in.readDouble();
        purchaseUnitper = in.readDouble();
        orderUnitper = in.readDouble();
        costUnitper = in.readDouble();
        standardNum = in.readDouble();
        standardUnit = in.readString();
        purchaseNum = in.readDouble();
        purchaseUnit = in.readString();
        orderNum = in.readDouble();
        orderUnit = in.readString();
        costNum = in.readDouble();
        costUnit = in.readString();
    }


    /**
     * Copies a saved count line field by field, so stored quantities, amounts and rates carry over
     * unchanged. The four quantity strings go through Double.parseDouble, which throws
     * NullPointerException on null and NumberFormatException on non-numeric text, so one bad value
     * aborts the whole call. winLostAuxiliaryNum is not copied and stays 0.0; isSelect and enable
     * keep their defaults, false and true.
     */
    public static InventoryDetail createDetail(InventoryGoods goodsBean) {
        InventoryDetail detail = new InventoryDetail();
        detail.setGoodsID(goodsBean.getGoodsID());
        detail.setGoodsName(goodsBean.getGoodsName());
        detail.setGoodsCode(goodsBean.getGoodsCode());
        detail.setCategoryID(goodsBean.getCategoryID());
        detail.setCategoryCode(goodsBean.getCategoryCode());
        detail.setCategoryName(goodsBean.getCategoryName());
        detail.setSortIndex(goodsBean.getSortIndex());

        // Count norm, quantity and unit are copied as stored and are not converted to any other
        // unit.
        detail.setInventoryNorm(goodsBean.getInventoryNorm());
        detail.setInventoryNum(goodsBean.getInventoryNum());
        detail.setInventoryUnit(goodsBean.getInventoryUnit());

        detail.setInventoryAuxiliaryNum(goodsBean.getInventoryAuxiliaryNum());
        detail.setIsValidChecked(goodsBean.getIsValidChecked());
        detail.setAccountNum(goodsBean.getAccountNum());
        detail.setAccountAmount(goodsBean.getAccountAmount());
        detail.setAccountAuxiliaryNum(goodsBean.getAccountAuxiliaryNum());
        detail.setWinLostAmount(goodsBean.getWinLostAmount());
        detail.setWinLostNum(goodsBean.getWinLostNum());
        detail.setAssistUnit(goodsBean.getAssistUnit());
        detail.setStockAveragePrice(goodsBean.getStockAveragePrice());
        detail.setInventoryAmount(goodsBean.getInventoryAmount());
        detail.setDisplayAmount(goodsBean.getDisplayAmount());
        // unitper is copied directly here, rather than chosen from the shop setting as the other
        // two factories do.
        detail.setUnitper(goodsBean.getUnitper());
        detail.setStandardUnitper(goodsBean.getStandardUnitper());
        detail.setPurchaseUnitper(goodsBean.getPurchaseUnitper());
        detail.setOrderUnitper(goodsBean.getOrderUnitper());
        detail.setCostUnitper(goodsBean.getCostUnitper());
        // For example, a standardNum of "12.5" is stored as 12.5; the same parse applies to the
        // purchase, order and cost quantities below.
        detail.setStandardNum(Double.parseDouble(goodsBean.getStandardNum()));
        detail.setStandardUnit(goodsBean.getStandardUnit());
        detail.setPurchaseNum(Double.parseDouble(goodsBean.getPurchaseNum()));
        detail.setPurchaseUnit(goodsBean.getPurchaseUnit());
        detail.setOrderNum(Double.parseDouble(goodsBean.getOrderNum()));
        detail.setOrderUnit(goodsBean.getOrderUnit());
        detail.setCostNum(Double.parseDouble(goodsBean.getCostNum()));
        detail.setCostUnit(goodsBean.getCostUnit());
        detail.setShowInventoryNum(goodsBean.getShowInventoryNum());
        detail.setShowInventoryUnit(goodsBean.getShowInventoryUnit());

        return detail;
    }

    /**
     * Starts a fresh count line for a goods item. The counted and display quantities are 0, the
     * norm is the goods description, inventoryUnit is the standard unit, and the display unit and
     * unitper follow the shop setting. Sort index, account, amount and gain/loss fields are not
     * set and stay 0.
     */
    public static InventoryDetail createDetail(Goods goods) {
        InventoryDetail detail = new InventoryDetail();
        detail.setGoodsID(goods.getGoodsID());
        detail.setGoodsName(goods.getGoodsName());
        detail.setGoodsCode(goods.getGoodsCode());
        detail.setCategoryName(goods.getCategoryName());
        detail.setCategoryID(goods.getCategoryID());
        detail.setCategoryCode(goods.getCategoryCode());

        detail.setIsValidChecked(goods.getIsValidChecked());

        // inventoryNorm is taken from the goods description; Goods supplies no separate norm here.
        detail.setInventoryNorm(goods.getGoodsDesc());
        detail.setInventoryNum(0);
        detail.setInventoryUnit(goods.getStandardUnit());

        detail.setShowInventoryNum(0);
        // shop setting: 1 standard, 2 purchase, 3 order, 4 cost unit
        String inventoryUnit = UserConfig.getShop().getInventoryUnit();
        String showInventoryUnit;
        double unitper;
        // Calling equals on the literal means a null setting fails every test and lands in the
        // else branch, like any value outside 1 to 4. That branch and "1" both use the standard
        // unit with getUnitper, not getStandardUnitper. Example: setting "3" picks the order unit
        // and orderUnitper.
        if ("1".equals(inventoryUnit)) {
            showInventoryUnit = goods.getStandardUnit();
            unitper = goods.getUnitper();
        } else if ("2".equals(inventoryUnit)) {
            showInventoryUnit = goods.getPurchaseUnit();
            unitper = goods.getPurchaseUnitper();
        } else if ("3".equals(inventoryUnit)) {
            showInventoryUnit = goods.getOrderUnit();
            unitper = goods.getOrderUnitper();
        } else if ("4".equals(inventoryUnit)) {
            showInventoryUnit = goods.getCostUnit();
            unitper = goods.getCostUnitper();
        } else {
            showInventoryUnit = goods.getStandardUnit();
            unitper = goods.getUnitper();
        }
        // All four unit names are stored whichever one is displayed, so the detail keeps every
        // unit the goods has.
        detail.setStandardUnit(goods.getStandardUnit());
        detail.setPurchaseUnit(goods.getPurchaseUnit());
        detail.setOrderUnit(goods.getOrderUnit());
        detail.setCostUnit(goods.getCostUnit());

        detail.setAssistUnit(goods.getAssistUnit());
        detail.setShowInventoryUnit(showInventoryUnit);
        // The rate paired with the chosen display unit. For example, with setting "2",
        // showInventoryUnit is the purchase unit and unitper is purchaseUnitper.
        detail.setUnitper(unitper);

        detail.setStandardUnitper(goods.getStandardUnitper());
        detail.setPurchaseUnitper(goods.getPurchaseUnitper());
        detail.setOrderUnitper(goods.getOrderUnitper());
        detail.setCostUnitper(goods.getCostUnitper());
        return detail;
    }

    /**
     * Same mapping as the Goods overload but from a barcode lookup result, so a change to one
     * should be mirrored in the other to keep the two entry paths consistent.
     */
    public static InventoryDetail createDetail(QueryGoodsByBarcodeRes goods) {
        InventoryDetail detail = new InventoryDetail();
        detail.setGoodsID(goods.getGoodsID());
        detail.setGoodsName(goods.getGoodsName());
        detail.setGoodsCode(goods.getGoodsCode());
        detail.setCategoryName(goods.getCategoryName());
        detail.setCategoryID(goods.getCategoryID());
        detail.setCategoryCode(goods.getCategoryCode());

        detail.setIsValidChecked(goods.getIsValidChecked());

        detail.setInventoryNorm(goods.getGoodsDesc());
        detail.setInventoryNum(0);
        detail.setInventoryUnit(goods.getStandardUnit());

        detail.setShowInventoryNum(0);
        // shop setting: 1 standard, 2 purchase, 3 order, 4 cost unit
        String inventoryUnit = UserConfig.getShop().getInventoryUnit();
        String showInventoryUnit;
        double unitper;
        // Same branch rules as the Goods overload: a null or unknown setting falls back to the
        // standard unit and getUnitper.
        if ("1".equals(inventoryUnit)) {
            showInventoryUnit = goods.getStandardUnit();
            unitper = goods.getUnitper();
        } else if ("2".equals(inventoryUnit)) {
            showInventoryUnit = goods.getPurchaseUnit();
            unitper = goods.getPurchaseUnitper();
        } else if ("3".equals(inventoryUnit)) {
            showInventoryUnit = goods.getOrderUnit();
            unitper = goods.getOrderUnitper();
        } else if ("4".equals(inventoryUnit)) {
            showInventoryUnit = goods.getCostUnit();
            unitper = goods.getCostUnitper();
        } else {
            showInventoryUnit = goods.getStandardUnit();
            unitper = goods.getUnitper();
        }
        detail.setStandardUnit(goods.getStandardUnit());
        detail.setPurchaseUnit(goods.getPurchaseUnit());
        detail.setOrderUnit(goods.getOrderUnit());
        detail.setCostUnit(goods.getCostUnit());

        detail.setAssistUnit(goods.getAssistUnit());
        detail.setShowInventoryUnit(showInventoryUnit);
        // The rate paired with the chosen display unit, as in the Goods overload.
        detail.setUnitper(unitper);

        detail.setStandardUnitper(goods.getStandardUnitper());
        detail.setPurchaseUnitper(goods.getPurchaseUnitper());
        detail.setOrderUnitper(goods.getOrderUnitper());
        detail.setCostUnitper(goods.getCostUnitper());
        return detail;
    }

    public long getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(long goodsID) {
        this.goodsID = goodsID;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public long getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(long categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getInventoryNorm() {
        return inventoryNorm;
    }

    public void setInventoryNorm(String inventoryNorm) {
        this.inventoryNorm = inventoryNorm;
    }

    public String getInventoryUnit() {
        return inventoryUnit;
    }

    public void setInventoryUnit(String inventoryUnit) {
        this.inventoryUnit = inventoryUnit;
    }

    public double getInventoryNum() {
        return inventoryNum;
    }

    public void setInventoryNum(double inventoryNum) {
        this.inventoryNum = inventoryNum;
    }

    public double getInventoryAuxiliaryNum() {
        return inventoryAuxiliaryNum;
    }

    public void setInventoryAuxiliaryNum(double inventoryAuxiliaryNum) {
        this.inventoryAuxiliaryNum = inventoryAuxiliaryNum;
    }

    public double getWinLostAuxiliaryNum() {
        return winLostAuxiliaryNum;
    }

    public void setWinLostAuxiliaryNum(double winLostAuxiliaryNum) {
        this.winLostAuxiliaryNum = winLostAuxiliaryNum;
    }

    public double getWinLostAmount() {
        return winLostAmount;
    }

    public void setWinLostAmount(double winLostAmount) {
        this.winLostAmount = winLostAmount;
    }

    public double getWinLostNum() {
        return winLostNum;
    }

    public void setWinLostNum(double winLostNum) {
        this.winLostNum = winLostNum;
    }

    public double getStockAveragePrice() {
        return stockAveragePrice;
    }

    public void setStockAveragePrice(double stockAveragePrice) {
        this.stockAveragePrice = stockAveragePrice;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getIsValidChecked() {
        return isValidChecked;
    }

    public void setIsValidChecked(int isValidChecked) {
        this.isValidChecked = isValidChecked;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public double getDisplayAmount() {
        return displayAmount;
    }

    public void setDisplayAmount(double displayAmount) {
        this.displayAmount = displayAmount;
    }

    public double getInventoryAmount() {
        return inventoryAmount;
    }

    public void setInventoryAmount(double inventoryAmount) {
        this.inventoryAmount = inventoryAmount;
    }

    public double getAccountAuxiliaryNum() {
        return accountAuxiliaryNum;
    }

    public void setAccountAuxiliaryNum(double accountAuxiliaryNum) {
        this.accountAuxiliaryNum = accountAuxiliaryNum;
    }

    public double getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(double accountNum) {
        this.accountNum = accountNum;
    }

    public double getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(double accountAmount) {
        this.accountAmount = accountAmount;
    }

    public String getAssistUnit() {
        return assistUnit;
    }

    public void setAssistUnit(String assistUnit) {
        this.assistUnit = assistUnit;
    }

    public double getShowInventoryNum() {
        return showInventoryNum;
    }

    public void setShowInventoryNum(double showInventoryNum) {
        this.showInventoryNum = showInventoryNum;
    }

    public String getShowInventoryUnit() {
        return showInventoryUnit;
    }

    public void setShowInventoryUnit(String showInventoryUnit) {
        this.showInventoryUnit = showInventoryUnit;
    }

    public double getUnitper() {
        return unitper;
    }

    public void setUnitper(double unitper) {
        this.unitper = unitper;
    }

    public double getStandardUnitper() {
        return standardUnitper;
    }

    public void setStandardUnitper(double standardUnitper) {
        this.standardUnitper = standardUnitper;
    }

    public double getPurchaseUnitper() {
        return purchaseUnitper;
    }

    public void setPurchaseUnitper(double purchaseUnitper) {
        this.purchaseUnitper = purchaseUnitper;
    }

    public double getOrderUnitper() {
        return orderUnitper;
    }

    public void setOrderUnitper(double orderUnitper) {
        this.orderUnitper = orderUnitper;
    }

    public double getCostUnitper() {
        return costUnitper;
    }

    public void setCostUnitper(double costUnitper) {
        this.costUnitper = costUnitper;
    }

    public double getStandardNum() {
        return standardNum;
    }

    public void setStandardNum(double standardNum) {
        this.standardNum = standardNum;
    }

    public String getStandardUnit() {
        return standardUnit;
    }

    public void setStandardUnit(String standardUnit) {
        this.standardUnit = standardUnit;
    }

    public double getPurchaseNum() {
        return purchaseNum;
    }

    public void setPurchaseNum(double purchaseNum) {
        this.purchaseNum = purchaseNum;
    }

    public String getPurchaseUnit() {
        return purchaseUnit;
    }

    public void setPurchaseUnit(String purchaseUnit) {
        this.purchaseUnit = purchaseUnit;
    }

    public double getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(double orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderUnit() {
        return orderUnit;
    }

    public void setOrderUnit(String orderUnit) {
        this.orderUnit = orderUnit;
    }

    public double getCostNum() {
        return costNum;
    }

    public void setCostNum(double costNum) {
        this.costNum = costNum;
    }

    public String getCostUnit() {
        return costUnit;
    }

    public void setCostUnit(String costUnit) {
        this.costUnit = costUnit;
    }

    @Override
    public String toString() {
        // Lists every field through its getter, including the two JSON-ignored flags.
        return "InventoryDetail("
                + "goodsID=" + this.getGoodsID()
                + ", goodsCode=" + this.getGoodsCode()
                + ", goodsName=" + this.getGoodsName()
                + ", categoryID=" + this.getCategoryID()
                + ", categoryCode=" + this.getCategoryCode()
                + ", categoryName=" + this.getCategoryName()
                + ", inventoryNorm=" + this.getInventoryNorm()
                + ", inventoryUnit=" + this.getInventoryUnit()
                + ", inventoryNum=" + this.getInventoryNum()
                + ", inventoryAuxiliaryNum=" + this.getInventoryAuxiliaryNum()
                + ", winLostAuxiliaryNum=" + this.getWinLostAuxiliaryNum()
                + ", winLostAmount=" + this.getWinLostAmount()
                + ", winLostNum=" + this.getWinLostNum()
                + ", stockAveragePrice=" + this.getStockAveragePrice()
                + ", sortIndex=" + this.getSortIndex()
                + ", isValidChecked=" + this.getIsValidChecked()
                + ", isSelect=" + this.isSelect()
                + ", enable=" + this.isEnable()
                + ", displayAmount=" + this.getDisplayAmount()
                + ", inventoryAmount=" + this.getInventoryAmount()
                + ", accountAuxiliaryNum=" + this.getAccountAuxiliaryNum()
                + ", accountNum=" + this.getAccountNum()
                + ", accountAmount=" + this.getAccountAmount()
                + ", assistUnit=" + this.getAssistUnit()
                + ", showInventoryNum=" + this.getShowInventoryNum()
                + ", showInventoryUnit=" + this.getShowInventoryUnit()
                + ", unitper=" + this.getUnitper()
                + ", standardUnitper=" + this.getStandardUnitper()
                + ", purchaseUnitper=" + this.getPurchaseUnitper()
                + ", orderUnitper=" + this.getOrderUnitper()
                + ", costUnitper=" + this.getCostUnitper()
                + ", standardNum=" + this.getStandardNum()
                + ", standardUnit=" + this.getStandardUnit()
                + ", purchaseNum=" + this.getPurchaseNum()
                + ", purchaseUnit=" + this.getPurchaseUnit()
                + ", orderNum=" + this.getOrderNum()
                + ", orderUnit=" + this.getOrderUnit()
                + ", costNum=" + this.getCostNum()
                + ", costUnit=" + this.getCostUnit() +
                ")";
    }

    /**
     * Returning 0 tells Android that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the layout the Parcel constructor reads back, so a new field must be
     * added to both methods at the same position. Booleans go out as one byte each, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(goodsID);
        dest.writeString(goodsCode);
        dest.writeString(goodsName);
        dest.writeLong(categoryID);
        dest.writeString(categoryCode);
        dest.writeString(categoryName);
        dest.writeString(inventoryNorm);
        dest.writeString(inventoryUnit);
        dest.writeDouble(inventoryNum);
        dest.writeDouble(inventoryAuxiliaryNum);
        dest.writeDouble(winLostAuxiliaryNum);
        dest.writeDouble(winLostAmount);
        dest.writeDouble(winLostNum);
        dest.writeDouble(stockAveragePrice);
        dest.writeInt(sortIndex);
        dest.writeInt(isValidChecked);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeDouble(displayAmount);
        dest.writeDouble(inventoryAmount);
        dest.writeDouble(accountAuxiliaryNum);
        dest.writeDouble(accountNum);
        dest.writeDouble(accountAmount);
        dest.writeString(assistUnit);
        dest.writeDouble(showInventoryNum);
        dest.writeString(showInventoryUnit);
        dest.writeDouble(unitper);
        dest.writeDouble(standardUnitper);
        dest.writeDouble(purchaseUnitper);
        dest.writeDouble(orderUnitper);
        dest.writeDouble(costUnitper);
        dest.writeDouble(standardNum);
        dest.writeString(standardUnit);
        dest.writeDouble(purchaseNum);
        dest.writeString(purchaseUnit);
        dest.writeDouble(orderNum);
        dest.writeString(orderUnit);
        dest.writeDouble(costNum);
        dest.writeString(costUnit);
    }

    /**
     * Android uses this static CREATOR to rebuild single details and to size arrays of them when
     * unparcelling.
     */
    public static final Creator<InventoryDetail> CREATOR = new Creator<InventoryDetail>() {
        @Override
        public InventoryDetail createFromParcel(Parcel in) {
            return new InventoryDetail(in);
        }

        @Override
        public InventoryDetail[] newArray(int size) {
            return new InventoryDetail[size];
        }
    };


    /**
     * Hashes the string "InventoryDetail" followed by goodsID, so only goodsID matters. For
     * example, goodsID 42 hashes "InventoryDetail42", and two details with that ID share a hash
     * whatever their counts or units.
     */
    @Override
    public int hashCode() {
        return ("InventoryDetail" + goodsID).hashCode();
    }

    /**
     * After the identity and null checks, equality is decided by comparing hash codes. Two details
     * with the same goodsID therefore count as equal, and list lookups or a HashSet treat them as
     * one line.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        return hashCode() == obj.hashCode();
    }
}
