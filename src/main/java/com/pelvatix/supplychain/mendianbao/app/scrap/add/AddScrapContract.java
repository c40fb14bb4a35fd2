/*
 * Declares both sides of the add-scrap screen: the view callbacks that receive orgs, dictionary
 * entries, food cost and a new scrap tip, and the presenter actions that the view triggers.
 */
package com.pelvatix.supplychain.mendianbao.app.scrap.add;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.model.scrap.LoadSaveOrAuditReq;
import com.pelvatix.supplychain.mendianbao.model.scrap.QueryDictionaryRes;
import com.pelvatix.supplychain.mendianbao.model.scrap.QueryShopFoodsRes;

import java.util.List;

public class AddScrapContract {
    /**
     * Loading and error display come from ILoadView; the presenter calls hideScrapForm after a
     * save succeeds.
     */
    interface IAddScrapView extends ILoadView {
        void showOrgList(List<UserOrg> orgList);

        void hideScrapForm();

        void showDictionaries(List<QueryDictionaryRes.Dictionary> dictionaries);

        void showItemDictionaries(List<QueryDictionaryRes.Dictionary> dictionaries);

        void showFoodCost(QueryShopFoodsRes food);

        void showScrapTip(String scrapTip);

    }

    /**
     * Each action answers asynchronously through the registered view rather than returning a
     * value.
     */
    interface IAddScrapPresenter extends IPresenter<IAddScrapView> {
        void loadOrgs();

        void saveScrap(LoadSaveOrAuditReq req);

        void queryFoodHasCost(QueryShopFoodsRes food);

        void loadDictionary(String itemType);

        void addDictionaryItem(String scrapTip);
    }
}
