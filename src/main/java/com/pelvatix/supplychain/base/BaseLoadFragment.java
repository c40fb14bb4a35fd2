package com.pelvatix.supplychain.base;

import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.widget.Loading;
import com.pelvatix.supplychain.util.ToastUtils;

public class BaseLoadFragment extends BaseFragment implements ILoadView {

	@Override
	public void showLoading() {
		Loading.instance().show(getActivity());
	}

	@Override
	public void hideLoading() {
		Loading.instance().dismiss();
	}

	@Override
	public void showDialog(UseCaseException e) {
		if (getActivity() == null) {
			return;
		}
		// FAIL shows a blocking dialog; any other level only shows a toast.
		if (e.getLevel() == UseCaseException.Level.FAIL) {
			// Unlike the activity version, this only checks that the fragment is still
			// attached, since getActivity is null once the fragment is detached.
			TipsDialog.newBuilder(getActivity())
					.setTitle(e.getCode())
					.setMessage(e.getMsg())
					.setCancelable(e.getAction() == null)
					.setButton((d, w) -> {
						d.dismiss();
						if (e.getAction() != null) {
							e.getAction().onFunc();
						}
					}, "确定").create().show();
		} else {
			ToastUtils.showShortToast(getActivity(), e.getMsg());
		}
	}
}
