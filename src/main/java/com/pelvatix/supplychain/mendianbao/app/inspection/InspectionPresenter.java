/*
 * Loads inspection bills from the home repository and forwards the result to the fragment.
 * loadBills optionally shows a loading indicator. Its callback drops any result that arrives after
 * the view is no longer active; otherwise it hides loading and shows either the bills or an error
 * dialog.
 */
package com.pelvatix.supplychain.mendianbao.app.inspection;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.mendianbao.model.inspection.InspectionInData;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.List;

public class InspectionPresenter implements InspectionContract.IOrderPresenter {

    private InspectionContract.IOrderView view;
    private IHomeSource homeSource;

    private InspectionPresenter(final InspectionContract.IOrderView view) {
        this.homeSource = HomeRepository.getInstance();
        this.view = view;
    }

    public static InspectionPresenter create(final InspectionContract.IOrderView view) {
        return new InspectionPresenter(view);
    }

    @Override
    public void loadBills(final InspectionInData param, final boolean showLoading) {
        // Pull-to-refresh passes false because the list's own indicator already shows progress.
        if (showLoading) {
            view.showLoading();
        }
        homeSource.getInspectionBills(param, new Callback<List<PurchaseBill>>() {
            public void onBillsLoaded(final List<PurchaseBill> data) {
                // Results arriving after the view has gone inactive are discarded, so no widget is
                // touched after the fragment has stopped.
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showBills(data);
            }

            @Override
            public void onError(final UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(final List<PurchaseBill> data) {
                onBillsLoaded(data);
            }
        });
    }

    @Override
    public void start() {

    }

    public void attachView(final InspectionContract.IOrderView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void register(final IView view) {
        // The cast throws ClassCastException for any view that is not an IOrderView.
        attachView((InspectionContract.IOrderView) view);
    }
}
