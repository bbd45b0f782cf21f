package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Callback for the address submit request. On failure, the reload button is rebound so that
 * AddHomeAddressRetryListener calls loadDistricts.
 */
class AddHomeAddressCallback extends AjaxCallBack<Object> {
	final AddHomeAddressActivity activity;

	AddHomeAddressCallback(AddHomeAddressActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.dismissLoadingDialog();
		activity.showNoNetDialog();
		activity.reloadButton.setOnClickListener(new AddHomeAddressRetryListener(this));
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		activity.parseDistrictList(t.toString());
	}
}
