/*
 * Pairs the return detail view, which supplies the bill id and receives the loaded detail, with a
 * presenter that adds nothing beyond IPresenter.
 */
package com.pelvatix.supplychain.mendianbao.app.purchasereject.detail;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.purchasereject.PurchaseRejectDetail;

public interface PurchaseRejectDetailContract {

	interface IRejectDetailView extends ILoadView {

		String getBillId();

		void showDetail(PurchaseRejectDetail data);

	}

	interface IRejectDetailPresenter extends IPresenter<IRejectDetailView> {

	}

}
