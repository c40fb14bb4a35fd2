/*
 * Pairs the recent-goods view and presenter: the presenter fetches with loadGoods and answers
 * through showGoods, and showEmptyView picks which of two empty layouts appears.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.recent;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;

import java.util.List;

interface DRecentFragmentContract {
    interface IRecentPresenter extends IPresenter<IRecentView> {
        void loadGoods();
    }

    interface IRecentView extends ILoadView {
        void showGoods(List<BillDetail> goods);

        void showEmptyView(boolean isTxtEmpty);
    }
}
