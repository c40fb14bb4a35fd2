/*
 * Declares the two roles of the barcode-scan count screen: a view that extends ILoadView, and a
 * presenter that extends IPresenter over that view. The contract states no call order of its own.
 * The presenter keeps the count, its voucher date and its detail list, and it reports back through
 * the view's show and onSubmitResult callbacks. The view here declares only callbacks for the
 * presenter to drive.
 */
package com.pelvatix.supplychain.mendianbao.app.inventory.scan;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.bean.inventory.Inventory;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.model.InventoryDetail;

import java.util.Date;
import java.util.List;

/**
 * View and presenter of the inventory count by barcode scan.
 */
public interface ScanInvContract {

    interface IScanInventoryView extends ILoadView {

        void showStallList(List<UserOrg> orgs);

        void showInventoryInfo(Inventory inventory);

        /**
         * The scanned goods is not among the goods to count: the user confirms adding it.
         */
        void showNotInListDialog(InventoryDetail detail);

        void showGoodsDetail(InventoryDetail detail);

        /**
         * A draft count exists for the chosen house and date.
         */
        void showDraftDialog(Long inventoryId, String inventoryDate);

        void onSubmitResult(int status);
    }

    interface IScanInventoryPresenter extends IPresenter<IScanInventoryView> {

        void showStallPicker();

        void setCheckType(int type);

        void selectStall(UserOrg org);

        void addInventoryDetail(InventoryDetail detail);

        void continueDraft(Long inventoryID);

        void scanBarcode(String barcode);

        void setVoucherDate(Date date);

        Date getVoucherDate();

        List<InventoryDetail> getDetailList();

        void submitInventory(int status);

        void deleteDraft(Long inventoryID);

        Inventory getInventory();

        void createInventory();
    }
}
