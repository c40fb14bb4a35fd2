package com.pelvatix.supplychain.mendianbao.app.warehouse.inhouse;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherDetail;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherModel;

import java.util.List;

/**
 * Groups the view and presenter contracts of the in-house voucher screen so both sides change
 * together.
 */
public class InHouseContract {

    interface IInHouseView extends ILoadView{

        void showWarehouseName(String warehouseName);

        void showOrgs(List<UserOrg> orgBeans);

        @Override
        void showToast(String text);

        /**
         * isAdd and setEdit are passed through as given; the view decides what they change.
         */
        void showDetails(List<AddVoucherDetail> details,boolean isAdd,boolean setEdit);

        void showSupplies(List<ShopSupply> supplies);

        void showSupply(ShopSupply supply);

        void showEmpty();
    }

    interface IInHousePresenter extends IPresenter<IInHouseView>{

        void loadShopSupply();

        void loadData();

        void setSubmitEnabled(boolean submitEnabled);

        void submitVoucher(AddVoucherModel model);

        void addGoods(List<AddVoucherDetail> models, Long outOrgID, ShopSupply selSupply, String businessDate, boolean noCountGood, String remark);

        void clearData();

        void saveDraft(AddVoucherModel model);

        /**
         * Returns the names of goods that fail a check on the given details; the rule lives in the
         * implementation.
         */
        List<String> checkGoodsNames(List<AddVoucherDetail> details);

        /**
         * Combines two detail lists into one; how duplicates are resolved is up to the
         * implementation.
         */
        List<AddVoucherDetail> mergeDetails(List<AddVoucherDetail> details,List<AddVoucherDetail> details2);

        void searchGoods(String keyword);
    }
}
