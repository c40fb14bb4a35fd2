/*
 * Declares the view and presenter pair for picking goods. The presenter loads and filters the
 * goods for one distribution ID and keeps the selected set. The view shows lists and the selected
 * count, and closes when the choice is done.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.goods.Goods;

import java.util.List;

public interface InventoryGoodsContract {

    interface IGoodsView extends ILoadView {

        void showGoods(List<Goods> goods);

        void showGoodsCount(int count);

        void close();
    }

    interface IGoodsPresenter extends IPresenter<IGoodsView> {

        void setDistributionId(Long id);

        void searchGoods(String text);


        boolean isGoodsSelected(Goods goods);


        void confirmSelection();

        void selectGoods(Goods goods);

        void deselectGoods(Goods goods);

        void updateGoodsCount();
    }
}
