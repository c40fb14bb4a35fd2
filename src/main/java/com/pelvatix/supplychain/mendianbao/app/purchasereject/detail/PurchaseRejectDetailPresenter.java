/*
 * Loads one purchase return detail for an attached view. start calls loadDetail, which sends the
 * view's bill id and the user's group id and unwraps the response. The result goes to
 * view.showDetail, and a failure goes to view.showDialog. A view must be attached through
 * attachView or register before start, since loadDetail dereferences it.
 */
package com.pelvatix.supplychain.mendianbao.app.purchasereject.detail;

import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.domain.Precondition;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.base.model.purchasereject.PurchaseRejectDetail;
import com.pelvatix.supplychain.mendianbao.http.PurchaseRejectService;
import com.pelvatix.supplychain.util.CommonUitls;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.disposables.Disposable;

public class PurchaseRejectDetailPresenter
		implements PurchaseRejectDetailContract.IRejectDetailPresenter {

	static PurchaseRejectDetailPresenter newInstance() {
		return new PurchaseRejectDetailPresenter();
	}

	private PurchaseRejectDetailContract.IRejectDetailView view;

	public void attachView(PurchaseRejectDetailContract.IRejectDetailView v) {
		view = CommonUitls.requireNonNull(v);
	}

	@Override
	public void register(IView view) {
		// Casts, so registering a view that is not an IRejectDetailView throws ClassCastException.
		attachView((PurchaseRejectDetailContract.IRejectDetailView)view);
	}

	@Override
	public void start() {
		loadDetail();
	}

	public void loadDetail() {
		// Both values are sent as strings; the group id is converted from UserConfig's value.
		final BaseReq<String, Object> param = BaseReq.newBuilder()
				.put("billID", view.getBillId())
				.put("groupID", String.valueOf(UserConfig.getGroupID()))
				.create();
		// checkSuccess runs before getData, so data is read only from a response that passed the
		// check. doFinally hides loading on success, error or disposal. AutoDispose ends the
		// stream with the owner's lifecycle.
		PurchaseRejectService.getInstance().getRejectDetail(param)
				.compose(ApiScheduler.getObservableScheduler())
				.map(Precondition::checkSuccess)
				.map(Precondition::getData)
				.doOnSubscribe(this::showLoadingOnSubscribe)
				.doFinally(view::hideLoading)
				.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getOwner())))
				.subscribe(new DefaultObserver() {
					@Override
					protected void onSuccess(Object r) {
						// getData yields Object, so the result is cast here; any other type would
						// throw ClassCastException.
						showDetail((PurchaseRejectDetail)r);
					}

					private void showDetail(PurchaseRejectDetail detail) {
						view.showDetail(detail);
					}

					@Override
					protected void onFailure(UseCaseException e) {
						view.showDialog(e);
					}
				});
	}

	/**
	 * Matches doOnSubscribe's consumer signature; the loading indicator appears as soon as the
	 * request is subscribed.
	 */
	private void showLoadingOnSubscribe(Disposable s) throws Exception {
		view.showLoading();
	}

}
