/*
 * Holds two enums: the context a goods selection is made for, and the check period, with each
 * period carrying a numeric string code.
 */
package com.pelvatix.supplychain.mendianbao.app.data.goods;

public class GoodsConstant {
    public enum Refer {
        BILL,//单据
        PURCHASE,//门店采购
        INVENTORY,//盘点
        MULTI_UNIT_INVENTORY;//多单位盘点
    }
    public enum CheckWay {
        MONTH("1"),
        WEEK("2"),
        DAY("3"),
        TEMP("4");
        String value;
        CheckWay(String  value) {
            this.value = value;
        }
    }

}
