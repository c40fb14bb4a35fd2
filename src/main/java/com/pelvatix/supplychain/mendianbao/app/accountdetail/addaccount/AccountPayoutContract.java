/*
 * Pairs the payout presenter with its view. The presenter takes three requests: add a dict, save a
 * payout and load dicts. The view gets the matching callbacks. setCategories receives a first load
 * and refreshCategories receives a reload.
 */
package com.pelvatix.supplychain.mendianbao.app.accountdetail.addaccount;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.payout.AddDict;
import com.pelvatix.supplychain.mendianbao.model.payout.Payout;

import java.util.List;

public class AccountPayoutContract {
    interface IAccountPayoutPresenter extends IPresenter<IAccountPayoutView> {

        void addDict(AddDict addDict);

        void savePayout(Payout payout);

        void loadDicts(boolean isRefresh);
    }

    interface IAccountPayoutView extends ILoadView {

        void onPayoutSaved();

        void setCategories(List<AccountPayoutFragPresenter.ChangeModel> categories);

        void onDictAdded();

        void refreshCategories(List<AccountPayoutFragPresenter.ChangeModel> categories);
    }
}
