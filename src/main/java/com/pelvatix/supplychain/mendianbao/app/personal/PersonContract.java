/*
 * Declares the calls through which PersonPresenter pushes user, shop, order-count and balance data
 * to the 我的 screen, and refreshData, which the screen calls to reload the balance.
 */
package com.pelvatix.supplychain.mendianbao.app.personal;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.greendao.ShopBean;
import com.pelvatix.supplychain.base.greendao.UserBean;
import com.pelvatix.supplychain.mendianbao.model.AccountBalance;

/**
 * Contract between the personal centre (我的) and its presenter.
 */
public interface PersonContract {

    interface IPersonView extends ILoadView {

        void showShop(ShopBean shop);

        void showUser(UserBean user);

        /**
         * Can receive null: PersonPresenter passes null when the balance query returns no records.
         */
        void showBalance(AccountBalance balance);

        /**
         * Number of unaudited orders, shown on the 未审核 button.
         */
        void showCount(Integer count);

        void showOnlyShopBalance(String balance);
    }

    interface IPersonPresenter extends IPresenter<IPersonView> {

        /**
         * Loads the account balance.
         */
        void refreshData();
    }
}
