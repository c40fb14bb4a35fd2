/*
 * Defines how the multi-unit count page and its presenter talk to each other. The presenter owns
 * the date, the chosen stall, the draft id and the detail list, and the view reads them through
 * getters. In the other direction, the presenter pushes lists, dialogs and mode changes to the
 * view. When a draft already exists, showTempSaveDialog is called, and the view answers with
 * keepTemporary or deleteTemporary.
 */
package com.pelvatix.supplychain.mendianbao.app.inventory.more;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.model.InventoryDetail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * View and presenter of the per-unit inventory count (多单位盘点).
 */
public interface UnitsInventoryContract {

    interface IUnitsInventoryView extends ILoadView {

        /**
         * The shop itself first, then its stalls.
         */
        void showStallList(List<UserOrg> orgs);

        void showDetails(ArrayList<InventoryDetail> details);

        /**
         * A draft count already exists for the chosen date and stall: its id and date.
         */
        void showTempSaveDialog(Long inventoryId, String inventoryDate, ArrayList<InventoryDetail> details);

        void refreshList();

        /**
         * Shows the count header (date, stall).
         */
        void showInventoryInfo();

        /**
         * After a submit: the rows are no longer editable.
         */
        void exitInventoryMode();

        void closePage();

        /**
         * True while only the goods still to be checked (isValidChecked 0) are shown.
         */
        boolean isValidCheckOff();
    }

    interface IUnitsInventoryPresenter extends IPresenter<IUnitsInventoryView> {

        Date getInventoryDate();

        void setInventoryDate(Date date);

        /**
         * Loads the goods to count for the chosen stall; type is the checked way.
         */
        void loadDetails(int type);

        /**
         * The view passes the same inventory type here as it does to loadDetails.
         */
        void selectStall(UserOrg org, int type);

        void updateDetail(InventoryDetail detail, int position);

        /**
         * Keeps the id of the draft, so the next save updates it.
         */
        void keepTemporary(Long inventoryID);

        /**
         * Deletes the draft, then loads the goods again.
         */
        void deleteTemporary(Long inventoryId, int type);

        void addDetails(ArrayList<InventoryDetail> details);

        Long getTempId();

        /**
         * Status 0 saves a draft, 1 submits the count.
         */
        void submit(int status);

        void showStallList();

        UserOrg getSelectedStall();

        /**
         * An ArrayList, so the view can put it straight into an intent extra.
         */
        ArrayList<InventoryDetail> getDetailList();
    }
}
