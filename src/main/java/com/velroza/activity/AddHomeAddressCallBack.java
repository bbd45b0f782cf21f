package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class AddHomeAddressCallBack extends AjaxCallBack<Object> {

	final AddHomeAddressActivity activity;
	
	AddHomeAddressCallBack(AddHomeAddressActivity a) {
		this.activity = a;
	}

	/**
	 * Closes the loading dialog before showing the offline dialog, then binds reload to a
	 * AddHomeAddressSubmitRetryListener built on this callback.
	 */
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.dismissLoadingDialog();
		activity.showNoNetDialog();
		activity.reloadButton.setOnClickListener(new AddHomeAddressSubmitRetryListener(this));
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		activity.handleAddResult(t.toString());
	}
	
}
