/*
 * Declares the two sides of the voice inventory screen. The view interface is what the presenter
 * drives to show loading, details, search results, organization lists, the empty state and the
 * confirm dialog. The presenter interface, bound to that view through IPresenter, exposes the
 * detail list, inventory date, current organization and search keyword, and takes the loading,
 * paging, searching, editing and submit requests.
 */
package com.pelvatix.supplychain.mendianbao.app.inventory.voice;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.model.InventoryDetail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface VoiceInvContract {
    interface IVoiceInvView extends ILoadView {
        void scrollToPosition(int position);

        void notifyItemChanged(int index, int count);

        void showInventoryResult(Long id, String no, ArrayList<InventoryDetail> details);

        void showDetails(ArrayList<InventoryDetail> details);

        void showOrgList(List<UserOrg> orgs);

        void setEditMode(boolean b);

        void clearSearch();

        void showSearchResult(List<InventoryDetail> list);

        boolean isEditMode();

        void showEmptyView();

        void hideKeyboard();

        @Override
        void hideLoading();

        void closeView();

        void showConfirmDialog();

        @Override
        void showLoading();

        @Override
        void showToast(String message);
    }

    /**
     * Implementations receive an IVoiceInvView through IPresenter's generic type, and that is the
     * view they report back to.
     */
    interface IVoiceInvPresenter extends IPresenter<IVoiceInvView> {
        InventoryDetail findInventoryDetail(String skuId);

        void reset();

        void deleteAt(int position);

        void selectOrg(UserOrg o, int position);

        void addDetail(InventoryDetail detail);

        void updateDetail(InventoryDetail detail, int position);

        void loadInventory(Long id);

        void loadInventoryPage(Long id, int page);

        void setDetails(ArrayList<InventoryDetail> details);

        void setInventoryDate(Date date);

        Date getInventoryDate();

        void selectPosition(int position);

        void searchGoods(String keyword);

        Long getShopId();

        String getInventoryNo();

        String getSearchKeyword();

        void submit();

        UserOrg getCurrentOrg();

        ArrayList<InventoryDetail> getDetails();
    }
}
