/*
 * Fetches the procurement suggestions for the signed-in organisation through the shared home
 * repository and pushes them into the registered view. register must run before start or
 * loadGoods, because both dereference the view field. Each load shows the loading state. When the
 * callback returns, it hides that state and shows either the goods or an error dialog. It makes no
 * view calls once the view reports that it is no longer active.
 */
package com.pelvatix.supplychain.mendianbao.app.procurement;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.model.procurement.ChooseGoodsInData;
import com.pelvatix.supplychain.mendianbao.model.procurement.ChooseGoodsOutData;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the goods suggested for purchase for the current shop.
 */
class ProcurementPresenter implements ProcurementContract.IProcurementPresenter {

    private ProcurementContract.IProcurementView view;
    private final IHomeSource repository = HomeRepository.getInstance();

    static ProcurementPresenter create() {
        return new ProcurementPresenter();
    }

    @Override
    public void register(IView view) {
        this.view = CommonUitls.requireNonNull((ProcurementContract.IProcurementView) view);
    }

    @Override
    public void start() {
        loadGoods();
    }

    @Override
    public void loadGoods() {
        ChooseGoodsInData inData = new ChooseGoodsInData();
        inData.setDemandID(UserConfig.getOrgID());
        // A chain shop uses its demand organisation as the distribution source; any other shop
        // uses its own org ID for both demand and distribution.
        inData.setDistributionID(UserConfig.isChainShop() ? UserConfig.getDemandOrgID() : UserConfig.getOrgID());
        view.showLoading();
        repository.chooseGoods(inData, new Callback<List<ChooseGoodsOutData>>() {
            @Override
            public void onLoaded(List<ChooseGoodsOutData> goods) {
                // The callback can arrive after the screen has closed; returning here leaves an
                // inactive view untouched.
                if (!view.isActive()) return;
                view.hideLoading();
                // A null response becomes an empty list, so showGoods never receives null.
                view.showGoods(goods == null ? new ArrayList<>() : goods);
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }
        });
    }
}
