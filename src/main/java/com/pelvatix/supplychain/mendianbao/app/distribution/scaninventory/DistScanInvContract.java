/*
 * Declares the calls between the barcode stock-take screen and its presenter: the presenter owns
 * the inventory, its lines and voucher date, and reports back only through the view methods.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.scaninventory;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.bean.inventory.Inventory;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.model.InventoryDetail;

import java.util.Date;
import java.util.List;

/**
 * View and presenter of the distribution centre's inventory count by barcode scan.
 */
public interface DistScanInvContract {

    interface IScanInventoryView extends ILoadView {

        /**
         * Shows the warehouses to choose from; the pick comes back through selectOrg.
         */
        void showOrgs(List<UserOrg> orgs);

        void showInventory(Inventory inventory);

        /**
         * The scanned goods is not among the goods to count: the user confirms adding it.
         */
        void confirmAddGoods(InventoryDetail detail);

        void showDetail(InventoryDetail detail);

        /**
         * A draft count exists for the chosen house and date.
         */
        void showDraftPrompt(Long inventoryId, String inventoryDate);

        /**
         * Receives the same status that was passed to submitInventory.
         */
        void onSubmitResult(int status);
    }

    interface IScanInventoryPresenter extends IPresenter<IScanInventoryView> {

        void chooseStall();

        void setCheckType(int type);

        void selectOrg(UserOrg org);

        void addGoods(InventoryDetail detail);

        /**
         * Deletes the draft with this id, then loads the goods again.
         */
        void loadInventory(Long inventoryId);

        void handleScanResult(String barcode);

        void setVoucherDate(Date date, boolean reload);

        List<InventoryDetail> getDetails();

        /**
         * status is 0 for a draft save and 1 for a submit, as the screen passes it; the screen
         * checks the house and lines before calling.
         */
        void submitInventory(int status);

        void deleteDraft(Long id);

        Date getVoucherDate();

        Inventory getInventory();

        void createInventory();
    }
}
