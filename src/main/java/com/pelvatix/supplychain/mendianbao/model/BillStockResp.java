/*
 * Holds one goods stock row: the code, the name and the stock balance.
 */
package com.pelvatix.supplychain.mendianbao.model;

public class BillStockResp {
    private String goodsCode;
    private String goodsName;
    private double stockBalanceNum; // 库存结余

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * The balance is a double, so fractional quantities are kept, and a value that was never set
     * reads as 0.0 rather than null.
     */
    public double getStockBalanceNum() {
        return stockBalanceNum;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setStockBalanceNum(double stockBalanceNum) {
        this.stockBalanceNum = stockBalanceNum;
    }
}
