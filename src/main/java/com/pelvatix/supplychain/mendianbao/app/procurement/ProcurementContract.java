/*
 * Defines the procurement screen's two sides: the presenter's loadGoods fetches the suggested
 * goods and passes them to the view's showGoods, while the loading and error calls are inherited
 * from ILoadView.
 */
package com.pelvatix.supplychain.mendianbao.app.procurement;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.procurement.ChooseGoodsOutData;

import java.util.List;

/**
 * Contract between the smart procurement screen (goods suggested for purchase) and its presenter.
 */
interface ProcurementContract {

    interface IProcurementView extends ILoadView {
        void showGoods(List<ChooseGoodsOutData> goods);
    }

    interface IProcurementPresenter extends IPresenter<IProcurementView> {
        void loadGoods();
    }
}
