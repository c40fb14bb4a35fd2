/*
 * Declares the two sides of a view–presenter pair for an inbound voucher screen. The presenter
 * loads supplies and user orgs, prices detail lines, checks and merges them, and adds or updates
 * vouchers. The view receives the resulting lists, the default supply, toasts and the add or
 * update success callbacks.
 */
package com.pelvatix.supplychain.mendianbao.app.warehouse.inhouse;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherDetail;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherModel;

import java.util.List;

public class InHouseContract {

    interface IInHouseView extends ILoadView{

        void onAddSuccess(String warehouseName);

        void showOrgList(List<UserOrg> orgBeans);

        @Override
        void showToast(String text);

        void showVoucherDetails(List<AddVoucherDetail> details,boolean isAdd,boolean setEdit);

        void showSupplyList(List<ShopSupply> supplies);

        void showDefaultSupply(ShopSupply supply);

        void onUpdateSuccess();
    }

    /**
     * Bound to IInHouseView through IPresenter's type parameter, so a presenter only drives this
     * screen's view.
     */
    interface IInHousePresenter extends IPresenter<IInHouseView>{

        void querySupplies();

        void queryUserOrgs();

        void setFirstPriceLoad(boolean submitEnabled);

        void addVoucher(AddVoucherModel model);

        void queryVoucherPrice(List<AddVoucherDetail> models, Long outOrgID, ShopSupply selSupply, String businessDate, boolean noCountGood, String remark);

        void resetFirstPriceLoad();

        void updateVoucher(AddVoucherModel model);

        List<String> checkDetails(List<AddVoucherDetail> details);

        List<AddVoucherDetail> mergeGoodsNum(List<AddVoucherDetail> details,List<AddVoucherDetail> details2);

        void setBillType(String keyword);
    }
}
