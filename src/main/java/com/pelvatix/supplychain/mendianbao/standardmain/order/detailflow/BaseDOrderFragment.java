/*
 * Base for child fragments of a DOrderFragment that start their presenter lazily.
 * presenter.start() runs once, the first time the fragment is both resumed and visible to the
 * user, whichever of onResume and setUserVisibleHint comes last. setPresenter must be called
 * before that moment. Error dialogs appear only while this page is visible and its parent is not
 * hidden.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow;

import android.view.Gravity;

import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.standardmain.order.BaseOrderFragment;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.BillCartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.cart.DBillDetailWindow;

public abstract class BaseDOrderFragment extends BaseOrderFragment {

    /**
     * Set when the presenter starts and never cleared here, so start runs at most once per
     * instance.
     */
    protected boolean started;
    /**
     * Set on the first resume and not reset when the fragment pauses.
     */
    protected boolean resumed;
    private IPresenter presenter;

    private void loadDataOnce() {
        setLoading(true);
    }

    /**
     * Casts the parent fragment, so a parent of another type throws ClassCastException; the result
     * is null when there is no parent.
     */
    protected DOrderFragment getOrderFragment() {
        return (DOrderFragment) getParentFragment();
    }

    protected void setPresenter(IPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The cart copy is preferred, so the window shows the stored quantity.
     */
    protected void showBillDetailWindow(BillDetail item) {
        BillDetail billDetail = BillCartManager.INSTANCE.isExist(item.getGoodsID()) ? BillCartManager.INSTANCE.getGoods(item.getGoodsID()) : item;
        DBillDetailWindow detailWindow = new DBillDetailWindow(getActivity(), billDetail);
        // Dismissing the window only switches the loading state on.
        detailWindow.setOnDismissListener(this::loadDataOnce);
        detailWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (getUserVisibleHint() && !started) {
            started = true;
            presenter.start();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a page that becomes visible after it was already resumed, where onResume has
        // passed without starting the presenter.
        if (getUserVisibleHint() && !started && resumed) {
            started = true;
            presenter.start();
        }
    }

    @Override
    public void showDialog(UseCaseException e) {
        if (this.getUserVisibleHint() && getOrderFragment()!=null && !getOrderFragment().isHidden()) {
            super.showDialog(e);
        }
    }
}
