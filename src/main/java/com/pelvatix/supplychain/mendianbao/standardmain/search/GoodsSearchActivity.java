package com.pelvatix.supplychain.mendianbao.standardmain.search;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.mendianbao.app.data.goods.SearchGoodsActivity;

/**
 * The goods search of the order screens (TYPE detail: order bill, voucher: purchase): the checked
 * goods go back to the order screen as a sticky AddGoodsEvent, which puts them into its cart.
 */
@Route(path = "/goods/search")
@PageName("搜索品项")
public class GoodsSearchActivity extends SearchGoodsActivity {
}
