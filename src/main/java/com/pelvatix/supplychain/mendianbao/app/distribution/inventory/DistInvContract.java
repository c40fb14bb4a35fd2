/*
 * Pairs the view and presenter of the distribution inventory screen. The presenter loads
 * warehouses and goods, filters and edits the detail list, and submits or deletes an inventory.
 * The view shows the results and reports through isValidCheckMode which of two detail lists is on
 * screen.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.inventory;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.bean.inventory.Inventory;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.model.InventoryDetail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface DistInvContract {

    interface IVoiceInvView extends ILoadView {

        void showDetails(ArrayList<InventoryDetail> details);

        void showOrgs(List<UserOrg> orgs);

        void onSubmitFinished();

        void showInventoryInfo(Long inventoryId, String inventoryDate, ArrayList<InventoryDetail> details);

        void refreshDetails();

        void showSearchResult(List<InventoryDetail> details);

        void showInventory(Inventory inventory);

        /**
         * DistInvPresenter.getDisplayDetails asks this on every call to choose between the full
         * list and the subset whose isValidChecked is 0.
         */
        boolean isValidCheckMode();

        void onInventoryCleared();

        @Override
        void showToast(String msg);
    }

    interface IVoiceInvPresenter extends IPresenter<IVoiceInvView> {
        Date getInventoryDate();

        /**
         * In DistInvPresenter, a status of 0 keeps the inventory id returned by the server, and
         * any other status ends with onInventoryCleared.
         */
        void submitInventory(int status);

        void selectOrg(UserOrg inventoryDemand);

        void updateDetail(InventoryDetail goods, int index);

        void setInventoryId(Long inventoryId);

        void searchGoods(String input);

        void setDetails(ArrayList<InventoryDetail> details);

        void setInventoryDate(Date inventoryDate);

        Inventory getInventory();

        void deleteInventory(Long inventoryId);

        Long getInventoryId();

        void loadOrgs();

        /**
         * Returns the list the presenter holds rather than a copy, so changes to its items change
         * the presenter's data.
         */
        ArrayList<InventoryDetail> getDisplayDetails();

        void clearNums();
    }
}
