/*
 * Defines the contract between the income-entry fragment and its presenter: the presenter loads
 * and groups dictionary items and saves payouts and new dictionary items, and the view receives
 * the grouped categories and the save results.
 */
package com.pelvatix.supplychain.mendianbao.app.accountdetail.addaccount;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.payout.AddDict;
import com.pelvatix.supplychain.mendianbao.model.payout.Payout;

import java.util.List;

public class AccountPayIncomeContract {

    /**
     * showCategories is called when firstload is true and updateCategories when it is false.
     */
    interface IAccountPayIncomeFragPresenter extends IPresenter<IAccountPayIncomeFragView> {

        void loadDictList(boolean firstload);

        void savePayout(Payout payout);

        void saveDict(AddDict dict);
    }

    interface IAccountPayIncomeFragView extends ILoadView {

        /**
         * Each ChangeModel is one category name with its dictionary items, built by the
         * presenter's grouping step.
         */
        void showCategories(List<AccountPayIncomeFragPresenter.ChangeModel> categories);

        void updateCategories(List<AccountPayIncomeFragPresenter.ChangeModel> categories);

        void showSaveSuccess();

        void closeAddDialog();
    }
}
