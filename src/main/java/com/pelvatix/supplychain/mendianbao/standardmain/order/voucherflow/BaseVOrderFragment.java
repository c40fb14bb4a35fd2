/*
 * Base class for the child pages of a VOrderFragment that start their presenter lazily. The
 * presenter starts once, when the page is both resumed and visible to the user, whichever of
 * onResume and setUserVisibleHint comes second. It starts only if the parent reports its supplier
 * as applied. The started flag is set even when the supplier is not applied, so neither path
 * starts the presenter later. Goods details open with the cart copy when one exists, and error
 * dialogs show only while the page and its parent are visible.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow;

import android.content.Intent;

import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.mendianbao.standardmain.order.BaseOrderFragment;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.PurchaseCartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.detail.VDetailActivity;

public abstract class BaseVOrderFragment extends BaseOrderFragment {

    /**
     * Must be set through setPresenter before the page becomes resumed and visible, because start
     * is called on it directly.
     */
    private IPresenter presenter;

    protected boolean started;

    protected boolean resumed;

    /**
     * Returns null when the page has no parent fragment; any other parent type fails the cast.
     */
    protected VOrderFragment getParentVOrderFragment() {
        return (VOrderFragment) getParentFragment();
    }

    protected void setPresenter(IPresenter presenter) {
        this.presenter = presenter;
    }

    protected void showDetail(PurchaseDetail detail) {
        PurchaseDetail detailCart = PurchaseCartManager.INSTANCE.isInCart(detail.getGoodsID())
                ? PurchaseCartManager.INSTANCE.getGoods(detail.getGoodsID()) : detail;
        Intent intent = new Intent(getContext(), VDetailActivity.class);
        intent.putExtra("Detail", detailCart);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result turns the loading state on, whatever its request or result code.
        setLoading(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;
        // start the presenter once, on the first time the page is both resumed and visible
        if (getUserVisibleHint() && !started) {
            started = true;
            if (getParentVOrderFragment() != null && getParentVOrderFragment().isSupplierApplied())
                presenter.start();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint() && !started && resumed) {
            started = true;
            if (getParentVOrderFragment() != null && getParentVOrderFragment().isSupplierApplied()) {
                presenter.start();
            }
        }
    }

    @Override
    public void showDialog(UseCaseException error) {
        if (!getUserVisibleHint() || getParentVOrderFragment() == null || getParentVOrderFragment().isHidden()) {
            return;
        }
        super.showDialog(error);
    }
}
